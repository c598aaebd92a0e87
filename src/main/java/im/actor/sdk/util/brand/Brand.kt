/*
 * Collects the app's build-time branding and feature switches: API identity, store channel, drawer
 * and tab layout, calendars and languages. Most flags come from a few constants (BRAND_STORE and
 * the calendar and language lists) or from isOfficial, which decides the workspace tab, the
 * assistant, the report bot and the drawer changes. getTabIndex and getTabPosition map in opposite
 * directions between tab names and positions, branching the same way on hasSignal and
 * hasWorkSpace, and getTabsSequences builds the matching tab order. Values set with an
 * initializer, such as assistantName and reportBotId, are computed once when the object loads,
 * while getter-based flags are recomputed on each read.
 */
package im.actor.sdk.util.brand

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.navigation.NavigationView
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.ActorStyle
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.util.LayoutUtil

object Brand {
    const val API_APP_ID = 220


    const val API_HTTP_URL = "https://api.vendor.example"


    const val APPLICATION_NAME = "Messenger"

    const val SOURCE_URL = "https://messenger.example"

    const val PUSH_ID = 653402031452L

    const val JOIN_LINK = "https://messenger.example/join/"

    const val STORE_RATING_URL = ""


    const val BRAND_STORE = "none"


     /**
      * Read from the generated BuildConfig when the object initializes, so the build configuration
      * supplies the server lists rather than this file.
      */
     val endPoints: Array<String> = BuildConfig.ENDPOINTS

     val gateWays: Array<String> = BuildConfig.GATEWAYS


    val isOfficial: Boolean
        get() = JavaUtil.equalsE("messenger", "official") || JavaUtil.equalsE("messenger", "vendor")

     /**
      * True only when BRAND_STORE is "none" and the second literal comparison also holds.
      */
     val isSupportAllFeatures: Boolean
        get() = JavaUtil.equalsE(BRAND_STORE, "none") && JavaUtil.equalsE("shop", "")


     val isDownloadedFromBazaar: Boolean
        get() = JavaUtil.equalsE(BRAND_STORE, "bazaar")

     val isDownloadedFromMyket: Boolean
        get() = JavaUtil.equalsE(BRAND_STORE, "myket")

     val isDownloadedFromIranapps : Boolean
        get() = JavaUtil.equalsE(BRAND_STORE, "iranapps")

     val isDownloadedFromCharkhoneh : Boolean
        get() = JavaUtil.equalsE(BRAND_STORE, "charkhoneh")

     val isDownloadedFromPlay: Boolean
        get() = JavaUtil.equalsE(BRAND_STORE, "play")

     val isDownloadedFromStore: Boolean
        get() = !JavaUtil.equalsE(BRAND_STORE, "none")

    // A feature named in the store or the excluded-features list is unsupported unless all features are enabled
    fun isSupportFeature(feature: String): Boolean {
        // Both checks are substring tests, so with BRAND_STORE "none", isSupportFeature("shop")
        // finds "shop" inside "shop" and returns false unless isSupportAllFeatures holds; an empty
        // feature name is contained in any string and so is also reported unsupported.
        return isSupportAllFeatures || (BRAND_STORE.contains(feature) || "shop".contains(feature)).not()

    }

    const val DEFAULT_TAB = "showcase"


    const val hasVoiceCall = true

    const val hasVideoCall = true

    const val hasWallet = true

    const val skipSlider = false

    const val IS_LOGO_CENTER = false

    const val HAS_NIGHT_MODE = true

    const val hastTermsAndConditions = false

    const val groupCallCount = 10
    val consoleBotId: Int?
        get() = null

    val isJustAdminPermittedToCreate: Boolean
        get() = !isOfficial && BRAND_STORE.contains("create_subsystem")

    // Kotlin callers read these flags both as properties and as calls (Brand.isOfficial()).
    @JvmName("isOfficialCall")
    fun isOfficial(): Boolean = isOfficial

