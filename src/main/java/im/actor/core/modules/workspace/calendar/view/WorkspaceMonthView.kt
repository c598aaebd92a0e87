/*
 * Draws each day cell of a month grid: a blurred circle behind the selected day, the day number,
 * up to six colored event dots below the number, and an occasion dot near the top of the cell.
 * onPreviewHook sizes the selection circle from the cell size, and onDrawText draws the number and
 * then calls onDrawScheme itself when the day has schemes. Each drawing method mirrors its x
 * position around the view's horizontal center when LayoutUtil reports a right-to-left layout.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.exceptions.SchemeCountOutOfRangeException
import im.actor.sdk.util.LayoutUtil

/**
 * 月份视图
 */
class WorkspaceMonthView(context: Context) : MonthView(context) {
    /**
     * 事件标记空间大小
     */
    private val schemeSpace: Int = dipToPx(context, 4f)

    /**
     * 事件标记半径
     */
    private val schemeRadius: Int = dipToPx(context, 2f)

    /**
     * 背景圆圈半径
     */
    private var mRadius: Int = 0

    /**
     * 需要偏移的位置
     */
    private val schemeDifference: Int = schemeSpace + schemeRadius

    /**
     * 标记点距底部的距离
     */
    private val schemeBottomPadding: Int

    /**
     * Together with maxLine this caps a day at six dots; onDrawScheme throws for more and starts
     * the second row at index 3.
     */
    private val maxInLine = 3

    private val maxLine = 2

    init {
        schemeBottomPadding = dipToPx(context, 4f)
        // BlurMaskFilter needs software rendering on older Android versions, hence the software
        // layer; the SOLID blur gives the selection circle a soft outer glow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint)
        mSelectedPaint.maskFilter = BlurMaskFilter(6f, BlurMaskFilter.Blur.SOLID)
    }


    override fun onPreviewHook() {
        // A third of the smaller cell side, e.g. a 120x90 cell gives a radius of 30.
        mRadius = Math.min(mItemWidth, mItemHeight) / 3
        mSchemePaint.style = Paint.Style.FILL
    }

    override fun onLoopStart(x: Int, y: Int) {}

