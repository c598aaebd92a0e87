package im.actor.core.modules.shop.controller

import android.os.Bundle

import im.actor.core.modules.shop.controller.settings.CategoriesFragment
import im.actor.core.modules.shop.controller.settings.EditProductFragment
import im.actor.core.modules.shop.controller.settings.GeneralSettingFragment
import im.actor.core.modules.shop.controller.settings.IntroSliderSettingFragment
import im.actor.core.modules.shop.controller.settings.ManageProductsFragment
import im.actor.core.modules.shop.controller.settings.ShopAuthenticationFragment
import im.actor.core.modules.shop.controller.settings.ShopCurrencySettingFragment
import im.actor.core.modules.shop.controller.settings.ShopDeliverySettingFragment
import im.actor.core.modules.shop.controller.settings.ShopProductFragment
import im.actor.core.modules.shop.controller.settings.ShopShowcaseSettingFragment
import im.actor.core.modules.shop.controller.settings.TermsConditionsFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment id picks the settings screen; a missing extra reads as 0, and 0 or any
        // unknown id matches no branch, leaving the activity without content.
        if (savedInstanceState == null) when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            // Ids 102 to 112 must match the values callers put in FRAGMENT_ID.
            102 -> showFragment(CategoriesFragment(), false)
            103 -> showFragment(EditProductFragment(), false)
            104 -> showFragment(ShopDeliverySettingFragment(), false)
            105 -> showFragment(GeneralSettingFragment(), false)
            106 -> showFragment(ShopAuthenticationFragment(), false)
            107 -> showFragment(IntroSliderSettingFragment(), false)
            108 -> showFragment(ShopShowcaseSettingFragment(), false)
            109 -> showFragment(ShopCurrencySettingFragment(), false)
            110 -> showFragment(TermsConditionsFragment(), false)
            111 -> showFragment(ShopProductFragment(), false)
            112 -> showFragment(ManageProductsFragment(), false)
        }
    }
}
