/*
 * Builds a form for setting up a wallet receive operation. It reads an account number and tenant
 * code from the hosting activity's intent, and closes the activity if either is blank. It then
 * inflates a form where two radio groups switch which input sections are shown. A draggable list
 * holds prices the user types in: the add icon appends validated text to the adapter, and each
 * row's remove callback asks for confirmation first. onCreateView must run before adding or
 * removing, because both use the adapter and views it sets up.
 */
package im.actor.core.modules.wallet.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.wallet.view.adapter.WalletSelectivePriceListAdapter
import im.actor.core.modules.wallet.view.entity.SelectivePriceListVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class WalletOperationReceiveFragment : BaseFragment() {

    /**
     * Filled from the "PARAM_1" and "PARAM_2" intent extras in onCreate; null until then.
     */
    private var accountNumber: String? = null
    private var tenantCode: String? = null
    /**
     * Created in loadSelectivePriceList during onCreateView; the add and remove paths dereference
     * it with !!, so they rely on that having run.
     */
    private var selectivePriceListAdapter: WalletSelectivePriceListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(R.string.wallet_operation_receive)

        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")

        // isNullOrBlank treats null, empty and whitespace-only values alike. onCreate does not
        // return after finishActivity, so the rest of the lifecycle may still start.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateOptionsMenu inflates the menu only while the fragment is visible, so the menu is
        // invalidated here to have it rebuilt once the view exists.
        requireActivity().invalidateOptionsMenu()
        val view = inflater.inflate(R.layout.fragment_wallet_operation_receive, container, false)

        // list of priceList
        view.findViewById<AppCompatImageView>(R.id.addSelectivePriceListItemIV).apply {
            // The lambda captures the inflated root, so adding reads the entry field from this
            // layout rather than through requireView.
            setOnClickListener {
                addSelectivePriceListItem(view)
            }
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.grey_border))
            )
        }
        loadSelectivePriceList(view)

        // check is called before the listener is attached, so selecting the default does not fire
        // the callback; the initial visibility of the two sections comes from the layout itself.
        view.findViewById<RadioGroup>(R.id.walletOprReceivePriceTypeRG).apply {
            // set check on default case
            check(R.id.walletOprReceiveFixedPriceRB)

            // set event for selecting price type
            setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    // Fixed price shows only the amount field; optional price hides both sections;
                    // selective price shows only the list section.
                    R.id.walletOprReceiveFixedPriceRB -> {
                        view.findViewById<LinearLayout>(R.id.walletOprReceiveFixedPriceAmountLL).visibility =
                            View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.walletOprReceiveSelectivePriceListLL).visibility =
                            View.GONE
                    }
                    R.id.walletOprReceiveOptionalPriceRB -> {
                        view.findViewById<LinearLayout>(R.id.walletOprReceiveFixedPriceAmountLL).visibility =
                            View.GONE
                        view.findViewById<LinearLayout>(R.id.walletOprReceiveSelectivePriceListLL).visibility =
                            View.GONE
                    }
                    R.id.walletOprReceiveSelectivePriceRB -> {
                        view.findViewById<LinearLayout>(R.id.walletOprReceiveFixedPriceAmountLL).visibility =
                            View.GONE
                        view.findViewById<LinearLayout>(R.id.walletOprReceiveSelectivePriceListLL).visibility =
                            View.VISIBLE
                    }
                }
            }
        }

        // The default is checked here too before the listener exists, so the count field's
        // starting visibility comes from the layout.
        view.findViewById<RadioGroup>(R.id.walletOprReceiveStairTypeRG).apply {
            // set check on default case
            check(R.id.walletOprReceivePaidOnceRB)

            // show the count field only for paid several times
            setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    R.id.walletOprReceivePaidOnceRB -> {
                        view.findViewById<AppCompatEditText>(R.id.walletOprReceivePaidSeveralTimesNumberET).visibility =
                            View.GONE
                    }
                    R.id.walletOprReceivePaidSeveralTimesRB -> {
                        view.findViewById<AppCompatEditText>(R.id.walletOprReceivePaidSeveralTimesNumberET).visibility =
                            View.VISIBLE
                        // Focus moves to the count field as soon as it appears, so the user can
                        // type the number straight away.
                        view.findViewById<AppCompatEditText>(R.id.walletOprReceivePaidSeveralTimesNumberET)
                            .requestFocus()
                    }
                    R.id.walletOprReceivePaidUnlimitedRB -> {
                        view.findViewById<AppCompatEditText>(R.id.walletOprReceivePaidSeveralTimesNumberET).visibility =
                            View.GONE
                    }
                }
            }
        }

        return view
    }

    /**
     * Wires the adapter's remove event to the confirmation dialog and attaches the adapter to the
     * drag list. The list stays hidden unless the adapter already has items.
     */
    private fun loadSelectivePriceList(parentView: View) {
        selectivePriceListAdapter =
            WalletSelectivePriceListAdapter(true, object : WalletSelectivePriceListAdapter.WalletSelectivePriceListEvents {
                override fun onRemove(model: SelectivePriceListVM) {
                    removeSelectivePriceListItem(model)
                }
            })
        parentView.findViewById<DragListView>(R.id.walletOprReceiveSelectivePriceListDV)
            ?.also { dragListView ->
                dragListView.findViewById<DragListView>(R.id.walletOprReceiveSelectivePriceListDV)
                    .setLayoutManager(
                        LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    )
                // Dragging is enabled so the user can reorder the entered prices.
                dragListView.setAdapter(selectivePriceListAdapter, true)
                dragListView.isDragEnabled = true
                // The adapter was assigned at the top of this method, so !! does not see null
                // here.
                if (selectivePriceListAdapter!!.getItemCount() > 0) {
                    dragListView.visible()
                } else {
                    dragListView.gone()
                }
            }

    }

    private fun removeSelectivePriceListItem(item: SelectivePriceListVM) {
        // Cancel passes a null listener, so it only dismisses the dialog; the item is removed only
        // from the delete button's callback.
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.project_alert_delete_checklist_item))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                selectivePriceListAdapter!!.remove(item)
                // After the last item is removed, the price list and any view looked up by
                // R.id.checkListPercent are hidden; the ?. makes this a no-op when they are not in
                // this layout.
                if (selectivePriceListAdapter!!.getItemCount() == 0) {
                    requireView().findViewById<DragListView>(R.id.walletOprReceiveSelectivePriceListDV)?.also {
                        it.gone()
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.checkListPercent)
                        ?.also {
                            it.gone()
                        }
                }
            }
            .show()
    }

    /**
     * Adds a price only when validate accepts the entry field. For example, entering "1500" and
     * tapping the add icon appends a "1500" row, shows the list, and empties the field for the
     * next value.
     */
    private fun addSelectivePriceListItem(parentView: View) {
        if (validate(
                parentView.findViewById<AppCompatEditText>(R.id.selectivePriceListItemET),
                R.string.wallet_req_Price
            )
        ) {
            selectivePriceListAdapter!!.add(
                parentView.findViewById<AppCompatEditText>(R.id.selectivePriceListItemET).text.toString()
            )
            // The !! throws if the layout has no drag list with this id.
            parentView.findViewById<DragListView>(R.id.walletOprReceiveSelectivePriceListDV)!!.also {
                it.visible()
            }
            // The field is cleared and focused again so that several prices can be entered one
            // after another.
            parentView.findViewById<AppCompatEditText>(R.id.selectivePriceListItemET).setText("")
            parentView.findViewById<AppCompatEditText>(R.id.selectivePriceListItemET)
                .requestFocus()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // isVisible is false before the view is attached, which is why onCreateView invalidates
        // the menu.
        if (isVisible) {
            inflater.inflate(R.menu.blue_next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the next item is handled here; every other item goes to the superclass.
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Closes the hosting activity through finishActivity.
     */
    private fun next() {
        finishActivity()
    }
}
