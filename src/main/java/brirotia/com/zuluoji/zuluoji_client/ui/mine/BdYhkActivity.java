/*
 * Lets the user enter or change a bank card and binds it through YhkPre. The presenter's card
 * lookup returns in getYhkData and fills in the form. The bind button sends the form through
 * presenter.BdYhk; success comes back in setData and failure in showToast, and both dismiss the
 * dialog the click showed. After success the screen closes, first returning to AcTixian when the
 * caller passed where_form 0.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.YhkBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.YhkPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.YhkView;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.tixian.AcTixian;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 绑定银行卡；已绑的卡先填在输入框里。从提现页来（where_form 为 0）时，绑定后回到提现页重新加载
 */
public class BdYhkActivity extends BaseActivity<YhkView, YhkPre> implements YhkView {
    @ViewInject(R.id.yhk_title)
    TitileLayout titleLayout;
    //卡号
    @ViewInject(R.id.yhk_num)
    EditText numberEdit;
    //开户银行
    @ViewInject(R.id.yhk_bank)
    EditText bankEdit;
    //储蓄卡，未选为信用卡
    @ViewInject(R.id.yhk_cxk)
    RadioButton debitRadio;
    @ViewInject(R.id.yhk_bt)
    Button bindButton;

    @Override
    public YhkView createView() {
        return this;
    }

    @Override
    public YhkPre createPresenter() {
        return new YhkPre();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_bd_yhk;
    }

    @Override
    public void initPramaes() {
        titleLayout.setTitle("绑定银行卡");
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
                // The same bank text is sent as both bank_name and ch_bank_name. bank_card_type is
                // "1" when the debit button is checked and "2" otherwise.
                Map<String, String> map = new HashMap<>();
                map.put("bank_num", numberEdit.getText().toString());
                map.put("bank_name", bankEdit.getText().toString());
                map.put("ch_bank_name", bankEdit.getText().toString());
                map.put("bank_card_type", debitRadio.isChecked() ? "1" : "2");
                dialog.show();
                presenter.BdYhk(map);
            }
        });
        // Initialization ends with this network check; getData, which asks the presenter for the
        // existing card, is not called anywhere in this class.
        judgeNetState(null);
    }

    @Override
    public void getData() {
        presenter.getYhkInfo();
    }

    @Override
    public void getYhkData(YhkBean yhkData) {
        // Only a type of exactly "1" selects the debit button, and any other value, including
        // null, selects yhk_xyk. The group is reached through debitRadio's parent, so both buttons
        // must stay direct children of one RadioGroup.
        numberEdit.setText(yhkData.getBank_num());
        bankEdit.setText(yhkData.getCh_bank_name());
        ((RadioGroup) debitRadio.getParent()).check("1".equals(yhkData.getBank_card_type()) ? R.id.yhk_cxk : R.id.yhk_xyk);
    }

    @Override
    public void setData(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // where_form defaults to -1 when the extra is absent, so only an explicit 0 leads back to
        // the withdrawal screen.
        if (getIntent().getIntExtra("where_form", -1) == 0) {
            // 提现页在 onNewIntent 里重新加载用户与银行卡
            Intent intent = new Intent(this, AcTixian.class);
            // CLEAR_TOP closes every activity above an existing AcTixian, and SINGLE_TOP hands the
            // intent to that instance instead of creating a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // This screen closes after every successful bind, whether or not it returned to AcTixian.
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
