/*
 * Shows one rentable goods item and drives ordering it. The id comes from the "did" extra; getData
 * asks GoodsPre to load it, and setData fills the header, banner, tab fragments, latest evaluation
 * and default order fields. Clicks pass through onClick, which opens the spec dialog, toggles
 * collection, opens evaluations, customer service or the share sheet. An order goes from
 * getUserBean through fetchOperatorSwitch or checkSchoolAuth to either submitOrder or an auth
 * screen, and success_submit opens the confirm screen. goods, orderParams, collectState and
 * pendingFlag are the state these steps share, so setData must run before buying or sharing does
 * anything.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.HlepCenterBean;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.bean.UserViewInfo;
import brirotia.com.zuluoji.bean.mString;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.utils.Builder;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.ImageLoad;
import brirotia.com.zuluoji.utils.ImageLoadCallBack;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.PicCompressUtil;
import brirotia.com.zuluoji.utils.StringJiequ;
import brirotia.com.zuluoji.widget.RatingBar;
import brirotia.com.zuluoji.widget.RoundImageView;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.new_version.GoodsPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.new_version.GoodsView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragJieshao;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragSh;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragWt;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.BzActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.EvaluateActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.QrOrderActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.SchoolSmActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.evaluate.EvaluateIvAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import brirotia.com.zuluoji.utils.DateUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import unnamed.PreviewBuilder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DebugLog;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

/**
 * Acts as the GoodsView that GoodsPre reports to (createView returns this) and as the click
 * listener for the bottom bar, so presenter results arrive through setData, success_conllect,
 * getUserBean, success_submit and showToast.
 */
public class GoodsActivity extends BaseActivity<GoodsView, GoodsPre> implements View.OnClickListener, GoodsView {

    @ViewInject(R.id.goods_back)
    ImageView backImage;
    @ViewInject(R.id.goods_tab)
    TabLayout tabLayout;
    @ViewInject(R.id.goods_vp)
    ViewPager viewPager;
    /**
     * fragments
     */
    private List<Fragment> fragments;
    /**
     * getCount reads this list's size, so it must stay as long as fragments or getItem would index
     * past its end.
     */
    private List<String> tabTitles;
    private GoodsPagerAdapter pagerAdapter;
    @ViewInject(R.id.goods_name)
    TextView nameText;
    //banner
    @ViewInject(R.id.goods_banner)
    XBanner banner;
    @ViewInject(R.id.good_yongyou)
    TextView ownersText;//拥有人
    @ViewInject(R.id.goods_price)
    TextView priceText;//购买价格 view 用于赋值
    @ViewInject(R.id.goods_day_price)
    TextView dayPriceText;
    @ViewInject(R.id.goods_guige)
    TextView specText;
    @ViewInject(R.id.goods_shoufu)
    TextView depositText;//首付

