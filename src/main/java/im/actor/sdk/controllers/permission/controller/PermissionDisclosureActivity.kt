/*
 * Shows a screen that explains why some permissions are needed before asking Android for them,
 * then returns which of the requested permissions ended up granted. The caller builds the intent
 * with launch, passing three string arrays. onCreate keeps only permissions not yet granted, then
 * either shows the disclosure list or goes straight to openPermissionsGranter. Permissions stored
 * in the messenger preferences as previously denied are not requested again; the app's system
 * settings page is opened for them instead. Every normal exit goes through returnResult, which may
 * rewrite the stored denied list before setting RESULT_OK.
 */
package im.actor.sdk.controllers.permission.controller

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_CALENDAR
import android.Manifest.permission.WRITE_CONTACTS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.permission.view.adapter.PermissionDisclosureAdapter
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.visible

class PermissionDisclosureActivity : BaseActivity() {

    init {
        setCanSwipe(false)
    }

    companion object {
        const val GRANTED_PERMISSIONS = "GRANTED_PERMISSIONS"

        private const val PERMISSIONS_LIST = "PERMISSIONS_LIST"
        private const val DISCLOSURE_PERMISSIONS_LIST = "DISCLOSURE_PERMISSIONS_LIST"
        private const val DISCLOSURE_OPENED_PERMISSIONS_LIST = "DISCLOSURE_OPENED_PERMISSIONS_LIST"
        /**
         * Preference key whose value is a comma-joined list of permission names, read by
         * getDeniedPermissions and written by updatePreferences.
         */
        private const val DENIED_PERMISSIONS = "denied_permissions"

        /**
         * Only builds the intent. The caller must start it for a result, because the outcome comes
         * back through setResult. openedItems may be null and is passed through to the adapter
         * unchanged.
         */
        fun launch(context: Context, permissionsList: Array<String>, disclosurePermissionsList: Array<String>, openedItems: Array<String>?): Intent =
            Intent(context, PermissionDisclosureActivity::class.java).apply {
                putExtra(PERMISSIONS_LIST, permissionsList)
                putExtra(DISCLOSURE_PERMISSIONS_LIST, disclosurePermissionsList)
                putExtra(DISCLOSURE_OPENED_PERMISSIONS_LIST, openedItems)
            }
    }

    /**
     * The permissions from the current request that the stored preferences list as denied. It is
     * set in openPermissionsGranter and rechecked against live grant state once the system dialog
     * returns.
     */
    private var deniedPermissions: List<String> = listOf()

    /**
     * Assigned in onCreate and then holds only permissions that were not granted when the screen
     * opened.
     */
    private lateinit var permissionsList: Array<String>

    /**
     * Both launchers are registered in property initializers, so registration happens during
     * construction, before the activity reaches STARTED, as the Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isGrantedMap -> onRequestPermissionResult(isGrantedMap) }

    private val appInfoLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult -> onAppInfoResult(activityResult) }

    /**
     * Only the stored-denied permissions are rechecked, not the dialog's map. For example, if
     * CAMERA was stored as denied and is still not granted, the settings page opens. Otherwise the
     * result is returned right away.
     */
    private fun onRequestPermissionResult(isGrantedMap: Map<String, Boolean>) {
        deniedPermissions = deniedPermissions
            .filter { deniedPermission -> ContextCompat.checkSelfPermission(this, deniedPermission) != PackageManager.PERMISSION_GRANTED }
        if (deniedPermissions.isNotEmpty()) {
            openAppInfo()
        } else {
            returnResult(needUpdatePreferences = true)
        }
    }

