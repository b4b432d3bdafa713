/*
 * Home screen with rental totals, a bottom image, a carousel, a two-column goods grid sortable by
 * term or price, a message badge and buttons that open other screens. getData shows the loading
 * dialog and fires three presenter requests. The presenter answers through setData, showGoods,
 * showMessageCount or showToast. The dialog closes on showToast, on an empty goods list, or when
 * the grid's last item reports its image load. priceOrder and termOrder each toggle between 0 and
 * 1 and are both sent on every goods reload. The banners field is shared by bindHome and the
 * carousel click handler.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.bzg.BzgHomeGoodeBean;
import brirotia.com.zuluoji.bean.bzg.HomeBean;
import brirotia.com.zuluoji.utils.CustomGriadLayoutManager;
import brirotia.com.zuluoji.zuluoji_client.ui.home.HomeWebActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.infomation.InfomationActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import q.rorbin.badgeview.QBadgeView;

import unnamed.BannerImageLoader;
import unnamed.DebugLog;
import unnamed.HomePresenter;
import unnamed.HomeView;
import unnamed.StringUtils;
import unnamed.UrlConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 首页
 */

public class FragBzgHome extends BaseFrag implements View.OnClickListener, HomeView {

    @ViewInject(R.id.bz_home_bk)
    TextView bkButton;

    @ViewInject(R.id.bz_home_lb)
    TextView lbButton;

    @ViewInject(R.id.bz_home_js)
    TextView jsButton;

    @ViewInject(R.id.bz_home_xx)
    TextView xxButton;

    /**
     * The bottom image, filled from ban_bottom in bindHome.
     */
    @ViewInject(R.id.bzg_home_iv_banner)
    ImageView bannerImage;

    /**
     * These three fields show the rental totals from the home response, each with a unit suffix
     * appended.
     */
    @ViewInject(R.id.bzg_tv_taishu)
    TextView taishuText;

    @ViewInject(R.id.bzg_tv_zujin)
    TextView zujinText;

    @ViewInject(R.id.bzg_tv_canzhi)
    TextView canzhiText;

    @ViewInject(R.id.bzg_banner)
    Banner banner;

    @ViewInject(R.id.bzg_re)
    RecyclerView recyclerView;

    @ViewInject(R.id.constra)
    ConstraintLayout rootLayout;

    @ViewInject(R.id.bzg_price)
    TextView priceText;

    @ViewInject(R.id.bzg_qixian)
    TextView termText;

    /**
     * Grid adapter whose image load callbacks, registered in initListeners, close the loading
     * dialog.
     */
    BzgHomeAdapter adapter;
    /**
     * Unread-message badge, anchored to the message button in initBadge.
     */
    QBadgeView badgeView;

    @Override
    public int getLayout() {
        return R.layout.bzg_frag_home;
    }

    /**
     * The presenter made here is cast to HomePresenter in getData and onClick, so it must stay
     * that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseView createView() {
        return asView();
    }

    /**
     * The presenter delivers the home response here. Anything other than a HomeBean fails the
     * cast.
     */
    @Override
    public void setData(Object data) {
        setHomeData((HomeBean) data);
    }

    /**
     * Sets up a two-column grid with its own scrolling and nested scrolling off, so it scrolls
     * with the outer page. The adapter must exist before initListeners runs, because listeners are
     * registered on it.
     */
    @Override
    public void initView() {
        adapter = new BzgHomeAdapter(mContext);
        recyclerView.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        CustomGriadLayoutManager manager = new CustomGriadLayoutManager(mContext, 2);
        manager.setScrollEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        initBadge();
        initListeners();
        bkButton.setOnClickListener(this);
        lbButton.setOnClickListener(this);
        jsButton.setOnClickListener(this);
        xxButton.setOnClickListener(this);
        priceText.setOnClickListener(this);
        termText.setOnClickListener(this);
    }

    /**
     * Places the badge at the top end corner of the message button, with no offset.
     */
    private void initBadge() {
        badgeView = new QBadgeView(mContext);
        badgeView.bindTarget(xxButton)
                .setGravityOffset(0f, 0f, true)
                .setBadgePadding(10f, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP);
    }

    public HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    public void initPramaes() {
        judgeNetState(rootLayout);
    }

    @Override
    public void getData() {
        // The loading dialog is shown before the three requests. It closes through showToast,
        // when the last grid item finishes loading its image, or when the goods list is empty.
        // The first goods load uses 0 for both sort keys, which matches the initial values of
        // termOrder and priceOrder.
        dialog.show();
        ((HomePresenter) presenter).loadHome();
        ((HomePresenter) presenter).loadGoods(0, 0);
        ((HomePresenter) presenter).loadMessageCount();
    }

    public void setHomeData(HomeBean homeData) {
        bindHome(homeData);
    }

