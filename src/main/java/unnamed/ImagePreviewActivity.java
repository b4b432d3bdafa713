/*
 * Builds a full-screen black preview in code: a ViewPager whose pages are ImageViews loaded from
 * each UserViewInfo URL, with an optional position counter on top. Every setting arrives as an
 * Intent extra written by PreviewBuilder. A GestureDetector sees each touch before the pager, so a
 * confirmed single tap or a mostly downward fling can close the screen when the matching option is
 * on.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import brirotia.com.zuluoji.bean.UserViewInfo;

import java.util.List;

/**
 * PreviewBuilder 打开的全屏图片预览：左右翻页，数字指示 “2/5”。
 */
public class ImagePreviewActivity extends AppCompatActivity {
    private List<UserViewInfo> images;
    private TextView indicator;
    private GestureDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The images extra has to be present, because getCount and showIndex read the list
        // directly.
        images = (List<UserViewInfo>) getIntent().getSerializableExtra("images");
        final boolean singleFling = getIntent().getBooleanExtra("single_fling", false);
        final boolean drag = getIntent().getBooleanExtra("drag", false);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        // The counter is visible only when the type extra is IndicatorType.Number. Without that
        // extra it stays hidden but is still updated.
        indicator.setVisibility(getIntent().getSerializableExtra("type") == PreviewBuilder.IndicatorType.Number ? View.VISIBLE : View.GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleFling) finish();
                return singleFling;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling closes the screen only when drag is on and the downward travel exceeds
                // the sideways travel, for example 300px down and 100px across. e1 can be null
                // when the down event was not seen.
                boolean down = drag && e1 != null && e2.getY() - e1.getY() > Math.abs(e2.getX() - e1.getX());
                if (down) finish();
                return down;
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                ViewBindings.loadImage(image, images.get(position).getUrl());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // The counter is read back from getCurrentItem because the pager clamps out-of-range
        // values: index 9 with 5 images shows 5/5.
        pager.setCurrentItem(index);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        indicator.setText((position + 1) + "/" + images.size());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes through the detector first and reaches the pager unless the detector
        // reports it as handled.
        return detector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
