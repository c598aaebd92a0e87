// Stands in for the Kotlin Android Extensions accessors of layout entry_pages_editor_fragment
// (kotlinx.android.synthetic.main.entry_pages_editor_fragment.view), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a View that holds the layout.
package kotlinx.android.synthetic.main.entry_pages_editor_fragment.view

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import im.actor.sdk.R

val View.entryPagesEditorEmptyImageIV: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.entryPagesEditorEmptyImageIV)!!
val View.entryPagesEditorFinishBT: AppCompatButton get() = findViewById<AppCompatButton>(R.id.entryPagesEditorFinishBT)!!
val View.entryPagesEditorNextPageBT: AppCompatButton get() = findViewById<AppCompatButton>(R.id.entryPagesEditorNextPageBT)!!
val View.entryPagesEditorPageNumberTV: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.entryPagesEditorPageNumberTV)!!
val View.entryPagesEditorPreviousPageBT: AppCompatButton get() = findViewById<AppCompatButton>(R.id.entryPagesEditorPreviousPageBT)!!
val View.entryPagesEditorVP: ViewPager2 get() = findViewById<ViewPager2>(R.id.entryPagesEditorVP)!!
