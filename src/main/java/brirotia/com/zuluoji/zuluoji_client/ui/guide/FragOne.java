/*
 * First page of the guide: it inflates frag_guide and shows the mipmap image "one" in guide_iv.
 * The presenter, view and refresh hooks return null, and the data and parameter hooks are empty.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.guide;

import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;

import org.xutils.view.annotation.ViewInject;

public class FragOne extends BaseFrag {

    @ViewInject(R.id.guide_iv)
    ImageView guideImage;

    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {
        // FragTwo and FragThree use the same layout and differ only in the image they set, plus
        // FragThree's start button.
        guideImage.setImageResource(R.mipmap.one);

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void getData() {

    }

    @Override
    public int getLayout() {
        return R.layout.frag_guide;
    }
}
