/*
 * Renews the rental of an item whose id arrives in the "did" extra, usually through start. getData
 * loads the item's details through presenter.getXzinfo, and setData shows them. The user types a
 * number of months, which is kept at 36 or below. Submitting sends "did" and "num" to
 * presenter.putXz. On success, putXzSuccess posts EventBus code 13 and finishes the screen.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.xz;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.XzBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.xz.XzPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.xz.XzView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

public class XzActivity extends BaseActivity<XzView, XzPre> implements XzView {
    @ViewInject(R.id.xz_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.xz_iv)
    ImageView coverImage;
    @ViewInject(R.id.xz_sp_name)
    TextView productName;
    @ViewInject(R.id.xz_dkyj)
    TextView depositText;
    @ViewInject(R.id.xz_zq)
    TextView periodText;
    @ViewInject(R.id.xz_yz)
    TextView rentedText;
    @ViewInject(R.id.xz_zj)
    TextView totalRentText;
    @ViewInject(R.id.xz_old_zj)
    TextView oldPriceText;
    @ViewInject(R.id.xz_real_zj)
    TextView realPriceText;
    @ViewInject(R.id.xz_ys)
    EditText monthsInput;
    @ViewInject(R.id.xz_start)
    TextView submitButton;
    String productId = null;

    /**
     * Puts the id under the "did" key that initPramaes reads back.
     */
    public static void start(Context context, String did) {
        Intent intent = new Intent(context, XzActivity.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }

    @Override
    public XzPre createPresenter() {
        return new XzPre();
    }

    @Override
    public void initPramaes() {
        titleLayout.setTitle("商品续租");
        // When the extra is missing this is null, and getData then shows the loading dialog
        // without sending any request.
        productId = getIntent().getStringExtra("did");
        judgeNetState(null);
    }

    @Override
    public void initView() {

        initListeners();
    }

    private void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                if (!StringUtils.isEmpty(monthsInput.getText())) {
                    dialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("did", productId);
                    // The month count is sent as the typed text, after the watcher below has
                    // already capped it.
                    params.put("num", monthsInput.getText().toString());
                    presenter.putXz(params);
                } else {
                    Toast.makeText(XzActivity.this, "请输入月数", Toast.LENGTH_SHORT).show();
                }
            }
        });
        monthsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Values above 36 are cleared. For example, "40" is wiped and "36" is kept.
                // Calling setText("") runs this method again with empty text, and the isEmpty
                // check stops it from going further.
                if (!StringUtils.isEmpty(s)&&Integer.parseInt(s.toString()) > 36) {
                    monthsInput.setText("");
                    Toast.makeText(XzActivity.this, "请输入小于36的数字", Toast.LENGTH_SHORT).show();
                    }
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
        dialog.show();
        if (productId != null) {
            presenter.getXzinfo(productId);
        }
    }

    @Override
    public void putXzSuccess() {
        // The toast is shown before the code 13 message is posted and the screen closes.
        Toast.makeText(this, "续租成功", Toast.LENGTH_SHORT).show();
        EventMessage accessMessage = new EventMessage();
        accessMessage.setMessCode(13);
        EventBus.getDefault().post(accessMessage);
        finish();
    }

    @Override
    public XzView createView() {
        return this;
    }

    @Override
    public void setData(XzBean xzBean) {
        // Ends the loading dialog started in getData once the details have arrived.
        dialog.dismiss();
        productName.setText(xzBean.getName());
        depositText.setText("冻结押金：" + xzBean.getAlipayprice());
        periodText.setText("租期：" + xzBean.getZuqi() + "个月");
        rentedText.setText("已租：" + xzBean.getLett() + "个月");
        totalRentText.setText("已交租金：￥" + xzBean.getHave_rent());
        oldPriceText.setText("￥" + xzBean.getYueprice());
        realPriceText.setText("￥" + xzBean.getYueprice());
        // The same image is used both while loading and when loading fails.
        Glide.with(XzActivity.this).load(xzBean.getSmall_img())
                .placeholder(R.mipmap.zwt)
                .error(R.mipmap.zwt)
                .into(coverImage);
    }

    @Override
    public void showToast(String msg) {
        // Dismisses the loading dialog from either getData or a submit, so a failure does not
        // leave it showing.
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_xz;
    }
}
