/*
 * Title bar with a left area (icon and text), a centre title and a right area (icon and text).
 * onFinishInflate inflates the bar and wires seven views to one click handler, which folds them
 * into three callbacks on the listener given to setTitleClickListener. The show, hide and set
 * methods return this, so calls chain, e.g. bar.setTitle(...).showLeft().hideRight(GONE). They all
 * need onFinishInflate to have run, since the child fields are null before it.
 */
package brirotia.com.zuluoji.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brirotia.com.zuluoji.R;

public class TitileLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private View container;
    private ImageView titleIvLeft, titleImgRight;
    private TextView titleTvLeft, title, titleTvRight;
    private LinearLayout titleLayLeft, titleLayRight;
    private RelativeLayout layTitle;
    private TitleClickListener titleClickListener;

    public interface TitleClickListener{
        void onTitleClick();
        void onLeftClick();
        void onRightClick();
    }


    public TitileLayout(Context context) {
        super(context);
        this.context = context;
    }

    public TitileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TitileLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with no parent and added without params, so the root's XML layout attributes
        // are not kept and RelativeLayout's default wrap-content params apply.
        container = LayoutInflater.from(context).inflate(R.layout.common_title,null);
        layTitle = container.findViewById(R.id.layTitle);
        titleLayLeft=container.findViewById(R.id.titleLayLeft);
        titleIvLeft = container.findViewById(R.id.titleIvLeft);
        titleTvLeft = container.findViewById(R.id.titleTvLeft);
        title = container.findViewById(R.id.title);
        titleLayRight = container.findViewById(R.id.titleLayRight);
        titleImgRight = container.findViewById(R.id.titleImgRight);
        titleTvRight = container.findViewById(R.id.titleTvRight);

        // Each area's container and its icon and text are all registered; the clickable child
        // handles its own tap, so one tap gives one callback.
        titleLayLeft.setOnClickListener(this);
        titleIvLeft.setOnClickListener(this);
        titleTvLeft.setOnClickListener(this);
        titleLayRight.setOnClickListener(this);
        titleTvRight.setOnClickListener(this);
        titleImgRight.setOnClickListener(this);
        title.setOnClickListener(this);

        addView(container);
    }

    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored; any other id passes through with no action.
        switch (v.getId()){
            case R.id.title:
                if (titleClickListener != null)
                    titleClickListener.onTitleClick();
                break;
            case R.id.titleLayLeft:
            case R.id.titleIvLeft:
            case R.id.titleTvLeft:
                if (titleClickListener != null)
                    titleClickListener.onLeftClick();
                break;
            case R.id.titleLayRight:
            case R.id.titleImgRight:
            case R.id.titleTvRight:
                if (titleClickListener != null)
                    titleClickListener.onRightClick();
                break;
        }
    }

    /**
     * Colours only the inner bar, not this wrapper, and expects a colour value, not a resource id.
     */
    public void setBackColor(int color){
        layTitle.setBackgroundColor(color);
    }

    public TitileLayout showLeft() {
        titleLayLeft.setVisibility(VISIBLE);
        return this;
    }
    /**
     * Any type other than INVISIBLE hides with GONE, so hideLeft(VISIBLE) also gives GONE; GONE
     * frees the space while INVISIBLE keeps it.
     */
    public TitileLayout hideLeft(int type) {
        if(type == INVISIBLE) titleLayLeft.setVisibility(INVISIBLE);
        else titleLayLeft.setVisibility(GONE);
        return this;
    }

    public TitileLayout showRight() {
        titleLayRight.setVisibility(VISIBLE);
        return this;
    }

    public TitileLayout hideRight(int type) {
        if(type == INVISIBLE) titleLayRight.setVisibility(INVISIBLE);
        else titleLayRight.setVisibility(GONE);
        return this;
    }

    public TitileLayout setLeftIcon(int imgid){
        titleIvLeft.setImageResource(imgid);
        return this;
    }
    public TitileLayout setRightIcon(int imgid){
        titleImgRight.setImageResource(imgid);
        return this;
    }

    /**
     * Also makes the text view visible; if the left area itself was hidden, it still needs
     * showLeft.
     */
    public TitileLayout setLeftText(String text){
        titleTvLeft.setText(text);
        titleTvLeft.setVisibility(VISIBLE);
        return this;
    }
    public TitileLayout setRightText(String text){
        titleTvRight.setText(text);
        titleTvRight.setVisibility(VISIBLE);
        return this;
    }
    /**
     * Takes a string resource id; a number that names no resource makes setText throw.
     */
    public TitileLayout setRightText(int restid) {
        titleTvRight.setText(restid);
        titleTvRight.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Returns the live views, so callers can change them beyond what the setters offer.
     */
    public ImageView getLeftImg() {
        return titleIvLeft;
    }
    public ImageView getRightImg() {
        return titleImgRight;
    }


    /**
     * The title is made visible before its text is set; the resource-id overload behaves the same
     * way.
     */
    public TitileLayout setTitle(String text){
        title.setVisibility(VISIBLE);
        title.setText(text);
        return this;
    }
    public TitileLayout setTitle(int restid){
        title.setVisibility(VISIBLE);
        title.setText(restid);
        return this;
    }
}
