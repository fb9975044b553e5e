package lantevik.welmetro.activity.ui;

/** The Movie UI theme home (is_theme 10): the shared tiles on the theme's background. */
public class MovieUiActivity extends ThemeHomeActivity {

    public MovieUiActivity() {
        super(24, -1, 25);
    }
}
