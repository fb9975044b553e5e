package lantevik.welmetro;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import lantevik.welmetro.activity.LauncherActivity;

/**
 * The README's start: launches LauncherActivity as the launcher would, with the stand-in server
 * running, follows the screens it opens until one stays, prints that screen's class and visible
 * texts and saves its picture as target/start-screen.png. Not a test (surefire's default includes
 * skip it): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Activity screen = AppDriver.launch(LauncherActivity.class, intent);
        for (Activity next; (next = AppDriver.follow(screen, 5000)) != null; ) {
            System.out.println("opened " + next.getClass().getSimpleName());
            screen = next;
            AppDriver.advance(3000);
        }
        assertNotNull(screen);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        if (AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()) {
            System.out.println("Dialog: " + AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()));
        }
        File picture = AppDriver.screenshot(screen.getWindow().getDecorView(), new File("target/start-screen.png"));
        System.out.println("Picture: " + picture.getPath());
    }
}
