/*
 * Shows a full-screen camera scanner and returns the first decoded barcode text to the caller
 * under the "barcode" extra with RESULT_OK. The camera runs only between onResume and onPause, and
 * handleResult finishes the activity after one result.
 */
package im.actor.core.modules.form.controller

import android.content.Intent
import android.os.Bundle

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import im.actor.sdk.controllers.activity.BaseActivity

import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    private lateinit var mScannerView: ZXingScannerView

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        mScannerView = ZXingScannerView(this)
        mScannerView.setAspectTolerance(0.5f)
        // Decoding is limited to QR codes only when the launching intent carries a "QR" extra.
        // Otherwise the scanner view's default formats apply.
        if (intent.hasExtra("QR")) {
            mScannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
        }
        setContentView(mScannerView)
    }

    override fun onResume() {
        super.onResume()
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()

        mScannerView.stopCamera()
    }

    override fun handleResult(rawResult: Result) {
        val returnIntent = Intent()
        returnIntent.putExtra("barcode", rawResult.text)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

}
