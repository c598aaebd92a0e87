// Stands in for the Kotlin Android Extensions accessors of layout entry_pages_editor_fragment
// (kotlinx.android.synthetic.main.entry_pages_editor_fragment), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a Fragment whose view is the layout.
package kotlinx.android.synthetic.main.entry_pages_editor_fragment

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import im.actor.sdk.R

val Fragment.entryPagesEditorContentLL: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.entryPagesEditorContentLL)!!
val Fragment.entryPagesEditorEmptyScreenLL: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.entryPagesEditorEmptyScreenLL)!!
val Fragment.entryPagesEditorEmptyTextTV: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.entryPagesEditorEmptyTextTV)!!
val Fragment.entryPagesEditorVP: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.entryPagesEditorVP)!!
