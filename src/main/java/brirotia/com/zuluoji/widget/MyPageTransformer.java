/*
 * Scales each banner page by its distance from the center, from 1 at the center down to no less
 * than 0.9.
 */
package brirotia.com.zuluoji.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.XBannerViewPager;

/**
 * 首页轮播的滚动效果：两侧的页缩小，居中的页原大
 */
public class MyPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private XBannerViewPager viewPager;

    public MyPageTransformer(XBannerViewPager viewPager, XBanner banner) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // 只有一张图时不做效果
        if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 1) {
            // Set explicitly so that a page scaled earlier doesn't stay shrunk.
            page.setScaleX(1f);
            page.setScaleY(1f);
            return;
        }
        // Position 0 gives 1, 0.5 gives 0.95, and 1 or beyond is held at 0.9.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
