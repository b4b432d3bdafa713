/*
 * Gathers the checks needed before an order is placed. It shows the user's real-name and carrier
 * verification status and opens the matching verification screen for an item that is not yet
 * verified. It also submits the order parameters carried in from the goods page. The user is
 * fetched again on every resume, so returning from a verification screen refreshes both labels.
 * Submitting needs real-name status "1"; carrier status is shown but not required. A returned
 * order id opens the order confirmation screen and closes this one.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.BcPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.BzView;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.ToastUtils;
import unnamed.UrlConfig;

/**
 * 补充信息：下单前补齐实名、运营商认证，完成后提交订单（map 为商品页带来的下单参数）。
 */
public class BzActivity extends BaseActivity<BzView, BcPre> implements BzView, View.OnClickListener {
    @ViewInject(R.id.bz_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.bz_sm)
    TextView smText;//实名认证
    @ViewInject(R.id.bz_yys)
    TextView yysText;//运营商认证
    @ViewInject(R.id.bz_submit)
    Button submitButton;
    /**
     * Order parameters passed to the presenter unchanged; null if the extra is absent.
     */
    private Map<String, String> map;
    /**
     * Null until the first user reply, so taps on the verification rows do nothing before then.
     */
    private UserBean user;

    @Override
    public void initPramaes() {
        // Unchecked cast: the extra must be a serialized Map of strings.
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
    }

    @Override
    public void initView() {
        titleLayout.setTitle("补充信息");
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
        smText.setOnClickListener(this);
        yysText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    //认证页返回后重新取用户状态
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first start, so labels and the submit check reflect
        // status after a verification screen returns.
        judgeNetState(null);
    }

    @Override
    public void getData() {
        // The dialog is closed in setData or showToast, whichever the presenter calls.
        dialog.show();
        presenter.getUser();
    }

    @Override
    public void setData(UserBean bean) {
        dialog.dismiss();
        user = bean;
        // Only the string "1" counts as verified; any other value, including null, shows the
        // prompt.
        smText.setText("实名认证：" + ("1".equals(bean.getName_status()) ? "已认证" : "去认证"));
        yysText.setText("运营商认证：" + ("1".equals(bean.getOperator_status()) ? "已认证" : "去认证"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bz_sm:
                // Taps on an item that is already verified are ignored.
                if (user != null && !"1".equals(user.getName_status())) {
                    startActivity(new Intent(this, SmActivity.class));
                }
                break;
            case R.id.bz_yys:
                if (user != null && !"1".equals(user.getOperator_status())) {
                    startActivity(new Intent(this, YysActivity.class));
                }
                break;
            case R.id.bz_submit:
                // A missing user also blocks submission. Carrier status is not checked.
                if (user == null || !"1".equals(user.getName_status())) {
                    ToastUtils.show(this, "请先完成实名认证");
                    return;
                }
                dialog.show();
                presenter.putOrdernfo(map);
                break;
        }
    }

    @Override
    public void getOrderInfo(String orderInfo) {
        dialog.dismiss();
        // Records in preferences, under the shared orderChangeKey, that the orders have changed.
        App.getInstance().sp.putString(UrlConfig.orderChangeKey, "1");
        Intent intent = new Intent(this, QrOrderActivity.class);
        intent.putExtra("orderid", orderInfo);
        startActivity(intent);
        // Finishing removes this form, so going back from the confirmation screen skips an order
        // that was already submitted.
        finish();
    }

    @Override
    public void showToast(String msg) {
        // Errors from either request also close the dialog.
        dialog.dismiss();
        ToastUtils.show(this, msg);
    }

    @Override
    public BcPre createPresenter() {
        return new BcPre();
    }

    @Override
    public BzView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_bz;
    }
}
