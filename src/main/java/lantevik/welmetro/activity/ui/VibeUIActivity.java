package lantevik.welmetro.activity.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.welmetro.callbacks.VibeMenuClickListener;
import fragment.LiveTvFragment;
import fragment.SeriesFragment;

import store.cood.istar.R;

/**
 * The Vibe UI theme home (is_theme 4): a tab bar over three pages in R.id.container, 0 the home
 * tiles, 1 live TV, 2 series. The tabs, the menu and the notifications icon go to
 * VibeMenuClickListener (0 to 3, 4), which finds the pages by FragmentPagerAdapter's tags.
 */
public class VibeUIActivity extends ThemeHomeActivity {

    public ViewPager viewPager;

    public VibeUIActivity() {
        super(30, -1, 31);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_themes_vibe_ui;
    }

    @Override
    protected void createHome() {
        findViewById(R.id.tv_vibe_home).setOnClickListener(new VibeMenuClickListener(this, 0));
        findViewById(R.id.tv_vibe_live).setOnClickListener(new VibeMenuClickListener(this, 1));
        findViewById(R.id.tv_vibe_series).setOnClickListener(new VibeMenuClickListener(this, 2));
        findViewById(R.id.iv_vibe_menu).setOnClickListener(new VibeMenuClickListener(this, 3));
        findViewById(R.id.iv_vibe_notifications).setOnClickListener(new VibeMenuClickListener(this, 4));

        viewPager = findViewById(R.id.container);
        // All three pages stay built, so a download that ends on another page still finds its tiles.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return switch (position) {
                    case 0 -> new HomePage();
                    case 1 -> new LiveTvFragment();
                    default -> new SeriesFragment();
                };
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }

    /** The first page: the home tiles, handed to the activity once their view exists. */
    public static final class HomePage extends Fragment {

        public HomePage() {
            super(R.layout.layout_home_tiles);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ((VibeUIActivity) requireActivity()).bindHome(view);
        }
    }
}
