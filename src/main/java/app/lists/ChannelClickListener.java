package app.lists;

/**
 * A live channel card of ChannelListAdapter was tapped; position indexes its list.
 */
public interface ChannelClickListener {
    void onChannelClick(int position);
}
