/*
 * Last page of the guide. It reuses the frag_guide layout and shows the image "three". It also
 * reveals a start button whose tap finishes the hosting activity, which ends the guide. The
 * presenter, view and refresh hooks return null.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;

import org.xutils.view.annotation.ViewInject;

public class FragThree extends BaseFrag {
    @ViewInject(R.id.bt_start)
    Button startButton;
    @ViewInject(R.id.guide_iv)
    ImageView guideImage;
    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {
        guideImage.setImageResource(R.mipmap.three);
        // Of the three guide pages shown, only this one sets the start button visible.
        startButton.setVisibility(View.VISIBLE);



        bindStartButton();


    }

    private void bindStartButton() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes GuideActivity, which hosts all three pages, without setting a result,
                // unlike the back key there, which sets result code 2.
                getActivity().finish();

            }
        });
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
