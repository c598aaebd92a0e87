/*
 * A list row view that inflates the signal post layout into itself and loads an image into it with
 * Picasso when bound. Every constructor routes through init, so the inflated child views exist
 * before bind looks up the image view.
 */
package im.actor.core.modules.signal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.Picasso

import im.actor.core.modules.signal.view.entity.SignalPost
import im.actor.sdk.R

class PostItem : LinearLayout {

    private var title: TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this row. The
     * params that follow make the row span its parent's width and take only the height its content
     * needs.
     */
    private fun init(context: Context) {
        View.inflate(context, R.layout.signal_post_item, this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Picasso loads asynchronously, so the image may appear after bind has returned.
     */
    fun bind(model: SignalPost) {
        Picasso.get().load("https://isha.sadhguru.org/blog/wp-content/uploads/2016/05/natures-temples.jpg")
            .into(findViewById<ImageView>(R.id.image))
    }
}
