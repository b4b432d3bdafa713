// Stand-in for youth Banner 1.x Banner (com.youth.banner), not served: an endless image pager (one
// extra page at each end, as in 1.x, so image i is page i + 1) with an indicator, autoplay and clicks.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int CIRCLE_INDICATOR = 1;
    private static final int DELAY = 2000;
    private BannerViewPager viewPager;
    private final TextView indicator;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int style = CIRCLE_INDICATOR;
    private boolean autoPlay = true;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setShadowLayer(2, 0, 0, Color.BLACK);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑到两端的补页后跳回对应的真实页
                int page = viewPager.getCurrentItem();
                if (state == ViewPager.SCROLL_STATE_IDLE && page == 0) viewPager.setCurrentItem(images.size(), false);
                if (state == ViewPager.SCROLL_STATE_IDLE && page == images.size() + 1) viewPager.setCurrentItem(1, false);
            }
        });
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.isEmpty() ? 0 : images.size() + 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                final int index = realIndex(page);
                ImageView imageView = new ImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(index), imageView);
                imageView.setOnClickListener(v -> {
                    if (listener != null) listener.OnBannerClick(index);
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(1, false);
        updateIndicator();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        if (autoPlay && images.size() > 1) postDelayed(next, DELAY);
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

    private int realIndex(int page) {
        return ((page - 1) % images.size() + images.size()) % images.size();
    }

    private void updateIndicator() {
        int count = images.size();
        indicator.setVisibility(count > 1 ? VISIBLE : GONE);
        if (count == 0) return;
        int current = realIndex(viewPager.getCurrentItem());
        if (style == BannerConfig.NUM_INDICATOR) {
            indicator.setText((current + 1) + "/" + count);
            ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.END;
        } else {
            // This stub writes the circle indicator as one line of ● and ○ characters in a
            // TextView, whereas youth Banner builds a row of small dot image views.
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < count; i++) dots.append(i == current ? '●' : '○');
            indicator.setText(dots);
        }
    }
}
