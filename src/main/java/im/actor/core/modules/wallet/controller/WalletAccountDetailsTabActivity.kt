/*
 * Builds a two-tab wallet account screen in code. A root RelativeLayout holds content and overlay
 * frames, and a TabsFragment with operations and transactions tabs goes into the content frame.
 * The account, named by the PARAM_1 and PARAM_2 extras, is observed through WalletViewModel. Every
 * emission rewrites the custom toolbar's title with the tenant name and its subtitle with the
 * formatted balance. Both extras must be non-blank before any view is built.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.util.LayoutUtil

class WalletAccountDetailsTabActivity : BaseFragmentActivity() {
    private var accountNumber: String? = null
    private var tenantCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountNumber = intent.getStringExtra("PARAM_1")
        tenantCode = intent.getStringExtra("PARAM_2")
        // A missing or blank extra finishes the activity and returns from onCreate before the `!!`
        // below.
        if(accountNumber.isNullOrBlank()) { finish(); return }
        else if(tenantCode.isNullOrBlank()) { finish(); return }

        val root = RelativeLayout(this)

        val contentLayout = FrameLayout(this)
        // The frames carry the SDK's content and overlay ids, so the fragment transaction below
        // can find its container by id.
        contentLayout.id = im.actor.sdk.R.id.content
        contentLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        root.addView(contentLayout)

        val overlayLayout = FrameLayout(this)
        overlayLayout.id = im.actor.sdk.R.id.overlay
        overlayLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // Added after the content frame at the same full size, so it draws on top of the content.
        root.addView(overlayLayout)
        setContentView(root)

        val fragmentOperations = WalletOperationsFragment()
        val fragmentTransactions = WalletTransactionsFragment()
        val tabs = arrayOf(
            Tab(getString(im.actor.sdk.R.string.wallet_operation), R.drawable.ic_longpost, fragmentOperations),
            Tab(getString(im.actor.sdk.R.string.wallet_transactions), R.drawable.ic_list, fragmentTransactions)
        )

        // Both tab fragments are managed through the activity's own fragment manager.
        val adapter = SimpleTabAdapter(supportFragmentManager, tabs)
        val tabsFragment = TabsFragment.create(false, true)
        tabsFragment.setAdapter(adapter)

        // replace, rather than add, removes any fragment already in the content frame.
        supportFragmentManager.beginTransaction().replace(im.actor.sdk.R.id.content, tabsFragment).commit()

        val model = ViewModelProvider(this).get(WalletViewModel::class.java)

        // Inflated without a parent. The observer later finds its text views through the action
        // bar's custom view, and the safe calls there skip any view that is missing.
        val toolbarLayout = layoutInflater.inflate(im.actor.sdk.R.layout.wallet_detail_toolbar, null)

        setToolbar(toolbarLayout)

        model.getWalletAccountLive(accountNumber!!, tenantCode!!).observe(this){ walletAccountModel ->
            var keyword = Formatter.getSeparatedString(LayoutUtil.formatNumber(walletAccountModel.balance.toString()), false)
            supportActionBar?.customView?.findViewById<AppCompatTextView>(im.actor.sdk.R.id.walletToolbarTitle)
                ?.let {
                    // The tenant name goes into the wallet_name string through a string template.
                    it.text = getString(im.actor.sdk.R.string.wallet_name, "${walletAccountModel.tenantName}")
                }

            supportActionBar?.customView?.findViewById<AppCompatTextView>(im.actor.sdk.R.id.walletToolbarSubTitle)
                ?.let {
                    it.text = getString(im.actor.sdk.R.string.wallet_balance, keyword)
                }

        }

    }

}
