/*
 * Shows a screen titled "手机运营商", built from ac_yys. Its left title action closes it. Its
 * presenter, view and refresh hooks return null, and its parameter and data hooks are empty.
 * initView sets the title and then attaches the listeners for the title bar and the submit button.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.view.View;
import android.widget.Button;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.widget.TitileLayout;

import org.xutils.view.annotation.ViewInject;

public class YysActivity extends BaseActivity {

    @ViewInject(R.id.yys_title)
    TitileLayout titleLayout;//标题栏

    @ViewInject(R.id.yys_bt_tj)
    Button submitButton;//提交按钮




    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {
        titleLayout.setTitle("手机运营商");
        bindListeners();
    }
    /**
     * Of the title actions, only the left one has an effect: it finishes the activity. The right
     * action, a tap on the title and a tap on the submit button do nothing.
     */
    private void bindListeners() {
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
            public void onClick(View view) {

            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        // initView uses both injected fields, so this layout is expected to supply the yys_title
        // and yys_bt_tj ids.
        return R.layout.ac_yys;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void getData() {

    }
}
