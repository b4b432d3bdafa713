package brirotia.com.zuluoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import brirotia.com.zuluoji.zuluoji_bzg.ui.home.BzgMainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Not a test: starts the app from its launcher activity under Robolectric (the app's host here)
 * against the backend stand-in, follows the screens it opens, and prints the screen it reached with
 * what that screen shows. `mvn -B test -Dtest=AppLauncher` starts StartActivity twice (the first
 * start shows the guide, the next goes to the main screen); add `-Dlaunch=bzg` for BzgMainActivity.
 */
@RunWith(AppRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        System.out.println("Backend stand-in: " + backend.TestBackend.SERVER.baseUrl());
        if ("bzg".equals(System.getProperty("launch"))) {
            show(BzgMainActivity.class);
        } else {
            show(StartActivity.class);
            show(StartActivity.class);
        }
    }

    private static void show(Class<? extends Activity> launcher) throws Exception {
        Activity screen = Ui.start(launcher);
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                screen = Ui.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
        }
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            Ui.idle();
            Thread.sleep(50);
        }
        System.out.println("Started " + launcher.getSimpleName() + ", reached " + screen.getClass().getName() + ":");
        System.out.println(Ui.texts(screen.getWindow().getDecorView()));
    }
}
