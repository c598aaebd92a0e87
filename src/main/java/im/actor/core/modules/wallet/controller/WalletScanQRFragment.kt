/*
 * Scans a QR code with the camera and opens the pay-with-QR screen for the decoded text. onCreate
 * reads an account number and a tenant code from the host activity's intent and finishes the
 * activity if either is blank. The button starts scanning. Without camera permission it launches
 * the permission disclosure activity, and scanning starts only if CAMERA comes back in the granted
 * list. With permission it shows the scanner and hides the button. The camera runs between
 * onResume and onPause, and each decoded text starts the payment activity, then puts the button
 * back in place of the scanner.
 */
package im.actor.core.modules.wallet.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import im.actor.core.modules.project.view.ExtendedFloatingActionButton
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import me.dm7.barcodescanner.zxing.ZXingScannerView

class WalletScanQRFragment: BaseFragment(), ZXingScannerView.ResultHandler {
    private var mScannerView: ZXingScannerView? = null
    private lateinit var fab: ExtendedFloatingActionButton

    private var accountNumber: String? = null
    private var tenantCode: String? = null

    /**
     * Registered as a property initializer, since the Activity Result API requires registration
     * before the fragment is started.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val data: Intent = result.data!!
            val typedArray = data.getStringArrayExtra("GRANTED_PERMISSIONS")
            // Scanning starts only when the result is RESULT_OK and the returned
            // GRANTED_PERMISSIONS array contains CAMERA.
            if (typedArray != null && typedArray.contains(Manifest.permission.CAMERA)) {
                startScanning()
            }
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.wallet_operation_scan_pay)

        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")

        // Null, empty and whitespace-only values all count as invalid.
        val invalidParams = accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()

        if (invalidParams) {
            finishActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.wallet_scan_qr_fragment, container, false)

        fab = rootView.findViewById(R.id.walletScanFAB)

        fab.setOnClickListener {
            startScanning()
        }

        mScannerView = rootView.findViewById(R.id.walletScanSV)
        // Restricted to QR codes, so other barcode formats are not reported.
        mScannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))

        return rootView
    }

    private fun startScanning() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The same CAMERA array is passed for all three permission arguments.
            val permissionIntent = PermissionDisclosureActivity.launch(
                requireContext(),
                arrayOf(Manifest.permission.CAMERA),
                arrayOf(Manifest.permission.CAMERA),
                arrayOf(Manifest.permission.CAMERA)
            )

            permissionLauncher.launch(permissionIntent)
        } else {
            // Permission is already granted here, so only visibility changes; the camera itself is
            // started in onResume.
            visible(mScannerView!!)
            gone(fab)
        }
    }

    override fun onResume() {
        super.onResume()
        mScannerView!!.setResultHandler(this) // Register ourselves as a handler for scan results.
        mScannerView!!.startCamera()          // Start camera on resume
    }

    override fun onPause() {
        super.onPause()
        mScannerView!!.stopCamera()           // Stop camera on pause
    }

    override fun handleResult(rawResult: Result?) {
        // A null result or a result without text is ignored.
        val text = rawResult?.text

        text?.let {
            startActivity(
                WalletIntents
                    .openPayWithQR(
                        requireActivity(), accountNumber!!,
                        tenantCode!!,
                        it
                    )
            )
            gone(mScannerView!!)
            visible(fab)
        }
    }
}
