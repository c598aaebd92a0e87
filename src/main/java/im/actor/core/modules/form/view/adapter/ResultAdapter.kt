/*
 * Lists the choice questions from the form schema of a peer so the user can open each one's
 * results. The schema is read and filtered once, when the adapter is built. Each row shows an icon
 * for the question kind and its title, and a tap starts the result screen for that question's tag.
 */
package im.actor.core.modules.form.view.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.FormIntents
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils

class ResultAdapter(val peer: Peer, val activity: Activity) :
    RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

    /**
     * Fetched from the shared messenger during construction, so the messenger must already be
     * available when the adapter is created.
     */
    private val module: FormModule = ActorSDKMessenger.messenger().formModule
    // keep only the choice elements: types 9 and 10 (check) and 11 (toggle switch)
    private val fields: List<BaseFormElement<*>> = FormBuilder.extractElementFromJson(module.getSchema(peer))
        .filter {
            // Every other element type is dropped here, and the list stays fixed afterwards, so
            // later schema changes appear only in a newly built adapter.
            return@filter listOf(
                BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI, BaseFormElement.TYPE_SWITCH
            ).contains(it.type)
        }


    override fun getItemCount(): Int = fields.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtils.inflate(R.layout.survey_result_item, parent))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(fields[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(field: BaseFormElement<*>) {
            // No else branch is needed because fields holds only these three types; setting the
            // icon on each bind also resets a recycled row.
            when (field.type) {
                BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI -> {
                    itemView.findViewById<AppCompatImageView>(R.id.surveyQuestionTypeIV)
                        .setImageResource(R.drawable.ic_check_circle_black_24dp)
                }
                BaseFormElement.TYPE_SWITCH -> {
                    itemView.findViewById<AppCompatImageView>(R.id.surveyQuestionTypeIV)
                        .setImageResource(R.drawable.ic_toggle_switch_black_24dp)
                }
            }
            itemView.findViewById<TextView>(R.id.surveyQuestionTitleTV).text = field.title
            itemView.setOnClickListener {
                // field.tag identifies the question for the result screen, and the intent is built
                // and started from the activity given to the constructor.
                activity.startActivity(FormIntents.openQuestionResult(activity, field.tag))
            }

        }
    }
}