    @JvmName("isSupportAllFeaturesCall")
    fun isSupportAllFeatures(): Boolean = isSupportAllFeatures

    @JvmName("isJustAdminPermittedToCreateCall")
    fun isJustAdminPermittedToCreate(): Boolean = isJustAdminPermittedToCreate

    @JvmName("isReportEnabledCall")
    fun isReportEnabled(): Boolean = isReportEnabled

    /**
     * Copies the brand's API app id and display name into the SDK configuration object.
     */
    fun config(cfg: ActorSDK) {
        cfg.setApiAppId(Brand.API_APP_ID)
        cfg.appName = Brand.APPLICATION_NAME
    }

    /**
     * Official builds return before touching the drawer; other builds drop the share item, rename
     * or drop the assistant item, and restyle the profile header.
     */
    fun root(activity: BaseActivity, navView: NavigationView) {
        if (isOfficial)
            return
        navView.menu.removeItem(R.id.nav_share)

        if (hasAssistant)
            navView.menu.findItem(R.id.nav_assistant).title = activity.getString(R.string.personal_assistant)
        else
            navView.menu.removeItem(R.id.nav_assistant)

        // getHeaderView(0) needs at least one header, so the restyle is skipped for a drawer
        // without headers.
        if (navView.headerCount > 0) {
            val headerProfile: ConstraintLayout? = navView.getHeaderView(0).findViewById(R.id.headerProfile)
            headerProfile?.background = ActorStyle.getNavigationShape(activity)
        }
    }


    private const val HAS_CUSTOM_INTRO_PAGES = false
    fun intro(activity: BaseActivity) {
        if ("default" != "default") {
            val view = activity.findViewById<View>(R.id.container)
            view.setBackgroundColor(LayoutUtil.parseColor("default"))
        }
    }


    fun canChooseDefaultTab(): Boolean {
        needTabs()
        return false
    }

    /**
     * For a non-official build canChooseDefaultTab returns false, so the stored default tab is
     * ignored and DEFAULT_TAB "showcase" is looked up; with no signal and no workspace that gives
     * position 1.
     */
    val defaultTabIndex: Int
        get() = if (isOfficial)
            0
        else getTabPosition(if (canChooseDefaultTab() && !ActorSDKApplication.getDefaultTab().isNullOrEmpty()) ActorSDKApplication.getDefaultTab()!! else DEFAULT_TAB)

    /**
     * Turns a tab position into a tab name using the table chosen by hasSignal and hasWorkSpace;
     * for example, with neither, index 2 gives "contacts", and any position outside the table,
     * such as 7, falls through to "home".
     */
    fun getTabIndex(index: Int): String {
        if (hasSignal())
            if (hasWorkSpace())
                when (index) {
                    0 -> return "home"
                    1 -> return "workspace"
                    2 -> return "showcase"
                    3 -> return "signal"
                    4 -> return "contacts"
                }
            else
                when (index) {
                    0 -> return "home"
                    1 -> return "showcase"
                    2 -> return "signal"
                    3 -> return "contacts"
                }
        else
            if (hasWorkSpace())
                when (index) {
                    0 -> return "home"
                    1 -> return "workspace"
                    2 -> return "showcase"
                    3 -> return "contacts"
                }
            else
                when (index) {
                    0 -> return "home"
                    1 -> return "showcase"
                    2 -> return "contacts"
                }
        return "home"
    }

