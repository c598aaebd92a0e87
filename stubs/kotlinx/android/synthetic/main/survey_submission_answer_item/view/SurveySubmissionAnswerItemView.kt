// Stands in for the Kotlin Android Extensions accessors of layout survey_submission_answer_item
// (kotlinx.android.synthetic.main.survey_submission_answer_item.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.survey_submission_answer_item.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import im.actor.sdk.R
import im.actor.sdk.view.FileView

val View.surveyAnswerFV: FileView get() = findViewById<FileView>(R.id.surveyAnswerFV)!!
val View.surveyAnswerTV: TextView get() = findViewById<TextView>(R.id.surveyAnswerTV)!!
val View.surveyCorrectionTV: TextView get() = findViewById<TextView>(R.id.surveyCorrectionTV)!!
val View.surveyQuestionTV: TextView get() = findViewById<TextView>(R.id.surveyQuestionTV)!!
val View.surveyQuestionTypeIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.surveyQuestionTypeIV)!!
