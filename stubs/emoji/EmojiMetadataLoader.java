// Stand-in for emoji2's EmojiCompat.MetadataRepoLoader, named only by library code in TaskRunner; no app path runs it.
package emoji;

public interface EmojiMetadataLoader {
    void load(EmojiLoadCallback callback);
}
