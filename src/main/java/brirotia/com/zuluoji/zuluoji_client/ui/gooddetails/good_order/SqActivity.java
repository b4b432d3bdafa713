/*
 * Shows an authorization result screen whose two buttons both open MainActivity: one passes the
 * extra flag 8 and the other passes no extra. There is no presenter or view, since both factories
 * return null, no data loading and no refresh layout; the title's back arrow closes the screen.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 授权结果
 */

public class SqActivity extends BaseActivity {


    @ViewInject(R.id.sq_title)
    TitileLayout title;
    @ViewInject(R.id.sq_see)
    TextView seeButton;
    @ViewInject(R.id.sq_main)
    TextView mainButton;

    /**
     * Without a presenter, this screen relies on the base class working with null from both
     * factory methods.
     */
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
        return R.layout.ac_sq;
    }

    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {
        // setTitle returns the title layout, so the click listener is attached in the same chain.
        title.setTitle("授权结果")
                .setTitleClickListener(new TitileLayout.TitleClickListener() {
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
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setListeners() {
        seeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SqActivity.this, MainActivity.class);
                // The flag value 8 is passed as-is for MainActivity to read. This screen does not
                // finish itself, so it stays on the back stack.
                intent.putExtra("flag", 8);
                startActivity(intent);
            }
        });
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SqActivity.this, MainActivity.class);
                startActivity(intent);
            }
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
