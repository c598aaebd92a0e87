/*
 * Shows the user's wallet accounts as a RecyclerView list. The caller pushes a full list through
 * submitItems, each row shows the account number and formatted balance, and a tap opens that
 * account's tabbed details screen.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils

class WalletAccountsAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<WalletAccountsAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until submitItems is called.
     */
    private var accountsList: List<WalletAccountModel> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.wallet_account_item, parent)
        return ViewHolder(view)
    }

    /**
     * Swaps in the new list reference and redraws every row; there is no per-item diffing.
     */
    fun submitItems(accountsList: List<WalletAccountModel>) {
        this.accountsList = accountsList
        notifyDataSetChanged()
    }

    override fun getItemCount() = accountsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val walletAccountModel = accountsList[position]
        holder.bind(walletAccountModel)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The medium font is set once per holder, not on every bind, because recycled holders keep
         * it.
         */
        init { itemView.findViewById<AppCompatTextView>(R.id.walletAccountItemTitleTV).typeface = Fonts.medium() }

        fun bind(walletAccountModel: WalletAccountModel) {
            itemView.findViewById<AppCompatTextView>(R.id.walletAccountItemTitleTV).text = walletAccountModel.accountNumber
            // The balance is turned into a String, formatted by LayoutUtil.formatNumber and then
            // placed into the wallet_balance template.
            itemView.findViewById<AppCompatTextView>(R.id.walletAccountItemBalanceTV).text = itemView.context.getString(R.string.wallet_balance, LayoutUtil.formatNumber(walletAccountModel.balance.toString()))
            // The listener is set again on every bind so that a recycled row opens the account it
            // currently shows.
            itemView.setOnClickListener { activity.startActivity(WalletIntents.openAccountDetailsTabAct(activity, walletAccountModel)) }
        }
    }

}
