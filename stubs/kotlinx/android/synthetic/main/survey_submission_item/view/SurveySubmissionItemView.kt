// Stands in for the Kotlin Android Extensions accessors of layout survey_submission_item
// (kotlinx.android.synthetic.main.survey_submission_item.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.survey_submission_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import im.actor.sdk.R
import im.actor.sdk.view.avatar.AvatarView

val View.surveySubmissionItemAV: AvatarView get() = findViewById<AvatarView>(R.id.surveySubmissionItemAV)!!
val View.surveySubmissionItemDurationTV: TextView get() = findViewById<TextView>(R.id.surveySubmissionItemDurationTV)!!
val View.surveySubmissionItemDurationTitleTV: TextView get() = findViewById<TextView>(R.id.surveySubmissionItemDurationTitleTV)!!
val View.surveySubmissionItemStartTV: TextView get() = findViewById<TextView>(R.id.surveySubmissionItemStartTV)!!
val View.surveySubmissionItemStatusIV: ImageView get() = findViewById<ImageView>(R.id.surveySubmissionItemStatusIV)!!
val View.surveySubmissionItemTitleTV: TextView get() = findViewById<TextView>(R.id.surveySubmissionItemTitleTV)!!
