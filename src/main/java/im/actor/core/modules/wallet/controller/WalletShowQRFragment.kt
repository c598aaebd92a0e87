/*
 * Shows the signed-in user's wallet receive QR code and lets the user copy the code or save it as
 * a JPEG or PDF in the public Downloads folder. onCreate reads the account number and tenant code
 * from the activity's extras. onViewCreated then uses a QR string cached in preferences under
 * those two values. If no string is cached, it loads the wallet account, requests the code from
 * the wallet module, caches it, and renders it. The copy and save buttons are wired only after a
 * code string is known, because they read the shared qrCode field. The exports reuse whatever
 * image renderQr has placed in the on-screen image view.
 */
package im.actor.core.modules.wallet.controller

import android.Manifest
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.github.prirodor.awesomeqr.AwesomeQrRenderer
import com.github.prirodor.awesomeqr.option.RenderOption
import com.github.prirodor.awesomeqr.option.background.StillBackground
import com.github.prirodor.awesomeqr.option.color.Color
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import im.actor.core.modules.project.view.ExtendedFloatingActionButton
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Log
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.launchMain
import im.actor.sdk.view.avatar.AvatarView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WalletShowQRFragment : BaseFragment() {
    /**
     * Filled from the extras "PARAM_1" and "PARAM_2"; together they form the preference cache key
     * for the QR string.
     */
    internal var accountNumber: String? = null
    internal var tenantCode: String? = null
    /**
     * Set from the cache or from the server reply; the copy button and the export layout both read
     * it.
     */
    private var qrCode: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.wallet_operation_receive_qr)

        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")

        // A blank value for either extra closes the host activity, since neither the cache key nor
        // the account lookup can be built without both.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.wallet_show_qr_fragment, container, false)

        // The header always shows the current user's avatar, name and verified state, whichever
        // account the QR belongs to.
        val vm = users().get(myUid()) as UserVM

        res.findViewById<AvatarView>(R.id.walletShowQRAvatar).init(Screen.dp(48f), 20f)
        res.findViewById<AvatarView>(R.id.walletShowQRAvatar).bind(vm)
        bind(res.findViewById<AppCompatTextView>(R.id.walletShowQRNameTV), vm.completeName)
        bind(vm.isVerified) { v, _ ->
            val verifiedDrawable = ActorStyle.tintDrawable(R.drawable.ic_check_decagram_black_18dp, android.graphics.Color.WHITE,
                    context)
            // The white check drawable goes on the left in right-to-left layouts and on the right
            // otherwise, so it always follows the name in reading order.
            if (LayoutUtil.isRTL()) {
                res.findViewById<AppCompatTextView>(R.id.walletShowQRNameTV).setCompoundDrawablesWithIntrinsicBounds(
                        if (v) verifiedDrawable else null,
                        null,
                        null,
                        null
                )
            } else {
                res.findViewById<AppCompatTextView>(R.id.walletShowQRNameTV).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        if (v) verifiedDrawable else null,
                        null
                )
            }
        }

        return res
    }

    override fun onViewCreated(res: View, savedInstanceState: Bundle?) {
        super.onViewCreated(res, savedInstanceState)

        // A non-blank cached string skips the network entirely, so a code changed on the server is
        // not picked up while the old one stays in preferences.
        qrCode = messenger().preferences.getString(WalletConstants.qrCacheKey(tenantCode, accountNumber))

        if (!qrCode.isNullOrBlank()) {
            renderQr(res, qrCode!!)
            initButtons(res)
        } else if (!accountNumber.isNullOrBlank() && !tenantCode.isNullOrBlank()) {
            // The view model is scoped to this fragment and is only created when the cache misses.
            val walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
            GlobalScope.launch(Dispatchers.Main) {
                // Finishing the activity in onCreate does not stop view creation, so both extras
                // are checked above. A null account result means nothing is requested and the
                // buttons stay unwired.
                walletViewModel.getWalletAccount(accountNumber!!, tenantCode!!)
                        ?.let { requestQRCode(res, it) }
            }
        }
    }

    private fun initButtons(res: View) {
        res.findViewById<ExtendedFloatingActionButton>(R.id.walletShowQRCopyBT).setOnClickListener {
            // The code is copied as plain text labelled "QR-Code"; with no clipboard service the
            // copy is skipped but the toast and analytics still run.
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("QR-Code", qrCode)
            clipboard?.setPrimaryClip(clip)
            toast(R.string.toast_copied)
            AnalyticsEvents.Wallet.walletQrCodeCopyToClipBoard()
        }

        res.findViewById<ExtendedFloatingActionButton>(R.id.walletShowQRSaveImageBT).setOnClickListener {
            AnalyticsEvents.Wallet.walletQrCodeSaveAsImage()
            makeJPG(res)
        }

        // The PDF button is shown only on KitKat (API 19) and above, where PdfDocument exists; the
        // click handler checks the version again.
        res.findViewById<ExtendedFloatingActionButton>(R.id.walletShowQRSavePDFBT).setVisibility(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    View.VISIBLE
                else
                    View.GONE
        )

        res.findViewById<ExtendedFloatingActionButton>(R.id.walletShowQRSavePDFBT).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AnalyticsEvents.Wallet.walletQrCodeSaveAsPdf()
                makePDF(res)

            }
        }
    }

    private fun makeJPG(res: View) {
        // Without storage permission the disclosure screen is opened and nothing is saved, so the
        // user has to tap save again after granting.
        if (!hasPermissions())
                return
        val rootView = buildExportLayout(res)
        // The name is the English app name plus "_QR-Code.jpg", so every save overwrites the same
        // file: createNewFile leaves an existing file alone and FileOutputStream truncates it.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                + "/" + LayoutUtil.getEnglishString(context, R.string.app_name) + "_QR-Code.jpg")

        try {
            file.parentFile?.mkdirs()
            file.createNewFile()
            val fileOutputStream = FileOutputStream(file)
            // The export view is forced to exactly 360 by 420 dp as converted by Screen.dp; a
            // factor of 2 gives a 720 by 840 pixel bitmap.
            rootView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            Screen.dp(360f),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                            Screen.dp(420f),
                            View.MeasureSpec.EXACTLY)
            )

            val bitmap = Bitmap.createBitmap(rootView.measuredWidth,
                    rootView.measuredHeight,
                    Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Layout must run after measure and before draw, otherwise the view has no bounds and
            // draws nothing.
            rootView.layout(0, 0, bitmap.width, bitmap.height)
            rootView.draw(canvas)

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)

            fileOutputStream.close()


            val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Registers the finished file with the system download list so it appears in
            // Downloads; the final true asks for a notification.
            downloadManager.addCompletedDownload(file.getName(), file.getName(), false, "image/jpg", file.getAbsolutePath(), file.length(), true)

            toast(R.string.menu_saved)
        } catch (e: Exception) {
            e.printStackTrace()
            toast(R.string.error)
        }
    }

    private fun makePDF(res: View) {
        if (!hasPermissions())
                return

        val rootView = buildExportLayout(res)

        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                + "/" + LayoutUtil.getEnglishString(context, R.string.app_name) + "_QR-Code.pdf")
        // The page is built and drawn before the try block, so only writing the file is guarded.
        val document = PdfDocument()

        rootView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        Screen.dp(360f),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        Screen.dp(420f),
                        View.MeasureSpec.EXACTLY)
        )

        // This bitmap is never drawn into; it only fixes the page size and the layout bounds.
        val bitmap = Bitmap.createBitmap(rootView.measuredWidth,
                rootView.measuredHeight,
                Bitmap.Config.ARGB_8888)
        rootView.layout(0, 0, bitmap.width, bitmap.height)

        // A single page, numbered 1, matching the measured view size.
        val pageInfo = PdfDocument.PageInfo.Builder(
                bitmap.width,
                bitmap.height,
                1).create()

        val page = document.startPage(pageInfo)

        rootView.draw(page.canvas)

        document.finishPage(page)

        try {
            file.parentFile?.mkdirs()
            file.createNewFile()
            FileOutputStream(file).use { document.writeTo(it) }
            val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.addCompletedDownload(file.getName(), file.getName(), false, "application/pdf", file.getAbsolutePath(), file.length(), true)

            toast(R.string.menu_saved)
        } catch (e: IOException) {
            Log.e("error $e", e)
            toast(R.string.error)
        }

        // Runs after both a successful write and a caught IOException, freeing the document's
        // resources.
        document.close()
    }

    private fun buildExportLayout(res: View): View {
        // Reuses an export view already present in the fragment layout; otherwise it inflates one.
        // The ScrollView supplies layout params only, because attachToRoot is false.
        val rootView = res.findViewById<View>(R.id.walletQRExportLL)
                ?: LayoutInflater.from(requireContext()).inflate(R.layout.wallet_qr_export, res.findViewById<ScrollView>(R.id.walletShowQRDummySV), false)

        // The title is formatted from the app name and the name currently shown in the header.
        rootView.findViewById<TextView>(R.id.walletQRExportTitleTV).text = getString(R.string.wallet_export_title, getString(R.string.app_name), res.findViewById<AppCompatTextView>(R.id.walletShowQRNameTV).text)
        rootView.findViewById<TextView>(R.id.walletQRExportCodeTV).text = qrCode
        // Copies the drawable currently shown on screen, so the export contains whatever renderQr
        // has set so far.
        rootView.findViewById<ImageView>(R.id.walletQRExportIV).setImageDrawable(res.findViewById<AppCompatImageView>(R.id.walletShowQRIV).drawable)
        return rootView
    }

    /**
     * Fetches the code by the account's currency code. On success it sets the field, renders,
     * caches under the account's own tenant and account number, and only then wires the buttons.
     */
    internal fun requestQRCode(res: View, walletAccountModel: WalletAccountModel) {
        messenger().moduleContext.walletModule.getWalletQRCode(walletAccountModel.currencyCode)
                .then { qr ->
                    qrCode = qr
                    renderQr(res, qr)
                    messenger().preferences.putString(WalletConstants.qrCacheKey(walletAccountModel.tenantCode, walletAccountModel.accountNumber), qr)
                    initButtons(res)
                    Log.d("wallet-qr", qr)
                }
                .failure { ex ->
                    ex.printStackTrace()
                    // Failures are expected to be RpcException, whose tag is mapped to a localized
                    // message.
                    val errorTag = (ex as RpcException).tag
                    toast(WalletConstants.getWalletErrorText(errorTag, requireContext()))
                }
    }

    private fun renderQr(res: View, qr: String) {
        // The context is taken here, as the coroutine may start after the fragment is detached.
        val ctx = context ?: return
        // Rendering runs off the main thread; only the final bitmap assignment switches back to
        // Main.
        GlobalScope.launch {
            // The fragment root's background must be a ColorDrawable; its colour fills both the
            // canvas and the first two colour slots.
            val colorDrawable = res.background as ColorDrawable

            val qrImageParams = RenderOption()
            qrImageParams.content = qr
            // The QR is square and as wide as the screen in pixels, with medium error correction
            // and no border.
            qrImageParams.size = Screen.getWidth()
            qrImageParams.borderWidth = 0
            qrImageParams.ecl = ErrorCorrectionLevel.M
            qrImageParams.patternScale = 1f
            qrImageParams.roundedPatterns = false
            qrImageParams.isClearBorder = false
            qrImageParams.color = Color(
                    false,
                    colorDrawable.color,
                    colorDrawable.color,
                    ContextCompat.getColor(ctx, R.color.material_background_dark)
            )

            // A plain bitmap filled with the background colour serves as the still background, so
            // the QR blends into the screen.
            val bitmap = Bitmap.createBitmap(qrImageParams.size, qrImageParams.size, Bitmap.Config.ARGB_8888)

            val drawingCanvas = Canvas(bitmap)
            drawingCanvas.drawColor(colorDrawable.color)

            qrImageParams.background = StillBackground(1f, null, bitmap)

            // A null result bitmap leaves the image view unchanged; render errors are only
            // printed.
            AwesomeQrRenderer.renderAsync(qrImageParams, { result ->
                if (result.bitmap != null) {
                    GlobalScope.launchMain {
                        res.findViewById<AppCompatImageView>(R.id.walletShowQRIV).setImageBitmap(result.bitmap)
                    }
                }
            }, { e -> e.printStackTrace() })
        }
    }

    private fun hasPermissions(): Boolean {
        // Both write and read storage permissions must already be granted; if either is missing,
        // both are requested through the disclosure activity and false tells the caller to stop.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        } else {
            Log.d("Permissions", "WRITE_READ_EXTERNAL_STORAGE - no permission :c")
            startActivity(PermissionDisclosureActivity.launch(requireContext(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), null))
            return false
        }
    }
}
