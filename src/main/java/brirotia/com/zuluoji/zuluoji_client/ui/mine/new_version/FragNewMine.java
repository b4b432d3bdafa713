/*
 * Shows the logged-in user's profile, balance and coupons, and sends taps on the menu entries to
 * their screens. Login state is read again from the stored token on every load and every tap. When
 * it is empty, getData clears the header and list without a request, and onClick sends any tap to
 * the login screen. When logged in, getData shows the dialog and asks MinePre for the user and the
 * coupons; the results arrive through setData and setCoupons. The user kept by setData feeds the
 * check-in and invite entries. The page reloads when shown and when EventBus message 17 arrives.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.new_version;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.bean.CouponsBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.new_version.MinePre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.new_version.MineView;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.BdYhkActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.SettingMimaActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.YueActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.account.AccountActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.conllect.ConllectActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist.KjActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao.QianDaoActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.tixian.AcTixian;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.yaoqing.YqActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UrlConfig;
import com.bumptech.glide.Glide;

/**
 * 我的：用户信息、红包（点击提现）与各功能入口。未登录时点任何一项去登录
 */
public class FragNewMine extends BaseFrag<MineView, MinePre> implements MineView, View.OnClickListener {
    /**
     * StartActivity 预先加载的布局，BaseFrag 复用
     */
    public static View rootView;

    @ViewInject(R.id.mine_head)
    ImageView headImage;
    @ViewInject(R.id.mine_name)
    TextView nameView;
    //账户余额
    @ViewInject(R.id.mine_money)
    TextView moneyView;
    @ViewInject(R.id.mine_re)
    RecyclerView couponList;
    /**
     * Created in initPramaes; initView attaches its item click listener, so initPramaes must run
     * first.
     */
    SuperBaseAdapter<CouponsBean> adapter;
    /**
     * Stays null until setData runs and again after a logged-out load, so onClick checks it before
     * reading from it.
     */
    private UserBean user;

    /**
     * Every id here gets this fragment as click listener. mine_name has no case in onClick, so
     * when logged in a tap on it does nothing; when logged out it opens login like the others.
     */
    private static final int[] ENTRIES = {R.id.mine_name, R.id.mine_qd, R.id.mine_kj, R.id.mine_yue, R.id.mine_sc,
            R.id.mine_zfb, R.id.mine_yhk, R.id.mine_mm, R.id.mine_yq};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public MineView createView() {
        return this;
    }

    @Override
    public MinePre createPresenter() {
        return new MinePre();
    }

    @Override
    public int getLayout() {
        return R.layout.frag_new_mine;
    }

    @Override
    public void initPramaes() {
        // show and getMessage pass targetView to judgeNetState, so it must be assigned here before
        // either runs.
        targetView = couponList;
        couponList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SuperBaseAdapter<CouponsBean>(mContext) {
            @Override
            protected void convert(BaseViewHolder holder, CouponsBean item, int position) {
                // The amount is shown with a yuan sign in front; for example an amount of 20 shows
                // as ￥20.
                holder.setText(R.id.item_coupon_title, item.getTitle()).setText(R.id.item_coupon_jine, "￥" + item.getJine());
            }

            @Override
            protected int getItemViewLayoutId(int position, CouponsBean item) {
                return R.layout.item_mine_coupon;
            }
        };
        couponList.setAdapter(adapter);
    }

    @Override
    public void initView() {
        for (int id : ENTRIES) {
            mView.findViewById(id).setOnClickListener(this);
        }
        // 点红包去提现
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<CouponsBean>() {
            @Override
            public void onItemClick(View view, CouponsBean item, int position) {
                Intent intent = new Intent(mContext, AcTixian.class);
                // Passes the tapped coupon itself to the withdrawal screen; CouponsBean must be
                // serializable or parcelable for putExtra to accept it.
                intent.putExtra("coupon", item);
                startActivity(intent);
            }
        });
    }

    private boolean loggedIn() {
        // Only the stored token decides login state; no user data is needed. An empty token means
        // logged out, both here and in onClick.
        return !StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.tokenKey));
    }

    /**
     * 每次切到本页都重新加载
     */
    @Override
    public void show() {
        // Relies on targetView from initPramaes being set.
        judgeNetState(targetView);
    }

    /**
     * 提现完成（17）后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage message) {
        // Any other message code is ignored. The MAIN thread mode lets the reload touch views
        // directly.
        if (message.getMessCode() == 17) {
            judgeNetState(targetView);
        }
    }

    @Override
    public void getData() {
        // Logged out: resets the header and empties the coupon list without a request, so data
        // from an earlier login is not left on screen.
        if (!loggedIn()) {
            user = null;
            nameView.setText("点击登录");
            moneyView.setText("");
            adapter.mData.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Both requests share one dialog; setData and showToast dismiss it, setCoupons does not.
        dialog.show();
        presenter.getUser();
        presenter.getCoupons();
    }

    @Override
    public void setData(UserBean result) {
        dialog.dismiss();
        user = result;
        // 押金授权用的实名，推送按身份跳转用的 user_sf
        App.getInstance().sp.putString("mine_user_name", result.getReal_name());
        App.getInstance().sp.putString("mine_user_id", result.getIdcard());
        App.getInstance().sp.putString("user_sf", result.getUser_identity());
        nameView.setText(result.getUser_name());
        moneyView.setText("余额 ￥" + result.getAccount_money());
        // The placeholder image shows while loading and the error image shows when the load fails.
        Glide.with(mContext).load(result.getHead_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(headImage);
    }

    @Override
    public void setCoupons(List<CouponsBean> coupons) {
        // Replaces the list rather than appending, so repeated reloads do not duplicate coupons.
        adapter.mData.clear();
        adapter.mData.addAll(coupons);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Checked on every tap, so logging out elsewhere takes effect without reloading this page.
        if (!loggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Stays null for ids without a case, and for the invite entry while user is null, so those
        // taps start nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.mine_qd:
                intent = new Intent(mContext, QianDaoActivity.class);
                // When user has not loaded yet, the extra is null and QianDaoActivity then treats
                // today as not signed until its own date list arrives.
                intent.putExtra("qd", user != null ? user.getSign_status() : null);
                break;
            case R.id.mine_kj:
                intent = new Intent(mContext, KjActivity.class);
                break;
            case R.id.mine_yue:
                intent = new Intent(mContext, YueActivity.class);
                break;
            case R.id.mine_sc:
                intent = new Intent(mContext, ConllectActivity.class);
                break;
            case R.id.mine_zfb:
                intent = new Intent(mContext, AccountActivity.class);
                break;
            case R.id.mine_yhk:
                intent = new Intent(mContext, BdYhkActivity.class);
                break;
            case R.id.mine_mm:
                intent = new Intent(mContext, SettingMimaActivity.class);
                break;
            case R.id.mine_yq:
                // 邀请页要用户的二维码
                if (user != null) {
                    intent = new Intent(mContext, YqActivity.class);
                    intent.putExtra("userBean", user);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showToast(String msg) {
        // Also the error path for both requests, so it closes the dialog opened in getData.
        dialog.dismiss();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        // This page has no pull-to-refresh layout.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static view shared with StartActivity, so a later instance does not reuse
        // this destroyed view.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the EventBus that onCreate registered it with, so no message
        // 17 reaches it after destruction.
        EventBus.getDefault().unregister(this);
    }
}