    @ViewInject(R.id.goods_chakan)
    TextView checkEvaluateText;//查看评价
    @ViewInject(R.id.goods_group)
    Group evaluateGroup;//评价内容group
    @ViewInject(R.id.goods_tx)
    RoundImageView avatarImage;//用户头像
    @ViewInject(R.id.goods_phone)
    TextView phoneText;
    @ViewInject(R.id.goods_evaluate)
    RatingBar ratingBar;//评价星星
    @ViewInject(R.id.goods_text_ealuate)
    TextView adminReplyText;//管理员回复
    @ViewInject(R.id.text_kefu)
    TextView serviceText;//客服
    @ViewInject(R.id.good_shoucang)
    TextView collectText;//收藏
    @ViewInject(R.id.goods_sharing)
    TextView shareText;//分享
    @ViewInject(R.id.goods_title)
    TextView titleText;//标题
    @ViewInject(R.id.goods_buy)
    Button buyButton;//购买
    @ViewInject(R.id.re2)
    RelativeLayout bottomLayout;//规格选择
    @ViewInject(R.id.goods_ealuate)
    TextView evaluateContentText;//评价
    @ViewInject(R.id.goods_evaluate_re)
    RecyclerView evaluateRecycler;
    @ViewInject(R.id.goods_evaluate_time)
    TextView evaluateTimeText;
    //选项卡 fragment
    FragJieshao introFragment;//商品介绍
    FragSh specFragment;//商品参数
    /********
     * evaluate
     ********/
    EvaluateIvAdapter evaluateAdapter;
    /**
     * URLs of the shown evaluation's images, turned into fresh preview entries on each thumbnail
     * tap.
     */
    List<String> evaluateImages;
    /**
     * Built by showBanner from the same URL list as the banner pages, so a banner click position
     * is also the start index in this list.
     */
    List<UserViewInfo> bannerImages;
    /**********
     * share
     **********/
    BottomDialog shareDialog;
    FragmentManager fragmentManager;
    /**
     * vars
     */
    private GoodsBean goods;
    /**
     * Order fields collected before submitting: setData adds zuqi, style and amt, and gid is added
     * just before submitting or handing off; it is put into intents as a Serializable HashMap.
     */
    private Map<String, String> orderParams;
    /**
     * 0 means not collected and any other value means collected; updateCollectIcon reads only this
     * value.
     */
    private int collectState;
    private View shareView;
    private ShareBean shareData;
    private DialogSelect dialogSelect;
    /**
     * Stays null when the launching intent has no "did" extra, in which case getData only shows an
     * error toast.
     */
    private String goodsId = null;

    /**
     * Both prices are set by updatePrices and added for the deposit text, e.g. accident "20" and a
     * first monthly price "99" give 119.0.
     */
    double accidentPrice = 0.0;
    double monthPrice = 0.0;
    //分享到哪 0：微信 1：朋友圈
    private int shareType = 0;
    //运营商开关
    private boolean mobileOperatorOn = true;
    private boolean operatorAuthDone = false;

    /**
     * From the "where_from" extra, default 0; getUserBean uses the operator-switch path for 0 and
     * the school check for any other value.
     */
    private int fromWhere = 0;

    @Override
    public GoodsPre createPresenter() {
        return new GoodsPre();
    }

    @Override
    public void initPramaes() {
        // Must be set before initShareDialog, which builds the BottomDialog from this manager.
        fragmentManager = getSupportFragmentManager();
        shareData = new ShareBean();
        orderParams = new HashMap<>();
        evaluateImages = new ArrayList<>();
        bannerImages = new ArrayList<>();
        goodsId = getIntent().getStringExtra("did");
        fromWhere = getIntent().getIntExtra("where_from", 0);

        initSelectDialog();
        initShareDialog();
        judgeNetState(null);
        // Created here rather than in initView because initView adds it to the pager, so this
        // method has to run first or a null page would be added.
        specFragment = new FragSh();
    }

    private void initShareDialog() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Used for a sheet of height / 6 * 2 with integer division, e.g. 1920 px gives 320 * 2 =
        // 640, a third of the screen.
        int height = dm.heightPixels;

