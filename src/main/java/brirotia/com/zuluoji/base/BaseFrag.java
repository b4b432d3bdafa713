/*
 * Base fragment that links a presenter to its view, builds the layout, and shows a network-error
 * placeholder in place of a target view. onCreateView gets or reuses the root view, creates and
 * attaches the presenter, injects views, then runs iniParams, the subclass's initPramaes and
 * initView in that order. judgeNetState checks connectivity and either shows the placeholder or
 * restores the target and calls getData. isShow and setUserVisibleHint make that check run once
 * when the fragment becomes visible. Requests sent through doPost and defaultPost are kept so
 * onDestroy can cancel them.
 */
package brirotia.com.zuluoji.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.utils.GetVersion;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.ReflectUtils;
import brirotia.com.zuluoji.utils.ReplaceViewHelper;
import brirotia.com.zuluoji.widget.CustomDialog;
import brirotia.com.zuluoji.zuluoji_client.ui.home.Frag_home;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.new_version.FragNewMine;
import brirotia.com.zuluoji.zuluoji_client.ui.new_order.FragOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

import unnamed.NetUtils;

/**
 * 基类（只负责与View的打交道）
 */
public abstract class BaseFrag<V extends BaseView, P extends BasePresenter<V>>
        extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView; every helper built in iniParams and every
     * request uses it.
     */
    public Context mContext;
    /**
     * Created by createPresenter only on the first onCreateView; later view creations reuse it.
     */
    public P presenter;
    /**
     * Created once by createView; when createView returns null the presenter is never attached to
     * a view.
     */
    private V baseView;
    /**
     * 是否显示
     */
    public boolean isShow = false;
    /**
     * 目标view
     */
    public View targetView;
    /**
     * 当前对话框
     */
    public CustomDialog dialog;
    /**
     * 重用view切换辅助类
     */
    public ReplaceViewHelper mReplaceViewHelpe;
    /**
     * 网络错误提示
     */
    private TextView tv_info, tv_agin;
    /**
     * Network-error placeholder inflated from lay_state in iniParams; its retry control reruns
     * judgeNetState.
     */
    private View replaceView = null;
    /**
     * 子部的view
     */
    public View mView;
    /**
     * 空数据提示
     */
    public View emptyView;
    /**
     * Kept only so getBundle can return it.
     */
    private Bundle savedInstanceState;
    protected boolean isCreated = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Walks the view tree depth first, passing each view, parent before children, to ReflectUtils
     * with the field name mContext and this fragment's context.
     */
    private void setContextToViews(View v) {
        ReflectUtils.reflect(v).field("mContext", mContext);
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setContextToViews(viewGroup.getChildAt(i));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Used only for the two timing log lines.
        long time=System.currentTimeMillis();
        int layoutId=getLayout();
        // 复用已缓存的布局，并把其中各view的Context换成当前的
        if(layoutId == R.layout.frag_home && Frag_home.homeView!= null)
        {
            mView = Frag_home.homeView;
            setContextToViews(mView);
        } else if(layoutId == R.layout.frag_mine_order && FragOrder.currentView != null)
        {
            mView = FragOrder.currentView;
            setContextToViews(mView);
        } else if(layoutId == R.layout.frag_new_mine && FragNewMine.rootView != null) {
            mView = FragNewMine.rootView;
            setContextToViews(mView);
        } else {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            mView = inflater.inflate(layoutId, container, false);
        }
        Log.i(TAG, "setContextToViews onCreate: " +  (System.currentTimeMillis() - time));
        this.savedInstanceState = savedInstanceState;
        // Presenter and view outlive view recreation, so these null checks keep one of each per
        // fragment instance, while attachView runs on every creation.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if(baseView == null)
        {
            baseView = createView();
        }
        if(baseView != null)
        {
            presenter.attachView(baseView);
        }
        // Field injection runs before iniParams and the subclass hooks, so those hooks see the
        // injected fields.
        x.view().inject(this, mView);
        // iniParams must come first, because judgeNetState and setInfo use the dialog, placeholder
        // and helper it builds.
        iniParams();
        initPramaes();
        initView();
        // isShow marks a pending first load. If the fragment is already visible the load runs now,
        // unless no targetView is set, and the flag is cleared; otherwise setUserVisibleHint runs
        // it when the fragment becomes visible.
        isShow = true;
        if (getUserVisibleHint()) {
            if (targetView != null) {
                judgeNetState(targetView);
            }
            isShow = false;
        }
        Log.i(TAG, "fragment super onCreate: " + (System.currentTimeMillis()-time));
        return mView;
    }

    /**
     * @return onCreateView 时传入的 savedInstanceState
     */
    public Bundle getBundle()
    {
        // Null when the fragment was created without saved state.
        return savedInstanceState;
    }

    private static final String TAG = "BaseFrag";

    /**
     * 判断目标view是否需要重载新数据
     *
     * @param target
     * 目标view
     */
    public void judgeNetState(View target) {
        // Stores the target so the retry click and setInfo act on the same view.
        this.targetView = target;
        // Offline: show the error text, put the placeholder into the refresh layout and end any
        // refresh there, or swap it in for the target, then dismiss the retry dialog. Online:
        // restore the target and fetch data.
        if (!NetUtils.isNetworkConnected(mContext)) {
            netStatus = false;
            tv_info.setText("网络出错！");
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
                getRefresh().setRefreshContent(targetView);
            }
            getData();
        }
    }

    /**
     * 设置错误视图
     */
    public void setError(View view) {
        // 隐藏目标view
        mReplaceViewHelpe.toReplaceView(view, replaceView);
    }

    /**
     * 设置为空视图
     */
    public void setEmptyView(View view) {
        mReplaceViewHelpe.toReplaceView(view, emptyView);
    }

    /**
     * 移除占位
     */
    public void remove() {
        mReplaceViewHelpe.removeView();
    }

    /**
     * 网络连接状态
     */
    public boolean netStatus = true;

    /**
     * 初始化参数
     */
    protected void iniParams() {
        // This must exist before doPost or defaultPost runs, since both add to it. A view created
        // again keeps the list, so onDestroy still cancels the earlier requests.
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        // A new dialog and new placeholders are built on every view creation, replacing those of
        // the previous view.
        dialog = new CustomDialog(mContext, R.style.CustomDialog);
        mReplaceViewHelpe = new ReplaceViewHelper(mContext);
        // Inflated without a parent; the helper or the refresh layout places it when an error is
        // shown.
        replaceView = LayoutInflater.from(mContext).inflate(R.layout.lay_state, null);
        tv_info = replaceView.findViewById(R.id.state_info);
        tv_agin = replaceView.findViewById(R.id.state_agin);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.lay_empty, null);
        setClick();
    }

    private void setClick() {
        tv_agin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载网络
                dialog.show();
                // Retries with the last stored target; if still offline, judgeNetState dismisses
                // the dialog shown here.
                judgeNetState(targetView);
            }
        });
    }

    /**
     * 设置错误信息
     * @param info
     * 错误信息
     */
    public void setInfo(String info) {
        // Same display path as an offline result, but with the caller's text, no refresh finish
        // and no dialog dismissal.
        tv_info.setText(info);
        if (getRefresh() != null) {
            getRefresh().setRefreshContent(replaceView);
        } else {
            setError(targetView);
        }
    }

    public void show() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing it means a visibility change after a pause does not start another load.
        isShow = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds every request started by doPost or defaultPost for this fragment, so onDestroy can
     * cancel them.
     */
    private List<Callback.Cancelable> callbacks;


    /**
     * Sends through HttpUtils with the app version name and first argument true, keeping the
     * returned handle; defaultPost differs only by passing false.
     */
    public <T> void doPost(String api, Map<String, String> paras, McallBack<T> mcallBack) {
        callbacks.add(HttpUtils.Post(true, GetVersion.getVersionName(mContext), api, paras, mcallBack));
    }

    public <T> void defaultPost(String api, Map<String, String> paras, McallBack<T> mcallBack) {
        callbacks.add(HttpUtils.Post(false, GetVersion.getVersionName(mContext), api, paras, mcallBack));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the pending load only when the view was built before the fragment became visible,
        // and clears isShow so it runs once.
        if (isShow && isVisibleToUser) {
            judgeNetState(targetView);
            isShow = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each request not yet cancelled, then drops the list; the next iniParams creates
        // a new one.
        if (callbacks != null) {
            for (Callback.Cancelable ca : callbacks) {
                if (!ca.isCancelled())
                {
                    ca.cancel();
                }
            }
            callbacks = null;
        }
    }

    /**
     * Called at most once per fragment; returning null skips attaching the presenter.
     */
    public abstract V createView();

    public abstract P createPresenter();


    /**
     * 获取当前fragment布局内容
     *
     * @return 布局文件id
     */
    public abstract int getLayout();

    /**
     * 初始化参数
     */
    public abstract void initPramaes();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 从网络获取数据
     */
    public abstract void getData();


    /**
     * 获取刷新组件
     */
    public abstract SmartRefreshLayout getRefresh();

}