    /**
     * home and its ban_bottom must be non-null. The carousel images are added in banners order, so
     * a click position indexes the same entry in banners.
     */
    private void bindHome(HomeBean home) {
        if (!StringUtils.isEmpty(home.getBan_bottom().getImg())) {
            Glide.with(mContext).load(home.getBan_bottom().getImg()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).diskCacheStrategy(DiskCacheStrategy.ALL).into(bannerImage);
        }


        taishuText.setText(home.getRental() + "台");
        zujinText.setText(home.getRentala() + "元");
        canzhiText.setText(home.getRentalb() + "元");

        banners = home.getBanner();

        if (banners != null && banners.size() > 0) {
            List<String> images = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                images.add(banners.get(i).getImg());
            }
            if (images.size() > 0) {
                banner.setImageLoader(new BannerImageLoader(false));
                banner.setImages(images);
                banner.start();
            }
        }
    }

    /**
     * Set from each home response. It stays null until the first one arrives, and the carousel
     * click handler reads it by position.
     */
    List<HomeBean.BannerBean> banners;

    //首页各项
    @Override
    public void showGoods(List<BzgHomeGoodeBean> goodeBeans) {
        // The grid list is replaced wholesale, so each sort reload shows only the new results.
        adapter.mData.clear();
        adapter.mData.addAll(goodeBeans);
        adapter.notifyDataSetChanged();
        // With no goods no image loads, so the loading dialog is closed here.
        if (goodeBeans.isEmpty()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessageCount(int count) {
        badgeView.setBadgeNumber(count);
        DebugLog.d("FragBzgHome", "getCount: " + count);
    }

    /**
     * The profile-info buttons start AgreeActivity with different "flag" values. The gift button
     * first checks the stored token.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bz_home_bk:

                Intent intent = new Intent(mContext, AgreeActivity.class);
                intent.putExtra("flag", 6);
                startActivity(intent);
                break;

            case R.id.bz_home_lb:

                // With an empty stored token the user goes to login instead of the gift page.
                if (StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.tokenKey))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent giftIntent = new Intent(mContext, AgreeActivity.class);
                    giftIntent.putExtra("flag", 5);
                    startActivity(giftIntent);
                }
                break;


            case R.id.bzg_home_iv_banner:
                break;
            case R.id.bz_home_js:
                Intent calculatorIntent = new Intent(mContext, AgreeActivity.class);
                calculatorIntent.putExtra("flag", 9);
                startActivity(calculatorIntent);
                break;

            case R.id.bz_home_xx:
                // The badge is cleared locally before opening messages. A new count arrives only
                // when getData runs again.
                badgeView.setBadgeNumber(0);
                Intent infoIntent = new Intent(mContext, InfomationActivity.class);
                infoIntent.putExtra("where_from", 1);
                startActivity(infoIntent);
                break;

            // Both sort keys are sent on every reload, so an earlier term choice still applies.
            // Example: from 0,0, tapping price calls loadGoods(0, 1), and then tapping term calls
            // loadGoods(1, 1).
            case R.id.bzg_price:
                dialog.show();
                updateSort(1);
                ((HomePresenter) presenter).loadGoods(termOrder, priceOrder);
                break;

            case R.id.bzg_qixian:
                dialog.show();
                updateSort(0);
                ((HomePresenter) presenter).loadGoods(termOrder, priceOrder);
                break;

        }
    }

    /**
     * Each sort key is 0 or 1. Value 1 shows the greytop arrow and 0 shows the greyup arrow. Both
     * start at 0, which matches the first load in getData.
     */
    private int priceOrder = 0;
    private int termOrder = 0;

    /**
     * type 0 flips termOrder and any other value flips priceOrder. Each branch also swaps the
     * arrow icon on the matching label.
     */
    private void updateSort(int type) {
        if (type == 0) {
            if (termOrder == 0) {
                termOrder = 1;
                Drawable drawable = getResources().getDrawable(R.mipmap.greytop);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                termText.setCompoundDrawables(null, null, drawable, null);
            } else {
                termOrder = 0;
                Drawable drawable = getResources().getDrawable(R.mipmap.greyup);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                termText.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            if (priceOrder == 0) {
                priceOrder = 1;
                Drawable drawable = getResources().getDrawable(R.mipmap.greytop);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceText.setCompoundDrawables(null, null, drawable, null);
            } else {
                priceOrder = 0;
                Drawable drawable = getResources().getDrawable(R.mipmap.greyup);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceText.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    private void initListeners() {
        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter mAdapter, View view, int position) {
                // The goods bean is read from the clicked view's tag. A null tag is ignored.
                BzgHomeGoodeBean bean = (BzgHomeGoodeBean) view.getTag();
                if (bean != null) {
                    openGoods(bean.getDid());

                }

            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // info "1" opens the url in a web page, and info "2" treats the url as a goods id.
                // Any other value does nothing.
                HomeBean.BannerBean banner = banners.get(position);
                String flag = banner.getInfo();
                if ("1".equals(flag)) {
                    String url = banner.getUrl();
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

                if ("2".equals(flag)) {
                    String url = banner.getUrl();//商品id
                    openGoods(url);

                }
            }
        });

        adapter.setListener(new BzgHomeAdapter.ImageLoadListener() {
            @Override
            public void onLoadSuccess(int position) {
                // Only the callback for the last index closes the dialog. Example: with 6 items,
                // position 5 closes it even if earlier images are still loading. A failure is
                // handled the same way, so a failed image does not keep the dialog open.
                if (dialog.isShowing()) {
                    if (position == adapter.getItemCount() - 1) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onLoadFailure(int position) {
                if (dialog.isShowing()) {
                    if (position == adapter.getItemCount() - 1) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * An empty or missing id opens nothing.
     */
    private void openGoods(String id) {
        if (!StringUtils.isEmpty(id)) {
            Intent intent = new Intent(mContext, BzgGoodsDetailsActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * Auto-play is stopped in onStop and restarted in onStart, so the carousel turns only while
     * the fragment is started.
     */
    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    /**
     * This also serves as the presenter's failure path, so it closes the loading dialog before
     * showing the message.
     */
    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    public HomeView asView() {
        return this;
    }
}
