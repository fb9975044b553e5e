package app.models;

/** One choice of a radio-button settings dialog: its value and label. */
public class DurationOption {

    public final int value;
    public final String title;

    public DurationOption(int value, String title) {
        this.value = value;
        this.title = title;
    }
}
