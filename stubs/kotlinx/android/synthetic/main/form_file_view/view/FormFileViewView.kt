// Stands in for the Kotlin Android Extensions accessors of layout form_file_view
// (kotlinx.android.synthetic.main.form_file_view.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.form_file_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.droidkit.progress.CircularView
import com.facebook.drawee.view.SimpleDraweeView
import im.actor.sdk.R

/**
 * Asking for an id the inflated view lacks throws a NullPointerException here, at the moment of
 * access. The Kotlin Android Extensions accessors instead return a platform-typed null, which
 * fails only when it is used.
 */
val View.formFileImageSDV: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.formFileImageSDV)!!
val View.formFileViewFileRootCL: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.formFileViewFileRootCL)!!
val View.formFileViewNameTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.formFileViewNameTV)!!
val View.formFileViewPhotoCenterActionFL: FrameLayout get() = findViewById<FrameLayout>(R.id.formFileViewPhotoCenterActionFL)!!
val View.formFileViewPhotoCenterActionIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.formFileViewPhotoCenterActionIV)!!
val View.formFileViewPhotoImageDV: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.formFileViewPhotoImageDV)!!
val View.formFileViewPhotoProgressCV: CircularView get() = findViewById<CircularView>(R.id.formFileViewPhotoProgressCV)!!
val View.formFileViewPhotoRootCL: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.formFileViewPhotoRootCL)!!
val View.formFileViewPhotoVideoDurationRootCV: CardView get() = findViewById<CardView>(R.id.formFileViewPhotoVideoDurationRootCV)!!
val View.formFileViewPhotoVideoDurationTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.formFileViewPhotoVideoDurationTV)!!
val View.formFileViewProgressBarPB: ProgressBar get() = findViewById<ProgressBar>(R.id.formFileViewProgressBarPB)!!
val View.formFileViewSignIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.formFileViewSignIV)!!
val View.formFileViewSizeAndDateTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.formFileViewSizeAndDateTV)!!
