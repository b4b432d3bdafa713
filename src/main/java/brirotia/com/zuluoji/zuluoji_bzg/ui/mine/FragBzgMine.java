/*
 * Fragment screen that supplies only its layout, bzg_frag_mine, to BaseFrag. It creates no
 * presenter or view, returns no refresh layout, and every setup and data hook is empty, so the
 * screen loads nothing on its own.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.mine;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;

public class FragBzgMine extends BaseFrag {
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initPramaes() {

    }

    @Override
    public int getLayout() {
        return R.layout.bzg_frag_mine;
    }

    @Override
    public void initView() {

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void getData() {

    }

}
