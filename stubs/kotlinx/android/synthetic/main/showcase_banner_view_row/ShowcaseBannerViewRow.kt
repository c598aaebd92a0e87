// Stands in for the Kotlin Android Extensions accessors of layout showcase_banner_view_row
// (kotlinx.android.synthetic.main.showcase_banner_view_row), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a LayoutContainer whose container view is the layout.
package kotlinx.android.synthetic.main.showcase_banner_view_row

import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import kotlinx.android.extensions.LayoutContainer

val LayoutContainer.showcaseBannerViewRowRV: RecyclerView get() = containerView!!.findViewById<RecyclerView>(R.id.showcaseBannerViewRowRV)!!