    /**
     * The settings page's own result is ignored. Which permissions were actually granted is found
     * by returnResult's live check.
     */
    private fun onAppInfoResult(activityResult: ActivityResult) {
        returnResult(needUpdatePreferences = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The same transition is also applied in finish, so the screen fades in and out.
        overridePendingTransition(R.anim.fade_in_long, R.anim.fade_out)

        super.onCreate(savedInstanceState)

        // draw the layout behind a transparent status bar
        val window = window

        window.setBackgroundDrawable(ColorDrawable(0))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }

        theme.applyStyle(R.style.TransparentActivityTheme, true)

        setContentView(R.layout.activity_permission_disclosure)

        findViewById<AppCompatTextView>(R.id.permissionDisclosureTitleTV).typeface = Fonts.bold()

        // If the extra is missing, the activity finishes without calling setResult, so the caller
        // gets RESULT_CANCELED.
        permissionsList = intent.getStringArrayExtra(PERMISSIONS_LIST) ?: return finish()

        permissionsList = permissionsList.filter { permission ->
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

        // If everything is already granted, the activity also finishes without a result, and the
        // caller again sees RESULT_CANCELED.
        if (permissionsList.isEmpty()) {
            return finish()
        }

        // Disclosure entries are limited to permissions still needed. For example, a request of
        // [CAMERA, READ_CONTACTS] with disclosures [READ_CONTACTS, LOCATION] gives
        // [READ_CONTACTS].
        val disclosurePermissionsList = intent
            .getStringArrayExtra(DISCLOSURE_PERMISSIONS_LIST)
            ?.filter { permission -> permissionsList.contains(permission) }
            ?.toTypedArray()

        // With nothing to disclose, the request starts immediately and the explanation layout is
        // never populated.
        if (disclosurePermissionsList.isNullOrEmpty()) {
            openPermissionsGranter(permissionsList)
        } else {
            val rootCL: ConstraintLayout = findViewById(R.id.permissionDisclosureRootCL)
            rootCL.visible()

            val openedItems = intent.getStringArrayExtra(DISCLOSURE_OPENED_PERMISSIONS_LIST)

            val adapter = PermissionDisclosureAdapter(this, disclosurePermissionsList, openedItems)

            val permissionDisclosureCollectionRV: RecyclerView = findViewById(R.id.permissionDisclosureCollectionRV)
            permissionDisclosureCollectionRV.layoutManager = LinearLayoutManager(this)
            permissionDisclosureCollectionRV.adapter = adapter

            val permissionDisclosureDenyBTN: Button = findViewById(R.id.permissionDisclosureDenyBTN)
            permissionDisclosureDenyBTN.setOnClickListener { onDenyClicked(disclosurePermissionsList) }

            val permissionDisclosureAcceptBTN: Button = findViewById(R.id.permissionDisclosureAcceptBTN)
            permissionDisclosureAcceptBTN.setOnClickListener { onAcceptClicked() }
        }
    }

    /**
     * Deny skips only the disclosed permissions. For example, a request of [CAMERA, READ_CONTACTS]
     * with disclosure [READ_CONTACTS] still asks for CAMERA. If nothing is left, the result is
     * returned without touching the stored denied list.
     */
    private fun onDenyClicked(disclosurePermissionsList: Array<String>) {
        val allowedPermissions = permissionsList.toMutableList()
        allowedPermissions.removeAll(disclosurePermissionsList)
        if (allowedPermissions.isEmpty()) {
            returnResult(needUpdatePreferences = false)
        } else {
            openPermissionsGranter(allowedPermissions.toTypedArray())
        }
    }

    private fun onAcceptClicked() {
        openPermissionsGranter(permissionsList)
    }

    /**
     * Splits the request into previously denied and requestable permissions. For example, with
     * CAMERA stored and a request of [CAMERA, READ_CONTACTS], the dialog asks only for
     * READ_CONTACTS and CAMERA is checked afterwards. If every permission was stored as denied,
     * the settings page opens directly.
     */
    private fun openPermissionsGranter(requirePermissions: Array<String>) {
        deniedPermissions = getDeniedPermissions()
            .intersect(requirePermissions.toList().toSet())
            .toList()
        val allowedPermissions = requirePermissions
            .filter { allowedPermission -> allowedPermission !in deniedPermissions }
            .toTypedArray()

        if (allowedPermissions.isNotEmpty()) {
            requestPermissionLauncher.launch(allowedPermissions)
        } else if (deniedPermissions.isNotEmpty()) {
            openAppInfo()
        } else {
            returnResult(needUpdatePreferences = true)
        }
    }

    /**
     * An absent preference gives an empty list.
     */
    private fun getDeniedPermissions(): List<String> =
        ActorSDKMessenger.messenger()
            .preferences
            .getString(DENIED_PERMISSIONS)
            ?.split(",") ?: listOf()

    /**
     * Granted entries are checked against permissionsList, which excludes permissions already held
     * on entry, so the granted array only holds permissions obtained during this screen.
     */
    private fun returnResult(needUpdatePreferences: Boolean) {
        if (needUpdatePreferences) {
            updatePreferences()
        }
        val grantedPermissions = permissionsList
            .filter { permission -> ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED }
            .toTypedArray()
        val result = Intent()
        result.putExtra(PERMISSIONS_LIST, permissionsList)
        result.putExtra(GRANTED_PERMISSIONS, grantedPermissions)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Keeps stored entries that are still not granted, then adds each permission from this request
     * that is still not granted, widened to its read/write pair. For example, READ_CONTACTS still
     * refused stores both READ_CONTACTS and WRITE_CONTACTS. An empty list is written as null.
     */
    private fun updatePreferences() {
        val denied = getDeniedPermissions()
            .filter { permission -> ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED }
            .toMutableList()
        val allowedRequiredPermissions = permissionsList.filter { permission ->
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        }
        extendPermissionsList(allowedRequiredPermissions)
            .forEach { permission ->
                if (!denied.contains(permission)) {
                    denied.add(permission)
                }
            }
        val deniedString = if (denied.isEmpty()) null else denied.joinToString(",")
        ActorSDKMessenger
            .messenger()
            .preferences
            .putString(DENIED_PERMISSIONS, deniedString)
    }

    /**
     * Contacts, external storage and calendar permissions are always added as read/write pairs.
     * Any other permission is added alone, and duplicates are skipped while the input order is
     * kept.
     */
    private fun extendPermissionsList(permissions: List<String>): List<String> {
        val extended = mutableListOf<String>()

        permissions.forEach { permission ->
            when (permission) {
                READ_CONTACTS, WRITE_CONTACTS -> {
                    extended.addIfAbsent(READ_CONTACTS)
                    extended.addIfAbsent(WRITE_CONTACTS)
                }
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE -> {
                    extended.addIfAbsent(READ_EXTERNAL_STORAGE)
                    extended.addIfAbsent(WRITE_EXTERNAL_STORAGE)
                }
                READ_CALENDAR, WRITE_CALENDAR -> {
                    extended.addIfAbsent(READ_CALENDAR)
                    extended.addIfAbsent(WRITE_CALENDAR)
                }
                else -> {
                    extended.addIfAbsent(permission)
                }
            }
        }

        return extended
    }

    private fun MutableList<String>.addIfAbsent(permission: String) {
        if (!this.contains(permission)) {
            this.add(permission)
        }
    }

    /**
     * Opens this package's system settings page. The toast is shown at once, and the settings page
     * is launched 1500 ms later on the main thread. Its return is handled by onAppInfoResult.
     */
    private fun openAppInfo() {
        val appInfoIntent = Intent()
        appInfoIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        appInfoIntent.data = Uri.fromParts("package", packageName, null)
        toastLong(R.string.permission_disclosure_app_info_hint)
        Runtime.postDelayedToMainThread({ appInfoLauncher.launch(appInfoIntent) }, 1500L)
    }

    /**
     * Every close, including the early returns in onCreate, gets the same fade transition.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.fade_in_long, R.anim.fade_out)
    }
}
