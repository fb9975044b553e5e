package model;

/** A video file found on the device's storage. */
public class VideoItem {

    public final String name;
    public final String url;

    public VideoItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
