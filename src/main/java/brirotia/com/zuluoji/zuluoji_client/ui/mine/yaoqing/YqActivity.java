/*
 * Shows the invitation screen for the user passed in the intent extra "userBean". One button opens
 * a dialog with the user's code image, another opens a bottom sheet that sends the user's code URL
 * to WXEntryActivity, and the record link opens YqJlActivity. initPramaes reads userBean and
 * builds the sheet. initView then builds the image dialog, which reads userBean without a check,
 * so userBean must already be set by then.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.yaoqing;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;

import me.shaohui.bottomdialog.BottomDialog;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.StringUtils;
import com.bumptech.glide.Glide;

/**
 * 我的邀请
 */

public class YqActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.yq_back)
    ImageView backButton;
    @ViewInject(R.id.yq_jl)
    TextView recordView;
    @ViewInject(R.id.yq_ewm)
    Button qrButton;
    @ViewInject(R.id.yq_hy)
    Button friendButton;

    @ViewInject(R.id.yq_iv)
    ImageView qrImage;
    /**
     * Built once in initQrDialog and only shown after that; its image is loaded when it is built.
     */
    AlertDialog qrDialog;

    BottomDialog shareDialog;
    private UserBean userBean;
    private ShareBean shareBean;
    private View shareView;
    /**
     * Set to 0 by the kj_wx button and 1 by kj_pyq just before each share, then passed on as the
     * ShareBean flag.
     */
    private int selectedPlatform = 0;

    @Override
    public int getlayout() {
        return R.layout.ac_yq;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initPramaes() {
        shareBean = new ShareBean();
        fullScreen(this);
        initShareDialog();
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
    }

    @Override
    public void initView() {
        initQrDialog();
        qrButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        recordView.setOnClickListener(this);

    }

    private void initShareDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // The sheet's buttons and title are bound in bindView, on the view the library inflates,
        // not here. The height divides before doubling, so a 1920-pixel screen gives 1920 / 6 =
        // 320, times 2 = 640.
        shareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        shareView = view;
                        bindShareButtons(shareView);
                        TextView titleText = shareView.findViewById(R.id.tv_share);
                        titleText.setText("邀请好友");
                    }
                }).setLayoutRes(R.layout.lay_qd_share)
                .setDimAmount(0.4f)
                .setHeight(screenHeight / 6 * 2)
                .setCancelOutside(true);
    }

    private void bindShareButtons(View shareView) {
        ImageView wxImage = shareView.findViewById(R.id.kj_wx);
        ImageView pyqImage = shareView.findViewById(R.id.kj_pyq);
        pyqImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPlatform = 1;
                shareTo(selectedPlatform);
            }
        });
        wxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPlatform = 0;
                shareTo(selectedPlatform);
            }
        });
    }

    /**
     * Writes the index and userBean's code URL into the one shared ShareBean, starts
     * WXEntryActivity with it and form_where "yq", then closes the sheet. The sheet only opens
     * through showShareOption, so userBean is non-null here.
     */
    private void shareTo(int index) {
        Intent intent = new Intent(YqActivity.this, WXEntryActivity.class);
        shareBean.setFlag(index);
        shareBean.setSha_url(userBean.getCodeurl());
        intent.putExtra("share", shareBean);
        intent.putExtra("form_where","yq");
        startActivity(intent);
        shareDialog.dismiss();
    }

    private void initQrDialog() {
        qrDialog = new AlertDialog.Builder(this)
                .create();
        View view = LayoutInflater.from(this).inflate(R.layout.lay_rwm, null);
        qrDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // xUtils fills this activity's annotated fields from the inflated dialog layout, which is
        // how qrImage (yq_iv) gets bound. This must run before Glide below uses qrImage.
        x.view().inject(YqActivity.this, view);
        qrDialog.setView(view);
        // With an empty code image URL nothing is loaded. Otherwise zwt shows while loading and on
        // failure.
        if (!StringUtils.isEmpty(userBean.getCodeimg())) {
            Glide.with(YqActivity.this).load(userBean.getCodeimg()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(qrImage);
        }

    }

    @Override
    public void getData() {

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yq_back:
                finish();
                break;
            case R.id.yq_ewm:
                showShareOption(1);
                break;
            case R.id.yq_hy:
                showShareOption(2);
                break;
            case R.id.yq_jl:
                startActivity(new Intent(this, YqJlActivity.class));
                break;
        }
    }

    /**
     * Flag 1 opens the image dialog and any other value opens the share sheet. With no userBean
     * neither opens.
     */
    private void showShareOption(int flag) {
        if (userBean != null) {
            if (flag == 1) {
                qrDialog.show();
            } else {
                shareDialog.show();
            }
        }
    }
}
