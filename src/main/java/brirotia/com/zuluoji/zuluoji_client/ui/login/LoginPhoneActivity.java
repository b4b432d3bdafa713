/*
 * Phone-number login screen. The code button asks the presenter for a verification code, and
 * setData starts a 60-second countdown once the presenter answers. The login button proceeds only
 * while the agreement checkbox is ticked; it resolves a device id on a worker thread and calls
 * presenter.login with the typed code and that id. loginSuccess posts the login events, sets the
 * "isdl" flag and opens MainActivity, forwarding the "ts" flag received from LoginActivity. The
 * two agreement links open AgreeActivity with flag 1 or 2.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.utils.GetDeviceId;
import brirotia.com.zuluoji.zuluoji_client.presenter.login.LoginPhoneView;
import brirotia.com.zuluoji.zuluoji_client.presenter.login.YamPre;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class LoginPhoneActivity extends BaseActivity<LoginPhoneView, YamPre> implements LoginPhoneView {
    @ViewInject(R.id.login_ed_number)
    EditText phoneEdit;
    @ViewInject(R.id.login_ed_yzm)
    EditText yzmEdit;
    @ViewInject(R.id.login_yzm)
    TextView yzmButton;
    @ViewInject(R.id.login_phone)
    TextView loginButton;
    @ViewInject(R.id.login_phone_ck)
    CheckBox agreeCheck;
    @ViewInject(R.id.fuwu)
    TextView serviceText;
    @ViewInject(R.id.yinsi)
    TextView privacyText;
    CountDownTimer countDownTimer;
    /**
     * Mirrors the checkbox through its change listener; it starts false, so login is refused until
     * the box is ticked.
     */
    private boolean agreed = false;
    private boolean tsFlag = false;

    @Override
    public YamPre createPresenter() {
        return new YamPre();
    }

    @Override
    public void initPramaes() {
        tsFlag = getIntent().getBooleanExtra("ts", false);
    }

    @Override
    public void initView() {
        bindListeners();
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreed) {
                    loginWithDeviceId(LoginPhoneActivity.this);
                } else {
                    ToastUtils.show(LoginPhoneActivity.this, "请阅读并同意平台协议");
                }
            }
        });
        yzmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is sent as typed, with no check here, so an empty field still
                // produces a request.
                presenter.getYzm(phoneEdit.getText().toString());
            }
        });
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                agreed = isChecked;
            }
        });
        serviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginPhoneActivity.this, AgreeActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginPhoneActivity.this, AgreeActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
            }
        });
        yzmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the code field, including clearing it, switches the login button to
                // the highlighted background; nothing in this class switches it back.
                loginButton.setBackground(getResources().getDrawable(R.drawable.back_login_green_light));
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void setData(BaseBean<String> data) {
        // Created once and restarted on each later success, so only one countdown runs at a time.
        // Each tick shows whole seconds left, e.g. 30 000 ms gives "30s", and keeps the button
        // unclickable until onFinish re-enables it.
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
        // Cancels pending ticks so the timer stops updating the button after destruction.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_login_phone;
    }

    @Override
    public String getYzm() {
        return yzmEdit.getText().toString();
    }

    @Override
    public void loginSuccess() {
        // Posts event codes 3 and 15, sets "isdl", then posts 16, the same sequence as
        // LoginActivity.getZfbInfo; this activity is not finished, so it stays on the back stack.
        EventMessage eventMessage = new EventMessage();  // 用户登录成功
        eventMessage.messCode = 3;
        EventBus.getDefault().post(eventMessage);
        EventMessage pushMessage = new EventMessage();
        pushMessage.messCode = 15;
        EventBus.getDefault().post(pushMessage);
        App.getInstance().sp.putBoolean("isdl", true);
        EventMessage userMessage = new EventMessage();
        userMessage.setMessCode(16);
        EventBus.getDefault().post(userMessage);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("ts", tsFlag);
        startActivity(intent);
    }

    @Override
    public void showToast(String data) {
        ToastUtils.show(this, data);
    }

    @Override
    public LoginPhoneView createView() {
        return this;
    }
    private void loginWithDeviceId(final Activity activity) {
        // The device id lookup runs on a new thread, and presenter.login is also called from that
        // thread, not from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String devicesId = null;
                try {
                    devicesId = GetDeviceId.readDeviceID(activity);
                    // The saved value defaults to the freshly read id, so when the "devices"
                    // preferences hold nothing the two are equal and the fallback below is
                    // skipped.
                    String fileDeviceId = activity.getSharedPreferences("devices", Context.MODE_PRIVATE).getString("devices_id", devicesId);
                    // 文件中读不到时改用已保存的设备 id，并写回文件
                    if (fileDeviceId != null && StringUtils.isEmpty(devicesId) && !fileDeviceId.equals(devicesId)) {
                        // Example: readDeviceID returns "" and the preferences hold "abc", so
                        // "abc" is written back through saveDeviceID and used. If both are empty,
                        // the next step asks GetDeviceId.getDeviceId instead.
                        if (StringUtils.isEmpty(devicesId) && !StringUtils.isEmpty(fileDeviceId)) {
                            GetDeviceId.saveDeviceID(fileDeviceId, activity);
                            devicesId = fileDeviceId;
                        }
                    }
                    if(StringUtils.isEmpty(devicesId)){
                        devicesId = GetDeviceId.getDeviceId(activity);
                    }
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("devices", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The chosen id is stored as "devices_id", so the next login reads it back as
                    // the fallback.
                    editor.putString("devices_id", devicesId).apply();
                    Log.i("LoginPhoneActivity","devicesId: "+devicesId);
                    presenter.login(yzmEdit.getText().toString(), devicesId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
