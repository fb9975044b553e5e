package app.models;

import java.io.Serializable;

/**
 * A live channel or radio station. For playlist logins streamId holds the stream URL and
 * categoryId the playlist group.
 */
public class StreamItem implements Serializable {

    public String name;
    public String streamId;
    public String iconUrl;
    public String categoryId;

    public StreamItem(String name, String streamId, String iconUrl, String categoryId) {
        this.name = name;
        this.streamId = streamId;
        this.iconUrl = iconUrl;
        this.categoryId = categoryId;
    }
}
