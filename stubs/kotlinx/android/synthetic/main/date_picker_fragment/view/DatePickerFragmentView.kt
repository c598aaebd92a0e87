// Stands in for the Kotlin Android Extensions accessors of layout date_picker_fragment
// (kotlinx.android.synthetic.main.date_picker_fragment.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.date_picker_fragment.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.sdk.R

/**
 * Asking for an id the inflated view lacks throws a NullPointerException here, at the moment of
 * access. The Kotlin Android Extensions accessors instead return a platform-typed null, which
 * fails only when it is used.
 */
val View.cancelBtn: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.cancelBtn)!!
val View.datePickerCalendarDayOccasionDescLL: LinearLayout get() = findViewById<LinearLayout>(R.id.datePickerCalendarDayOccasionDescLL)!!
val View.datePickerCalendarDayOccasionDescTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.datePickerCalendarDayOccasionDescTV)!!
val View.datePickerCalendarDayTitleTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.datePickerCalendarDayTitleTV)!!
val View.datePickerCalendarGoToTodayIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.datePickerCalendarGoToTodayIV)!!
val View.datePickerCalendarGoToTodayTopIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.datePickerCalendarGoToTodayTopIV)!!
val View.datePickerCalendarGoToYearIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.datePickerCalendarGoToYearIV)!!
val View.datePickerCalendarGoToYearTopIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.datePickerCalendarGoToYearTopIV)!!
val View.datePickerCalendarItemListRV: RecyclerView get() = findViewById<RecyclerView>(R.id.datePickerCalendarItemListRV)!!
val View.datePickerCalendarLoadDataEmptyTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.datePickerCalendarLoadDataEmptyTV)!!
val View.datePickerCalendarView: CalendarView get() = findViewById<CalendarView>(R.id.datePickerCalendarView)!!
val View.datePickerCurDateTV: TextView get() = findViewById<TextView>(R.id.datePickerCurDateTV)!!
val View.datePickerCurDateTopTV: TextView get() = findViewById<TextView>(R.id.datePickerCurDateTopTV)!!
val View.nextBtn: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.nextBtn)!!
val View.topCancelBtn: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.topCancelBtn)!!
val View.topNextBtn: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.topNextBtn)!!
