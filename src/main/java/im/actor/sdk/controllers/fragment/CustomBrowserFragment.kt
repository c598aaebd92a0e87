/*
 * Hosts an in-app web browser that opens the URL, optional JSON-encoded request headers and
 * optional title passed in the hosting activity's intent. onCreate reads those extras, and
 * onViewCreated wires pull-to-refresh, configures the WebView and loads the page. The WebView
 * callbacks drive the progress bar, title, JavaScript alerts, page permission prompts, file
 * uploads and downloads. Uploads and downloads share one flow: the pending request is parked in
 * fields, the storage permission is obtained through a disclosure activity if missing, and the
 * matching action then resumes from the stored state.
 */
package im.actor.sdk.controllers.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import im.actor.runtime.json.JSONObject
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.pickers.file.FilePickerActivity
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.CustomWebView

import java.io.File

// What to do once the storage permission has been granted
private const val ACTION_NONE = 0
private const val ACTION_UPLOAD_FILE = 1
private const val ACTION_DOWNLOAD_FILE = 2

class CustomBrowserFragment : BaseFragment() {
    private lateinit var initialUrl: String
    private var headers: HashMap<String, String>? = null
    /**
     * Records which pending request the permission result should resume; the storage and pick
     * result callbacks reset it to ACTION_NONE.
     */
    private var actionAfterPermission = ACTION_NONE
    /**
     * Set by onShowFileChooser; because that method returns true, the page waits until this
     * callback receives the picked URIs or null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * Download parameters copied from onDownloadStart; startDownload reads them after the
     * permission prompt, so they must outlive that callback.
     */
    private var downloadUrl: String? = null
    private var downloadUserAgent: String? = null
    private var downloadContentDisposition: String? = null
    private var downloadMimetype: String? = null
    /**
     * Receives the disclosure activity's result, whose data carries the granted permissions as a
     * string array under "GRANTED_PERMISSIONS".
     */
    private val storagePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it ->
            val result = if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                it.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
            } else null

            // Without write storage permission in the granted list, any pending upload is
            // cancelled with null and all parked state is dropped, so a later request starts
            // clean.
            if (result != null && result.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                when (actionAfterPermission) {
                    ACTION_UPLOAD_FILE -> openFileChooser()
                    ACTION_DOWNLOAD_FILE -> startDownload()
                }
            } else {
                filePathCallback?.onReceiveValue(null)
                actionAfterPermission = ACTION_NONE
                filePathCallback = null
                fileChooserParams = null
                downloadUrl = null
                downloadUserAgent = null
                downloadContentDisposition = null
                downloadMimetype = null
            }
        }

    /**
     * Receives the file picker's result; the picked paths arrive as a string list under "picked".
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it ->
            val result = if (it.resultCode == Activity.RESULT_OK) {
                // A cancelled pick, or a result without the "picked" extra, leaves result null,
                // which the WebView treats as a cancelled upload.
                it.data?.takeIf { it.hasExtra("picked") }
                    ?.let { data -> data.getStringArrayListExtra("picked")!! }
            } else null
            filePathCallback?.onReceiveValue(result?.map { File(it).toUri() }?.toTypedArray())
            // The upload is finished either way, so all parked upload and download state is
            // cleared.
            actionAfterPermission = ACTION_NONE
            filePathCallback = null
            fileChooserParams = null
            downloadUrl = null
            downloadUserAgent = null
            downloadContentDisposition = null
            downloadMimetype = null
        }

    init {
        setTitle(R.string.custom_browser)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // A missing "url" extra falls back to an empty string, which also initialises the lateinit
        // field before the early return.
        initialUrl = requireActivity().intent.getStringExtra("url") ?: ""

        if (initialUrl.isEmpty()) {
            finishActivity()
            return
        }

        if (requireActivity().intent.hasExtra("headers")) {
            // The "headers" extra is a JSON object whose keys and string values become extra HTTP
            // request headers for the first page load.
            val headersObject = JSONObject(requireActivity().intent.getStringExtra("headers"))

            headers = HashMap<String, String>()

            headersObject.keySet().forEach { key ->
                headers!![key] = headersObject.getString(key)
            }
        }

        if (requireActivity().intent.hasExtra("title")) {
            this.title = requireActivity().intent.getStringExtra("title")
        }
    }

    /**
     * Inflation throws when the WebView cannot be created; only errors whose message mentions
     * "WebView", in any case, are turned into a toast and a null view, and all others are
     * rethrown.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            return inflater.inflate(R.layout.fragment_custom_browser, container, false)
        } catch (e: Exception) {
            val message = e.message

            if (message != null && message.contains("WebView", true)) {
                e.printStackTrace()
                toast(R.string.alert_toast_need_webview)
                finishActivity()
                return null
            } else {
                throw e
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pulling to refresh reloads the current page; the spinner is turned off again in
        // onPageFinished.
        requireView().findViewById<SwipeRefreshLayout>(R.id.customBrowserSwipeLayoutSRL).apply {
            isRefreshing = false

            setOnRefreshListener {
                requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV).reload()
            }
        }

        configureWebView()

        // Headers are passed only when at least one was parsed; they apply to this initial
        // request, not to later navigation.
        if (headers == null || headers!!.isEmpty()) {
            requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV)
                .loadUrl(initialUrl)
        } else {
            requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV)
                .loadUrl(initialUrl, headers!!.toMutableMap())
        }
    }

    /**
     * Enables JavaScript, DOM storage and database storage so web apps can run, then installs the
     * page, chrome and download callbacks.
     */
    private fun configureWebView() {
        requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV).settings.apply {
            databaseEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = false
            }
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
        }

        requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV).webViewClient =
            object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    // Callbacks can arrive after the fragment is hidden or its view is gone;
                    // checking isVisible first keeps requireView from throwing.
                    if (!isVisible) {
                        return
                    }

                    visible(requireView().findViewById<ProgressBar>(R.id.customBrowserProgressbarPB))
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    if (!isVisible) {
                        return
                    }

                    // Ends the pull-to-refresh spinner and hides the progress bar once the page
                    // has loaded.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.customBrowserSwipeLayoutSRL).isRefreshing =
                        false

                    invisible(requireView().findViewById<ProgressBar>(R.id.customBrowserProgressbarPB))
                }
            }

        requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV).webChromeClient =
            object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    if (!isVisible) {
                        return super.onJsAlert(view, url, message, result)
                    }

                    // A non-null alert message is shown as a toast and confirmed at once, so the
                    // page's script continues without a modal dialog; returning true tells the
                    // WebView the alert was handled.
                    return if (message != null) {
                        toast(message)
                        result?.confirm()
                        true
                    } else super.onJsAlert(view, url, message, result)
                }

                override fun onPermissionRequest(request: PermissionRequest?) {
                    if (!isVisible) {
                        return
                    }

                    // PermissionRequest exists from API 21; the dialog shows the origin and each
                    // requested resource on its own line.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // OK grants every requested resource, while Cancel or dismissing the
                        // dialog denies the whole request.
                        request?.let { req ->
                            AlertDialog.Builder(requireContext())
                                .setMessage(req.origin.toString() + "\n" + req.resources.joinToString("\n"))
                                .setPositiveButton(android.R.string.ok) { _, _ -> req.grant(req.resources) }
                                .setNegativeButton(android.R.string.cancel) { _, _ -> req.deny() }
                                .setOnCancelListener { req.deny() }
                                .show()
                        }
                    } else {
                        super.onPermissionRequest(request)
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)

                    if (!isVisible) {
                        return
                    }

                    // Replaces the title from the "title" extra with the page's own title each
                    // time one is reported.
                    setTitle(title)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)

                    if (!isVisible) {
                        return
                    }

                    // WebView reports progress from 0 to 100, which is written straight into the
                    // progress bar.
                    requireView().findViewById<ProgressBar>(R.id.customBrowserProgressbarPB).progress =
                        newProgress
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    if (!isVisible) {
                        return false
                    }

                    // Parks the callback and parameters in the fragment, because the picker may
                    // start only after the asynchronous permission prompt returns.
                    this@CustomBrowserFragment.filePathCallback = filePathCallback
                    this@CustomBrowserFragment.fileChooserParams = fileChooserParams

                    // Without write storage permission, the disclosure activity is launched first
                    // and ACTION_UPLOAD_FILE tells the result callback to open the picker
                    // afterwards.
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        actionAfterPermission = ACTION_UPLOAD_FILE
                        storagePermission.launch(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                perms,
                                perms,
                                perms
                            )
                        )
                    } else {
                        openFileChooser()
                    }

                    // Returning true commits this fragment to answer the callback later, through
                    // the denial branch or the pick result.
                    return true
                }
            }

        requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV)
            .setDownloadListener(object : DownloadListener {
                override fun onDownloadStart(
                    url: String?,
                    userAgent: String?,
                    contentDisposition: String?,
                    mimetype: String?,
                    contentLength: Long
                ) {
                    if (!isVisible) {
                        return
                    }

                    // Downloads are started only when the URL, user agent, content disposition and
                    // MIME type are all non-null; otherwise the request is ignored.
                    if (url != null && userAgent != null && contentDisposition != null && mimetype != null) {
                        this@CustomBrowserFragment.downloadUrl = url
                        this@CustomBrowserFragment.downloadUserAgent = userAgent
                        this@CustomBrowserFragment.downloadContentDisposition = contentDisposition
                        this@CustomBrowserFragment.downloadMimetype = mimetype

                        // Same permission gate as uploads, but ACTION_DOWNLOAD_FILE makes the
                        // result callback call startDownload.
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            actionAfterPermission = ACTION_DOWNLOAD_FILE
                            storagePermission.launch(
                                PermissionDisclosureActivity.launch(
                                    requireContext(),
                                    perms,
                                    perms,
                                    perms
                                )
                            )
                        } else {
                            startDownload()
                        }
                    }
                }
            })
    }

    /**
     * Opens the app's own file picker instead of the intent from fileChooserParams; the result
     * comes back through pickLauncher.
     */
    private fun openFileChooser() {
        val localIntent = Intent(activity, FilePickerActivity::class.java)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams != null) {
            // Multi-select is offered only when the page's input allows several files.
            if (fileChooserParams!!.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                localIntent.putExtra("switchableToMultiSelect", true)
            }
        }

        pickLauncher.launch(localIntent)
    }

    private fun startDownload() {
        // isNetworkUrl is false for null and for anything that is not an http or https URL, so
        // only those are handed to DownloadManager.
        if (!URLUtil.isNetworkUrl(downloadUrl)) {
            return
        }
        val request = DownloadManager.Request(Uri.parse(downloadUrl))

        // Copies the WebView's cookies and user agent so the download request carries the same
        // session as the page.
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(downloadUrl))
        request.addRequestHeader("User-Agent", downloadUserAgent)

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        val fileName = URLUtil.guessFileName(downloadUrl, downloadContentDisposition, downloadMimetype)

        // The file is written to the shared public Downloads directory, which is why write storage
        // permission is checked beforehand.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        val downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // DownloadManager performs the transfer in the background, and its notification stays
        // visible after completion.
        downloadManager.enqueue(request)
    }

    /**
     * Returns true when the back press was used to step back in the WebView history; false lets
     * the caller handle it, for example by closing the screen.
     */
    fun onBackPressed(): Boolean {
        if (requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV).canGoBack()) {
            requireView().findViewById<CustomWebView>(R.id.customBrowserWebViewWV).goBack()
            return true
        }

        return false
    }
}
