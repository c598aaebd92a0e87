// Stands in for the Kotlin Android Extensions accessors of layout audio_view_mini
// (kotlinx.android.synthetic.main.audio_view_mini.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.audio_view_mini.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.sdk.R

val View.musicActionIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.musicActionIV)!!
val View.musicCover: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.musicCover)!!
val View.musicProgressBar: CircularView get() = findViewById<CircularView>(R.id.musicProgressBar)!!
