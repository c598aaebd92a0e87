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

val View.fileImage: AppCompatImageView get() = findViewById(R.id.fileImage)
val View.fileViewFileRootCL: ConstraintLayout get() = findViewById(R.id.fileViewFileRootCL)
val View.fileViewPhotoCenterActionFL: FrameLayout get() = findViewById(R.id.fileViewPhotoCenterActionFL)
val View.fileViewPhotoCenterActionIV: AppCompatImageView get() = findViewById(R.id.fileViewPhotoCenterActionIV)
val View.fileViewPhotoImageDV: SimpleDraweeView get() = findViewById(R.id.fileViewPhotoImageDV)
val View.fileViewPhotoProgressCV: CircularView get() = findViewById(R.id.fileViewPhotoProgressCV)
val View.fileViewPhotoRootCL: ConstraintLayout get() = findViewById(R.id.fileViewPhotoRootCL)
val View.fileViewPhotoVideoDurationRootCV: CardView get() = findViewById(R.id.fileViewPhotoVideoDurationRootCV)
val View.fileViewPhotoVideoDurationTV: TextView get() = findViewById(R.id.fileViewPhotoVideoDurationTV)
val View.name: TextView get() = findViewById(R.id.name)
val View.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val View.sign: AppCompatImageView get() = findViewById(R.id.sign)
val View.sizeAndDate: TextView get() = findViewById(R.id.sizeAndDate)
