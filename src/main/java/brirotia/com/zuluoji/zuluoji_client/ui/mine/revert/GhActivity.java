/*
 * Screen for sending a product back. start() opens it with the product id under "did", which
 * initPramaes reads before setting the title. getData shows the dialog and asks GhPre for data,
 * which setData writes into the name, phone, address and code fields. The submit button sends the
 * id and the entered logistics number to the presenter, which answers with putSuccess or
 * showToast. setData and showToast both dismiss the dialog.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.revert;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.GhBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.revert.GhPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.revert.GhView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;

public class GhActivity extends BaseActivity<GhView, GhPre> implements GhView
{
    public static void start(Context context, String did)
    {
        Intent intent = new Intent(context, GhActivity.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }

    @ViewInject(R.id.gh_title)
    TitileLayout titleLayout;

    @ViewInject(R.id.gh_name)
    TextView nameText;

    @ViewInject(R.id.gh_phone)
    TextView phoneText;

    @ViewInject(R.id.gh_address)
    TextView addressText;

    @ViewInject(R.id.gh_yz)
    TextView codeText;

    @ViewInject(R.id.gh_jh)
    TextView submitButton;

    @ViewInject(R.id.gh_wldh)
    EditText logisticsEdit;

    Map<String, String> params;
    /**
     * Stays null when the intent has no "did" extra, which the submit handler checks for.
     */
    String productId = null;

    @Override
    public GhPre createPresenter()
    {
        return new GhPre();
    }

    @Override
    public void initPramaes()
    {
        productId = getIntent().getStringExtra("did");
        // One map is reused for every submit, and put replaces the previous did and sid.
        params = new HashMap<>();
        titleLayout.setTitle("商品寄回");
        judgeNetState(null);
    }

    @Override
    public void initView()
    {
        bindListeners();
    }

    private void bindListeners()
    {
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener()
        {
            @Override
            public void onLeftClick()
            {
                finish();
            }

            @Override
            public void onRightClick()
            {

            }

            @Override
            public void onTitleClick()
            {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without an id, no request is sent and the user is told to go back and retry.
                if (productId == null)
                {
                    Toast.makeText(GhActivity.this, "商品id丢失，请返回重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty logistics number does nothing and shows no message.
                if (!StringUtils.isEmpty(logisticsEdit.getText()))
                {
                    dialog.show();
                    params.put("did", productId);
                    params.put("sid", logisticsEdit.getText().toString());
                    presenter.putCode(params);
                }

            }
        });
    }

    @Override
    public void getData()
    {
        dialog.show();
        presenter.getGhData();
    }

    @Override
    public int getlayout()
    {
        return R.layout.ac_gh;
    }

    @Override
    public void setData(GhBean bean)
    {
        dialog.dismiss();
        nameText.setText(bean.getName());
        // Appending "" turns the value into a String for the TextView.
        phoneText.setText(bean.getPhone() + "");
        addressText.setText(bean.getAddress());
        codeText.setText(bean.getCode() + "");
    }

    @Override
    public void showToast(String theProblem)
    {
        dialog.dismiss();
        Toast.makeText(this, theProblem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void putSuccess()
    {
        Toast.makeText(this, "申请归还已经提交", Toast.LENGTH_SHORT).show();
        EventMessage message = new EventMessage();
        // Posts a message with code 13 on the default EventBus for any subscribers, then closes
        // the screen.
        message.setMessCode(13);
        EventBus.getDefault().post(message);
        finish();
    }

    @Override
    public GhView createView()
    {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh()
    {
        // Returns null because this screen supplies no refresh layout.
        return null;
    }
}
