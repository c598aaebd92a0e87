/*
 * Lists users as rounded rows with an avatar and a name, and each row opens that user's profile
 * when tapped. The list is fixed at construction. With isEdit, each row shows a remove icon whose
 * tap is passed to onRemoveClick.
 */
package im.actor.core.modules.form.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.avatar.AvatarView

class FormDetailsUserAdapter constructor(
    private val users: List<UserVM>,
    private val isEdit: Boolean,
    private val onRemoveClick: ((UserVM) -> Unit)? = null
) : RecyclerView.Adapter<FormDetailsUserAdapter.ViewHolder>() {

    private fun getItem(position: Int): UserVM {
        return users[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = ViewUtils.inflate(R.layout.form_user_view, parent)
        // The tinted rounded background is applied once for each created row, not on every bind.
        item.background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_32dp_bg, R.color.material_item_background, item.context)
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int {
        return users.size
    }

    inner class ViewHolder(
        item: View
    ) : RecyclerView.ViewHolder(item) {

        init {
            // The avatar size is set once per holder, and bind only supplies the user.
            itemView.findViewById<AvatarView>(R.id.formUserAvatarAV).init(Screen.dp(32f), 16f)
        }

        fun bind(user: UserVM) {
            itemView.findViewById<AppCompatImageView>(R.id.formUserRemoveIV).visibility = if (isEdit) View.VISIBLE else View.GONE

            itemView.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(itemView.context, user.id)
            }

            itemView.findViewById<AvatarView>(R.id.formUserAvatarAV).bind(user)
            // completeName is read once here, so the text does not follow later name changes until
            // the row is bound again.
            itemView.findViewById<AppCompatTextView>(R.id.formUserNameTV).text = user.completeName.get()
            // When onRemoveClick is null, a tap on the icon does nothing.
            itemView.findViewById<AppCompatImageView>(R.id.formUserRemoveIV).setOnClickListener { onRemoveClick?.invoke(user) }
        }
    }
}
