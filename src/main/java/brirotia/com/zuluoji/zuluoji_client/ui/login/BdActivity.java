/*
 * Binds a phone number to the account whose id arrives as the "user_id" extra, which
 * LoginActivity.noBd supplies. The code button starts a request, and once the presenter answers in
 * setData a 60-second countdown locks that button. Tapping the phone text asks the presenter to
 * check the number, and checkPhone branches on the reply message. An existing number opens a
 * confirm dialog whose confirm merges the accounts. A plain success or a merge stores the returned
 * token under UrlConfig.tokenKey and opens MainActivity.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.bean.CheckBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.MergeBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.widget.UsualDialogger;
import brirotia.com.zuluoji.zuluoji_client.presenter.login.BdPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.login.BdView;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

public class BdActivity extends BaseActivity<BdView, BdPre> implements BdView {
    @ViewInject(R.id.bd_ed_number)
    EditText numberEdit;
    @ViewInject(R.id.bd_ed_yzm)
    EditText yzmEdit;
    @ViewInject(R.id.bd_yzm)
    TextView yzmButton;
    @ViewInject(R.id.bd_phone)
    TextView phoneText;
    @ViewInject(R.id.bd_title)
    TitileLayout titleLayout;
    /**
     * Null until initPramaes reads the extra; it is sent with both the check and the merge
     * request, so both depend on the launching intent carrying it.
     */
    private String userId = null;
    private UsualDialogger bindDialog = null;
    CountDownTimer countDownTimer;
    @Override
    public BdPre createPresenter() {
        return new BdPre();
    }

    @Override
    public void initPramaes() {
        userId = getIntent().getStringExtra("user_id");
    }

    @Override
    public void initView() {
        titleLayout.setTitle("绑定手机");
        // Built once here and shown only from checkPhone; the cancel listener is empty, so
        // cancelling sends no request.
        bindDialog = UsualDialogger.Builder(this)
                .setTitle("合并手机号")
                .setMessage("是否绑定手机号")
                .setOnConfirmClickListener("确定", new UsualDialogger.onConfirmClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.merge(userId, numberEdit.getText().toString());
                    }
                })
                .setOnCancelClickListener("取消", new UsualDialogger.onCancelClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .build();
        bindListeners();
    }

    private void bindListeners() {
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank code field stops the check with a toast, so a code must be requested and
                // typed before the number is checked.
                if (StringUtils.isEmpty(yzmEdit.getText().toString())) {
                    ToastUtils.show(BdActivity.this, "请先获取验证码");
                    return;
                }
                presenter.checkPhone(userId);
            }
        });
        yzmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code request goes through the base class's judgeNetState instead of calling
                // the presenter here; getData below is the override that sends the typed number to
                // the presenter.
                judgeNetState(null);
            }
        });
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    @Override
    public void getData() {
        presenter.getYzm(numberEdit.getText().toString());
    }

    @Override
    public void setData(String data) {
        // The timer is created once and reused, so a later success restarts the same 60 s
        // countdown instead of stacking timers. Each tick shows whole seconds left, e.g. 45 000 ms
        // remaining gives "45s", and keeps the button unclickable until onFinish restores the
        // label and clicks.
        if (countDownTimer == null)
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                public void onTick(long interval) {//计时过程
                    if (!isFinishing()) {
                        yzmButton.setText((interval / 1000) + "s");
                        yzmButton.setClickable(false);
                    }
                }
                public void onFinish() {//计时完毕时触发
                    yzmButton.setText("获取验证码");
                    yzmButton.setClickable(true);
                }
            };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating the button once the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void checkPhone(BaseBean<CheckBean> data) {
        // The branch is chosen by a substring match on the server message, not by a status code.
        // An "already exists" message asks whether to merge, and the other-account message is only
        // reported. Anything else counts as success and must carry a CheckBean with a token.
        if (data.getMsg().contains("手机号已经存在")) {  //是否需要合并
            bindDialog.shown();
        } else if (data.getMsg().contains("该手机号已被另外支付宝绑定")) {
            ToastUtils.show(this, "该手机号已被另外支付宝绑定");
        } else {  // 绑定手机号成功 -- 进入首页
            App.getInstance().sp.putString(UrlConfig.tokenKey, data.getData().getToken());
            goToMain();
        }
    }

    @Override
    public void merge(MergeBean bean) {
        App.getInstance().sp.putString(UrlConfig.tokenKey, bean.getToken());
        goToMain();
    }

    /**
     * Posts event code 3 and then starts MainActivity; this activity is not finished here, so it
     * stays on the back stack.
     */
    private void goToMain() {
        EventMessage eventMessage = new EventMessage();  // 用户登录成功
        eventMessage.messCode = 3;
        EventBus.getDefault().post(eventMessage);
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public String getYzm() {
        // Exposes the typed code through the view interface; a blank field gives an empty string,
        // not null.
        return yzmEdit.getText().toString();
    }

    @Override
    public void showToast(String data) {
        if (data.contains("没有绑定手机号码")) {
            ToastUtils.show(this, data);
        } else {
            ToastUtils.show(this, data);
        }
    }

    @Override
    public BdView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_bd;
    }
}
