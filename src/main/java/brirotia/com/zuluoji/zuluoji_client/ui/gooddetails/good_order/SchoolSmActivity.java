/*
 * Collects a student's name and ID number, sends them for verification, and on success submits an
 * order built from the parameter map handed over by the calling screen. The submit click reaches
 * presenter.putSm only after both fields pass the empty checks. A successful verification calls
 * back setData, which chains straight into presenter.putOrdernfo, whose result arrives in
 * getOrderInfo. The progress dialog shown on submit stays up across both requests and is dismissed
 * only in getOrderInfo or in showToast, the failure path for either step.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.SchoolPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.SchoolView;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

/**
 * 学生认证：校园入口下单前提交姓名与身份证号，认证成功后提交订单（map 为下单参数）。
 */
public class SchoolSmActivity extends BaseActivity<SchoolView, SchoolPre> implements SchoolView {
    @ViewInject(R.id.school_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.school_name)
    EditText nameEdit;
    @ViewInject(R.id.school_card)
    EditText cardEdit;
    @ViewInject(R.id.school_submit)
    Button submitButton;
    private Map<String, String> map;

    @Override
    public void initPramaes() {
        // The extra is cast unchecked to a string map and kept untouched until the order request
        // in setData.
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
    }

    @Override
    public void initView() {
        titleLayout.setTitle("学生认证");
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
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input of only spaces counts as empty. The name is
                // checked first, so with both fields blank only the name prompt appears.
                String name = nameEdit.getText().toString().trim();
                String card = cardEdit.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.show(SchoolSmActivity.this, "请输入姓名");
                } else if (StringUtils.isEmpty(card)) {
                    ToastUtils.show(SchoolSmActivity.this, "请输入身份证号");
                } else {
                    dialog.show();
                    presenter.putSm(name, card);
                }
            }
        });
    }

    //认证成功，接着提交订单
    @Override
    public void setData(String result) {
        // The dialog is deliberately left showing here, because the order request that follows
        // runs under the same dialog.
        ToastUtils.show(this, result);
        presenter.putOrdernfo(map);
    }

    @Override
    public void getOrderInfo(String orderInfo) {
        dialog.dismiss();
        // On order success the preference flag is written before navigating, and finish() removes
        // this screen so going back from QrOrderActivity does not return to verification.
        App.getInstance().sp.putString(UrlConfig.orderChangeKey, "1");
        Intent intent = new Intent(this, QrOrderActivity.class);
        intent.putExtra("orderid", orderInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        ToastUtils.show(this, msg);
    }

    @Override
    public void getData() {
    }

    /**
     * The presenter is created here and the view is this activity, so every presenter callback
     * lands in the methods of this class.
     */
    @Override
    public SchoolPre createPresenter() {
        return new SchoolPre();
    }

    @Override
    public SchoolView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_school_sm;
    }
}
