// Stands in for the Kotlin Android Extensions accessors of layout file_view
// (kotlinx.android.synthetic.main.file_view.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.file_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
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
val View.fileImage: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.fileImage)!!
val View.fileViewFileRootCL: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.fileViewFileRootCL)!!
val View.fileViewPhotoCenterActionFL: FrameLayout get() = findViewById<FrameLayout>(R.id.fileViewPhotoCenterActionFL)!!
val View.fileViewPhotoCenterActionIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.fileViewPhotoCenterActionIV)!!
val View.fileViewPhotoImageDV: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.fileViewPhotoImageDV)!!
val View.fileViewPhotoProgressCV: CircularView get() = findViewById<CircularView>(R.id.fileViewPhotoProgressCV)!!
val View.fileViewPhotoRootCL: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.fileViewPhotoRootCL)!!
val View.fileViewPhotoVideoDurationRootCV: CardView get() = findViewById<CardView>(R.id.fileViewPhotoVideoDurationRootCV)!!
val View.fileViewPhotoVideoDurationTV: TextView get() = findViewById<TextView>(R.id.fileViewPhotoVideoDurationTV)!!
val View.name: TextView get() = findViewById<TextView>(R.id.name)!!
val View.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val View.sign: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.sign)!!
val View.sizeAndDate: TextView get() = findViewById<TextView>(R.id.sizeAndDate)!!
