// Stands in for the Kotlin Android Extensions accessors of layout search_holder
// (kotlinx.android.synthetic.main.search_holder.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.search_holder.view

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import im.actor.sdk.R
import im.actor.sdk.view.DividerView
import im.actor.sdk.view.avatar.AvatarView

val View.searchHolderAvatarAV: AvatarView get() = findViewById<AvatarView>(R.id.searchHolderAvatarAV)!!
val View.searchHolderContentLL: LinearLayout get() = findViewById<LinearLayout>(R.id.searchHolderContentLL)!!
val View.searchHolderDividerDV: DividerView get() = findViewById<DividerView>(R.id.searchHolderDividerDV)!!
val View.searchHolderIdTypeTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.searchHolderIdTypeTV)!!
val View.searchHolderTitleTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.searchHolderTitleTV)!!
