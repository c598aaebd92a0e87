// Stands in for the Kotlin Android Extensions accessors of layout audio_view
// (kotlinx.android.synthetic.main.audio_view.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.audio_view.view

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.sdk.R

val View.musicActionIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.musicActionIV)!!
val View.musicCover: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.musicCover)!!
val View.musicName: TextView get() = findViewById<TextView>(R.id.musicName)!!
val View.musicProgressBar: CircularView get() = findViewById<CircularView>(R.id.musicProgressBar)!!
val View.musicSB: SeekBar get() = findViewById<SeekBar>(R.id.musicSB)!!
val View.musicTimer: TextView get() = findViewById<TextView>(R.id.musicTimer)!!
val View.singerName: TextView get() = findViewById<TextView>(R.id.singerName)!!
