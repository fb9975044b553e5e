package lantevik.welmetro.activity.ui;

/** The Ramadan theme home (is_theme 8): the shared tiles on the theme's background. */
public class RamadanActivity extends ThemeHomeActivity {

    public RamadanActivity() {
        super(27, 24, 28);
    }
}
