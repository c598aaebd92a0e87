/*
 * Pager adapter that gives each Page its own EntryEditorFragment, passing the page's tag under the
 * "PARAM_1" argument key.
 */
package im.actor.core.modules.form.builder.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.controller.EntryEditorFragment
import im.actor.core.modules.form.entity.Page

class FormPagerAdapter(
    fragment: Fragment, val pages: ArrayList<Page>
        ) : FragmentStateAdapter(fragment) {
    /**
     * Set by whichever created fragment last invoked its parentCallback, so it holds the most
     * recent report, not necessarily the visible page; null until the first report.
     */
    var currentFormBuilder: FormBuilder? = null

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        return EntryEditorFragment(false).apply {
            parentCallback = { formBuilder -> this@FormPagerAdapter.currentFormBuilder = formBuilder }
            arguments = Bundle().apply {
                putString("PARAM_1", pages[position].tag)
            }
        }
    }
}
