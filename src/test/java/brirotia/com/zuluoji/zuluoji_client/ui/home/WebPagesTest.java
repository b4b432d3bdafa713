/*
 * Starts the H5 page and the campus page with a URL extra while signed in. Through the WebView's
 * shadow it checks that each page loads the URL with the token appended, and through the page's
 * WebViewClient how each handles a tapped link. A link carrying id=121 opens goods details from
 * either page; a plain link is swallowed by the H5 page and loaded in place by the campus page.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

import unnamed.UrlConfig;

/** H5 page and campus page: loaded with the token; a link with an id opens the goods. */
@RunWith(AppRunner.class)
public class WebPagesTest {

    /**
     * Both screens are expected to hold their WebView under the same id, agree_web.
     */
    private static ShadowWebView web(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.agree_web));
    }

    /** The page's WebViewClient deciding a tapped link. */
    private static boolean follow(Activity screen, String link) {
        return web(screen).getWebViewClient().shouldOverrideUrlLoading((WebView) screen.findViewById(R.id.agree_web), link);
    }

    /**
     * The link must be claimed (true) and must produce a GoodDetailsActivity start with id 121 and
     * where_from 1.
     */
    private static void assertOpensGoods(Activity screen, String link) {
        assertTrue(follow(screen, link));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("121", intent.getStringExtra("id"));
        assertEquals(1, intent.getIntExtra("where_from", 0));
    }

    @Test
    public void h5PageLoadsWithTokenAndSwallowsPlainLinks() {
        String token = Ui.signIn("13700137021");
        String url = UrlConfig.baseUrl + "Wap/Index/activity";
        HomeWebActivity screen = Ui.start(HomeWebActivity.class, new Intent().putExtra("url", url));
        assertEquals(url + "?token=" + token, web(screen).getLastLoadedUrl());
        assertOpensGoods(screen, url + "?id=121");
        // A true return, no start and an unchanged last URL together show that the plain link went
        // nowhere.
        assertTrue(follow(screen, url + "/more"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(url + "?token=" + token, web(screen).getLastLoadedUrl());
    }

    @Test
    public void campusPageLoadsPlainLinksInPlace() {
        String token = Ui.signIn("13700137022");
        String url = UrlConfig.baseUrl + "Wap/Index/school";
        schoolActivity screen = Ui.start(schoolActivity.class, new Intent().putExtra("url", url));
        assertEquals(url + "?token=" + token, web(screen).getLastLoadedUrl());
        assertOpensGoods(screen, url + "?id=121");
        // The return value is not checked here; only the page that ends up loaded matters.
        follow(screen, url + "/more");
        assertEquals(url + "/more", web(screen).getLastLoadedUrl());
    }
}
