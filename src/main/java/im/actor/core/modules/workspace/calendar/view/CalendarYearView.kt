/*
 * Draws the cells of a year overview: a month title, weekday labels and day numbers, choosing the
 * day's paint from its selection, scheme and current-day or current-month state. Scheme marks,
 * occasions and selection backgrounds draw nothing. Month and weekday names come from string
 * arrays, with Persian or Gregorian month names chosen from the delegate.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil

class CalendarYearView(context: Context) : YearView(context) {
    override fun onDrawMonth(canvas: Canvas, year: Int, month: Int, x: Int, y: Int, width: Int, height: Int) {
        val mounth: String
        // `month` is 1-based, so it is shifted to index the 12-entry array. When the delegate is
        // neither Persian nor Gregorian, an empty title is drawn.
        mounth = if (mDelegate!!.isPersianType) {
            resources.getStringArray(R.array.persian_month_string_array)[month - 1]
        } else if (mDelegate!!.isGregorianType) {
            resources.getStringArray(R.array.gregorian_month_string_array)[month - 1]
        } else {
            ""
        }
        val rect = Rect()
        mMonthTextPaint.getTextBounds(mounth, 0, mounth.length, rect)
        // The title is centered by its measured width. For example, width 300 and text width 60
        // give an x of x + 120.
        canvas.drawText(mounth, (x + (width - rect.width()) / 2).toFloat(), y + mMonthTextBaseLine, mMonthTextPaint)
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean, isHoliday: Boolean) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        val content = LayoutUtil.formatNumber(calendar.day.toString())
        // A selected day uses the scheme paint if it has a scheme, otherwise the select paint. The
        // current-day and current-month paints apply only to unselected days.
        if (isSelected) {
            canvas.drawText(content, cx.toFloat(), baselineY,
                    if (hasScheme) mSchemeTextPaint else mSelectTextPaint)
        } else if (hasScheme) {
            canvas.drawText(content, cx.toFloat(), baselineY,
                    if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mSchemeTextPaint else mOtherMonthTextPaint)
        } else {
            canvas.drawText(content, cx.toFloat(), baselineY,
                    if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
        }
    }

    override fun onDrawWeek(canvas: Canvas, week: Int, x: Int, y: Int, width: Int, height: Int) {
        // `week` is used directly as a 0-based index into the weekday label array.
        canvas.drawText(context.resources.getStringArray(R.array.year_view_week_string_array)[week], (x + width / 2).toFloat(), y + mWeekTextBaseLine, mWeekTextPaint)
    }

    override fun onDrawOccasion(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {}
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return false
    }
}
