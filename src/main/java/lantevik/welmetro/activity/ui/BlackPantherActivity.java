package lantevik.welmetro.activity.ui;

/** The Black Panther theme home (is_theme 9): the shared tiles on the theme's background. */
public class BlackPantherActivity extends ThemeHomeActivity {

    public BlackPantherActivity() {
        super(20, 19, 21);
    }
}
