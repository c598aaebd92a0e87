/*
 * A horizontally scrolling row of colored tag labels that, when enabled, opens a TagPicker on tap
 * and redraws with the picked tags. bind fills the row from the checked and full tag lists.
 * setEnabled clears the row to a single placeholder label and installs or removes the click
 * handler. Call setEnabled before bind, since it wipes bound views. Set peer and call bind before
 * the user taps, because pick needs both lists non-null; read the result with getTags once the
 * listener fires.
 */
package im.actor.core.modules.meeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.controller.dialogs.TagPicker
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class TagInput : LinearLayout {

    private val container: LinearLayout
    private var listener: TagInputListener? = null

    /**
     * Current tags checked
     */
    private var currentCheckedTags: List<TagModel>? = null

    /**
     * All the tags from meeting
     */
    private var allMeetingTags: List<TagModel>? = null

    /**
     * Peer to fetch tags
     */
    var peer: Peer? = null

    /**
     * Is Input enable
     */
    private var enabled = false

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        updateLayout()
    }
  private fun hasTag(): Boolean {
    currentCheckedTags?.apply {
      return this.isNotEmpty()
    }
    return false
  }

  constructor(context: Context) : this(context, null, 0) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    /**
     * Throws if called before bind, since the checked list starts as null.
     */
    fun getTags(): List<TagModel> {
        return currentCheckedTags!!
    }
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  ) {
    gravity = Gravity.CENTER_VERTICAL
    val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(-1, -2)

    // ScrollView
    val scrollView = HorizontalScrollView(getContext())
    scrollView.isFillViewport = true
    scrollView.isHorizontalScrollBarEnabled = false
    container = LinearLayout(getContext())
    // Taps on the inner row are forwarded to this view's click listener, which updateLayout sets
    // only when enabled.
    container.setOnClickListener { v: View? ->
      performClick()
    }

    scrollView.addView(container)
    this.addView(scrollView, params)

    // Runs while enabled is false during construction, so the row starts empty and cannot be
    // tapped.
    updateLayout()
  }


  fun bind(list: List<TagModel>, allTags: List<TagModel>) {
    bind(list, allTags, true)
  }

  fun bind(list: List<TagModel>, allTags: List<TagModel>, isAdmin: Boolean) {
    container.removeAllViews()
    currentCheckedTags = list
    allMeetingTags = allTags
    for (model in list) {
      generateTag(model.title, model.color)
    }
    // With no checked tags, admins see a placeholder prompt label and non-admins see an empty row.
    if (list.isEmpty() && isAdmin) {
      generateTag(context.getString(R.string.finance_select_tag), null)
    }
  }

  private fun generateTag(tag: String, color: String?) {
    val textView = TextView(getContext())
    textView.setTypeface(Fonts.light())
    textView.text = tag
    textView.setBackgroundResource(R.drawable.entity_tag_bg)

    // color
    if (!StringUtil.isNullOrEmpty(color)) {
      val parseColor = LayoutUtil.parseColor(color!!)
      textView.background = ActorStyle.getRectangle2dp(context, parseColor)
      if (ActorStyle.isColorDark(parseColor)) {
        textView.setTextColor(-0x1)
      } else {
        textView.setTextColor(-0x1000000)
      }
    }

    // Layout
    val tagLayout: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-2, -2)
    tagLayout.setMargins(Screen.dp(5f), Screen.dp(5f), Screen.dp(5f), Screen.dp(5f))
    textView.layoutParams = tagLayout
    textView.setPadding(Screen.dp(5f), 0, Screen.dp(5f), 0)

    // Add
    container.addView(textView)
  }

  private fun updateLayout() {
    if (enabled) {
      container.removeAllViews()
      // Enabling discards any bound tag views and shows only the placeholder, so bind must run
      // afterwards to show tags.
      generateTag(context.getString(R.string.finance_select_tag), null)

        // Event
        setOnClickListener(OnClickListener {
            pick()
        })
    } else {
      container.removeAllViews()

        // Event
        setOnClickListener(null)
    }
  }

  private fun pick() {
    if (peer != null) {
      // Both lists must already be set by bind, or the non-null assertions throw.
      val tagPicker = TagPicker(context, currentCheckedTags!!, allMeetingTags!!)
      tagPicker.show {
        val checkedTags = tagPicker.getCheckedItems()
        // Rebinding updates currentCheckedTags before the listener runs, so getTags inside
        // onChange returns the new selection. This overload passes isAdmin as true.
        bind(checkedTags, allMeetingTags!!)
        if (listener != null) {
          listener!!.onChange()
        }
      }
    } else {
      Toast.makeText(
        context,
        "Please set peer to load currentCheckedTags",
        Toast.LENGTH_SHORT
      ).show()
    }
  }

    fun setOnChangeListener(listener: TagInputListener) {
        this.listener = listener
    }

    interface TagInputListener {
        fun onChange()
    }
}