        shareDialog = BottomDialog.create(fragmentManager)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View pView) {
                        // Runs when the sheet's view is built; the title uses the goods name only
                        // if setData has already stored goods.
                        shareView = pView;
                        bindShareButtons(pView);
                        TextView shareTitle = shareView.findViewById(R.id.tv_share);
                        if (goods != null) shareTitle.setText(goods.getName());
                    }
                })
                .setLayoutRes(R.layout.lay_qd_share)
                .setDimAmount(0.4f)
                .setHeight(height / 6 * 2)
                .setCancelOutside(true);
    }


    @Override
    public void initView() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // Titles are in the same order as the fragments added below, so tab i shows fragment i.
        tabTitles.add("图文详情");
        tabTitles.add("商品参数");
        tabTitles.add("租赁规则");
        introFragment = new FragJieshao();
        fragments.add(introFragment);
        fragments.add(specFragment);
        fragments.add(new FragWt());

        // With only three pages, a limit of 3 keeps every page alive, so setData can reload the
        // intro and spec fragments while another tab is showing.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ViewCompat.setElevation(tabLayout, 10);
        tabLayout.setupWithViewPager(viewPager);
        // Needed so getMessage receives events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        evaluateAdapter = new EvaluateIvAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        evaluateRecycler.setLayoutManager(layoutManager);
        evaluateRecycler.setAdapter(evaluateAdapter);
        collectText.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        checkEvaluateText.setOnClickListener(this);
        // Attaches listeners to evaluateAdapter and banner, so it must come after the adapter is
        // created above.
        setReclick();
    }


    private void initSelectDialog() {
        // The dialog is three quarters of the screen height, e.g. 1920 px gives 1920 / 4 * 3 =
        // 1440.
        dialogSelect = DialogSelect.newInstance(getSelectDialogHeight());
        dialogSelect.setConfirmListener(new DialogSelect.ConfirmListener() {
        });

        dialogSelect.setTextChangedListener(new DialogSelect.TextChangedListener() {
            @Override
            public void onTextChanged(String dayPrice, String guige, String spec) {
                if (dayPrice != null) dayPriceText.setText(dayPrice);
                if (guige != null) specText.setText(guige);
                if (spec != null) depositText.setText(spec);
            }
        });

    }


    private void showSelectDialog() {
        // Before setData has stored goods, a buy tap does nothing.
        if (dialogSelect != null && goods != null) {
            // Passes the current goods each time so the dialog always works on the latest loaded
            // data.
            dialogSelect.setGoodsBean(goods);
            dialogSelect.show(getSupportFragmentManager(), "");
        }
    }

    private int getSelectDialogHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        return (height / 4 * 3);
    }

    @Override
    public void getData() {
        if (!StringUtils.isEmpty(goodsId)) {
            // The loading dialog shown here is dismissed by setData, showToast or another
            // presenter callback.
            dialog.show();
            presenter.getGoodsData(goodsId);
        } else {
            ToastUtils.show(this, "出问题了，请返回重试");
        }
    }

    @Override
    public void setData(GoodsBean good) {
        shareData.setSp_name(good.getName());
        dialog.dismiss();
        goods = good;
        titleText.setText(good.getName());
        nameText.setText(good.getName());
        String pre = "[全新]";
        // Category "2" gives the second-hand prefix; any other value, including null, keeps the
        // new prefix.
        if (StringUtils.equals(good.getCategory(), "2")) {
            pre = "[二手]";
        }
        priceText.setText(pre + "商品价格：" + StringJiequ.getEnd2("" + good.getPrice()) + "元");
        // Only the first daily price is shown; getDayprice must not return null here or size()
        // fails.
        if (good.getDayprice().size() > 0) {
            dayPriceText.setText(StringJiequ.getEnd2(good.getDayprice().get(0)));
        }
        ownersText.setText(good.getSum() + "人拥有");
        // The server's flag seeds the collect state that success_conllect later flips.
        collectState = good.getIs_collection();
        updateCollectIcon();
        if (good.getImg_list() != null && good.getImg_list().size() > 0) {
            showBanner(good.getImg_list());
        }
        // Arguments are set and the fragment reloaded only for non-empty text, so an empty field
        // leaves the page as it was.
        if (!StringUtils.isEmpty(good.getJianjie())) {
            Bundle bundle = new Bundle();
            bundle.putString("jianjie", good.getJianjie());
            introFragment.setArguments(bundle);
            introFragment.reload();
        }
        if (!StringUtils.isEmpty(good.getCanshu())) {
            Bundle bundle = new Bundle();
            bundle.putString("canshu", good.getCanshu());
            specFragment.setArguments(bundle);
            specFragment.reload();
        }
        // Position 0 makes the deposit use the first monthly price, matching the first lease term
        // chosen below.
        updatePrices(good, 0);
        if (!StringUtils.isEmpty(good.getLease())) {
            // The lease string is comma-separated and its first term is the default, e.g. "3,6,12"
            // puts "3" under zuqi.
            List<String> leases = Arrays.asList(good.getLease().split("\\,"));
            if (leases != null && leases.size() > 0) {
                orderParams.put("zuqi", leases.get(0));
            }
        }
        if(!StringUtils.isEmpty(good.getStyle())){
            // Styles are split on "|" and the first one is the default style.
            List<String> styles = Arrays.asList(good.getStyle().split("\\|"));
            if(styles!=null&&styles.size()>0){
                orderParams.put("style", styles.get(0));
            }
        }

        orderParams.put("amt", "1");
        // Shows style and term, e.g. "Black/3个月"; if either field was empty its lookup gives null
        // and the text prints "null" in its place.
        specText.setText(orderParams.get("style") + "/" + orderParams.get("zuqi")+"个月");
        // The deposit is the first monthly price plus the accident price.
        depositText.setText("￥" + StringJiequ.getEnd2("" + (monthPrice + accidentPrice)));

        showEvaluate(good);
        if(!StringUtils.isEmpty(good.getSmall_img())){
            ImageLoad.load(Builder.build().url(good.getSmall_img()).lifeCycle(this).callBack(new ImageLoadCallBack() {
                @Override
                public void ready(Bitmap bitmap) {
                    // The loaded thumbnail bitmap is handed to saveImageToGallery once ImageLoad
                    // reports it ready.
                    saveImageToGallery(GoodsActivity.this,bitmap);
                }
            }));
        }
    }

    /**
     * Fields that are empty leave the previous prices in place; a non-numeric value makes
     * Double.parseDouble throw NumberFormatException.
     */
    private void updatePrices(GoodsBean good, int position) {
        if (!StringUtils.isEmpty(good.getAccident())) {
            accidentPrice = Double.parseDouble(good.getAccident());
        }
        if (!StringUtils.isEmpty(good.getYueprice())) {
            List<String> monthPrices = Arrays.asList(good.getYueprice().split("\\,"));
            if (monthPrices != null && monthPrices.size() > 0) {
                // position picks one entry of the comma-separated list, e.g. "99,89" with position
                // 1 gives 89.0.
                monthPrice = Double.parseDouble(monthPrices.get(position));
            }
        }
    }

    public void saveImageToGallery(Context context, Bitmap bmp) {
        // Writing is left to PicCompressUtil.imageCompress, given the root path of external
        // storage and the value 100.
        PicCompressUtil.imageCompress(bmp,Environment.getExternalStorageDirectory().getPath(),100);
    }

    private void showEvaluate(GoodsBean good) {
        if (good.getEvaluate() != null) {
            ratingBar.setClick(false);
            GoodsBean.Evaluate evaluate = good.getEvaluate();
            evaluateGroup.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(evaluate.getHead_img())) {
                ImageLoad.load(avatarImage, evaluate.getHead_img());
            }
            phoneText.setText(evaluate.getUsername());
            // The score string is parsed as an int, so a non-numeric value throws
            // NumberFormatException.
            if (!StringUtils.isEmpty(evaluate.getNum())) {
                ratingBar.setSelectedNumber(Integer.parseInt(evaluate.getNum()));
            }
            if (!StringUtils.isEmpty(evaluate.getContent())) {
                evaluateContentText.setText(evaluate.getContent());
            } else {
                evaluateContentText.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(evaluate.getAdmin_content())) {
                adminReplyText.setVisibility(View.VISIBLE);
                adminReplyText.setText(evaluate.getAdmin_content());
            } else {
                adminReplyText.setVisibility(View.GONE);
            }
            if (evaluate.getImgs() != null && evaluate.getImgs().size() > 0) {
                // Replaces the adapter's list rather than appending, so the strip shows only this
                // evaluation's images.
                evaluateAdapter.mData.clear();
                evaluateAdapter.mData.addAll(evaluate.getImgs());
                evaluateAdapter.notifyDataSetChanged();
            }
            if (!StringUtils.isEmpty(evaluate.getAdd_time())) {
                SimpleDateFormat spf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                // add_time is in seconds and is multiplied by 1000 for milliseconds, e.g. "1500"
                // becomes 1500000 ms.
                String time = DateUtils.millis2String(Long.parseLong(evaluate.getAdd_time()) * 1000, spf);
                evaluateTimeText.setText(time);
            }
            if (evaluate.getImgs() != null && evaluate.getImgs().size() > 0) {
                evaluateImages.addAll(evaluate.getImgs());
            }
        } else {
            // Without an evaluation the whole evaluation group is hidden.
            evaluateGroup.setVisibility(View.GONE);
        }

    }

    private void showBanner(List<String> imgList) {
        // Each URL is wrapped in an mString because the banner's loadBanner callback casts every
        // model to that type.
        List<mString> banners = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            mString image = new mString();
            image.setUtl(imgList.get(i));
            banners.add(image);
        }
        // An empty list returns before any banner data is set, leaving the banner unchanged.
        if (banners.size() == 0) return;
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                mString image = (mString) model;
                ImageView iv = view.findViewById(R.id.banner_iv);
                ImageLoad.load(iv, image.getUtl());
            }
        });
        // Each page is inflated from lay_iv_2 and filled by loadBanner through its banner_iv image
        // view.
        banner.setBannerData(R.layout.lay_iv_2, banners);

        for (int i = 0; i < imgList.size(); i++) {
            UserViewInfo viewInfo = new UserViewInfo(imgList.get(i));
            bannerImages.add(viewInfo);
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick reports as too quick are ignored, so a double tap
        // cannot open two dialogs or send two requests.
        if (!ClickUtils.isFastClick()) {
            DebugLog.d("GoodsActivity", "onClick: " + ClickUtils.isFastClick());
            switch (v.getId()) {
                case R.id.goods_buy:
                    DebugLog.d("GoodsActivity", "show: ");
                    showSelectDialog();
                    break;
                // The spec row and the buy button both open the same select dialog.
                case R.id.re2:
                    showSelectDialog();
                    break;
                case R.id.good_shoucang:
                    String token = App.getInstance().sp.getString(UrlConfig.tokenKey);
                    // Without a stored token the user is sent to login and no collection request
                    // is made.
                    if (StringUtils.isEmpty(token)) {
                        ToastUtils.show(this, "请先登录");
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    if (!StringUtils.isEmpty(goodsId)) {
                        dialog.show();
                        // The server's reply comes back through success_conllect, which updates
                        // the icon.
                        presenter.collection(goodsId);
                    }
                    break;
                case R.id.goods_back:
                    finish();
                    break;
                case R.id.goods_chakan:
                    Intent evaluateIntent = new Intent(this, EvaluateActivity.class);
                    evaluateIntent.putExtra("gid", goodsId);
                    startActivity(evaluateIntent);
                    break;
                case R.id.text_kefu:
                    AgreeActivity.start(this, 10, "");
                    break;
                case R.id.goods_sharing:
                    // Removes any earlier instance of the sheet from the fragment manager so show
                    // can add it afresh.
                    fragmentManager.beginTransaction().remove(shareDialog).commit();
                    shareDialog.show();
                    break;
            }
        }
    }

    public void setReclick() {
        evaluateAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int position) {
                // A preview list is rebuilt from evaluateImages on every tap, and the tapped
                // thumbnail's position becomes the start index.
                if (evaluateImages.size() > 0) {
                    List<UserViewInfo> imgs = new ArrayList<>();
                    for (int i = 0; i < evaluateImages.size(); i++) {
                        UserViewInfo viewInfo = new UserViewInfo(evaluateImages.get(i));
                        imgs.add(viewInfo);
                    }
                    if (imgs.size() > 0) {
                        PreviewBuilder.from(GoodsActivity.this).setData(imgs).setCurrentIndex(position).setSingleFling(true).setDrag(false).setType(PreviewBuilder.IndicatorType.Number).start();
                    }
                }
            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Nothing opens until showBanner has filled bannerImages.
                if (bannerImages.size() > 0) {
                    PreviewBuilder.from(GoodsActivity.this).setData(bannerImages).setCurrentIndex(position).setSingleFling(true).setDrag(false).setType(PreviewBuilder.IndicatorType.Number).start();
                }
            }
        });
    }

    @Override
    public void showToast(String msg) {
        // Dismisses the loading dialog first so a presenter message never leaves it on screen.
        dialog.dismiss();
        ToastUtils.show(this, msg);
    }

    @Override
    public void success_conllect(String type) {
        dialog.dismiss();
        // Only this exact reply text means the item is now uncollected; any other reply is treated
        // as collected.
        if ("取消收藏成功".equals(type)) {
            collectState = 0;
        } else {
            collectState = 1;
        }
        updateCollectIcon();
    }


    /******************
     * 根据用户的认证状态决定下单或进入认证页
     ****************/
    @Override
    public void getUserBean(UserBean bean) {
        // Stores both statuses under "sm" and "yys" so the switch-off path can read them back
        // later.
        dialog.dismiss();
        String sm = bean.getName_status();
        String yys = bean.getOperator_status();
        App.getInstance().sp.putString("sm",sm);
        App.getInstance().sp.putString("yys",yys);
        // pendingFlag, set by getMessage, forces yys to "1" both locally and in storage.
        if(pendingFlag){
            yys = "1";
            App.getInstance().sp.putString("yys","1");
        }

        // Cleared so the override applies to one user read only.
        pendingFlag = false;
        if(fromWhere==0) {

            fetchOperatorSwitch(sm,yys);
        }else{
           checkSchoolAuth(bean);
        }


    }

    /**
     *
     * 服务器开关， 从服务器获取
     */
    private void fetchOperatorSwitch(final String sm , final  String yys){
        // If the result or its data is null, neither a toast nor checkOperatorStatus follows, so
        // the order flow quietly stops.
        HttpUtils.getSwitch(new McallBack<BaseBean<HlepCenterBean>>() {
            @Override
            public void loadSuccess(BaseBean<HlepCenterBean> result) {

                if (result != null && result.getData()!=null) {
                   HlepCenterBean.SwitchBean switchBean = result.getData().getSwitchX();
                   if(switchBean!=null){
                       // "0" turns the switch off and any other value turns it on; a missing
                       // switch bean keeps the previous value.
                       if("0".equals(switchBean.getMobile_operators())) //开关关了
                           mobileOperatorOn = false;
                        else
                           mobileOperatorOn = true;
                   }

                    checkOperatorStatus(sm, yys);
                }
            }

            @Override
            public void loadError(String error_msg) {
                // On a failed request the order flow stops after this toast.
                Toast.makeText(GoodsActivity.this,"获取数据失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 运营商开关关了， 就使用本地保存的运营商认证状态
     */
    private void checkOperatorStatus(String sm,String yys){
        // Since getUserBean has just stored the same yys value under "yys", both branches pass the
        // same string unless storage changed in between.
        if(mobileOperatorOn){ // 运营商开关打开
            checkAuthAndSubmit(sm,yys);
        }else{ //开关关闭
           checkAuthAndSubmit(sm,App.getInstance().sp.getString("yys"));
        }
    }

    /**
     * With the switch on, both sm and yys must be "1"; with it off, only sm must be "1". E.g. sm
     * "1", yys "0" goes to BzActivity when on but submits when off.
     */
    private void  checkAuthAndSubmit(String sm,String yys){
        if(mobileOperatorOn)  {   // 运营商开关打开
            if ("1".equals(sm) && "1".equals(yys)) {
                submitOrder();
            } else {
                Intent intent = new Intent(this, BzActivity.class);
                // gid is added before the map is serialized so the auth screen receives the goods
                // id with the other order fields.
                orderParams.put("gid", goodsId);
                intent.putExtra("map", (Serializable) orderParams);
                startActivity(intent);
            }

        }else{  // 运营商开关关闭
            if("1".equals(sm)){
                submitOrder();
            }else{
                Intent intent = new Intent(this, BzActivity.class);
                orderParams.put("gid", goodsId);
                intent.putExtra("map", (Serializable) orderParams);
                startActivity(intent);
            }
        }
    }

    /************************
     * 判断学生认证状态
     ************/
    private void checkSchoolAuth(UserBean bean){
        if (bean != null) {
            // A school status of 0 sends the user to the school auth screen with the order map;
            // any other value submits at once, and a null bean does nothing.
            if (bean.getSchool_name_status() == 0) {
                Intent intent = new Intent(GoodsActivity.this, SchoolSmActivity.class);
                intent.putExtra("map", (Serializable) orderParams);
                intent.putExtra("id", goodsId);
                startActivity(intent);
            } else {
                submitOrder();
            }
        }
    }

    private void submitOrder() {
        // An empty map or goods id shows an error toast and nothing is sent.
        if (orderParams.size() > 0 && !StringUtils.isEmpty(goodsId)) {
            dialog.show();
            orderParams.put("gid", goodsId);
            // Reads goods.getClass_id(), so it relies on setData having stored goods.
            presenter.submitOrder(orderParams, goods.getClass_id());
        } else {
            Toast.makeText(this, "提交商品的信息有误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void success_submit(String id) {
        dialog.dismiss();
        // A non-empty id opens the order confirm screen and closes the spec dialog; an empty id
        // only shows an error toast.
        if (!StringUtils.isEmpty(id)) {
            Intent intent = new Intent(this, QrOrderActivity.class);
            intent.putExtra("orderid", id);
            startActivity(intent);
            dialogSelect.dismiss();
        } else {
            Toast.makeText(this, "提交订单出错", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindShareButtons(final View view) {
        // kj_wx shares with flag 0 and kj_pyq with flag 1, as shareToWechat expects.
        ImageView wxButton = view.findViewById(R.id.kj_wx);
        ImageView momentsButton = view.findViewById(R.id.kj_pyq);
        momentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = 1;
                shareToWechat(shareType);
            }
        });
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = 0;
                shareToWechat(shareType);

            }
        });
    }

    /**
     * 分享给好友或者朋友圈
     *
     * @param flag 分享到哪 0：微信 1：朋友圈
     */
    private void shareToWechat(int flag) {
        if (goods != null) {
            Intent intent = new Intent(this, WXEntryActivity.class);
            shareData.setFlag(flag);
            // The share link is baseUrl plus the detail path and the goods id, so it needs goods
            // loaded.
            shareData.setSha_url(UrlConfig.baseUrl + "Wap/index/detail?id=" + goods.getId());
            intent.putExtra("share", shareData);
            intent.putExtra("form_where","new_goods");
            startActivity(intent);
        } else {
            Toast.makeText(this, "暂无商品信息", Toast.LENGTH_SHORT).show();
        }

        // The sheet closes whether or not a share was started.
        shareDialog.dismiss();
    }

    private void updateCollectIcon() {
        // Both branches set the drawable above the text and a 15 px gap; only the icon differs
        // between 0 and any other state.
        if (collectState == 0) {
            Drawable skin = getResources().getDrawable(R.mipmap.shoucang);
            collectText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, skin, null, null);
            collectText.setCompoundDrawablePadding(15);
        } else {
            Drawable skin = getResources().getDrawable(R.mipmap.yishoucang);
            collectText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, skin, null, null);
            collectText.setCompoundDrawablePadding(15);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the bus stops sending events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public GoodsView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        // Returns null; this screen supplies no refresh layout to the base class.
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_goods;
    }

    /**
     * pagers
     */
    class GoodsPagerAdapter extends FragmentPagerAdapter {

        public GoodsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Index comes straight from the fragments list built in initView.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }


    // 收到消息码 14 后，下次读取用户信息时把运营商认证视为已通过
    private boolean pendingFlag = false;
    /**
     * ThreadMode.MAIN delivers on the main thread; other codes leave the flag unchanged, and only
     * getUserBean clears it after one use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage message){
        if(message.getMessCode()==0x0E)
            pendingFlag = true;
    }
}
