/*
 * Drives the JPush receivers by sending the broadcasts the push client would, then checks where
 * each one leads. Opened notifications go to the start, login, main or goods screens, depending on
 * sign-in, foreground state and the user identity stored locally. A received type 3 notification
 * finishes the matching order screen, custom messages reach MainActivity's local broadcast only
 * while it is in front, and only the alias results of TagAliasHelper's own requests are stored.
 * Every push idles the main looper before returning, so receiver side effects are visible to the
 * assertions that follow.
 */
package brirotia.com.zuluoji.jiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;
import brirotia.com.zuluoji.zuluoji_client.ui.start.StartActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.TagAliasHelper;

/**
 * The broadcasts the JPush client sends to the manifest's receivers.
 */
@RunWith(AppRunner.class)
public class PushTest {
    /**
     * The Robolectric application, which both sends the broadcasts and is the context whose
     * started activities are inspected.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // isForeground is static, so without this reset a MainActivity left running by an earlier
        // test would push the next test's broadcasts onto the foreground path.
        MainActivity.isForeground = false;
        App.getInstance().sp.putBoolean("isshow", true);
    }

    /**
     * Builds the intent the JPush client delivers: the action suffix, such as NOTIFICATION_OPENED
     * or MESSAGE_RECEIVED, the app's package as both category and target so only its own receivers
     * match, a fixed notification id and message, and the extras JSON string.
     */
    private void push(String action, String extras) {
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.MESSAGE", "订单有更新")
                .putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(intent);
        Ui.idle();
    }

