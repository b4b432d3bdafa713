// Stand-in for XBanner 1.x (com.stx.xhb.xbanner), not served: pages inflated from one layout per
// model, filled by the XBannerAdapter, with points, autoplay (wrapping to the first page) and clicks.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {
    private static final int DELAY = 5000;
    private final XBannerViewPager viewPager;
    private final TextView points;
    private final List<Object> models = new ArrayList<>();
    private int layoutRes;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private boolean autoPlay = true;
    private boolean pointsVisible = true;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int page = (viewPager.getCurrentItem() + 1) % models.size();
            viewPager.setCurrentItem(page, page != 0);
            postDelayed(this, DELAY);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new XBannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new TextView(context);
        points.setTextColor(Color.WHITE);
        points.setShadowLayer(2, 0, 0, Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(points, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                updatePoints();
            }
        });
    }

    public XBannerViewPager getViewPager() {
        return viewPager;
    }

    public void setCustomPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    public void setPointsIsVisible(boolean visible) {
        pointsVisible = visible;
        updatePoints();
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setBannerData(int layoutRes, List<?> data) {
        this.layoutRes = layoutRes;
        models.clear();
        models.addAll(data);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final View page = LayoutInflater.from(getContext()).inflate(XBanner.this.layoutRes, container, false);
                final Object model = models.get(position);
                if (bannerAdapter != null) bannerAdapter.loadBanner(XBanner.this, model, page, position);
                page.setOnClickListener(v -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(XBanner.this, model, page, position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updatePoints();
        startAutoPlay();
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        if (autoPlay && models.size() > 1) postDelayed(next, DELAY);
    }

    public void stopAutoPlay() {
        removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) stopAutoPlay();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) startAutoPlay();
        return super.dispatchTouchEvent(ev);
    }

    private void updatePoints() {
        points.setVisibility(pointsVisible && models.size() > 1 ? VISIBLE : GONE);
        StringBuilder dots = new StringBuilder();
        // This stub writes the points as a line of ● and ○ characters in a TextView, whereas
        // XBanner builds a row of dot image views.
        for (int i = 0; i < models.size(); i++) dots.append(i == viewPager.getCurrentItem() ? '●' : '○');
        points.setText(dots);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
