/*
 * Holds the wallet screen identifiers and turns server codes for transaction types, transaction
 * states and errors into localized text from the string resources. Each lookup is a when over
 * exact, case-sensitive strings. Unknown type and state codes give an empty string, while unknown
 * error tags fall back to a generic error message. The QR cache key joins tenant code and account
 * number so that each account gets its own preferences entry; a null argument is written as the
 * text null, as in wallet-qr-null-42.
 */
package im.actor.core.modules.wallet.util

import android.content.Context

import im.actor.core.modules.common.util.EntityConstants
import im.actor.sdk.R

class WalletConstants : EntityConstants(){

    companion object {
        /**
         * Screen identifiers: the values shown are all different, running from 101 to 110, with
         * 120 set aside for FRAG_OPR_TRS_RCPT.
         */
        const val FRAG_WALLET_MANAGEMENTS = 101
        const val FRAG_ACCOUNT_DETAILS = 102
        const val FRAG_SCAN_QR = 103
        const val FRAG_PAY_WITH_QR = 104
        const val FRAG_Authentication = 105
        const val FRAG_CHARGE = 106

        const val FRAG_OPR_RECEIVE = 107
        const val FRAG_OPR_WITHDRAW = 108
        const val FRAG_OPR_TRANSFER = 109
        const val FRAG_SHOW_QR = 110

        /**
         * Stands apart at 120, so no constant in this list uses 111 to 119.
         */
        const val FRAG_OPR_TRS_RCPT = 120

        /**
         * The preferences key of an account's cached QR payload, read and written by the
         * operations and QR screens.
         */
        fun qrCacheKey(tenantCode: String?, accountNumber: String?) = "wallet-qr-$tenantCode-$accountNumber"

        /**
         * Maps a transaction type code to its display label. The match is exact, so a code in
         * lower case or with padding, such as " ACB", falls to the else branch and gets an empty
         * string back.
         */
        fun getTransactionTypeDescription(type: String, context: Context): String {

            // Each branch returns at once, so the when works as a lookup table. The four-letter
            // codes come after the three-letter ones but are matched the same way.
            when (type) {
                "ACB" -> return context.getString(R.string.wallet_type_ACB)
                "AIW" -> return context.getString(R.string.wallet_type_AIW)
                "CDP" -> return context.getString(R.string.wallet_type_CDP)
                "CUF" -> return context.getString(R.string.wallet_type_CUF)
                "CWT" -> return context.getString(R.string.wallet_type_CWT)
                "DCC" -> return context.getString(R.string.wallet_type_DCC)
                "DPS" -> return context.getString(R.string.wallet_type_DPS)
                "FEE" -> return context.getString(R.string.wallet_type_FEE)
                "ICC" -> return context.getString(R.string.wallet_type_ICC)
                "INR" -> return context.getString(R.string.wallet_type_INR)
                "IWD" -> return context.getString(R.string.wallet_type_IWD)
                "JID" -> return context.getString(R.string.wallet_type_JID)
                "PAC" -> return context.getString(R.string.wallet_type_PAC)
                "RCC" -> return context.getString(R.string.wallet_type_RCC)
                "RDP" -> return context.getString(R.string.wallet_type_RDP)
                "RWD" -> return context.getString(R.string.wallet_type_RWD)
                "SUS" -> return context.getString(R.string.wallet_type_SUS)
                "TOS" -> return context.getString(R.string.wallet_type_TOS)
                "WTD" -> return context.getString(R.string.wallet_type_WTD)

                "SBLC" -> return context.getString(R.string.wallet_type_SBLC)
                "SUBL" -> return context.getString(R.string.wallet_type_SUBL)
                "UBLC" -> return context.getString(R.string.wallet_type_UBLC)
                "UUBL" -> return context.getString(R.string.wallet_type_UUBL)

                else -> return ""
            }
        }


        /**
         * Follows the same pattern for transaction state codes. Each of the twelve known codes
         * returns its own string, and any other input, including an empty string, returns an empty
         * string.
         */
        fun getTransactionStateDescription(state: String, context: Context): String {
            when (state) {
                "CNL" -> return context.getString(R.string.wallet_state_CNL)
                "DFA" -> return context.getString(R.string.wallet_state_DFA)
                "DON" -> return context.getString(R.string.wallet_state_DON)
                "EDP" -> return context.getString(R.string.wallet_state_EDP)
                "INA" -> return context.getString(R.string.wallet_state_INA)
                "MTR" -> return context.getString(R.string.wallet_state_MTR)
                "PMU" -> return context.getString(R.string.wallet_state_PMU)
                "PND" -> return context.getString(R.string.wallet_state_PND)
                "PRP" -> return context.getString(R.string.wallet_state_PRP)
                "PSP" -> return context.getString(R.string.wallet_state_PSP)
                "TMD" -> return context.getString(R.string.wallet_state_TMD)
                "UPD" -> return context.getString(R.string.wallet_state_UPD)
                else -> return ""
            }
        }


        /**
         * Unlike the two lookups above, this one never returns an empty string. An unknown tag
         * falls back to the generic R.string.error text, so there is always a message to show.
         */
        fun getWalletErrorText(tag: String, context: Context): String {
            // NOT_FOUND maps to the transaction-not-found message, while WALLET_NOT_FOUND has its
            // own branch with a different message.
            when (tag) {
                "SERVER_FAILED" -> return context.getString(R.string.wallet_error_server_failed)
                "NO_IDENTITY_VERIFICATION" -> return context.getString(R.string.wallet_error_no_identity_verification)
                "PHONE_NOT_FOUND" -> return context.getString(R.string.wallet_error_phone_not_found)
                "NATIONAL_CODE_NOT_PHONE_OWNER" -> return context.getString(R.string.wallet_error_phone_not_match_national)
                "NOT_ENOUGH_AMOUNT" -> return context.getString(R.string.wallet_error_not_enough_amount)
                "BANK_DATA_NOT_FOUND" -> return context.getString(R.string.wallet_error_bank_data_not_found)
                "NO_IDENTITY_VERIFICATION_DESTINATION" -> return context.getString(R.string.wallet_error_no_identity_verification_destination)
                "WALLET_BALANCE_NOT_EMPTY" -> return context.getString(R.string.wallet_error_balance_not_empty)
                "PHONE_NOT_SUPPORT" -> return context.getString(R.string.wallet_error_phone_not_support)
                "WALLET_NOT_FOUND" -> return context.getString(R.string.wallet_error_wallet_not_found)
                "NOT_FOUND" -> return context.getString(R.string.wallet_error_transaction_not_found)
                "INCORRECT_DESTINATION" -> return context.getString(R.string.wallet_error_incorrect_destination)
                else -> return context.getString(R.string.error)
            }

        }

    }


}
