/*
 * Recomputes the product discount through the fragment after each edit of the watched text, but
 * only while the discount switch is on; the checked type radio button picks amount or percent.
 */
package im.actor.core.modules.shop.controller.settings

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import im.actor.sdk.R

class DiscountTextWatcher(private val view : View, private val fragment : EditProductFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Views are looked up under the stored root on every edit, so the current switch and radio
        // state is used; if neither radio is checked, nothing is recomputed.
        if (view.findViewById<SwitchCompat>(R.id.shopPrdDiscountSW).isChecked)
        {
            // Amount is tested first, so it wins if both buttons were checked.
            if (view.findViewById<AppCompatRadioButton>(R.id.shopPrdAmountDiscountTypeRB).isChecked)
            {
                fragment.onAmountDiscount(view)
            }
            else if (view.findViewById<AppCompatRadioButton>(R.id.shopPrdPercentDiscountTypeRB).isChecked)
            {
                fragment.onPercentDiscount(view)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
