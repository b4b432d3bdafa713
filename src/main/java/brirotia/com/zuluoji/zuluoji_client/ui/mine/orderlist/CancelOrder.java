/*
 * Cancels one order: the launching intent supplies the order id, image URL and product name, which
 * are shown at the top of the screen. The user picks a reason from a fixed wheel-picker list and
 * may type a remark. The submit button does nothing until an order id is present; getData then
 * builds the request and hands it to the presenter. On success, setData posts EventMessage code 10
 * on EventBus so subscribed order lists reload, then opens OrderListActivity.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.CancelPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.CancelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class CancelOrder extends BaseActivity<CancelView, CancelPre> implements CancelView {

    @ViewInject(R.id.cancel_title)
    TitileLayout       title;
    @ViewInject(R.id.cancel_bt)
    Button             bt;
    @ViewInject(R.id.cancel_yuanyin)
    TextView reason;
    @ViewInject(R.id.cancel_ed)
    EditText remark;
    @ViewInject(R.id.cancel_sp_name)
    TextView name;
    @ViewInject(R.id.cancel_iv)
    ImageView iv;
    @ViewInject(R.id.cancel_iv_yy)
    ImageView reasonIv;
    /**
     * Filled from the "orderid" extra in initPramaes; while it is null or empty the submit button
     * ignores clicks.
     */
    private String           did  = null;
    private String getNmae = null;
    private String getIv   = null;
    /**
     * Built once in bindOrderAndPicker, which initView runs before initListeners, so the picker
     * exists before the reasonIv click handler can show it.
     */
    private OptionsPickerView<String> picker;

    @Override
    public CancelPre createPresenter() {
        return new CancelPre();
    }

    @Override
    public void initPramaes() {
        // These keys must match the extras FragOrderAll puts when it opens this screen: "orderid",
        // "iv" and "name".
        did = this.getIntent().getStringExtra("orderid");
        getIv = this.getIntent().getStringExtra("iv");
        getNmae = this.getIntent().getStringExtra("name");
    }

    @Override
    public void initView() {
        title.setTitle("取消订单");
        bindOrderAndPicker();
        initListeners();
    }

    private void bindOrderAndPicker() {
        // A missing extra leaves that view as the layout defines it instead of loading a null URL
        // or text.
        if (getIv != null) {
            Glide.with(this).load(getIv)
                    .placeholder(R.mipmap.zwt)
                    .error(R.mipmap.zwt)
                    .into(iv);
        }
        if (getNmae != null) {
            name.setText(getNmae);
        }
        // The listener captures datas, and the picker index points into it: choosing the third row
        // gives options1 = 2 and sets the third string as the reason.
        List<String> datas = new ArrayList<>();
        datas.add("额度不够");
        datas.add("价格不划算");
        datas.add("选错机型，重新下单");
        datas.add("随便试试");
        datas.add("不想租了");
        datas.add("已经买了");
        datas.add("其他原因");
        picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only options1 matters because setPicker receives a single list, so the picker
                // has one column.
                reason.setText(datas.get(options1));
            }
        })
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.text_green_middle))
                .setSubmitColor(getResources().getColor(R.color.text_green_middle))
                .setContentTextSize(20)
                .build();
        picker.setPicker(datas);
    }

    private void initListeners() {
        title.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onLeftClick() {
                CancelOrder.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        reasonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(did)){
                    judgeNetState(null);
                }
            }
        });
    }

    @Override
    public void setData(String s) {
        // Closes the loading dialog that getData opened; showToast also closes it on the failure
        // path.
        dialog.dismiss();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        //成功就从重新获取数据
        EventMessage eventMessage = new EventMessage();
        // Code 10 reaches FragOrderAll.CancelSuccess, which reloads that fragment's list.
        eventMessage.setMessCode(10);
        EventBus.getDefault().post(eventMessage);
        // Opens the list screen on top of this activity; this activity is not finished here.
        startActivity(new Intent(this,OrderListActivity.class));
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getData() {
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // The order id is always sent; de_title and de_content are added only when the reason or
        // remark text is non-empty.
        map.put("did", did);
        if (!StringUtils.isEmpty(reason.getText().toString())) {
            map.put("de_title", reason.getText().toString());
        }
        if (!StringUtils.isEmpty(remark.getText().toString())) {
            map.put("de_content", remark.getText().toString());
        }
        presenter.putCancelData(map);
    }

    @Override
    public CancelView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        // This screen has no pull-to-refresh, so the base class receives null.
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_cancel;
    }
}
