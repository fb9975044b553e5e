package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.SelectPlayerActivity;

/** Section 1 of JOBS.md: the start and its notices. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** [S1][S5] A first start loads the panel's settings, passes the notice screen and reaches the login choice. */
    @Test
    public void firstStartReachesLoginChoice() throws Exception {
        Activity screen = AppDriver.startApp();
        assertEquals(SelectPlayerActivity.class, screen.getClass());
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains(screen.getString(store.cood.istar.R.string.login_with_xtream_codes)));
    }
}
