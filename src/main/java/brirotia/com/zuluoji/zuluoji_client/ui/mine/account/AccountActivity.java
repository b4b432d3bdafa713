/*
 * Binds an Alipay account. The button goes through judgeNetState, and getData shows the dialog and
 * asks the presenter for an authorization string, which returns in setData. setData runs the
 * Alipay AuthTask on a worker thread and posts the result to onAuth on the UI thread. On success
 * onAuth forwards the raw result map to presenter.bindingZfb, whose success is bindingSuccess. The
 * dialog shown in getData stays up through the whole flow until bindingSuccess or showToast
 * dismisses it.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.utils.AuthResult;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.account.AccountView;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.account.Accountpre;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 绑定支付宝账户：取授权串，支付宝授权成功后把结果交给服务器
 */
public class AccountActivity extends BaseActivity<AccountView, Accountpre> implements AccountView {
    @ViewInject(R.id.acc_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.acc_bt)
    Button bindButton;

    @Override
    public AccountView createView() {
        return this;
    }

    @Override
    public Accountpre createPresenter() {
        return new Accountpre();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_account;
    }

    @Override
    public void initPramaes() {
        titleLayout.setTitle("支付宝账户");
    }

    @Override
    public void initView() {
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
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeNetState(null);
            }
        });
    }

    /**
     * 取支付宝授权串
     */
    @Override
    public void getData() {
        dialog.show();
        presenter.getAccountZfb();
    }

    /**
     * 在子线程里向支付宝授权，结果回到主线程
     */
    @Override
    public void setData(final String authInfo) {
        // authV2 blocks until the user finishes the Alipay flow, so it runs on a fresh worker
        // thread for each call. That thread holds a reference to this activity until authorization
        // returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new AuthTask(AccountActivity.this).authV2(authInfo, true);
                // onAuth touches views and the presenter, so the result is handed back to the main
                // thread before it is used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAuth(result);
                    }
                });
            }
        }).start();
    }

    /**
     * resultStatus 为“9000”且 resultCode 为“200”表示授权成功
     */
    private void onAuth(Map<String, String> result) {
        // Both checks use TextUtils.equals, which accepts null, so a missing status or code counts
        // as failure.
        AuthResult authResult = new AuthResult(result, true);
        if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            // The raw result map is sent, not the parsed AuthResult.
            presenter.bindingZfb(result);
        } else {
            // Failure goes through showToast so the dialog from getData is dismissed. The memo
            // returned by Alipay is preferred, and a fixed message is used when the memo is empty.
            showToast(TextUtils.isEmpty(authResult.getMemo()) ? "授权失败,请重新授权" : authResult.getMemo());
        }
    }

    @Override
    public void bindingSuccess() {
        dialog.dismiss();
        Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
