/*
 * Draws group headers for a RecyclerView that uses a LinearLayoutManager, keyed by the positions
 * in groupsByPosition where each group starts. getItemOffsets reserves headerHeight above each
 * group-start item, onDraw paints a header strip into that gap, and onDrawOver paints a pinned
 * header for the group that owns the first visible item, sliding it up as that group ends. The
 * setters write shared paint and size state that all three passes read. textBaseline depends on
 * both the header height and the text size.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao.group;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header strip above each item that starts a group, plus a pinned header for the group at
 * the top of the list unless setFloatingEnabled(false) turns it off. Paints are created in the
 * constructor, so the colour and text size setters can be called straight after construction.
 */
public class GroupItemDecoration<Group, Child> extends RecyclerView.ItemDecoration
{
    protected boolean floatingEnabled = true;
    protected int headerHeight;
    protected int groupSpacing;
    protected Paint backgroundPaint;
    protected Paint textPaint;
    protected float textBaseline;
    protected int textOffsetX;
    protected int textOffsetY;
    protected boolean centered;

    /**
     * Maps the position of each group's first item to its group, whose toString() is the header
     * text. A position missing from the map belongs to the nearest earlier group.
     */
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, Group> groupsByPosition = new HashMap<>();

    public GroupItemDecoration()
    {
        initPaints();
    }

    private void initPaints()
    {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xfff5f7f8);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(0xff353535);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
        drawHeaders(c, parent);
    }

    protected void drawHeaders(Canvas c, RecyclerView parent)
    {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int position = params.getViewLayoutPosition();

            if (groupsByPosition.containsKey(position))
            {
                // The strip fills the headerHeight gap that applyItemOffsets reserves above the
                // child, ending where the child's top margin begins.
                int top = child.getTop() - params.topMargin - headerHeight;
                int bottom = top + headerHeight;
                c.drawRect(left, top, right, bottom, backgroundPaint);
                Object group = groupsByPosition.get(params.getViewLayoutPosition());
                String text = group.toString();
                // When centered, x is half the width minus half the text width: width 1080 and
                // text 200 wide give 540 - 100 = 440. Otherwise x is textOffsetX.
                c.drawText(text, centered ? parent.getMeasuredWidth() / 2 - measureTextWidth(text) : textOffsetX, top + textBaseline, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);
        if (floatingEnabled)
        {
            drawFloatingHeader(c, parent);
        }
    }

    protected void drawFloatingHeader(Canvas c, RecyclerView parent)
    {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // NO_POSITION means no item is laid out, as with an empty adapter, so nothing is pinned.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION)
        {
            return;
        }

        Group activeGroup = getGroupAtOrBefore(firstVisibleItemPosition);

        if (activeGroup == null)
        {
            return;
        }

        String groupName = activeGroup.toString();
        // A null or empty name draws no pinned header.
        if (TextUtils.isEmpty(groupName))
        {
            return;
        }

        boolean pushedByNextGroup = false;
        // The group at the next position shows whether the first visible item is the last one of
        // its group.
        Group nextGroup = getGroupAtOrBefore(firstVisibleItemPosition + 1);

        if (nextGroup != null && !activeGroup.equals(nextGroup))
        {
            // This is the view of the first visible item, the last item of the active group.
            View firstViewInNextGroup = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition).itemView;
            if (firstViewInNextGroup.getTop() + firstViewInNextGroup.getMeasuredHeight() < headerHeight)
            {
                // the next group's header pushes the floating header up
                c.save();
                // Shifts by the negative overlap: with header 40 and the item's bottom at 25, the
                // pinned header moves up 15 and slides off as the next header arrives. save and
                // the later restore keep the shift off any other drawing.
                c.translate(0, firstViewInNextGroup.getTop() + firstViewInNextGroup.getMeasuredHeight() - headerHeight);
                pushedByNextGroup = true;
            }
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = top + headerHeight;

        c.drawRect(left, top, right, bottom, backgroundPaint);

        c.drawText(groupName, centered ? parent.getMeasuredWidth() / 2 - measureTextWidth(groupName) : textOffsetX, top + textBaseline, textPaint);

        if (pushedByNextGroup)
        {
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        // Offsets use the adapter position, while drawHeaders uses the layout position, and the
        // two can differ while adapter updates are pending.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        applyItemOffsets(outRect, view, parent, position);
    }

    protected void applyItemOffsets(Rect outRect, View view, RecyclerView parent, int position)
    {
        if (groupsByPosition.containsKey(position))
        {
            // A group's first item gets headerHeight of space on top. The bottom spacing is 0 when
            // the next position starts a group, otherwise groupSpacing.
            outRect.set(0, headerHeight, 0, groupsByPosition.containsKey(position + 1) ? 0 : groupSpacing);
        }
        else
        {
            outRect.set(0, 0, 0, groupsByPosition.containsKey(position + 1) ? 0 : groupSpacing);
        }
    }
    /**
     * Walks back to the nearest group start: with groups at 0 and 5, position 3 checks 3, 2, 1 and
     * 0 and returns the group at 0. Returns null for a negative position or when no start lies at
     * or before it.
     */
    protected Group getGroupAtOrBefore(int position)
    {
        while (position >= 0)
        {
            if (groupsByPosition.containsKey(position))
            {
                return groupsByPosition.get(position);
            }

            position--;
        }

        return null;
    }

    public void setGroupSpacing(int groupSpacing)
    {
        this.groupSpacing = groupSpacing;
    }

    public void setBackgroundColor(int color)
    {
        this.backgroundPaint.setColor(color);
    }

    public void setTextColor(int color)
    {
        this.textPaint.setColor(color);
    }

    public void setTextSize(float textSize)
    {
        this.textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The baseline is half the height (integer division) minus the descent plus half the full
        // font height: height 40, descent 5 and top-to-bottom 30 give 20 - 5 + 15 = 30.
        // setHeaderHeight computes the same value, so whichever of the two runs last decides it.
        this.textBaseline = headerHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    public void setHeaderHeight(int headerHeight)
    {
        this.headerHeight = headerHeight;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        this.textBaseline = this.headerHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    public void setTextOffset(int textOffsetX, int textOffsetY)
    {
        this.textOffsetX = textOffsetX;
        this.textOffsetY = textOffsetY;
    }

    public void setCentered(boolean centered)
    {
        this.centered = centered;
    }

    public void setFloatingEnabled(boolean floatingEnabled)
    {
        this.floatingEnabled = floatingEnabled;
    }

    protected float measureTextWidth(String text)
    {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Returns half the bound width, which the centering x subtracts; the int division drops an
        // odd pixel.
        return bounds.width() / 2;
    }
}
