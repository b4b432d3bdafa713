/*
 * Bottom tab bar that hosts a non-scrolling pager and three text tabs: home, class and mine.
 * onFinishInflate builds the views. The host then calls setHide if needed, and then setFragments,
 * which installs a pager adapter bound to the activity's fragment manager. The flag set by setHide
 * decides which activity type the context is cast to. A tap, or toHome/toClass/toMine, runs
 * onClick: all tabs turn grey, the chosen page opens without smooth scrolling, its tab gets a
 * coloured icon and green text and a short pulse, and its fragment's show() is called.
 */
package brirotia.com.zuluoji.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.zuluoji_bzg.ui.home.BzgMainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import java.util.List;

public class TabLayout extends LinearLayout implements View.OnClickListener {
    private NoScrollViewPager vp_main;
    private TextView tv_home;
    private TextView tv_class;
    private TextView tv_mine;
    private List<BaseFrag> mFragments;
    private LinearLayout mLayout;
    private View mView;
    private long time;
    private long totalTime;
    /**
     * Read only in setDataForViewPager; setHide switches it to 1, which selects the
     * BzgMainActivity branch there.
     */
    private int flag = 0;//    0代表客户端
    private Context mContext;

    /**
     * The constructors only keep the context; the child views and pager exist only after
     * onFinishInflate.
     */
    public TabLayout(Context context) {
        super(context);
        mContext = context;
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }
    /**
     * Installs the adapter at once, so setHide must come first for flag 1 to take effect, and
     * onFinishInflate must already have run. The list is held by reference and read on every
     * getItem/getCount.
     */
    public void setFragments(List<BaseFrag> fragments) {
        mFragments = fragments;
        setDataForViewPager();
    }

    /**
     * Must be called before setFragments, because flag is read only when the adapter is built.
     */
    public void setHide() {
        flag = 1;
        tv_class.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated without a parent, so the root's XML layout params are dropped; explicit
        // MATCH_PARENT params are supplied when it is added below.
        mView = LayoutInflater.from(mContext).inflate(R.layout.lay_tab, null);
        mLayout = mView.findViewById(R.id.linear);
        vp_main = mView.findViewById(R.id.vp_main);
        // A limit of 3 pages on each side keeps every page of a pager with up to three pages alive
        // while tabs switch.
        vp_main.setOffscreenPageLimit(3);
        tv_home = mView.findViewById(R.id.tv_home);
        tv_class = mView.findViewById(R.id.tv_class);
        tv_mine = mView.findViewById(R.id.tv_mine);
        tv_home.setOnClickListener(this);
        tv_class.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mView, lp);

    }

    /**
     * Both branches build the same adapter and differ only in the activity type the context is
     * cast to for its support fragment manager. A context of any other type throws
     * ClassCastException. The size of mFragments sets the page count.
     */
    private void setDataForViewPager() {
        if (flag == 0) {
            vp_main.setAdapter(new FragmentPagerAdapter(((MainActivity) mContext).getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    return super.instantiateItem(container, position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    super.destroyItem(container, position, object);
                }
            });
        } else {
            vp_main.setAdapter(new FragmentPagerAdapter(((BzgMainActivity) mContext).getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    return super.instantiateItem(container, position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    super.destroyItem(container, position, object);
                }
            });
        }

    }

    /**
     * These tab switches go through onClick, so the highlight, the animation and the show() call
     * match a real tap.
     */
    public void toMine() {
        onClick(tv_mine);
    }

    public void toClass() {
        onClick(tv_class);
    }

    public void toHome() {
        onClick(tv_home);
    }

    /**
     * Positions 0 to 2 are fixed; the pager keeps an item past its last page on the last page, so
     * with two pages (BzgMainActivity) the mine tab shows page 1. setDefault must run first, or it
     * would grey out the tab just highlighted.
     */
    @Override
    public void onClick(View view) {
        setDefault();

        switch (view.getId()) {
            case R.id.tv_home:
                vp_main.setCurrentItem(0, false);
                setBackGroud(R.id.tv_home);
                clickAnimation(tv_home);
                mFragments.get(0).show();

                break;
            case R.id.tv_class:
                vp_main.setCurrentItem(1, false);
                setBackGroud(R.id.tv_class);
                clickAnimation(tv_class);
                mFragments.get(1).show();

                break;
            case R.id.tv_mine:
                vp_main.setCurrentItem(2, false);
                setBackGroud(R.id.tv_mine);
                clickAnimation(tv_mine);
                // Indexing by the pager's current item rather than 2 keeps the index in range when
                // there are only two fragments, since setCurrentItem(2) then lands on 1.
                mFragments.get(vp_main.getCurrentItem()).show();

                break;
        }

    }

    /**
     * Scales the tab from 90% to full size on both axes together over 400 ms, so the pulse ends at
     * normal size.
     */
    private static void clickAnimation(TextView btn) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(btn, "scaleX", 0.9f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(btn, "scaleY", 0.9f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    /**
     * 下面的方法是为给定的TextView 设置drawable背景 并且修改不同状态下的名字颜色.
     */
    private void setBackGroud(int id) {
        // An id matching none of the three tabs changes nothing; the green text colour comes from
        // setDaawable.
        if (id == R.id.tv_home) {
            Drawable drawable = getResources().getDrawable(R.mipmap.home);
            setDaawable(tv_home, setDrawableBounds(drawable));

        }
        if (id == R.id.tv_class) {
            Drawable drawable = getResources().getDrawable(R.mipmap.order_green);
            setDaawable(tv_class, setDrawableBounds(drawable));
        }
        if (id == R.id.tv_mine) {
            Drawable drawable = getResources().getDrawable(R.mipmap.mine);
            setDaawable(tv_mine, setDrawableBounds(drawable));
        }

    }

    /**
     * 初始化界面
     */
    private void setDefault() {

        // setDaawable turns text green, so the grey colour is applied only after all three icons
        // are reset.
        setDaawable(tv_home, setDrawableBounds(getResources().getDrawable(R.mipmap.home_gray)));
        setDaawable(tv_class, setDrawableBounds(getResources().getDrawable(R.mipmap.order_gray)));
        setDaawable(tv_mine, setDrawableBounds(getResources().getDrawable(R.mipmap.mine_gray)));

        tv_home.setTextColor(mContext.getResources().getColor(R.color.text__gray));
        tv_class.setTextColor(mContext.getResources().getColor(R.color.text__gray));
        tv_mine.setTextColor(mContext.getResources().getColor(R.color.text__gray));

    }

    /**
     * Puts the icon above the text and colours the text green; a caller that wants grey text must
     * set it afterwards.
     */
    private void setDaawable(TextView tv, Drawable drawable) {
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setTextColor(getResources().getColor(R.color.text_green_middle));
    }

    private Drawable setDrawableBounds(Drawable drawable) {
        // setCompoundDrawables draws with the bounds already on the drawable, so the icon is sized
        // to its minimum size here; for example, a 48×48 icon gets bounds 0,0,48,48.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
