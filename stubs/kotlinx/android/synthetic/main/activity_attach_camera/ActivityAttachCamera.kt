// Stands in for the Kotlin Android Extensions accessors of layout activity_attach_camera
// (kotlinx.android.synthetic.main.activity_attach_camera), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on an Activity showing the layout.
package kotlinx.android.synthetic.main.activity_attach_camera

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.camera.CameraView
import im.actor.sdk.controllers.conversation.attach.camera.ShutterButton

val Activity.cameraView: CameraView get() = findViewById<CameraView>(R.id.cameraView)!!
val Activity.flashIV: ImageView get() = findViewById<ImageView>(R.id.flashIV)!!
val Activity.hintTV: TextView get() = findViewById<TextView>(R.id.hintTV)!!
val Activity.shutterButton: ShutterButton get() = findViewById<ShutterButton>(R.id.shutterButton)!!
val Activity.switchIV: ImageView get() = findViewById<ImageView>(R.id.switchIV)!!
val Activity.videoDurationRootCV: CardView get() = findViewById<CardView>(R.id.videoDurationRootCV)!!
val Activity.videoDurationTV: TextView get() = findViewById<TextView>(R.id.videoDurationTV)!!