    /**
     * Returns the next queued launch that names a component, discarding implicit intents; null
     * means no explicit launch is left in the queue.
     */
    private Intent nextStarted(Context from) {
        Intent next;
        do {    // 跳过权限申请
            // The cast selects the ContextWrapper shadow, which serves both the Application and an
            // Activity as the source of launches.
            next = shadowOf((android.content.ContextWrapper) from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void tappedNotificationRestartsTheAppAndOpensTheGoods() {
        Ui.signIn("13900000701");
        push("NOTIFICATION_OPENED", "{\"type\":\"1\",\"gid\":\"101\",\"user_identity\":\"1\"}");
        // The tapped notification's gid and type are stored under ts_gid and ts_ype, so routing
        // can continue after the restart.
        assertEquals("101", App.getInstance().sp.getString("ts_gid"));
        assertEquals("1", App.getInstance().sp.getString("ts_ype"));

        // Signed in but not in front, a tap restarts the app through StartActivity with ts set to
        // true.
        Intent restart = nextStarted(app);
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("ts", false));
        // StartActivity, started with that restart intent, leads on to MainActivity, which then
        // opens the stored goods 101 as GoodDetailsActivity.
        MainActivity main = Ui.next(Ui.start(StartActivity.class, restart), MainActivity.class);
        Intent goods = nextStarted(main);
        assertEquals(GoodDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("id"));
        assertFalse(App.getInstance().sp.getBoolean("isdl"));
        // Starting the routed details screen checks that it opens from that intent without
        // failing.
        Ui.start(GoodDetailsActivity.class, goods);
    }

    @Test
    public void tappedNotificationWithoutSignInOpensLogin() {
        // Signed out and not in front, a tap opens LoginActivity with ts set to true.
        push("NOTIFICATION_OPENED", "{\"type\":\"2\",\"url\":\"x\"}");
        Intent login = nextStarted(app);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("ts", false));

        Ui.start(MainActivity.class);   // 应用在前台：游客带着推送内容去登录
        // In front, the login intent carries the raw extras JSON unchanged under the JPush EXTRA
        // key.
        push("NOTIFICATION_OPENED", "{\"type\":\"2\",\"url\":\"x\"}");
        login = nextStarted(app);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("{\"type\":\"2\",\"url\":\"x\"}", login.getStringExtra("cn.jpush.android.EXTRA"));
    }

    @Test
    public void tappedNotificationInFrontRoutesByIdentity() {
        Ui.signIn("13900000702");
        MainActivity front = Ui.start(MainActivity.class);
        push("NOTIFICATION_OPENED", "{\"type\":\"1\",\"gid\":\"101\"}");
        // Signed in and in front, a push without user_identity only brings MainActivity to the top
        // with CLEAR_TOP.
        Intent main = nextStarted(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // 推送的身份与本地不符时不打开任何页面
        push("NOTIFICATION_OPENED", "{\"type\":\"1\",\"gid\":\"101\",\"user_identity\":\"2\"}");
        assertNull(nextStarted(app));

        // “我的”页存下本地身份后，身份相符的推送按类型打开商品
        Ui.click(front, R.id.tv_mine);
        // The mine tab stores user_sf after its request completes, so the test polls until the
        // stored value is 1.
        Ui.waitUntil(() -> "1".equals(App.getInstance().sp.getString("user_sf")));
        while (nextStarted(app) != null) ;
        push("NOTIFICATION_OPENED", "{\"type\":\"1\",\"gid\":\"101\",\"user_identity\":\"1\"}");
        Intent goods = nextStarted(app);
        // A type 1 push with a matching identity opens GoodsActivity1, with gid passed on as did.
        assertEquals(GoodsActivity1.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("did"));
    }

    @Test
    public void orderNotificationClosesTheOpenOrder() {
        Ui.signIn("13900000703");
        Intent intent = new Intent().putExtra("did", "1");
        OrderDetails order = Ui.start(OrderDetails.class, intent);
        push("NOTIFICATION_RECEIVED", "{\"type\":\"1\"}");
        // A type 1 notification leaves the order screen open; the type 3 one naming did 1 then
        // finishes the screen showing order 1.
        assertFalse(order.isFinishing());
        push("NOTIFICATION_RECEIVED", "{\"type\":\"3\",\"did\":\"1\"}");
        assertTrue(order.isFinishing());
    }

    @Test
    public void customMessageReachesTheMainScreenOnlyInFront() {
        List<Intent> relayed = new ArrayList<>();
        // Collects every intent sent on the action MainActivity listens to locally.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent);
            }
        }, new IntentFilter(MainActivity.MESSAGE_RECEIVED_ACTION));
        push("MESSAGE_RECEIVED", "{\"k\":\"v\"}");
        // With isForeground false, the message is not relayed.
        assertTrue(relayed.isEmpty());

        Ui.start(MainActivity.class);
        push("MESSAGE_RECEIVED", "{\"k\":\"v\"}");
        // Once MainActivity is started, exactly one relay arrives, carrying the JPush message text
        // and its extras.
        assertEquals(1, relayed.size());
        assertEquals("订单有更新", relayed.get(0).getStringExtra(MainActivity.KEY_MESSAGE));
        assertEquals("{\"k\":\"v\"}", relayed.get(0).getStringExtra(MainActivity.KEY_EXTRAS));
    }

    @Test
    public void onlyResultsOfItsOwnAliasRequestsAreStored() {
        JPushInterface.setAlias(app, 999, "other");     // 不是 TagAliasHelper 发起的
        Ui.idle();
        // An alias set outside the helper, under sequence 999, leaves the stored alias empty.
        assertEquals("", App.getInstance().sp.getString("alias"));

        TagAliasHelper.TagAliasBean bean = new TagAliasHelper.TagAliasBean();
        bean.action = TagAliasHelper.ACTION_SET;
        bean.alias = "a5alias";
        bean.isAliasAction = true;
        // The request goes out under the next value of TagAliasHelper's static sequence, and its
        // result is the one that gets stored.
        TagAliasHelper.getInstance().handleAction(app, ++TagAliasHelper.sequence, bean);
        Ui.idle();
        assertEquals("a5alias", App.getInstance().sp.getString("alias"));
    }
}
