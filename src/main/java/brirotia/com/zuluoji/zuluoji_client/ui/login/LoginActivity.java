/*
 * Login entry screen offering Alipay authorization or a switch to phone login, passing its "ts"
 * flag on to whichever screen follows. A tap on the Alipay row shows the progress dialog and asks
 * the presenter for an auth string. setData hands that string to startAuth, which runs the
 * blocking AuthTask on a worker thread and posts the result map back to authHandler. A successful
 * result goes to the presenter, whose replies arrive as getZfbInfo (token saved, events posted,
 * MainActivity opened), noBd (BdActivity opened with the user id) or showToast.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.ZfbInfo;
import brirotia.com.zuluoji.utils.AuthResult;
import brirotia.com.zuluoji.zuluoji_client.presenter.login.LoginView;
import brirotia.com.zuluoji.zuluoji_client.presenter.login.LoginZfbPre;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import java.util.Arrays;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.DebugLog;
import org.greenrobot.eventbus.EventBus;
import unnamed.PermissionCallback;
import unnamed.PermissionUtils;
import unnamed.PermissionRequestBuilder;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

public class LoginActivity extends BaseActivity<LoginView,LoginZfbPre> implements LoginView, PermissionCallback {
    @ViewInject(R.id.login_zfb)
    LinearLayout zfbLayout;
    @ViewInject(R.id.login_phone)
    TextView phoneLoginText;
    /**
     * Set on the first Alipay tap and never cleared, so from then on every onResume dismisses the
     * dialog, e.g. on returning from the Alipay screen.
     */
    private  boolean authPending = false;
    private boolean tsFlag = false;
    /**
     * Created while the activity is instantiated on the main thread, so handleMessage runs there
     * even though startAuth posts from a worker. Only what == 2, the value startAuth sets, is
     * handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler authHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    String memo = authResult.getMemo();
                    // resultStatus 为“9000”且 resultCode 为“200”表示授权成功
                    if (TextUtils.equals(resultStatus, "9000")&&TextUtils.equals(resultCode, "200")) {
                        // Shown again because onResume may have dismissed it on return from
                        // Alipay; it stays up until a presenter reply or the empty-map path
                        // dismisses it.
                        dialog.show();
                        handleAuthMap((Map<String, String>) msg.obj);
                    } else {
                        // A non-empty memo from the SDK is shown and logged; otherwise a generic
                        // retry message is shown.
                        if(!StringUtils.isEmpty(memo)){
                            dialog.dismiss();
                            Toast.makeText(LoginActivity.this, memo, Toast.LENGTH_SHORT).show();
                            Log.e("zfb",memo);
                        }else {
                            Toast.makeText(LoginActivity.this, "授权失败,请重新授权", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };

    private void handleAuthMap(Map<String, String> authResult) {
        // A null or empty map never reaches the presenter; the dialog is dismissed and an error
        // toast shown instead.
        if(authResult!=null&&authResult.size()>0){
            presenter.setZfbInfo(authResult);
        }else {
            dialog.dismiss();
            ToastUtils.show(this,"获取支付宝授权信息失败");
        }
    }

    /**
     * Callers set the "ts" flag that initPramaes reads back and forwards to the next screen.
     */
    public static void start(Context context, Boolean ts){
        Intent intent = new Intent(context,LoginActivity.class);
        intent.putExtra("ts",ts);
        context.startActivity(intent);
    }
    @Override
    public LoginZfbPre createPresenter() {
        return new LoginZfbPre();
    }

    @Override
    public void initPramaes() {
        tsFlag = getIntent().getBooleanExtra("ts",false);
        requestPermissions();  // 请求权限
    }

    @Override
    public void initView() {
        bindListeners();
    }
    // 绑定监听器
    private void bindListeners() {
        zfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog covers the wait for the auth string; setData dismisses it before the
                // Alipay screen opens.
                dialog.show();
                authPending = true;
                presenter.getInfo();
            }
        });
        phoneLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this,LoginPhoneActivity.class);
                intent.putExtra("ts",tsFlag);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {

    }

    //    执行支付宝的授权
    private void startAuth(final String authInfo) {
        // authV2 blocks until the user finishes in Alipay, so it runs on a new thread and returns
        // its result map through authHandler with what = 2.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {  //授权给支付宝
                AuthTask authTask = new AuthTask(LoginActivity.this);
                Map<String, String> result = authTask.authV2(authInfo,true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                authHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(authPending){
            dialog.dismiss();
        }
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void setData(String data) {
        // data is the auth info string from the presenter; dismissing first keeps the dialog from
        // sitting over the Alipay screen.
        dialog.dismiss();
        startAuth(data);
    }

    @Override
    public int getlayout() {
        return R.layout.ac_login;
    }
    private void requestPermissions() {
        // The runtime request runs only where PermissionUtils reports a version above Marshmallow;
        // request code 20 comes back in onPermit and onCancel.
        if (PermissionUtils.isOverMarshmallow()) { //动态权限
            PermissionRequestBuilder.with(this)
                    .requestCode(20)
                    .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(this)
                    .request();
        }
    }
    @Override
    public void onPermit(int requestCode, String... permission) {

    }

    public void onCancel(int requestCode, String... permission) {
        // Arrays.toString lists the refused permissions inside the warning, e.g.
        // "[android.permission.CAMERA]".
        ToastUtils.show(this,"您取消"+Arrays.toString(permission)+"的授权，可能会造成app部分功能异常不可用");
    }

    @Override
    public void getZfbInfo(ZfbInfo beans) {
        dialog.dismiss();
        // Stores the token, then posts event codes 3, 15 and 16 in that order, setting the "isdl"
        // flag before the last one. It opens MainActivity with the "ts" flag, and this activity
        // stays on the back stack.
        App.getInstance().sp.putString(UrlConfig.tokenKey,beans.getToken());
        EventMessage eventMessage = new EventMessage();  // 用户登录成功
        eventMessage.messCode = 3;
        EventBus.getDefault().post(eventMessage);
        EventMessage pushMessage = new EventMessage();
        pushMessage.messCode = 15;
        EventBus.getDefault().post(pushMessage);

        App.getInstance().sp.putBoolean("isdl",true);
        EventMessage userMessage = new EventMessage();
        userMessage.setMessCode(16);
        EventBus.getDefault().post(userMessage);

        Intent intent = new Intent(this,MainActivity.class);
        intent.putExtra("ts",tsFlag);
        startActivity(intent);
        DebugLog.d("LoginActivity", "getZfbInfo: "+"");
    }

    @Override
    public void noBd(String user_id) {  // 跳转到绑定手机号 user_id 表示用户id
        ToastUtils.show(this,"请先绑定手机号码");
        dialog.dismiss();
        Intent intent = new Intent(this,BdActivity.class);
        intent.putExtra("user_id",user_id);
        startActivity(intent);
    }

    @Override
    public void showToast(String data) {
        dialog.dismiss();
        ToastUtils.show(this,data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed on destroy so the dialog does not outlive the activity's window.
        dialog.dismiss();
    }

    @Override
    public LoginView createView() {
        return this;
    }


}
