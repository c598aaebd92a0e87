/*
 * Provides a compound view that inflates an icon, a title and a definition text into itself.
 * Callers then fill all three through `setText`.
 */
package im.actor.sdk.controllers.activity.help.view.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import im.actor.sdk.R

class HelpOptionsView : ConstraintLayout {
    /**
     * Each constructor inflates the layout into this view, so the child views exist before
     * `setText` can run.
     */
    constructor(context: Context) : super(context) {
        ConstraintLayout.inflate(getContext(), R.layout.help_options_view, this)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ConstraintLayout.inflate(getContext(), R.layout.help_options_view, this)
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        ConstraintLayout.inflate(getContext(), R.layout.help_options_view, this)
    }
    /**
     * Looks up the children on each call rather than caching them; `iconId` must be a drawable
     * resource.
     */
    fun setText(title: String, definition : String, @DrawableRes iconId: Int){
        findViewById<AppCompatImageView>(R.id.iconIV).setImageResource(iconId)
        findViewById<TextView>(R.id.titleTV).text = title
        findViewById<TextView>(R.id.definitionTV).text = definition
    }

}
