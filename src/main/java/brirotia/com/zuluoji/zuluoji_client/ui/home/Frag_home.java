/*
 * Drives the home screen: initView and initPramaes build the views, adapters and click handlers,
 * and getData asks the HomePre presenter for the user, the home content and an unread count. The
 * presenter answers through the HView callbacks setData, getUserData and getCount. bindHomeData
 * then spreads one HomeBean across the banner, four bottom images, a lazily inflated hot row, the
 * goods list, a two-page category pager and a timed recommend row. getUserData sets loggedIn and
 * signStatus, which the scroll listener and signHandler read later. initClickListeners attaches
 * listeners to adapters that initPramaes creates, so those adapters must exist before initView
 * runs.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.XBannerViewPager;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.HomeBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.bean.mString;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.utils.CustomLinearLayoutManager;
import brirotia.com.zuluoji.utils.DpOrPxUtils;
import brirotia.com.zuluoji.utils.GlideRoundTransform;
import brirotia.com.zuluoji.widget.HorizontalExpandLayout;
import brirotia.com.zuluoji.widget.MyPageTransformer;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.HView;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.HomePre;
import brirotia.com.zuluoji.zuluoji_client.ui.classify.AcClassify;
import brirotia.com.zuluoji.zuluoji_client.ui.classify.SerachActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.class_adapter.ClassAdapter;
import brirotia.com.zuluoji.zuluoji_client.ui.home.infomation.InfomationActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;
import brirotia.com.zuluoji.zuluoji_client.ui.home.recommend.RecommendAdapter;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao.QianDaoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import q.rorbin.badgeview.QBadgeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.UrlConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Implements HView so the presenter can push results back into this fragment; getHomeView and
 * createView both return this instance.
 */
public class Frag_home extends BaseFrag implements HView {

