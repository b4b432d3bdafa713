/*
 * Sets the payment password behind an SMS code check. Tapping the get-code text goes through
 * judgeNetState, and getData sends the phone field to presenter.getCode, with codeSent confirming
 * delivery. PayPsdInputView drives a two-pass entry: the first full entry is stored as the
 * comparison value, and the second either matches, which submits through presenter.setMima, or
 * differs, which resets to the first pass. Success closes the screen and returns to AcTixian when
 * where_form is 0.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.widget.PayPsdInputView;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.MimaPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.MimaView;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.tixian.AcTixian;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置支付密码：手机验证码，6 位密码输两次，一致才提交。从提现页来（where_form 为 0）时，设置后回到提现页重新加载
 */
public class SettingMimaActivity extends BaseActivity<MimaView, MimaPre> implements MimaView {
    @ViewInject(R.id.mm_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.mm_phone)
    EditText phoneEdit;
    @ViewInject(R.id.mm_code)
    EditText codeEdit;
    @ViewInject(R.id.mm_get_code)
    TextView getCodeView;
    @ViewInject(R.id.mm_tip)
    TextView tipView;
    @ViewInject(R.id.mm_psd)
    PayPsdInputView passwordInput;

    @Override
    public MimaView createView() {
        return this;
    }

    @Override
    public MimaPre createPresenter() {
        return new MimaPre();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_setting_mima;
    }

    @Override
    public void initPramaes() {
        titleLayout.setTitle("设置支付密码");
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
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeNetState(null);
            }
        });
        // One listener handles all three outcomes of the password widget, and the same widget
        // instance is reused for both passes.
        passwordInput.setComparePassword(new PayPsdInputView.onPasswordListener() {
            //两次输入不同，重新输入
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                Toast.makeText(SettingMimaActivity.this, "两次密码输入不同", Toast.LENGTH_SHORT).show();
                restart();
            }

            @Override
            public void onEqual(String psd) {
                dialog.show();
                // The SMS code is read at the moment the two entries match and is sent together
                // with the password.
                presenter.setMima(psd, codeEdit.getText().toString());
                // The widget resets right after the request starts, so if setMima fails and
                // showToast runs the user can enter the password again from the first pass.
                restart();
            }

            //第一次输完，再输一次确认
            @Override
            public void inputFinished(String psd) {
                // The first entry must be stored before the digits are cleared, otherwise the
                // second entry would have nothing to be compared against.
                passwordInput.setComparePassword(psd);
                passwordInput.cleanPsd();
                tipView.setText("请再次输入支付密码");
            }
        });
    }

    /**
     * Puts the input back at its first stage: replaces the stored comparison value, clears the
     * typed digits and restores the first prompt. Both the mismatch and the submit paths share it.
     */
    private void restart() {
        passwordInput.setComparePassword("");
        passwordInput.cleanPsd();
        tipView.setText("请输入6位支付密码");
    }

    /**
     * 获取验证码
     */
    @Override
    public void getData() {
        // The phone text is sent exactly as typed, without trimming.
        presenter.getCode(phoneEdit.getText().toString());
    }

    @Override
    public void codeSent() {
        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setData(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The where_form rule is the same as on the bank card screen: only an explicit 0 returns
        // to AcTixian, and the screen always closes.
        if (getIntent().getIntExtra("where_form", -1) == 0) {
            Intent intent = new Intent(this, AcTixian.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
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
