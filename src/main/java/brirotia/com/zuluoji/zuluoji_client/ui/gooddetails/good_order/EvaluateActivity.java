/*
 * Hosts the goods review list. It sets the title and back button, then places a FragEvaluate for
 * the "gid" extra's goods id into the content container. It has no presenter and loads nothing
 * itself.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.widget.TitileLayout;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品的全部评价（gid），列表在 FragEvaluate 里。
 */
public class EvaluateActivity extends BaseActivity {
    @ViewInject(R.id.evaluate_title)
    TitileLayout titleLayout;

    @Override
    public void initPramaes() {
    }

    @Override
    public void initView() {
        titleLayout.setTitle("全部评价");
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
        FragEvaluate fragment = new FragEvaluate();
        // Set before the transaction, so the fragment has the id when it fetches. A missing extra
        // leaves it null, and the request then carries a null gid.
        fragment.setGoodsId(getIntent().getStringExtra("gid"));
        // replace swaps out any fragment already in the container, so only one list is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.evaluate_content, fragment).commit();
    }

    @Override
    public void getData() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_goods_evaluate;
    }
}
