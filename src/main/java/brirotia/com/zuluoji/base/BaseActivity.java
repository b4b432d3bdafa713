/*
 * Base screen that wires a presenter to its view, then swaps a retry-capable state view in or out
 * depending on connectivity. It also records every network request so the requests can be
 * cancelled on destroy. onCreate fixes the call order: layout, presenter, injection, iniParams,
 * initPramaes, initView.
 */
package brirotia.com.zuluoji.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.utils.GetVersion;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.ReplaceViewHelper;
import brirotia.com.zuluoji.widget.CustomDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

import unnamed.NetUtils;

/**
 * 基类Activity（只负责与View的打交道），同 BaseFrag
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity {
    /**
     * Stays null when createPresenter returns null, so subclasses must check before use.
     */
    public P presenter;
    /**
     * 当前对话框
     */
    public CustomDialog dialog;
    /**
     * 重用view切换辅助类
     */
    public ReplaceViewHelper mReplaceViewHelpe;
    /**
     * 空数据提示
     */
    public View emptyView;
    /**
     * 目标view
     */
    public View targetView;
    public boolean netStatus = true;
    private TextView tv_info, tv_agin;
    /**
     * Inflated once from lay_state. It holds tv_info's message and the retry button, and it stands
     * in for the target view on errors.
     */
    private View replaceView;
    /**
     * Every request started by doPost or defaultPost is kept here until onDestroy cancels it.
     */
    private List<Callback.Cancelable> callbacks = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before xUtils injection and before initView looks up views.
        setContentView(getlayout());
        presenter = createPresenter();
        V view = createView();
        if (presenter != null) {
            presenter.attachView(view);
        }
        x.view().inject(this);
        // iniParams runs first so that dialog, emptyView and the state views already exist when
        // subclass setup runs.
        iniParams();
        initPramaes();
        initView();
    }

    /**
     * 初始化对话框与状态view
     */
    protected void iniParams() {
        dialog = new CustomDialog(this, getDialogStyle());
        mReplaceViewHelpe = new ReplaceViewHelper(this);
        replaceView = LayoutInflater.from(this).inflate(R.layout.lay_state, null);
        tv_info = replaceView.findViewById(R.id.state_info);
        tv_agin = replaceView.findViewById(R.id.state_agin);
        emptyView = LayoutInflater.from(this).inflate(R.layout.lay_empty, null);
        tv_agin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载网络
                dialog.show();
                // Retries with the view passed to the last judgeNetState call.
                judgeNetState(targetView);
            }
        });
    }

    /**
     * 判断目标view是否需要重载新数据
     */
    public void judgeNetState(View target) {
        // Stored so that the retry button and setInfo act on the same view later.
        this.targetView = target;
        if (!NetUtils.isNetworkConnected(this)) {
            netStatus = false;
            tv_info.setText("网络出错！");
            // With a refresh layout, the state view replaces the content and the refresh spinner
            // is stopped. Otherwise the helper swaps the target view in place.
            if (getRefresh() != null) {
                getRefresh().setRefreshContent(replaceView);
                getRefresh().finishRefresh();
            } else {
                setError(targetView);
            }
            dialog.dismiss();
        } else {
            netStatus = true;
            if (getRefresh() != null) {
                // Restores the target view in case an earlier failed check left the state view
                // showing; getData then loads content.
                getRefresh().setRefreshContent(targetView);
            }
            getData();
        }
    }

    /**
     * 设置错误视图
     */
    public void setError(View view) {
        mReplaceViewHelpe.toReplaceView(view, replaceView);
    }

    /**
     * 设置错误信息
     */
    public void setInfo(String info) {
        tv_info.setText(info);
        if (getRefresh() != null) {
            getRefresh().setRefreshContent(replaceView);
        } else {
            setError(targetView);
        }
    }

    /**
     * 移除占位
     */
    public void remove() {
        mReplaceViewHelpe.removeView();
    }

    public <T> void doPost(String api, Map<String, String> paras, McallBack<T> mcallBack) {
        // The returned Cancelable is recorded so the request is cancelled in onDestroy.
        callbacks.add(HttpUtils.Post(true, GetVersion.getVersionName(this), api, paras, mcallBack));
    }

    /**
     * 带设备id（请求头 client-id）
     */
    public <T> void doPost(String api, String deviceId, Map<String, String> paras, McallBack<T> mcallBack) {
        callbacks.add(HttpUtils.Post(true, GetVersion.getVersionName(this), api, deviceId, paras, mcallBack));
    }

    public <T> void defaultPost(String api, Map<String, String> paras, McallBack<T> mcallBack) {
        // Differs from doPost only in passing false instead of true as HttpUtils.Post's first
        // argument.
        callbacks.add(HttpUtils.Post(false, GetVersion.getVersionName(this), api, paras, mcallBack));
    }

    /**
     * 沉浸式状态栏，isFontDarkColor 为 true 时状态栏文字为深色
     */
    public void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from API 23, so older devices keep light status
        // text.
        if (isFontDarkColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Dropping the translucent flag and drawing system bar backgrounds is what lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public boolean isFontDarkColor() {
        return false;
    }

    public int getDialogStyle() {
        return R.style.CustomDialog;
    }

    /**
     * 默认按第二个类型参数创建Presenter；未给类型参数时为 null
     */
    @SuppressWarnings("unchecked")
    public P createPresenter() {
        // For class A extends BaseActivity<AView, APresenter>, index 1 is APresenter, built with
        // its no-argument constructor. A subclass of A sees a non-parameterized superclass and
        // gets null.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            return ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[1]).newInstance();
        } catch (Exception e) {
            // Reflection failures, such as a missing no-argument constructor, surface as an
            // unchecked exception during onCreate.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Callback.Cancelable ca : callbacks) {
            // Already-cancelled requests are skipped; the list is then cleared.
            if (!ca.isCancelled()) {
                ca.cancel();
            }
        }
        callbacks.clear();
    }

    public abstract V createView();

    public abstract int getlayout();

    public abstract void initPramaes();

    public abstract void initView();

    public abstract void getData();

    public abstract SmartRefreshLayout getRefresh();
}