    @ViewInject(R.id.home_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.changxian)
    TextView tabFrequent;
    @ViewInject(R.id.pinpai)
    TextView tabBrand;
    @ViewInject(R.id.bikan)
    TextView tabMustSee;
    @ViewInject(R.id.libao)
    TextView tabGiftPack;
    @ViewInject(R.id.iv_one)
    ImageView bottomImageOne;
    @ViewInject(R.id.iv_two)
    ImageView bottomImageTwo;
    @ViewInject(R.id.iv_three)
    ImageView bottomImageThree;
    @ViewInject(R.id.iv_four)
    ImageView bottomImageFour;
    @ViewInject(R.id.home_tv_seeall)
    TextView seeAllView;
    @ViewInject(R.id.home_xiangqing)
    TextView detailView;
    @ViewInject(R.id.home_good)
    RecyclerView goodRecycler;
    @ViewInject(R.id.home_scr)
    NestedScrollView scrollView;
    @ViewInject(R.id.cr)
    LinearLayout netStateLayout;
    @ViewInject(R.id.banner)
    XBanner banner;
    @ViewInject(R.id.home_vp)
    ViewPager viewPager;
    @ViewInject(R.id.view_one)
    TextView pageTabOne;
    @ViewInject(R.id.view_two)
    TextView pageTabTwo;
    @ViewInject(R.id.home_tuijian_re)
    RecyclerView recommendRecycler;
    @ViewInject(R.id.home_serach)
    TextView searchView;
    @ViewInject(R.id.home_recommend_linear)
    LinearLayout recommendLayout;
    @ViewInject(R.id.home_recommend_time)
    TextView countdownLabel;
    @ViewInject(R.id.cv_countdown)
    CountdownView countdownView;
    @ViewInject(R.id.home_infor)
    ImageView inforImage;
    @ViewInject(R.id.view)
    View statusBarView;
    @ViewInject(R.id.em)
    HorizontalExpandLayout expandLayout;
    // 签到布局的高度
    private int expandHeight;
    /**
     * Captured in the posted runnable of measureExpandLayout, so it stays null until the sign
     * layout has been laid out once.
     */
    RelativeLayout.LayoutParams expandLayoutParams;
    QBadgeView badgeView;
    /**
     * Holds exactly the two category RecyclerViews built in initPramaes; the pager adapter returns
     * its size as the page count and hands these same views out as pages.
     */
    private List<View> pages;
    RecyclerView firstClassRecycler;
    RecyclerView secondClassRecycler;
    RecommendAdapter recommendAdapter;
    GoodAdapter goodAdapter;
    ClassAdapter firstClassAdapter;
    ClassAdapter secondClassAdapter;
    HotAdapter hotAdapter;
    /**
     * Set only by the pull-to-refresh listener; while true, getData skips showing the loading
     * dialog because the refresh header already shows progress.
     */
    boolean pullRefreshing = false;
    boolean signFlag = false;
    // 签到状态
    String signStatus = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; its what == 1 message is
     * sent only by the sign layout's click, 400 ms after the tap.
     */
    private Handler signHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // loggedIn and signStatus are read when the message is delivered, so they reflect the
            // latest getUserData result rather than the state at tap time.
            if (msg.what == 1) {
                if (loggedIn) {
                    Intent i = new Intent(mContext, QianDaoActivity.class);
                    // signStatus travels under the "qd" extra and may still be null if getUserData
                    // has not answered yet.
                    i.putExtra("qd",signStatus);
                    startActivity(i);
                } else {
                    Log.i("home", "登陆");
                    LoginActivity.start(getContext(),false);
                }
            }
        }
    };

    /**
     * Tracks whether the scroll view was last seen at scrollY 0, so setSearchStyle is called once
     * per transition instead of on every scroll event.
     */
    boolean atTop = true;
    // 用户是否登录
    boolean loggedIn = false;
    // 是否打开轻签到布局
    boolean expanded = false;
    ImageView receiveView;
    /**
     * Kept from the last non-empty banner bind so a banner click can look up its entry by
     * position; it is null until bindBanner gets at least one item.
     */
    List<HomeBean.BannerBean> banners;
    /**
     * The gift-pack popup built in initView; both the gift tab and the receive button dismiss it
     * after opening the gift page.
     */
    AlertDialog popupDialog;
    ImageView closeView;
    View dialogView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseView createView() {
        return getHomeView();
    }

    @Override
    public void setData(HomeBean data) {
        bindHomeData(data);
    }

    /**
     * Static reference that onDestroyView resets to null, so it never outlives the fragment's
     * view.
     */
    public static View homeView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homeView = null;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refreshLayout;
    }

    @Override
    public void initView() {
        // Sizes the spacer view to the status bar height so the content below starts under the
        // system bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.
                LayoutParams) statusBarView.getLayoutParams();
        params.height = getStatusBarHeight();
        statusBarView.setLayoutParams(params);
        // Posted rather than measured directly, because the sign layout's height is still 0 until
        // the first layout pass.
        measureExpandLayout();
        // Each call to initView, including the one triggered by pull-to-refresh, builds a new
        // dialog and inflates a new popup layout.
        popupDialog = new AlertDialog.Builder(mContext).create();
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.lay_lb, null);
        receiveView = dialogView.findViewById(R.id.lb_lq);
        closeView = dialogView.findViewById(R.id.lb_gb);
        // A transparent window background lets the shape of the lay_lb layout show instead of the
        // default dialog frame.
        popupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popupDialog.setView(dialogView);
        judgeNetState(netStateLayout);
        initClickListeners();
        initBadge();
        initViewPager();
    }

    private void initBannerTransformer() {
        // The transformer is given both the banner and its inner pager; bindBanner installs it
        // after setting data, only when there is at least one banner.
        XBannerViewPager viewPager = banner.getViewPager();
        banner.setCustomPageTransformer(new MyPageTransformer(viewPager,banner));
    }

    private void initBadge() {
        badgeView = new QBadgeView(mContext);
        // Anchors the badge to the top-end corner of the message icon with zero offset; getCount
        // later sets the number it shows.
        badgeView.bindTarget(inforImage)
                .setGravityOffset(0.0F, 0.0F, true)
                .setBadgePadding(5.0F, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP);
    }

    public HView getHomeView() {
        return this;
    }

    // 测量轻签到布局的高度
    private void measureExpandLayout() {
        // The runnable runs after the view is attached and measured, so getHeight returns the real
        // height.
        expandLayout.post(new Runnable() {
            @Override
            public void run() {
                expandHeight = expandLayout.getHeight();
                expandLayoutParams = (RelativeLayout.LayoutParams) expandLayout.getLayoutParams();
            }
        });
    }

    public HomePre newPresenter() {
        return new HomePre();
    }

    @Override
    public void initPramaes() {
        // Registration lets getUserStatu receive EventMessage posts on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        goodAdapter = new GoodAdapter(mContext);
        // Scrolling is turned off on this manager so the goods list does not scroll by itself and
        // moves with the outer NestedScrollView instead.
        CustomLinearLayoutManager cl = new CustomLinearLayoutManager(mContext);
        cl.setScrollEnabled(false);
        goodRecycler.addItemDecoration(new HomeGoodItemDecoration(mContext));
        goodRecycler.setLayoutManager(cl);
        goodRecycler.setAdapter(goodAdapter);
        LinearLayoutManager lm1 = new LinearLayoutManager(mContext);
        LinearLayoutManager lm2 = new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        lm2.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Inflated against the pager with attachToRoot false, so layout params come from the pager
        // but the pager adds the page itself in instantiateItem.
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.item_home_class, viewPager, false);
        View v2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_class, viewPager, false);

        firstClassRecycler = v1.findViewById(R.id.item_home_class_re);
        secondClassRecycler = v2.findViewById(R.id.item_home_class_re);

        pages = new ArrayList<>();
        pages.add(firstClassRecycler);
        pages.add(secondClassRecycler);

        // Each category row gets its own horizontal manager, because a LayoutManager can serve
        // only one RecyclerView.
        firstClassRecycler.setLayoutManager(lm1);
        secondClassRecycler.setLayoutManager(lm2);

        firstClassAdapter = new ClassAdapter(mContext);
        secondClassAdapter = new ClassAdapter(mContext);

        firstClassRecycler.setAdapter(firstClassAdapter);
        secondClassRecycler.setAdapter(secondClassAdapter);
        // The refresh listener is set here, after the two pager pages exist, because the refresh
        // path reruns initView and initViewPager reads pages.
        initRefreshListener();

        recommendAdapter = new RecommendAdapter(mContext);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(lm);
        recommendRecycler.setAdapter(recommendAdapter);
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the whole initView sequence; the flag keeps the blocking
                // dialog hidden for that cycle.
                pullRefreshing = true;
                initView();
            }
        });
    }

    private void initViewPager() {
        // A fixed two-page adapter over the pages list; pages are added on demand and removed on
        // destroy, never recreated.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the prebuilt view and returns that same view as the page key, which
                // isViewFromObject compares by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes by position from pages, not from the passed object; both refer to the
                // same view here.
                container.removeView(pages.get(position));
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any position other than 0 highlights the second
                // indicator and greys out the first.
                if (position == 0) {
                    pageTabOne.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    pageTabTwo.setBackgroundColor(getResources().getColor(R.color.text__gray));
                } else {
                    pageTabTwo.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    pageTabOne.setBackgroundColor(getResources().getColor(R.color.text__gray));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void getData() {
        // Requests go out in the order user, home data, count, but their results may arrive in any
        // order; setData and getCount each dismiss the dialog, and so does showToast on error.
        if (!pullRefreshing) {
            dialog.show();
        }
        ((HomePre) presenter).getUser();
        ((HomePre) presenter).getHomeData();
        ((HomePre) presenter).getCount();
    }

    @Override
    public void getCount(int count) {
        // Dismissing here as well as in bindHomeData means whichever response comes first hides
        // the loading dialog.
        dialog.dismiss();
        badgeView.setBadgeNumber(count);
        Log.i("Frag_home", "getCount: " + count);
    }

    public void bindHomeData(HomeBean data) {
        // Sections bind independently, so an empty or missing section leaves the others
        // unaffected; finishRefresh at the end stops the pull header.
        dialog.dismiss();
        bindBanner(data.getBanner());
        bindBanBottom(data.getBan_bottom());
        bindHot(data.getHot());
        bindGoods(data.getGood());
        bindTypeBeams(data.getTypeBeams());
        bindFlashList(data.getFlash_list());
        refreshLayout.finishRefresh();
    }

    private void bindFlashList(HomeBean.FlashList flashList) {
        // The row is hidden when the flash list or its data is null or empty, and shown only when
        // it has items.
        if (flashList != null && flashList.getData() != null) {
            if (flashList.getData().size() <= 0) {
                recommendRecycler.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
            } else {
                recommendRecycler.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.VISIBLE);
                // Clearing before addAll replaces the old items, so a refresh never duplicates
                // entries.
                recommendAdapter.mData.clear();
                recommendAdapter.mData.addAll(flashList.getData());
                recommendAdapter.notifyDataSetChanged();
                // The countdown starts only when there are items; when it ends, the listener in
                // initClickListeners hides the row again.
                startCountdown(flashList);
            }
        } else {
            recommendRecycler.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        }
    }

    private void startCountdown(HomeBean.FlashList flashList) {
        if (flashList.getTime() != null) {
            long now = System.currentTimeMillis();
            // end_time is in seconds and is scaled to milliseconds; for example, an end time 90 s
            // after now gives end - now = 90000 ms to count down.
            long end = flashList.getTime().getEnd_time() * 1000L;
            countdownView.start(end - now);
            // Posted so getDay reads the value after start has applied the new remaining time.
            countdownView.post(new Runnable() {
                @Override
                public void run() {
                    countdownLabel.setText("倒计时：" +String.valueOf(countdownView.getDay()) + "天");
                }
            });
        }
    }

    private void bindTypeBeams(List<HomeBean.TypeBeam> typeBeams) {
        // Both adapters are cleared before the size check, so an empty list leaves both pages
        // blank instead of showing stale categories.
        firstClassAdapter.mData.clear();
        secondClassAdapter.mData.clear();
        if (typeBeams.size() > 0) {
            List<HomeBean.TypeBeam> beams1 = new ArrayList<>();
            List<HomeBean.TypeBeam> beams2 = new ArrayList<>();
            Log.i("Frag_home", "setReClass: " + typeBeams.size());
            for (int i = 0; i < typeBeams.size(); i++) {
                // Indexes 0 to 4 go to the first page and the rest to the second; for example, 8
                // types give 5 on page one and 3 on page two.
                if (i <= 4) {
                    beams1.add(typeBeams.get(i));
                } else {
                    beams2.add(typeBeams.get(i));
                }
            }
            // Each adapter gets the whole sub-list as a single element of mData rather than one
            // element per type.
            firstClassAdapter.mData.add(beams1);
            secondClassAdapter.mData.add(beams2);
            firstClassAdapter.notifyDataSetChanged();
            secondClassAdapter.notifyDataSetChanged();
        }
    }

    private void bindGoods(List<HomeBean.GoodBean> data) {
        // A null or empty list leaves the previous goods on screen instead of clearing them.
        if (data != null && data.size() > 0) {
            goodAdapter.mData.clear();
            goodAdapter.mData.addAll(data);
            goodAdapter.notifyDataSetChanged();
        }
    }

    private void bindHot(List<HomeBean.HotBean> data) {
        if (data != null && data.size() > 0) {
            // The hot row lives in a ViewStub; the first non-empty list inflates it, and later
            // binds find the inflated view and reuse the existing hotAdapter.
            RecyclerView hot = mView.findViewById(R.id.home_hot);
            if (hot == null) {
                ViewStub viewStub = mView.findViewById(R.id.home_hot_stub);
                viewStub.inflate();
                hot = mView.findViewById(R.id.home_hot);
                hotAdapter = new HotAdapter(mContext);
                LinearLayoutManager lm = new LinearLayoutManager(mContext);
                lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                hot.setLayoutManager(lm);
                hot.setAdapter(hotAdapter);
                // The click handler takes the bean from the clicked child view's tag, not from the
                // position, and opens its id as a goods page.
                hotAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
                    @Override
                    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int position) {
                        HomeBean.HotBean bean = (HomeBean.HotBean) view.getTag();
                        String id = bean.getId();
                        openGoods(id);
                    }
                });
            }
            // Reached only on a non-empty list, after the branch above has guaranteed that
            // hotAdapter exists.
            hotAdapter.mData.clear();
            hotAdapter.mData.addAll(data);
            hotAdapter.notifyDataSetChanged();
        }
    }

    private void bindBanBottom(List<HomeBean.BanBottomBean> banBottomBeans) {
        Log.i("Frag_home", "ban_bottom: " + banBottomBeans);
        if (banBottomBeans != null) {
            try {
                // Entries are read at fixed indexes 0 to 3; with fewer than four, get throws, the
                // exception is caught and logged, and only the images before the missing index are
                // bound.
                if (banBottomBeans.size() > 0) {
                    loadBanBottomImage(banBottomBeans.get(0), bottomImageOne);
                    loadBanBottomImage(banBottomBeans.get(1), bottomImageTwo);
                    loadBanBottomImage(banBottomBeans.get(2), bottomImageThree);
                    loadBanBottomImage(banBottomBeans.get(3), bottomImageFour);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadBanBottomImage(HomeBean.BanBottomBean bean, ImageView imageView) {
        // An empty image URL skips loading but still stores the bean, so the image stays
        // clickable.
        if (!StringUtils.isEmpty(bean.getImg())) {
            imageView.setTag(null);
            Glide.with(mContext).load(bean.getImg())
                    .asBitmap()
                    .placeholder(R.mipmap.zwt)
                    .error(R.mipmap.zwt)
                    .into(imageView);
        }
        // The bean is stored as the view tag after the load; the four bottom image listeners read
        // it back and pass it to onBanBottomClick.
        imageView.setTag(bean);
    }

    private void bindBanner(List<HomeBean.BannerBean> bannerBeans) {
        // Only the image URLs are copied into mString wrappers for the banner; the full beans stay
        // in banners for click handling.
        List<mString> list = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            mString image = new mString();
            image.setUtl(bannerBeans.get(i).getImg());
            list.add(image);
        }
        // An empty banner list changes nothing: no data, no listener state and no transformer
        // update.
        if (list.size() > 0) {
            banners = bannerBeans;
            // With a single banner the page indicator is hidden and 16 dp of horizontal padding is
            // added; with two or more the indicator is shown.
            if (list.size() == 1) {
                banner.setPointsIsVisible(false);
                banner.setPadding(DpOrPxUtils.dip2px(mContext, 16), 0, DpOrPxUtils.dip2px(mContext, 16), 0);
            } else {
                banner.setPointsIsVisible(true);
            }
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    mString adv = (mString) model;
                    final ImageView bannerImage = view.findViewById(R.id.banner_iv);
                    Log.i("Frag_home", "loadBanner: " + bannerImage);
                    // The load is tied to this fragment, and the bitmap is delivered to a
                    // SimpleTarget so it can be rounded before it is set on the view.
                    Glide.with(Frag_home.this)
                            .load(adv.getUtl())
                            .asBitmap()
                            .placeholder(R.mipmap.zwt)
                            .error(R.mipmap.zwt)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Rounds the bitmap's corners with a radius argument of 4
                                    // before display.
                                    bannerImage.setImageBitmap(GlideRoundTransform.roundCrop(resource, 4));
                                }
                            });
                }
            });
            // Auto play is switched on before the data arrives; onStart and onStop start and stop
            // the cycling with the fragment's visibility.
            banner.setAutoPlayAble(true);
            //设置数据
            banner.setBannerData(R.layout.lay_iv, list);
            // 自定义滚动效果
            initBannerTransformer();
        }
    }

    @Override
    public void showToast(String msg) {
        Log.i("showToast", "showToast: " + msg);
        ToastUtils.show(mContext, msg);
        dialog.dismiss();
        refreshLayout.finishRefresh();
        setInfo(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    private void initClickListeners() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SerachActivity.class));
            }
        });

        inforImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the message screen clears the badge locally without waiting for a new
                // count.
                badgeView.setBadgeNumber(0);
                Intent i = new Intent(mContext, InfomationActivity.class);
                i.putExtra("where_from", 0);
                startActivity(i);
            }
        });

        seeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, AcClassify.class);
                startActivity(i);
            }
        });

        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, AgreeActivity.class);
                i.putExtra("flag", 4);
                startActivity(i);
            }
        });

        tabGiftPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored token counts as logged in; without one the user is sent to
                // login and the popup stays open.
                if (!StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.tokenKey))) {
                    Intent i = new Intent(mContext, AgreeActivity.class);
                    i.putExtra("flag", 5);
                    startActivity(i);
                    popupDialog.dismiss();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        tabMustSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, AgreeActivity.class);
                i.putExtra("flag", 6);
                startActivity(i);
            }
        });

        goodAdapter.setListener(new GoodAdapter.GoodClickListener() {
            @Override
            public void onGoodClick(String id, boolean isGoods, View view, String url) {
                // isFastClick filters repeated taps so one tap cannot open two screens.
                if (!ClickUtils.isFastClick()) {
                    if (isGoods) {
                        // Goods items open with a shared-element transition from the tapped image;
                        // other items open the category screen with the same id as class_id.
                        openGoodsWithTransition(id, (ImageView) view, url);
                    } else {
                        Intent intent = new Intent(mContext, AcClassify.class);
                        intent.putExtra("class_id", id);
                        startActivity(intent);
                    }
                }
            }
        });

        firstClassAdapter.setListener(new ClassAdapter.ItemClickListener() {
            @Override
            public void onItemClick(HomeBean.TypeBeam beam) {
                Intent intent = new Intent(mContext, AcClassify.class);
                intent.putExtra("class_id", beam.getId());
                startActivity(intent);
            }
        });

        secondClassAdapter.setListener(new ClassAdapter.ItemClickListener() {
            @Override
            public void onItemClick(HomeBean.TypeBeam beam) {
                Intent intent = new Intent(mContext, AcClassify.class);
                intent.putExtra("class_id", beam.getId());
                startActivity(intent);
            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // position indexes banners, which bindBanner filled from the same list as the
                    // images, so the two stay aligned.
                    HomeBean.BannerBean bannerBean = banners.get(position);
                    String info = bannerBean.getInfo();
                    if (info != null && !info.isEmpty()) {
                        // info "4" launches the mini program, "2" opens the URL in
                        // HomeWebActivity, and any other non-empty value treats the URL as a goods
                        // id; a null or empty info does nothing.
                        if (info.equals("4")) {
                            // 微信小程序
                            launchMiniProgram();
                        } else if (info.equals("2")) {
                            // 打开H5
                            String url = bannerBean.getUrl();
                            Intent intent = new Intent(mContext, HomeWebActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else {
                            // 直接打开商品
                            String url = bannerBean.getUrl();
                            openGoods(url);
                        }
                    }
            }
        });

        bottomImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null until bindBanBottom has stored a bean on this image, and
                // onBanBottomClick ignores a null bean.
                onBanBottomClick((HomeBean.BanBottomBean) v.getTag());
            }
        });

        bottomImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBanBottomClick((HomeBean.BanBottomBean) v.getTag());
            }
        });

        bottomImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBanBottomClick((HomeBean.BanBottomBean) v.getTag());
            }
        });

        bottomImageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBanBottomClick((HomeBean.BanBottomBean) v.getTag());
            }
        });

        tabFrequent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frequent and brand tabs share NewGoodActivity and differ only by the flag extra,
                // 1 or 2.
                Intent i = new Intent(mContext, NewGoodActivity.class);
                i.putExtra("flag", 1);
                startActivity(i);
            }
        });

        tabBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, NewGoodActivity.class);
                i.putExtra("flag", 2);
                startActivity(i);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.tokenKey))) {
                    Intent i = new Intent(mContext, AgreeActivity.class);
                    i.putExtra("flag", 5);
                    startActivity(i);
                    popupDialog.dismiss();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is delayed by 400 ms and then turned into message 1, which signHandler
                // routes to the sign page or to login.
                signHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signHandler.sendEmptyMessage(1);
                    }
                }, 400);

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // delta > 0 means the content moved up (scrollY grew), and delta < 0 means it
                // moved back toward the top.
                int delta = scrollY - oldScrollY;
                if (delta > 0) {
                    // 向下滑动
                    // 已登录且未签到（状态为 0）时展开签到布局
                    if (loggedIn) {
                        // Expands only when logged in, still unsigned ("0") and not already
                        // expanded, so repeated scroll events expand it once.
                        if ("0".equals(signStatus) && !expanded) {
                            expandLayout.expand();
                            expanded = true;
                        }
                    }
                    // atTop guards the style switch so it runs once when leaving the top.
                    if (atTop) {
                        setSearchStyle(false);
                        atTop = false;
                    }
                } else if (delta < 0) {
                    // 向上滑动
                    if (loggedIn) {
                        // 回到顶部且签到布局已展开时收起
                        if ("0".equals(signStatus) && expanded && scrollY == 0) {
                            expandLayout.collapse();
                            expanded = false;
                        }
                    }
                    if (scrollY == 0) {
                        setSearchStyle(true);
                        atTop = true;
                    }
                }
            }
        });

        // When the flash sale time runs out, the recommend row and its header are hidden until the
        // next bind shows them again.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                recommendRecycler.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
            }
        });

        recommendAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int position) {
                // The item bean comes from the clicked child's tag; a child with no tag is
                // ignored.
                HomeBean.FlashList.DataBean data = (HomeBean.FlashList.DataBean) view.getTag();
                if (data != null) {
                    Intent intent = new Intent(mContext, GoodsActivity1.class);
                    intent.putExtra("did", data.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void launchMiniProgram() {
        // Builds an API handle with the given app id and sends a request to open the mini program
        // named by userName, with type 0 as its inline note states.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  //小程序的原始appid
        req.miniprogramType = 0;        //小程序类型，0 为正式版
        api.sendReq(req);
    }

    private void setSearchStyle(boolean isTop) {
        GradientDrawable background = (GradientDrawable) searchView.getBackground();
        RelativeLayout.LayoutParams params = (RelativeLayout.
                LayoutParams) statusBarView.getLayoutParams();
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; if the id is not found, the
        // height falls back to 60 px.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        } else {
            // 没有取到状态栏高度时设置一个默认值
            height = 60;
        }
        return height;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserStatu(EventMessage event) {
        // Message code 16 refetches the user and code 20 refetches the count; other codes are
        // ignored.
        if (event.getMessCode() == 16) {
            ((HomePre) presenter).getUser();
        }
        if (event.getMessCode() == 20) {
            ((HomePre) presenter).getCount();
        }
    }

    @Override
    public void getUserData(UserBean bean) {
        // signStatus is copied before the login check, so it holds the latest server value even
        // when the user is not logged in.
        signStatus = bean.getSign_status();
        // A non-empty user name is what marks the user as logged in here.
        if (!StringUtils.isEmpty(bean.getUser_name())) {
            loggedIn = true;
            // When sign_status is empty, the sign layout keeps whatever visibility it already had.
            if (!StringUtils.isEmpty(bean.getSign_status())) {
                if ("0".equals(bean.getSign_status())) {
                    expandLayout.setVisibility(View.VISIBLE);
                } else {
                    expandLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // 未登录时隐藏签到布局
            loggedIn = false;
            expandLayout.setVisibility(View.GONE);
        }
        // 礼包状态
        String packaageStatus = bean.getPackage_status();
        if (!StringUtils.isEmpty(packaageStatus)) {
        }
    }

    public void onBanBottomClick(HomeBean.BanBottomBean bean) {
        // An image whose entry has not arrived (or that has none) carries no bean.
        if (bean == null) return;
        // info "1" and "3" both open schoolActivity with the URL; any other non-empty value treats
        // the URL as a goods id, and empty info does nothing.
        String info = bean.getInfo();
        Log.i("Frag_home", "ivSelect: " + info);
        if (!StringUtils.isEmpty(info)) {
            if (info.equals("1")) {
                Intent intent = new Intent(mContext, schoolActivity.class);
                intent.putExtra("url", bean.getUrl());
                startActivity(intent);
            } else if (info.equals("3")) {
                Intent intent = new Intent(mContext, schoolActivity.class);
                intent.putExtra("url", bean.getUrl());
                startActivity(intent);
            } else {
                openGoods(bean.getUrl());
            }
        }
    }

    private void openGoodsWithTransition(String id, ImageView view, String url) {
        // An empty id opens nothing; the placeholder image URL goes along so the goods screen can
        // show it during the "goods_banner" shared-element transition.
        if (!StringUtils.isEmpty(id)) {
            Intent intent = new Intent(mContext, GoodsActivity1.class);
            intent.putExtra("did", id);
            intent.putExtra("place_img", url);
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "goods_banner").toBundle());
        }
    }

    private void openGoods(String id) {
        // Shared by banner, hot-row and bottom-image clicks; an empty id is ignored.
        if (!StringUtils.isEmpty(id)) {
            Intent intent = new Intent(mContext, GoodsActivity1.class);
            intent.putExtra("did", id);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startAutoPlay in onStart so the banner does not keep cycling while the
        // fragment is stopped.
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it is not left attached after the fragment goes away.
        dialog.dismiss();
        // Pairs with EventBus.getDefault().register(this) in initPramaes.
        EventBus.getDefault().unregister(this);
        // Stops the countdown so its timer no longer drives this fragment's views after
        // destruction.
        countdownView.stop();
        refreshLayout.finishRefresh();
    }

    @Override
    public int getLayout() {
        // The layout holding every view id injected above.
        return R.layout.frag_home;
    }

}
