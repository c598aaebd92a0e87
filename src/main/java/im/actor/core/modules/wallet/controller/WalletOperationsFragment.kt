/*
 * Shows the operations screen for one wallet account, identified by an account number and tenant
 * code taken from the hosting activity's intent. A WalletViewModel supplies the account as
 * LiveData, and each emission stores the model and connects the charge, QR, scan, receive,
 * withdraw and transfer entries to activities built by WalletIntents. The shared preference flag
 * "is_user_authenticated" decides which controls are visible. It also decides whether withdraw
 * opens directly or goes through an authentication page first. A bottom sheet lets the user submit
 * a ten-digit national code; success sets the flag and requests a QR payload. Payloads are cached
 * in preferences, rendered in a background coroutine and posted to the image view on the main
 * thread.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.github.prirodor.awesomeqr.AwesomeQrRenderer
import com.github.prirodor.awesomeqr.option.RenderOption
import com.github.prirodor.awesomeqr.option.background.StillBackground
import com.github.prirodor.awesomeqr.option.color.Color
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.launchMain

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WalletOperationsFragment : BaseFragment() {

    /**
     * Set in onCreate from intent extras; onCreateView dereferences this and tenantCode with !!,
     * so both must be non-null by the time the view is built.
     */
    private var accountNumber: String? = null
    private var tenantCode: String? = null
    /**
     * Replaced on every startAuthentication call. It is dismissed by sendAuth on success, and
     * dismissed and cleared in onDestroyView.
     */
    private var authenticationDialog: BottomSheetDialog? = null

    /**
     * Latest account from the LiveData observer. While it is still null, both the withdraw result
     * handler and the post-authentication QR request do nothing.
     */
    private var walletAccountModel: WalletAccountModel? = null

    /**
     * Registered as a property initializer so registration happens before the fragment is created.
     * Only a RESULT_OK return with a loaded account opens withdraw; a cancelled result does
     * nothing.
     */
    private val authenticationPageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        walletAccountModel?.let { walletAccountModel ->
            if (it.resultCode == Activity.RESULT_OK)
                startActivity(
                    WalletIntents.openOperationWithdraw(
                        requireActivity(),
                        walletAccountModel
                    )
                )
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_operation)

        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")

        // isNullOrBlank treats null, "" and whitespace-only strings alike, so an extra of "  "
        // also ends the screen.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view =
            inflater.inflate(R.layout.wallet_operation_fragment, container, false)
        // Passing the fragment as owner scopes the view model to this fragment rather than to the
        // activity.
        val viewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        // The QR entry starts hidden; onResume, which runs after this method, shows it only when
        // the authentication flag is set.
        view.findViewById<LinearLayout>(R.id.walletOperationShowQRLL).visibility = View.GONE

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Every emission
        // re-registers all listeners below, so each click uses the newest model. The click lambdas
        // name their parameter view, which leaves it referring to the observed account.
        viewModel.getWalletAccountLive(accountNumber!!, tenantCode!!).observe(viewLifecycleOwner) {
            walletAccountModel = it

            val isUserAuthenticated =
                messenger().preferences.getBool("is_user_authenticated", false)
            // The key is built from tenant code and account number, so each account keeps its own
            // cached payload.
            val oldQr = messenger().preferences.getString(WalletConstants.qrCacheKey(tenantCode, accountNumber))

            // A cached QR payload wins over a fresh request, so once this account's "wallet-qr-"
            // key is stored the server is not asked again on later screens; only an authenticated
            // user with no cached payload triggers a request.
            if (!oldQr.isNullOrBlank()) {
                renderQr(view, oldQr)
            } else if (isUserAuthenticated) {
                // With no cached payload, each emission from an authenticated user issues a new
                // request until one succeeds and fills the cache.
                requestQRCode(view, it)
            }

            view.findViewById<LinearLayout>(R.id.walletOperationChargeLL).setOnClickListener { view ->
                AnalyticsEvents.Wallet.walletChargeOpen()
                startActivity(
                    WalletIntents.openChargeFrag(
                        requireActivity(),
                        it,
                    ),
                )
            }
            view.findViewById<LinearLayout>(R.id.walletOperationShowQRLL).setOnClickListener { view ->
                AnalyticsEvents.Wallet.walletQrCodeOpen()
                startActivity(
                    WalletIntents.openShowQR(
                        requireActivity(),
                        it,
                    ),
                )
            }
            view.findViewById<LinearLayout>(R.id.walletOperationPayByScanLL)
                .setOnClickListener { view ->
                    AnalyticsEvents.Wallet.walletPayByScanOpen()
                    startActivity(
                        WalletIntents.openScanQR(
                            requireActivity(),
                            it,
                        ),
                    )
                }

            // Receive only records the analytics event and shows a coming-soon toast.
            view.findViewById<LinearLayout>(R.id.walletOperationReceiveLL)
                .setOnClickListener { view ->
                    AnalyticsEvents.Wallet.walletReceiveOpen()
                    toast(R.string.coming_soon_in_future)
                }
            // The flag is re-read at click time rather than captured when the observer ran. This
            // way, an authentication completed afterwards still lets withdraw open directly.
            view.findViewById<LinearLayout>(R.id.walletOperationWithdrawLL)
                .setOnClickListener { view ->
                    if (messenger().preferences.getBool("is_user_authenticated", false)) {
                        AnalyticsEvents.Wallet.walletWithdrawOpen()
                        startActivity(
                            WalletIntents.openOperationWithdraw(
                                requireActivity(),
                                it,
                            ),
                        )
                    } else
                        authenticationPageLauncher.launch(
                            WalletIntents.openAuthentication(
                                requireActivity(),
                                true,
                            ),
                        )
                }
            view.findViewById<LinearLayout>(R.id.walletOperationTransferLL)
                .setOnClickListener { view ->
                    AnalyticsEvents.Wallet.walletTransferOpen()
                    startActivity(
                        WalletIntents.openOperationTransfer(
                            requireActivity(),
                            it,
                        ),
                    )
                }
        }

        // Set outside the observer, so authentication can start before the account has loaded.
        view.findViewById<LinearLayout>(R.id.walletOperationAuthenticationLL)
            .setOnClickListener {
                AnalyticsEvents.Wallet.walletAuthenticationOpen()
                startAuthentication(view)
            }
        return view
    }

    /**
     * On success the payload is both shown and cached under the account's "wallet-qr-" key, so later
     * views of that account render it without a network call.
     */
    private fun requestQRCode(
        res: View,
        walletAccountModel: WalletAccountModel,
    ) {
        // The request is made by currency code, while the result is cached under tenant code and
        // account number.
        messenger().moduleContext.walletModule.getWalletQRCode(walletAccountModel.currencyCode)
            .then {
                renderQr(res, it)

                // Cached even when renderQr skipped drawing because the fragment was not visible,
                // so the next view shows it from the cache.
                messenger().preferences.putString(WalletConstants.qrCacheKey(walletAccountModel.tenantCode, walletAccountModel.accountNumber), it)
                Log.d("wallet-qr", it)
            }.failure {
                it.printStackTrace()
                // The error's tag is turned into a localized message by
                // WalletConstants.getWalletErrorText.
                val e = it as RpcException
                toast(WalletConstants.getWalletErrorText(e.tag, requireContext()))
            }
    }

    /**
     * Runs on every return to the screen, for example after the authentication page closes,
     * keeping the three controls in step with the stored flag.
     */
    override fun onResume() {
        super.onResume()

        if (messenger().preferences.getBool("is_user_authenticated", false)) {
            requireView().findViewById<LinearLayout>(R.id.walletOperationAuthenticationLL).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.walletOperationHintTV).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.walletOperationShowQRLL).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.walletOperationAuthenticationLL).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.walletOperationHintTV).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.walletOperationShowQRLL).visibility = View.GONE
        }
    }

    private fun renderQr(
        res: View,
        qr: String,
    ) {
        // Rendering is skipped while the fragment is not visible, because the coroutine below
        // needs the fragment's context, which is taken here while the fragment is attached.
        if (!this.isVisible)
            return
        // Context is taken here on the calling thread so the coroutine does not call
        // requireContext later.
        val context = requireContext()

        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, keeping bitmap
        // allocation off the main thread.
        GlobalScope.launch {
            // The cast requires the root layout's background to be a plain ColorDrawable; its
            // color is reused for the QR colors and the background bitmap.
            val bg = res.findViewById<ConstraintLayout>(R.id.walletOperationRootCL)
                .background as ColorDrawable

            val renderOption = RenderOption().apply {
                content = qr
                size = Screen.getWidth()
                borderWidth = 0
                // ZXing level M lets the code be read with roughly 15 percent of it damaged.
                ecl = ErrorCorrectionLevel.M
                patternScale = 1f
                roundedPatterns = false
                clearBorder = false
                color = Color(
                    false,
                    bg.color,
                    bg.color,
                    ContextCompat.getColor(
                        context,
                        R.color.material_background_dark,
                    ),
                )
            }

            // Solid background bitmap filled with the root layout's color
            val bgBitmap =
                Bitmap.createBitmap(renderOption.size, renderOption.size, Bitmap.Config.ARGB_8888)
            Canvas(bgBitmap).drawColor(bg.color)
            renderOption.background = StillBackground(
                1f,
                null,
                bgBitmap,
            )

            // Callbacks may arrive off the main thread, so the bitmap is posted with launchMain. A
            // null bitmap is ignored, and render errors are only printed.
            AwesomeQrRenderer.renderAsync(renderOption, { result ->
                if (result.bitmap != null) {
                    GlobalScope.launchMain {
                        res.findViewById<AppCompatImageView>(R.id.walletOperationQrCodeIV)
                            .setImageBitmap(result.bitmap)
                    }
                }
            }, { exception ->
                exception.printStackTrace()
            })
        }
    }

    private fun startAuthentication(res: View) {
        authenticationDialog = BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetDialogAboveKeyboard,
        )
        // Forcing STATE_EXPANDED once shown makes the whole sheet visible instead of stopping at
        // its peek height.
        authenticationDialog!!.setOnShowListener { d ->
            val d1 = d as BottomSheetDialog
            val bottomSheet =
                d1.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The fragment view is passed as parent only for layout parameters; attachToRoot is false,
        // and setContentView attaches the result to the dialog.
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.wallet_authentication_dialog, res as ViewGroup?, false)

        view.findViewById<AppCompatEditText>(R.id.walletAuthNationalCodeET)
            .setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendAuth(
                        view.findViewById<AppCompatEditText>(R.id.walletAuthNationalCodeET).text.toString(),
                    )
                    return@setOnKeyListener true
                }
                false
            }

        view.findViewById<AppCompatImageView>(R.id.walletAuthSendIV).setOnClickListener {
            sendAuth(
                view.findViewById<AppCompatEditText>(R.id.walletAuthNationalCodeET).text.toString(),
            )
        }

        authenticationDialog!!.setContentView(view)
        // SHOW_FORCED raises the keyboard before the sheet is shown.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        authenticationDialog!!.show()
    }

    private fun sendAuth(
        nationalCode: String,
    ) {
        // matches needs the whole string to be exactly ten characters, each an ASCII digit or a
        // Persian digit ۰ to ۹. For example, "0012345678" passes, while a nine-digit string or one
        // containing a space fails.
        if (!Regex("([0-9]|[۰-۹]){10}").matches(nationalCode)) {
            toast(R.string.wallet_authentication_not_valid)
        } else {
            // A yes/no confirmation is shown before anything is sent, so a valid code is not
            // submitted without a second tap.
            val dialog = AlertDialog.Builder(requireContext())
            dialog.setTitle(R.string.dialog_are_you_sure)
            dialog.setPositiveButton(R.string.dialog_yes) { dialog, _ ->
                execute(
                    messenger().moduleContext.walletModule.setWalletUserInfo(
                        "",
                        "",
                        nationalCode,
                        "",
                        "",
                    ),
                ).then {
                    // Persisting the flag makes onResume, the withdraw click and the QR request
                    // branch in the observer treat the user as authenticated from now on.
                    messenger().preferences.putBool(
                        "is_user_authenticated",
                        true,
                    )
                    toast(R.string.wallet_authentication_successful)
                    // The visibility changes here match onResume's authenticated branch, so the
                    // screen updates without waiting for a resume.
                    requireView().findViewById<LinearLayout>(R.id.walletOperationAuthenticationLL)?.visibility =
                        View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.walletOperationHintTV)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.walletOperationShowQRLL)?.visibility = View.VISIBLE
                    authenticationDialog?.dismiss()
                    // The payload is requested directly, skipping the cache check in the observer,
                    // and is then cached by requestQRCode.
                    walletAccountModel?.let { model -> requestQRCode(requireView(), model) }
                }.failure {
                    it.printStackTrace()
                    val e = it as RpcException
                    toast(WalletConstants.getWalletErrorText(e.tag, requireContext()))
                }
            }
            // The negative button has no action; the builder's dialog closes itself on either
            // button.
            dialog.setNegativeButton(R.string.dialog_no) { dialog, _ ->
            }
            dialog.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing and clearing here means a sheet opened from this view neither stays on screen
        // nor stays referenced after the view is destroyed.
        authenticationDialog?.apply {
            dismiss()
            authenticationDialog = null
        }
    }
}
