package lantevik.welmetro.utils.helper;

/** Receives the categories a reader finds, one at a time. */
public interface EntryListener {

    void putEntry(CategoryEntry entry);
}
