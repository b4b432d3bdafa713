/*
 * Edits an emergency contact. Name, phone and relation are posted when save is tapped. On event
 * 88, only the name is stored in shared preferences under "lxr" before the screen closes. An
 * optional LinkmanBean extra pre-fills the name field. Failures close the dialog and toast the
 * server message, leaving the form open.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.AliPayBean;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.widget.TitileLayout;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.UrlConfig;

/**
 * 紧急联系人：保存后写 sp "lxr"，确认订单在 onResume 里读取
 */
public class AddLxrActivity extends BaseActivity {

    @ViewInject(R.id.lxr_title)
    TitileLayout title;
    @ViewInject(R.id.lxr_name)
    EditText nameEdit;
    @ViewInject(R.id.lxr_phone)
    EditText phoneEdit;
    @ViewInject(R.id.lxr_relation)
    EditText relationEdit;
    @ViewInject(R.id.lxr_save)
    TextView saveButton;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_add_lxr;
    }

    @Override
    public void initPramaes() {
        // Absent extra gives null, leaving the form blank.
        AliPayBean.LinkmanBean linkman = (AliPayBean.LinkmanBean) getIntent().getSerializableExtra("lxr_bean");
        if (linkman != null) {
            // Phone and relation are not restored from the bean, so they must be typed again.
            nameEdit.setText(linkman.getNameX());
        }
    }

    @Override
    public void initView() {
        title.setTitle("紧急联系人").setTitleClickListener(new TitileLayout.TitleClickListener() {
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
        saveButton.setOnClickListener(v -> {
            // Captured separately because it is needed again after the reply, for the preference
            // write.
            final String name = nameEdit.getText().toString();
            Map<String, String> map = new HashMap<>();
            map.put("name", name);
            // Phone and relation go straight into the request and are not kept locally.
            map.put("phone", phoneEdit.getText().toString());
            map.put("relation", relationEdit.getText().toString());
            dialog.show();
            doPost(UrlConfig.linkmanAddUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    // A non-88 event is treated like a transport error, through the same
                    // dialog-and-toast path.
                    if (bean.getEvent() != 88) {
                        loadError(bean.getMsg());
                        return;
                    }
                    dialog.dismiss();
                    // Only the name is saved locally, and only after the server accepts the
                    // contact.
                    App.getInstance().sp.putString("lxr", name);
                    finish();
                }

                @Override
                public void loadError(String msg) {
                    // Dismissing here also covers the non-88 case forwarded from loadSuccess.
                    dialog.dismiss();
                    Toast.makeText(AddLxrActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
