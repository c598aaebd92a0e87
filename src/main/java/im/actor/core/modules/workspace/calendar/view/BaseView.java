/*
 * Maps a flat list of days onto seven-column cells that are mItemWidth wide and mItemHeight tall.
 * setup must run first: it stores the delegate and the cell height and derives the text baseline,
 * and both refreshMarks and taps depend on it. The cell width comes from the view's width and is
 * recomputed before each draw. A tap is resolved to the index row * 7 + column and handed to the
 * subclass through onCellClicked.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.LayoutUtil;

/**
 * Paints, cell sizes and tap handling shared by the month and week views. Cells are laid out
 * left to right; subclasses mirror their drawing in RTL and taps are mirrored the same way.
 */
public abstract class BaseView extends View {

    protected CalendarViewDelegate mDelegate;

    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHolidayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthHolidayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOccasionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    /**
     * Days in row-major order (index = row * 7 + column), so the first cell of the second row is
     * index 7.
     */
    protected List<Calendar> mItems = new ArrayList<>();

    /**
     * Position of ACTION_DOWN. The cell is chosen from this point, not from where the finger
     * lifts.
     */
    private float touchX;
    private float touchY;

    public BaseView(Context context) {
        super(context);
        int textSize = DipToPxKt.dipToPx(context, 14f);
        int accent = ActorStyle.getAccentColor(context);
        int primary = ActorStyle.getTextPrimaryColor(context);
        int secondary = ActorStyle.getTextSecondaryColor(context);
        // All text paints share one size and centred alignment, so the x drawn at is the middle of
        // the cell.
        setText(mCurMonthTextPaint, primary, textSize);
        setText(mOtherMonthTextPaint, secondary, textSize);
        setText(mSchemeTextPaint, primary, textSize);
        setText(mSelectTextPaint, Color.WHITE, textSize);
        setText(mCurDayTextPaint, accent, textSize);
        setText(mHolidayTextPaint, Color.RED, textSize);
        setText(mOtherMonthHolidayTextPaint, 0x80FF0000, textSize);
        // Today's number is drawn bold in the accent colour so it stands apart from other days.
        mCurDayTextPaint.setFakeBoldText(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(accent);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mOccasionPaint.setStyle(Paint.Style.FILL);
        mOccasionPaint.setColor(Color.RED);
    }

    private static void setText(Paint paint, int color, int textSize) {
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        mItemHeight = delegate.itemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // Centres text vertically: top is negative and bottom is positive. For example, item
        // height 100, top -20 and bottom 6 give 50 - (-14)/2 = 57 as the baseline.
        mTextBaseLine = mItemHeight / 2f - (metrics.bottom + metrics.top) / 2f;
    }

    /**
     * Re-reads today, weekend and the marks of every cell and redraws.
     */
    void refreshMarks() {
        for (int i = 0; i < mItems.size(); i++) {
            // Each cell is rebuilt from its epoch day, so the new Calendar objects carry the
            // delegate's current state and the old objects are dropped.
            mItems.set(i, mDelegate.createDay(mDelegate.epochDay(mItems.get(i))));
        }
        invalidate();
    }

    /**
     * Runs before each drawing pass, after the cell sizes are known.
     */
    protected void onPreviewHook() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division can leave up to six pixels unused on the right; a width of 1000 gives
        // cells of 142 that cover 994.
        mItemWidth = w / 7;
    }

    protected void prepareDraw() {
        // Recomputed from the current width before each draw, and then the subclass hook runs with
        // the sizes in place.
        mItemWidth = getWidth() / 7;
        onPreviewHook();
    }

    protected boolean isHoliday(Calendar calendar) {
        // A day without an occasion is never a holiday.
        return calendar.getOccasion() != null && calendar.getOccasion().isHoliday();
    }

    protected abstract int rowCount();

    protected abstract void onCellClicked(Calendar calendar);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // Consuming DOWN is what lets the view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A move of at least the touch slop on either axis counts as a drag, not a tap. A
                // zero cell size leaves no cells to map the tap to.
                if (Math.abs(event.getX() - touchX) >= slop || Math.abs(event.getY() - touchY) >= slop
                        || mItemWidth == 0 || mItemHeight == 0) {
                    return true;
                }
                // Clamped to 6 so a tap in the leftover pixels maps to the last column; x 996 /
                // 142 gives 7, which becomes 6.
                int column = Math.min(6, (int) (touchX / mItemWidth));
                if (LayoutUtil.isRTL()) {
                    // Mirrors the column to match RTL drawing, where the leftmost cell on screen
                    // is column 6.
                    column = 6 - column;
                }
                // Clamped to the last row, so taps below the grid land in that row.
                int row = Math.min(rowCount() - 1, (int) (touchY / mItemHeight));
                int index = row * 7 + column;
                // An index past the list, as in a short last row, ignores the tap.
                if (index >= 0 && index < mItems.size()) {
                    // performClick runs before the callback so accessibility click events go out
                    // for each tap.
                    performClick();
                    onCellClicked(mItems.get(index));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
