/*
 * A tag row that shows a horizontally scrolling strip of coloured chips and, when enabled, lets
 * the user change them through a picker. Tapping the row calls pick, which opens TagPicker for the
 * current peer; the picker's result goes through bind, which rebuilds every chip, and then the
 * change listener is told. The enabled flag, the bound tags and the peer are the shared state:
 * peer must be set before a tap, or only a toast appears. Toggling enabled reruns updateLayout,
 * which decides whether the placeholder chip and the click handler exist.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.dialogs.TagPicker
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class TagInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the chips inside the scroll view; every rebuild clears and refills it.
     */
    private val container: LinearLayout

    /**
     * Keeps exactly what bind received, so it stays null or empty while the placeholder chip is
     * shown.
     */
    var tags: List<TagModel>? = null
        private set

    var peer: Peer? = null

    /**
     * Own backing flag for isEnabled/setEnabled; it starts false, so the row is read-only until
     * setEnabled(true).
     */
    private var enabled: Boolean = false

    private var listener: TagInputListener? = null

    init {

        gravity = Gravity.CENTER_VERTICAL

        var view: HorizontalScrollView

        var params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        view = HorizontalScrollView(context).apply {
            isFillViewport = true
            isHorizontalScrollBarEnabled = false
        }

        container = LinearLayout(context)
        // Taps land on the chip row, so they are forwarded to this view's own click handler, which
        // is pick only while enabled.
        container.setOnClickListener { performClick() }

        view.addView(container)

        addView(view, params)

        // With enabled false and tags null, this leaves the container empty and no click handler
        // set.
        updateLayout()
    }

    private fun pick() {
        val peer = peer
        if (peer != null) {
            // If bind has never been called, tags is null and the picker opens with none checked.
            val picker = TagPicker(context, peer, tags.orEmpty())
            // bind runs before onChange, so the listener already sees the picked tags through
            // tags.
            picker.show {
                bind(picker.getCheckedItems())
                listener?.onChange()
            }
        } else {
            Toast.makeText(context, "Please set peer to load tags", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Replaces every chip; a null or empty list yields one placeholder chip with the "select tag"
     * text instead.
     */
    fun bind(tags: List<TagModel>?) {
        container.removeAllViews()
        this.tags = tags

        when {
            !tags.isNullOrEmpty() -> tags.forEach { generateTag(it.title, it.color) }
            else -> {
                val none = context.getString(R.string.finance_select_tag)
                generateTag(none, null)
            }
        }
    }

    fun hasTag() = !tags.isNullOrEmpty()

    /**
     * A null or empty color keeps the drawable background and default text colour; otherwise the
     * chip is filled with the parsed colour and the text turns white or black by its darkness.
     */
    private fun generateTag(tag: String?, color: String?) {
        val view: TextView = TextView(context).apply {
            typeface = Fonts.light()
            text = tag
            setBackgroundResource(R.drawable.entity_tag_bg)
        }
        if (!StringUtil.isNullOrEmpty(color)) {
            val colorParsed = LayoutUtil.parseColor(color)
            view.background = ActorStyle.getRectangle2dp(context, colorParsed)
            if (ActorStyle.isColorDark(colorParsed)) {
                view.setTextColor(Color.WHITE)
            } else {
                view.setTextColor(Color.BLACK)
            }
        }

        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // 5dp on all sides gives a 10dp gap between neighbouring chips.
            setMargins(Screen.dp(5f), Screen.dp(5f), Screen.dp(5f), Screen.dp(5f))
        }
        view.setPadding(Screen.dp(5f), 0, Screen.dp(5f), 0)
        container.addView(view)

    }

    /**
     * Answers from the local flag, which setEnabled sets here without calling the superclass.
     */
    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        updateLayout()
    }

    /**
     * Enabling redraws the bound tags, or the placeholder chip when there are none; disabling
     * keeps the bound tags and removes only the placeholder chip.
     */
    private fun updateLayout() {
        if (enabled) {
            bind(tags)
            setOnClickListener { pick() }
        } else {
            // A disabled row with no tags shows nothing rather than an inviting placeholder.
            if (hasTag()) bind(tags) else container.removeAllViews()
            setOnClickListener(null)
        }
    }

    fun setOnChangeListener(listener: TagInputListener) {
        this.listener = listener
    }

    interface TagInputListener {
        fun onChange()
    }
}
