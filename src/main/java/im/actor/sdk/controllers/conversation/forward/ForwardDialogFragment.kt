/*
 * Shows a grid of forward targets with a search box, so the user can pick peers for the messages
 * held by a ForwardFragment. onCreateView inflates the layout and checks whether any message to
 * forward is a DocumentContent, then prepareView wires the adapter, grid, search header and send
 * button. The adapter reports each selection change back, which updates selectedList and a count
 * badge. Send passes the adapter's final selection and networkId to the listener given through
 * setOnSelectedChangeListener, which must be set before send is tapped.
 */
package im.actor.sdk.controllers.conversation.forward

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

import java.util.ArrayList

/**
 * selectedList seeds the adapter's initial selection and is replaced by every selection callback;
 * forwardFragment supplies the messages and hides this dialog.
 */
class ForwardDialogFragment constructor(private var selectedList: ArrayList<Peer>?,
                                        private val forwardFragment: ForwardFragment)
    : BaseFragment() {

    /**
     * Receives the final selection when send is tapped.
     */
    private var onChangeListener: ForwardDialogAdapter.OnSelectChangeListener? = null
    /**
     * Read from the "chat_peer" argument, defaulting to 0, and passed to both the adapter and the
     * send listener.
     */
    private var networkId: Int = 0
    private var rclFastForward: RecyclerView? = null
    private var width: Int = 0
    /**
     * Width of one grid cell, set as a side effect of getGridLayoutManager.
     */
    private var fastForwardWidth: Int = 0
    private var forwardDialogAdapter: ForwardDialogAdapter?= null
    private var lytEdtSearch: ViewGroup? = null
    private var lytTxtForwardTo: ViewGroup? = null
    private var imgForwardSearch: ImageView? = null
    private var btnCancelSearch: ImageButton? = null
    private var edtForwardSearch: EditText? = null
    private var txtSelectedCount: TextView? = null
    private var btnSend: Button? = null
    /**
     * Lets endSearch skip the header animation and list reset when no search is active.
     */
    private var isSearching: Boolean = false
    private var searchTextWatcher: TextWatcher? = null
    /**
     * Passed to the adapter so it knows whether a document is among the forwarded messages.
     */
    private var hasFile: Boolean = false

    private var parentView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = inflater.inflate(R.layout.forward_dialog_fragment, container, false)
        // Computed before prepareView because the adapter is built there with this flag.
        hasFile = forwardFragment.messagesToForward.any { it.content is DocumentContent }
        prepareView()
        return parentView
    }

    private fun prepareView(){
        // For example, a 1080 px screen at density 3 gives 1080 - 192 = 888 px of usable width.
        width = Screen.getWidth() - Screen.dp(64f)
        networkId = arguments?.getInt("chat_peer", 0) ?: 0

        parentView?.findViewById<AppCompatImageView>(R.id.imgForwardSetting)?.visibility = View.GONE

        forwardDialogAdapter = ForwardDialogAdapter(object : ForwardDialogAdapter.WidthGetter {
            override fun get(): Int {
                return fastForwardWidth+1
            }
        }, networkId, selectedList ?: ArrayList(), object : FastForwardAdapter.OnSelectChangeListener{
            override fun onSelectedChanged(selectedPeers: ArrayList<Peer>) {
                selectedList = selectedPeers

                if(selectedPeers.size > 0){
                    txtSelectedCount?.visibility = View.VISIBLE
                    txtSelectedCount?.text = selectedPeers.size.toString()
                }else{
                    txtSelectedCount?.visibility = View.GONE
                }

            }

        }, hasFile)
        // Also sets fastForwardWidth, so it must run before the adapter lays out cells.
        val gridLayoutManager = getGridLayoutManager()
        rclFastForward = parentView?.findViewById(R.id.forwardDialogRV)
        rclFastForward?.adapter = forwardDialogAdapter
        rclFastForward?.layoutManager = gridLayoutManager

        // Each peer fills exactly one cell.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        lytEdtSearch = parentView?.findViewById(R.id.lytEdtSearch)

        lytTxtForwardTo = parentView?.findViewById(R.id.lytTxtForwardTo)
        txtSelectedCount = parentView?.findViewById(R.id.txtSelectedCount)
        btnSend = parentView?.findViewById(R.id.btnSend)
        btnCancelSearch = parentView?.findViewById(R.id.btnCancelSearch)
        edtForwardSearch = parentView?.findViewById(R.id.edtForwardSearch)
        imgForwardSearch = parentView?.findViewById(R.id.imgForwardSearch)

        val dialogChild: LinearLayout? = parentView?.findViewById(R.id.forwardDialogChild)

        // Leave a 10% margin of the screen size on every side of the dialog
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.setMargins((Screen.getWidth() * 0.1).toInt(), (Screen.getHeight() * 0.1).toInt(), (Screen.getWidth() * 0.1).toInt(), (Screen.getHeight() * .1).toInt())
        dialogChild?.layoutParams = params

        imgForwardSearch?.setOnClickListener { startSearch() }
        lytTxtForwardTo?.setOnClickListener { startSearch() }

        edtForwardSearch?.setOnClickListener { requestFocus() }
        btnCancelSearch?.setOnClickListener { endSearch() }

        // A click on the root layout closes the dialog without calling onChangeListener, so the
        // selection is not sent.
        parentView?.findViewById<LinearLayout>(R.id.forwardDialogRoot)?.setOnClickListener {
            forwardFragment.hideForwardDialog(this)
        }

        txtSelectedCount?.setBackgroundResource(R.drawable.tags_rounded_corners)
        // The initial badge shows the size of the selection passed in, hidden when that selection
        // is empty.
        if(selectedList?.size?: 0 > 0){
            txtSelectedCount?.visibility = View.VISIBLE
            txtSelectedCount?.text = "${selectedList?.size}"
        }else{
            txtSelectedCount?.visibility = View.GONE
        }

        btnSend?.apply {
            isClickable = true
            setTextColor(ActorStyle.getAccentColor(requireContext()))
            text = getString(R.string.dialog_accept)
            setOnClickListener {

                txtSelectedCount?.visibility = View.GONE
                // Sends an empty list when there is no adapter, and then closes the dialog.
                onChangeListener!!.onSelectedChanged(forwardDialogAdapter?.getSelectedList()?: ArrayList(), networkId)
                forwardFragment.hideForwardDialog(this@ForwardDialogFragment)
            }
        }

        // Attached only while searching, and each edit re-filters the adapter with the trimmed
        // text.
        searchTextWatcher = object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                forwardDialogAdapter?.initListFromSearch(editable.toString().trim())
            }
        }

    }

    /**
     * Swaps the header to the edit field, focuses it and shows the keyboard, attaches the watcher
     * and scrolls the grid to the top.
     */
    private fun startSearch() {
        isSearching = true

        ViewUtils.zoomInView(lytEdtSearch)
        ViewUtils.zoomOutView(lytTxtForwardTo)

        requestFocus()

        // The watcher is removed before being added so repeated taps while already searching
        // keep a single copy, which endSearch then removes.
        edtForwardSearch?.removeTextChangedListener(searchTextWatcher)
        edtForwardSearch?.addTextChangedListener(searchTextWatcher)
        rclFastForward?.smoothScrollToPosition(0)

    }

    private fun endSearch() {

        if (isSearching) {
            ViewUtils.zoomInView(lytTxtForwardTo)
            ViewUtils.zoomOutView(lytEdtSearch)

            clearFocus()

            // The watcher is removed before the text is cleared, so setText("") does not trigger a
            // search before the dialog list is restored.
            edtForwardSearch?.removeTextChangedListener(searchTextWatcher)
            edtForwardSearch?.setText("")
            forwardDialogAdapter?.initListFromDialogs()

        }

        // Reset even when no search was active, so repeated cancels do nothing more.
        isSearching = false
    }

    /**
     * Called both on search start and on taps in the edit field, so the keyboard reopens after
     * being dismissed.
     */
    private fun requestFocus() {
        edtForwardSearch?.requestFocus()

        KeyboardHelper.setImeVisibility(edtForwardSearch, true)

    }

    private fun clearFocus() {
        edtForwardSearch?.clearFocus()

        KeyboardHelper.setImeVisibility(edtForwardSearch, false)

    }

    private fun getGridLayoutManager(): GridLayoutManager {
        // With width 888 px and 88 dp = 264 px, spanCount is 3 and fastForwardWidth is 296.
        val spanCount = (width) / Screen.dp(88f)
        fastForwardWidth = (width) / spanCount
        return GridLayoutManager(requireActivity(), spanCount)
    }

    /**
     * Must be called before the user taps send.
     */
    fun setOnSelectedChangeListener(listener: ForwardDialogAdapter.OnSelectChangeListener){
        onChangeListener = listener
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the adapter's selection and unbinds it when the fragment is destroyed.
        forwardDialogAdapter?.clearSelected()
        forwardDialogAdapter?.unbind()
    }
}
