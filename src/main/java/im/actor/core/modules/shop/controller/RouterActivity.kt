/*
 * Opens one shop settings or product screen, chosen by the integer FRAGMENT_ID intent extra. On
 * first creation the id is matched against ShopConstants values, and the matching fragment is
 * shown through showFragment with false as its second argument. An absent extra reads as 0. An id
 * that matches no branch leaves the activity without any fragment.
 */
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
import im.actor.core.modules.shop.util.ShopConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only when savedInstanceState is null. After a configuration change
        // the fragment manager restores the existing fragment, so a second copy is not stacked on
        // top.
        if (savedInstanceState == null) when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            // The ids are the ShopConstants values that ShopIntents puts in FRAGMENT_ID.
            ShopConstants.FRAG_SETTINGS_CATEGORIES -> showFragment(CategoriesFragment(), false)
            ShopConstants.FRAG_SETTINGS_CREATE_PRODUCT -> showFragment(EditProductFragment(), false)
            ShopConstants.FRAG_SETTINGS_DELIVERY -> showFragment(ShopDeliverySettingFragment(), false)
            ShopConstants.FRAG_SETTINGS_GENERAL_SETTING -> showFragment(GeneralSettingFragment(), false)
            ShopConstants.FRAG_SETTINGS_AUTHENTICATION -> showFragment(ShopAuthenticationFragment(), false)
            ShopConstants.FRAG_SETTINGS_INTRO_SLIDER -> showFragment(IntroSliderSettingFragment(), false)
            ShopConstants.FRAG_SETTINGS_SHOWCASE -> showFragment(ShopShowcaseSettingFragment(), false)
            ShopConstants.FRAG_SETTINGS_CURRENCY -> showFragment(ShopCurrencySettingFragment(), false)
            ShopConstants.FRAG_SETTINGS_TERMS -> showFragment(TermsConditionsFragment(), false)
            ShopConstants.FRAG_SHOW_PRODUCT -> showFragment(ShopProductFragment(), false)
            ShopConstants.FRAG_SETTINGS_MANAGE_PRODUCTS -> showFragment(ManageProductsFragment(), false)
        }
    }
}
