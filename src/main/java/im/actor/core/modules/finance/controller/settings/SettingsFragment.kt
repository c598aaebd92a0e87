/*
 * Lets the user pick a currency and a number of decimal places for chart percentages for the
 * current peer, and saves both through the finance module. The stored values are read when the
 * view is created and preselect two spinners. Spinner listeners keep the two fields in step with
 * the user's choice. The Next menu action then writes them in a fixed order, decimals first and
 * currency second, and closes the activity once both writes are done.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.view.adapter.ChartPercentageDecimalAdapter
import im.actor.core.modules.finance.view.adapter.CurrencyAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class SettingsFragment : EntityFragment<FinanceModule>(
    ActorSDKMessenger.messenger().getFinanceModule(), true
) {

    /**
     * Decimal count from 0 to 2, equal to the spinner position. It is null only after the spinner
     * reports nothing selected, and a null value is saved as 0.
     */
    private var chartPercentageDecimals: Int? = null
    /**
     * Chosen currency. It is null after nothing is selected, and a null value is saved as
     * Currency.IRT.
     */
    private var currency: Currency? = null

    init {
        setTitle(R.string.finance_settings)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.finance_settings_fragment, container, false)

        currency = module!!.getCurrency(peer)
        chartPercentageDecimals = module!!.getChartPercentageDecimals(peer)
        view.findViewById<AppCompatSpinner>(R.id.financeCurrencySP).adapter = CurrencyAdapter(requireContext())
        // The row comes from the stored value's index in Currency.values(), which is the same
        // order CurrencyAdapter lists, so the selected row shows the stored currency.
        view.findViewById<AppCompatSpinner>(R.id.financeCurrencySP).setSelection(Currency.values().indexOf(currency))
        view.findViewById<AppCompatSpinner>(R.id.financeCurrencySP).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // The adapter uses the same array order, so the position maps back to the
                    // currency shown in that row.
                    currency = Currency.values()[position]
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    currency = null
                }
            }

        view.findViewById<AppCompatSpinner>(R.id.financeChartPercentageSP).adapter = ChartPercentageDecimalAdapter(requireContext())
        // The adapter lists 0, 1 and 2 in order, so the stored decimal count is itself the row
        // index: a stored 2 selects the third row. A missing value selects row 0.
        view.findViewById<AppCompatSpinner>(R.id.financeChartPercentageSP).setSelection(chartPercentageDecimals ?: 0)
        view.findViewById<AppCompatSpinner>(R.id.financeChartPercentageSP).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    chartPercentageDecimals = position
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    chartPercentageDecimals = null
                }
            }
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the Next item saves. Every other item goes to the base class.
        if (item.itemId == R.id.next) {
            setChartPercentageDecimal()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The currency save is started only from the then callback of this decimals save, so the two
     * writes run one after the other.
     */
    private fun setChartPercentageDecimal() {
        execute(module!!.setChartPercentageDecimals(peer, chartPercentageDecimals ?: 0)).then {
            setCurrency()
        }
    }

    private fun setCurrency() {
        // Closing the activity waits for this save's then callback, so the screen stays open until
        // both writes have gone through execute.
        execute(module!!.setCurrency(peer, currency ?: Currency.IRT)).then {
            finishActivity()
        }
    }

}
