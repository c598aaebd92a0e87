/*
 * A settings screen that lists the peer's product categories and lets the user add, rename or
 * delete them. The list comes from ShopViewModel as LiveData. Each emission builds a fresh
 * CategoriesAdapter that is given this fragment. addOrEdit shows one text dialog for both cases:
 * it creates a Category when no model is passed and updates the given model otherwise. delete asks
 * for confirmation before removing a category by its randomId.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.view.adapter.CategoriesAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

class CategoriesFragment :
    EntityFragment<ShopModule>(ActorSDKMessenger.messenger().shopModule, true) {
    private lateinit var categoryAdapter: CategoriesAdapter

    init {
        setTitle(R.string.shop_product_categories)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.shop_settings_categories_frag, container, false)
        // Each list change replaces the adapter rather than updating it. The observer is bound to
        // viewLifecycleOwner, so it stops when the view is destroyed.
        ViewModelProvider(this).get(ShopViewModel::class.java).getCategoriesLive(peer).observe(viewLifecycleOwner) { list ->
            categoryAdapter = CategoriesAdapter(this, list)
            view.findViewById<RecyclerView>(R.id.shopCategoriesRV).adapter = categoryAdapter
        }


        view.findViewById<FloatingActionButton>(R.id.shopAddCategoryFAB).setOnClickListener {
            addOrEdit()
        }

        return view
    }

    fun addOrEdit(model: CategoryModel? = null) {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_with_edit_text, null, false)
        // For a new category the model is null, so the field starts empty. For an edit the field
        // is prefilled with the current title.
        view.findViewById<TextInputEditText>(R.id.dialogTitle).setText(model?.title)
        AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                val title =
                    view.findViewById<TextInputEditText>(R.id.dialogTitle).text.toString()
                // Editing changes the passed model's title in place and then runs the module's
                // update through execute. Adding builds a Category with getSortKey(0) instead.
                if (model != null) {
                    model.title = title
                    execute(module.updateProductCategory(peer, model))
                } else {
                    module.addProductCategory(
                        peer,
                        Category(
                            title,
                            JavaUtil.getSortKey(0)
                        )
                    )
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .setView(view)
            .setOnDismissListener {
                // Hiding the keyboard is posted to the field, so it runs after the dismissal is
                // handled rather than during it.
                view.findViewById<TextInputEditText>(R.id.dialogTitle).post {
                    KeyboardHelper.setImeVisibility(
                        view.findViewById(R.id.dialogTitle),
                        false
                    )
                }
            }.showSafe()

        // The keyboard is shown right after the dialog opens, so the title field is ready for
        // typing; the dismiss listener hides it again.
        KeyboardHelper.setImeVisibility(view.findViewById(R.id.dialogTitle), true)
    }

    /**
     * A category is deleted only after the user confirms, and the deletion is sent through
     * deleteMessages with the category's randomId as the single id.
     */
    fun delete(model: CategoryModel) {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.shop_alert_delete_category))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteMessages(peer, longArrayOf(model.randomId))
            }.show()
    }
}
