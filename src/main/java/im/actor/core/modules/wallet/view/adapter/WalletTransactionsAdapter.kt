/*
 * Shows a paged list of wallet transactions in a RecyclerView, one row per ApiWalletTransaction.
 * The paging adapter passes each loaded item to TransactionViewHolder.bind, which finds every row
 * view by id and fills in the amount, currency, reference, description, date, type and state. The
 * companion's comparator lets the paging library match incoming items to existing rows by id and
 * rebind only those whose fields changed. Row views are reused, so bind sets colours, visibility
 * and drawables on every branch instead of relying on layout defaults.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.api.ApiWalletTransaction
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter as FinanceFormatter
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class WalletTransactionsAdapter :
    PagingDataAdapter<ApiWalletTransaction, WalletTransactionsAdapter.TransactionViewHolder>(COMPARATOR) {
    companion object {
        /**
         * Diff callback for the paging library: identity comes from the id alone, and content
         * equality comes from the field-by-field equals below.
         */
        private val COMPARATOR = object :
            DiffUtil.ItemCallback<ApiWalletTransaction>() {
            override fun areItemsTheSame(
                oldItem: ApiWalletTransaction,
                newItem: ApiWalletTransaction
            ): Boolean {
                // Rows with the same id count as the same item even if other fields differ.
                // DiffUtil then asks areContentsTheSame whether that row must be rebound.
                return oldItem.id == newItem.id
            }

            // A false result makes the row rebind. A field that is shown but left out of equals
            // would leave stale text on screen after an update.
            override fun areContentsTheSame(
                oldItem: ApiWalletTransaction,
                newItem: ApiWalletTransaction
            ): Boolean = equals(oldItem, newItem)

            // Field-by-field comparison of two transactions
            fun equals(n: ApiWalletTransaction, o: ApiWalletTransaction): Boolean {
                // Returns early when both references point to the same instance. Otherwise each
                // field is compared with ==, so strings compare by value.
                if (n === o) {
                    return true
                }
                // Compares twelve fields, including ones the row does not show, such as balance,
                // accountNumber, entryDate and postDate, so a change to any of them also triggers
                // a rebind.
                return n.id == o.id &&
                        n.date == o.date &&
                        n.amount == o.amount &&
                        n.balance == o.balance &&
                        n.accountNumber == o.accountNumber &&
                        n.currencyCode == o.currencyCode &&
                        n.desc == o.desc &&
                        n.reference == o.reference &&
                        n.typeCode == o.typeCode &&
                        n.stateCode == o.stateCode &&
                        n.entryDate == o.entryDate &&
                        n.postDate == o.postDate
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionViewHolder {
        val view = ViewUtils.inflate(R.layout.wallet_transactions_item, parent)
        return TransactionViewHolder(view)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // PagingDataAdapter returns null for placeholder positions. In that case the holder is
        // left untouched and keeps whatever it last showed.
        val item = getItem(position)

        item?.let {
            holder.bind(it)
        }

    }

    inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(transaction: ApiWalletTransaction) {
            // Strictly positive amounts make both the amount and currency text green. Zero and
            // negative amounts make them red, so an amount of 0 shows in red.
            if (transaction.amount > 0) {
                itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemAmountTV)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary_green
                        )
                    )

                itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemCurrencyTV)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary_green
                        )
                    )
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemAmountTV)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary_red
                        )
                    )
                itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemCurrencyTV)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary_red
                        )
                    )
            }

            // The amount goes through toString with its sign kept, then LayoutUtil.formatNumber,
            // then getSeparatedString with true. For example, -1500 enters as "-1500".
            itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemAmountTV)
                .text = Formatter.getSeparatedString(
                LayoutUtil.formatNumber(transaction.amount.toString()),
                true
            )
            // The raw currencyCode is turned into a Currency with valueOf, and the title shown
            // comes from the finance formatter.
            itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemCurrencyTV)
                .text = FinanceFormatter.getCurrencyTitle(Currency.valueOf(transaction.currencyCode))

            itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemIdTV)
                .text = transaction.reference

            // A blank description (empty or whitespace only) hides the view. Otherwise the text is
            // set and the view is made visible again, because a recycled row may have been hidden
            // earlier.
            if (transaction.desc.isBlank()) {
                itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemDescTV)
                    .gone()
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemDescTV)
                    .text = transaction.desc
                itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemDescTV)
                    .visible()
            }

            // The transaction date is formatted with the shared messenger's date-and-time
            // formatter.
            itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemDateTimeTV)
                .text =
                ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(transaction.date)

            // The type code is mapped to display text by WalletConstants, using the row's context
            // for resources.
            itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemTypeTV).text =
                WalletConstants.getTransactionTypeDescription(
                    transaction.typeCode,
                    itemView.context
                )

            // "DON" and "CNL" hide the state label and put a status icon after the type text. Any
            // other code removes the icon and shows the raw code in parentheses, so a code such as
            // "ABC" shows as "(ABC)".
            when (transaction.stateCode) {
                "DON" -> {
                    itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemStateTV)
                        .gone()
                    // In setCompoundDrawablesWithIntrinsicBounds the third argument is the
                    // right-hand drawable, so the done icon appears to the right of the type text.
                    itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemTypeTV)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            ResourcesCompat.getDrawable(
                                itemView.resources,
                                R.drawable.ic_status_done, null
                            ),
                            null
                        )
                    val entryDate = transaction.entryDate
                    val postDate = transaction.postDate
                }

                "CNL" -> {
                    itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemStateTV)
                        .gone()
                    // Same layout as the done case, but with the cancel icon.
                    itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemTypeTV)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            ResourcesCompat.getDrawable(
                                itemView.resources,
                                R.drawable.ic_wallet_transaction_cancel,
                                null
                            ),
                            null
                        )
                    val entryDate = transaction.entryDate
                    val postDate = transaction.postDate
                }

                else -> {
                    // Clearing all four drawables is needed because a recycled row may still carry
                    // an icon from a "DON" or "CNL" bind.
                    itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemTypeTV)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null
                        )
                    // The state label is made visible again here because the "DON" and "CNL"
                    // branches may have hidden it in an earlier bind.
                    itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemStateTV)
                        .visible()
                    itemView.findViewById<AppCompatTextView>(R.id.walletTransactionItemStateTV)
                        .text = "(${transaction.stateCode})"
                    val entryDate = transaction.entryDate
                    val postDate = transaction.postDate
                }
            }
        }
    }
}