    /**
     * Inverse of getTabIndex over the same four tables; an unknown name returns 0, the home
     * position.
     */
    fun getTabPosition(TabName: String): Int {
        if (hasSignal())
            if (hasWorkSpace())
                when (TabName) {
                    "home" -> return 0
                    "workspace" -> return 1
                    "showcase" -> return 2
                    "signal" -> return 3
                    "contacts" -> return 4
                }
            else
                when (TabName) {
                    "home" -> return 0
                    "showcase" -> return 1
                    "signal" -> return 2
                    "contacts" -> return 3
                }
        else
            if (hasWorkSpace())
                when (TabName) {
                    "home" -> return 0
                    "workspace" -> return 1
                    "showcase" -> return 2
                    "contacts" -> return 3
                }
            else
                when (TabName) {
                    "home" -> return 0
                    "showcase" -> return 1
                    "contacts" -> return 2
                }
        return 0
    }

    /**
     * Array order must match the no-signal tables in getTabIndex and getTabPosition, because those
     * positions index into this array.
     */
    fun getTabsSequences(homeTab: Tab, workSpace: Tab, showcaseTab: Tab, contactsTab: Tab): Array<Tab> {
        return if (hasWorkSpace()) {
            if (hasContactsTab())
                arrayOf(homeTab, workSpace, showcaseTab, contactsTab)
            else
                arrayOf(homeTab, workSpace, showcaseTab)
        } else {
            if (hasContactsTab())
                arrayOf(homeTab, showcaseTab, contactsTab)
            else
                arrayOf(homeTab, showcaseTab)
        }
    }

    fun needTabs(): Boolean {

        return true
    }

    fun hasSignal(): Boolean {
        return false
    }

    fun hasWorkSpace(): Boolean {
        return isOfficial
    }

    fun hasContactsTab(): Boolean {
        return true
    }


     /**
      * Evaluated once at object initialization; hasAssistant is true when the build is official or
      * this name is non-empty.
      */
     val assistantName: String = if (isOfficial) "vendorbot" else ""

     val hasAssistant: Boolean
        get() = isOfficial || !StringUtil.isNullOrEmpty(assistantName)


    fun hasHelp(): Boolean {
        return true
    }


    fun hasCustomIntroSlider(): Boolean {
        return isOfficial && HAS_CUSTOM_INTRO_PAGES
    }


     /**
      * Zero means there is no report bot, which is what isReportEnabled tests.
      */
     val reportBotId: Int = if (isOfficial) 1 else 0

     val isReportEnabled: Boolean
        get() = reportBotId != 0


    /**
     * The is...CalendarEnabled checks below use substring matching on this comma-separated list,
     * not exact entry matching.
     */
    private const val enabledCalendars:String = "gregorian,persian"


    const val hasReferralCode = false


    val isPersianCalendarEnabled: Boolean
        get() = enabledCalendars.contains("persian")

    val isGregorianCalendarEnabled: Boolean
        get() = enabledCalendars.contains("gregorian")

    val isHijriCalendarEnabled: Boolean
        get() = enabledCalendars.contains("hijri")

    fun canChooseCalendars(): Boolean {
        // Counts list entries; "gregorian,persian" splits into 2, so the user may choose a
        // calendar.
        return enabledCalendars.split(",").size > 1
    }

    /**
     * Mutable so the choice can change at run time; it starts as "persian" because the list
     * contains it.
     */
    var defaultCalendar: String? = if (enabledCalendars.contains("persian")) "persian" else null


    /**
     * Entries are tested by substring below, and the split count in canChooseLanguage is 3, so a
     * language choice is offered.
     */
    private const val enabledLanguages = "fa,en,ar"

    val isFaLanguageEnabled: Boolean
        get() = enabledLanguages.contains("fa")

    val isEnLanguageEnabled: Boolean
        get() = enabledLanguages.contains("en")

    val isArLanguageEnabled: Boolean
        get() = enabledLanguages.contains("ar")

    fun canChooseLanguage(): Boolean {
        return enabledLanguages.split(",").size > 1
    }


    /**
     * Picks the first enabled language in the order fa, en, ar, and falls back to "ar" without
     * checking that it is enabled.
     */
    var defaultLanguage: String = if (isFaLanguageEnabled) "fa" else if (isEnLanguageEnabled) "en" else "ar"

}
