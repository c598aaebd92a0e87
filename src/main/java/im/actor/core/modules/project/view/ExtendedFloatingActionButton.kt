/*
 * A white-text, pill-shaped button built on a text view, with its look fixed entirely in code and
 * not by theme. All three constructors funnel into one setup routine that sets a tinted rounded
 * background, a 48dp height, medium font and, on newer platforms, an elevation shadow. Start
 * padding depends on whether a drawable attribute was declared in XML.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewOutlineProvider
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import im.actor.sdk.R
import im.actor.sdk.util.Fonts

class ExtendedFloatingActionButton : AppCompatTextView {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    /**
     * Called from all three constructors; the one-argument constructor passes null attrs, so a
     * button created in code always takes the symmetric-padding branch.
     */
    private fun init(attrs: AttributeSet?) {
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        // The drawable supplies only the rounded shape; this tint gives it the primary colour.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_primary)))

        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(Color.WHITE))
        includeFontPadding = false
        compoundDrawablePadding = dp(12f)

        height = dp(48f)

        // Extra start padding when a compound drawable is set
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", "drawableEndCompat") != null ||
            attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", "drawableStartCompat") != null) {
            setPaddingRelative(dp(20f), 0, dp(12f), 0)
        } else {
            setPaddingRelative(dp(12f), 0, dp(12f), 0)
        }
        textSize = 16f
        // The layout preview cannot load the app's fonts, so the custom typeface is skipped there.
        if (!isInEditMode) {
            typeface = Fonts.medium()
        }

        // Elevation and outline providers exist only from Lollipop on; PADDED_BOUNDS makes the
        // shadow follow the view bounds minus padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = dp(8f).toFloat()
            outlineProvider = ViewOutlineProvider.PADDED_BOUNDS
        }
    }

    /**
     * Rounds to the nearest pixel: 12dp at density 1.3 gives 15.6 + 0.5 = 16.1, truncated to 16.
     */
    fun dp(dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + .5f).toInt()
    }
}
