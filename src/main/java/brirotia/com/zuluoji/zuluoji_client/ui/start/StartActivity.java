/*
 * Launch screen: it goes full screen, starts Tencent MTA analytics with LaunchTime timing it, and
 * pre-inflates three fragment layouts into static fields. It then reads the "isshow" preference to
 * open either MainActivity or GuideActivity for a result. Both paths run through navigateRunnable,
 * which reads guideShown and tsExtra; initView runs it first and onActivityResult runs it again.
 * This screen stays open after starting MainActivity until an EventMessage with code 1 arrives.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.start;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.AsyncLayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.utils.LaunchTime;
import brirotia.com.zuluoji.zuluoji_client.ui.guide.GuideActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.Frag_home;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.new_version.FragNewMine;
import brirotia.com.zuluoji.zuluoji_client.ui.new_order.FragOrder;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

public class StartActivity extends BaseActivity {
    /**
     * Holds the "isshow" preference: true opens MainActivity, false opens the guide. It is read
     * again after the guide returns.
     */
    private boolean guideShown = false;
    /**
     * Value of the "ts" intent extra, handed unchanged to MainActivity.
     */
    boolean tsExtra = false;
    /**
     * Created in initView; onDestroy removes any pending navigateRunnable from it.
     */
    private Handler handler;

    @Override
    public BaseView createView() {
        fullScreen(StartActivity.this);
        // LaunchTime brackets only the analytics start, recorded under the label "mta".
        LaunchTime.startRecord();
        initAnalytics();
        LaunchTime.stopRecord("mta");
        return null;
    }

    private void initAnalytics() {
        try {
            StatService.startStatService(StartActivity.this, "YOUR_MTA_APP_KEY", "3.4.7");
        } catch (MtaSDkException e) {
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initPramaes() {
        // Defaults to false when the launching intent has no "ts" extra.
        tsExtra = getIntent().getBooleanExtra("ts", false);
    }

    @Override
    public int getlayout() {
        return R.layout.ac_start;
    }

    @Override
    public void getData() {

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void initView() {
        // Inflation runs off the main thread and the three views are handed to static fields
        // without a parent. Navigation below starts before any of them arrives, so those fields
        // may still be unset when it runs. They are inflated with the application context in the
        // app's theme, so the static fields do not keep this screen alive.
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(
                new ContextThemeWrapper(getApplicationContext(), R.style.AppTheme));
        inflater.inflate(R.layout.frag_home, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                Frag_home.homeView = view;
            }
        });
        inflater.inflate(R.layout.frag_mine_order, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                FragOrder.currentView = view;
            }
        });
        inflater.inflate(R.layout.frag_new_mine, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                FragNewMine.rootView = view;
            }
        });
        // The handler, the EventBus registration and the preference read all come before
        // navigateRunnable.run(), which needs guideShown to be set.
        handler = new Handler();
        LaunchTime.startRecord();
        // Close only receives events while registered; onDestroy unregisters to match.
        EventBus.getDefault().register(this); //注册事件总线
        LaunchTime.stopRecord("eventbus register");
        guideShown = App.getInstance().sp.getBoolean("isshow");
        if (!guideShown) {
            App.getInstance().sp.putBoolean("isshow", false);
        }
        navigateRunnable.run();
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread; every messCode other than 1
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Close(EventMessage em) {
        if (em.messCode == 1)
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(navigateRunnable);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A field initializer, so it exists before initView calls run() on it directly rather than
     * posting it.
     */
    Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            if (guideShown) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                intent.putExtra("ts", tsExtra);
                startActivity(intent);
            } else {
                // Request code 1; onActivityResult branches on resultCode only and never checks
                // this code.
                startActivityForResult(new Intent(StartActivity.this, GuideActivity.class), 1);
            }
        }
    };

    /**
     * The guide has set "isshow" when it closes: go on to MainActivity. Back on the guide (result
     * code 2) leaves the app, as it does when MainActivity shows the guide.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            finish();
            return;
        }
        // Any result other than 2 re-reads the preference. If the guide did not set "isshow",
        // guideShown stays false and the guide opens again.
        guideShown = App.getInstance().sp.getBoolean("isshow");
        navigateRunnable.run();
    }
}
