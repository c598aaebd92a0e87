/*
 * Draws one week row of day cells by overriding WeekView's drawing hooks for the selection circle,
 * scheme dots, occasion dot and day number. Each hook finds the cell center as x plus half the
 * item width, then mirrors it across the view's center in RTL layouts. onPreviewHook sets mRadius,
 * which onDrawSelected uses, and onDrawText calls onDrawScheme itself when hasScheme is true. The
 * number and selection circle are raised by schemeDifference so up to two rows of three dots fit
 * below them.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.exceptions.SchemeCountOutOfRangeException
import im.actor.sdk.util.LayoutUtil

class WorkspaceWeekView(context: Context) : WeekView(context) {

    private var mRadius = 0
    private val maxInLine: Int = 3
    private val maxLine: Int = 2
    private var schemeSpace: Int = 0
    private var schemeRadius: Int = 0
    private var schemeDifference: Int = 0
    private var schemeBottomPadding: Int = 0
    init {
        schemeSpace = dipToPx(context, 4f)
        schemeRadius = dipToPx(context, 2f)
        // Center-to-center step between neighboring dots: gap plus radius, so 4dp and 2dp give a
        // 6dp step.
        schemeDifference = schemeSpace + schemeRadius
        schemeBottomPadding = dipToPx(context, 4f)
        setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint)
    }

    override fun onPreviewHook() {
        // A third of the smaller cell side, so a 90 by 60 cell gives a radius of 20.
        mRadius = Math.min(mItemWidth, mItemHeight) / 3
        mSchemePaint.style = Paint.Style.FILL
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        var cx = x + mItemWidth / 2
        // In RTL layouts the x position is mirrored around the view's center
        if (LayoutUtil.isRTL()) {
            // With width 700, cx 50 becomes 350 - 50 + 350 = 650 and cx 650 becomes |650 - 700| =
            // 50; a cx exactly at 350 is left unchanged.
            if (cx < width / 2) {
                cx = Math.abs((width / 2) - cx + (width / 2))
            } else if (cx > (width / 2)) {
                cx = Math.abs(cx - (width / 2) - (width / 2))
            }
        }

        // Raised by the same amount as the text baseline so the circle stays centered on the
        // number.
        val cy = mItemHeight / 2 - schemeDifference
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        val schemes = calendar.schemes
        // Null or empty scheme lists draw nothing.
        if (schemes == null || schemes.size == 0) return
        // Six dots at most, two rows of maxInLine; more throw instead of drawing.
        if (schemes.size > maxInLine * maxLine) {
            throw SchemeCountOutOfRangeException("scheme count: " + (maxInLine * maxLine) + " is out of range!")
        }
        if (schemes.size > 1) {
            // Sorts calendar.schemes in place, so the caller's list order changes too.
            schemes.sortByDescending {
                it.type
            }
        }
        // Overwritten for each dot below, which uses its own scheme color.
        mSchemePaint.color = calendar.schemeColor

        var cx = x + mItemWidth / 2
        if (LayoutUtil.isRTL()) {
            if (cx < width / 2) {
                cx = Math.abs((width / 2) - cx + (width / 2))
            } else if (cx > (width / 2)) {
                cx = Math.abs(cx - (width / 2) - (width / 2))
            }
        }
        val cxBase = cx

        // First row of dots sits one step plus the bottom padding above the cell bottom.
        var cy = mItemHeight - schemeBottomPadding - schemeDifference
        schemes.forEachIndexed { index, it ->
            if (schemes.size == 2) {
                when (index) {
                    0 -> if (LayoutUtil.isRTL()) cx = cxBase + schemeDifference / 2 else cx = cxBase - schemeDifference / 2
                    1 -> if (LayoutUtil.isRTL()) cx = cxBase - schemeDifference / 2 else cx = cxBase + schemeDifference / 2
                }
            } else {
                // Each row of three goes center, then the side before, then the side after; in LTR
                // that is center, left, right, with RTL swapping the sides.
                when (index) {
                    0 -> cx = cxBase
                    1 -> if (LayoutUtil.isRTL()) cx = cxBase + schemeDifference else cx = cxBase - schemeDifference
                    2 -> if (LayoutUtil.isRTL()) cx = cxBase - schemeDifference else cx = cxBase + schemeDifference
                    3 -> if (LayoutUtil.isRTL()) cx = cxBase + schemeDifference else cx = cxBase - schemeDifference
                    4 -> cx = cxBase
                    5 -> if (LayoutUtil.isRTL()) cx = cxBase - schemeDifference else cx = cxBase + schemeDifference
                }
            }

            // Index 3 starts the second row, moving cy down by schemeSpace plus schemeRadius; with
            // six dots at most this happens once.
            if (index > 0 && index % maxInLine == 0) {
                cy += schemeSpace + schemeRadius
            }
            mSchemePaint.color = it.schemeColor
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), schemeRadius.toFloat(), mSchemePaint)

            if (LayoutUtil.isRTL()) cx -= schemeDifference else cx += schemeDifference
        }
    }

    override fun onDrawOccasion(canvas: Canvas, calendar: Calendar, x: Int) {
        if (calendar.occasion == null) return
        var cx = x + mItemWidth / 2
        if (LayoutUtil.isRTL()) {
            if (cx < width / 2) {
                cx = Math.abs((width / 2) - cx + (width / 2))
            } else if (cx > (width / 2)) {
                cx = Math.abs(cx - (width / 2) - (width / 2))
            }
        }
        // Occasion dot is drawn near the top of the cell, schemeBottomPadding below the top edge.
        canvas.drawCircle(cx.toFloat(), schemeBottomPadding.toFloat(), schemeRadius.toFloat(), mOccasionPaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean, isHoliday: Boolean) {
        // Baseline raised by schemeDifference to leave room for the dots under the number.
        val baselineY = mTextBaseLine - schemeDifference
        var cx = x + mItemWidth / 2
        if (LayoutUtil.isRTL()) {
            if (cx < width / 2) {
                cx = Math.abs((width / 2) - cx + (width / 2))
            } else if (cx > (width / 2)) {
                cx = Math.abs(cx - (width / 2) - (width / 2))
            }
        }
        // Paint is chosen in this priority: weekend, holiday, selected, scheme, plain; weekends
        // and holidays use the holiday paint whether or not the day is in the current month.
        if (calendar.isWeekend) {
            canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(),
                    baselineY, if (calendar.isCurrentMonth) mHolidayTextPaint else mHolidayTextPaint)
        } else if (isHoliday) {
            canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(),
                    baselineY, if (calendar.isCurrentMonth) mHolidayTextPaint else mHolidayTextPaint)
        } else if (isSelected) {
            canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(),
                    baselineY, mSelectTextPaint)
        } else if (hasScheme) {
            canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(), baselineY,
                    if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mSchemeTextPaint else mSchemeTextPaint)

        } else {
            canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(), baselineY,
                    if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mCurMonthTextPaint)
        }
        // Passes the unmirrored x, since onDrawScheme applies the RTL mirroring itself.
        if (hasScheme) onDrawScheme(canvas, calendar, x)
    }
}