    /**
     * 绘制选中背景圆
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        var cx = x + mItemWidth / 2
        // Raised by schemeDifference, the same shift onDrawText applies to the baseline, so the
        // number sits inside the circle and the dots have room below.
        val cy = y + mItemHeight / 2 - schemeDifference
        // Mirrors cx as 2*center - cx: with width 700 and cells 100 wide, x=0 gives cx 50 then
        // 650, and x=600 gives 650 then |650-700| = 50.
        if (LayoutUtil.isRTL()) {
            val centerX = width / 2
            if (cx < centerX) {
                cx = centerX + Math.abs(centerX - cx)
            } else if (cx > centerX) {
                cx = Math.abs(cx - centerX - centerX)
            }
        }
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
        return false
    }

    /**
     * 绘制事件标记点
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        if (calendar.schemes == null || calendar.schemes.size == 0)
            return
        // More than six schemes throws rather than dropping the extras.
        if (calendar.schemes!!.size > maxInLine * maxLine) {
            throw SchemeCountOutOfRangeException("scheme count: " + ((maxInLine * maxLine).toString() + " is out of range!"))
        }
        if (calendar.schemes!!.size > 1) {
            // Sorts the calendar's own list in place, so the higher types take the first slots,
            // starting with the center one.
            calendar.schemes?.sortByDescending() { it.type }
        }
        mSchemePaint.color = calendar.schemeColor
        val cx = x + mItemWidth / 2
        val baseCX: Int
        if (LayoutUtil.isRTL()) {
            val centerX = width / 2
            baseCX = when {
                cx < centerX -> centerX + Math.abs(centerX - cx)
                cx > centerX -> Math.abs(cx - centerX - centerX)
                else -> cx
            }
        } else {
            baseCX = cx
        }
        var startCX = cx
        // The first dot row sits schemeBottomPadding plus schemeDifference above the cell bottom;
        // the second row is another schemeSpace + schemeRadius lower.
        var cy = y + mItemHeight - schemeBottomPadding - schemeDifference
        for (i in calendar.schemes!!.indices) {
            // Two dots straddle the center by half a step: if schemeDifference is 12 px, they land
            // at baseCX-6 and baseCX+6, swapped in RTL.
            if (calendar.schemes!!.size == 2) {
                startCX = when (i) {
                    0 -> if (!LayoutUtil.isRTL()) baseCX - schemeDifference / 2 else baseCX + schemeDifference / 2
                    1 -> if (!LayoutUtil.isRTL()) baseCX + schemeDifference / 2 else baseCX - schemeDifference / 2
                    else -> startCX
                }
            } else {
                // With one dot or three to six, each row fills center, then left, then right, so
                // three dots give baseCX, baseCX-12 and baseCX+12 when the step is 12 px.
                when (i) {
                    0 -> startCX = baseCX
                    1 -> startCX = if (!LayoutUtil.isRTL()) baseCX - schemeDifference else baseCX + schemeDifference
                    2 -> startCX = if (!LayoutUtil.isRTL()) baseCX + schemeDifference else baseCX - schemeDifference
                    3 -> startCX = if (!LayoutUtil.isRTL()) baseCX - schemeDifference else baseCX + schemeDifference
                    4 -> startCX = baseCX
                    5 -> startCX = if (!LayoutUtil.isRTL()) baseCX + schemeDifference else baseCX - schemeDifference
                }
            }
            //换行
            if (i > 0 && i % maxInLine == 0) cy += schemeSpace + schemeRadius
            // Each dot takes its own scheme's color, replacing the day color set above.
            mSchemePaint.color = calendar.schemes!![i].schemeColor
            canvas.drawCircle(startCX.toFloat(), cy.toFloat(), schemeRadius.toFloat(), mSchemePaint)
            if (LayoutUtil.isRTL())  startCX -= schemeDifference else startCX += schemeDifference
        }
    }

    override fun onDrawOccasion(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        if (calendar.occasion == null) return
        var centerX = x + mItemWidth / 2
        if (LayoutUtil.isRTL()) {
            val centerXX = width / 2
            if(centerX <centerXX)  {
                centerX = (centerXX + Math.abs(centerXX-centerX))
            }else if(centerX > centerXX) {
                centerX = Math.abs(centerX - centerXX - centerXX)
            }
        }

        // The occasion dot sits schemeBottomPadding below the top of the cell, apart from the
        // event dots at the bottom.
        canvas.drawCircle(centerX.toFloat(), (y + schemeBottomPadding).toFloat(), schemeRadius.toFloat(), mOccasionPaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean, isHoliday: Boolean) {
        val baselineY = mTextBaseLine + y - schemeDifference
        var cx = x + mItemWidth / 2

        if (LayoutUtil.isRTL()) {
            val centerX = width / 2
            if (cx < centerX) {
                cx = centerX + Math.abs(centerX - cx)
            } else if (cx > centerX) {
                cx = Math.abs(cx - centerX - centerX)
            }
        }
        val text = LayoutUtil.formatNumber(calendar.day.toString())
        // Paint precedence: weekend, then holiday, then selected, then scheme, so a selected
        // weekend day still gets the holiday paint; other-month days use the dimmer variants.
        if (calendar.isWeekend) {  //添加节假日样式

            canvas.drawText(text, cx.toFloat(), baselineY, if (calendar.isCurrentMonth) mHolidayTextPaint else mOtherMonthHolidayTextPaint)

        } else if (isHoliday) {  //添加节假日样式

            canvas.drawText(text, cx.toFloat(), baselineY, if (calendar.isCurrentMonth) mHolidayTextPaint else mOtherMonthHolidayTextPaint)

        } else if (isSelected) {

            canvas.drawText(text, cx.toFloat(), baselineY, mSelectTextPaint)

        } else if (hasScheme) {

            canvas.drawText(text, cx.toFloat(), baselineY, if (calendar.isCurrentDay)
                mCurDayTextPaint
            else if (calendar.isCurrentMonth)
                mSchemeTextPaint
            else
                mOtherMonthTextPaint)

        } else {

            canvas.drawText(text, cx.toFloat(), baselineY, if (calendar.isCurrentDay)
                mCurDayTextPaint
            else if (calendar.isCurrentMonth)
                mCurMonthTextPaint
            else
                mOtherMonthTextPaint)
        }

        // Event dots are drawn from here, after the number, only when the day has schemes.
        if (hasScheme)
            onDrawScheme(canvas, calendar, x, y)
    }
}
