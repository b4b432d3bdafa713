package brirotia.com.zuluoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import brirotia.com.zuluoji.zuluoji_bzg.ui.home.BzgMainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.guide.FragThree;
import brirotia.com.zuluoji.zuluoji_client.ui.guide.GuideActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Not a test: starts the app from its launcher activity under Robolectric (the app's host here)
 * against the backend stand-in, follows the screens it opens, and prints the screen it reached with
 * what that screen shows. `mvn -B test -Dtest=AppLauncher` starts StartActivity once: the first-run
 * guide, paged to its last page and closed with 立即体验, then the main screen; add `-Dlaunch=bzg`
 * for BzgMainActivity.
 */
@RunWith(AppRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        System.out.println("Backend stand-in: " + backend.TestBackend.SERVER.baseUrl());
        if ("bzg".equals(System.getProperty("launch"))) {
            show(Ui.start(BzgMainActivity.class));
        } else {
            StartActivity splash = Ui.start(StartActivity.class);
            GuideActivity guide = Ui.next(splash, GuideActivity.class);
            ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
            Ui.idle();
            for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
                if (page instanceof FragThree) {
                    page.getView().findViewById(R.id.bt_start).performClick();
                }
            }
            shadowOf(splash).receiveResult(new Intent(splash, GuideActivity.class), shadowOf(guide).getResultCode(), null);
            show(splash);
        }
    }

    private static void show(Activity launcher) throws Exception {
        Activity screen = launcher;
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
        System.out.println("Started " + launcher.getClass().getSimpleName() + ", reached " + screen.getClass().getName() + ":");
        System.out.println(Ui.texts(screen.getWindow().getDecorView()));
    }
}
