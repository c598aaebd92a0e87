/*
 * Shows a bottom sheet for forwarding chat messages to other conversations. A message list calls
 * onForwardMessage, which stores the messages, source peer and action mode and then calls show();
 * show() lazily builds the views once through prepareView, guarded by isLoaded. The grid adapter
 * reports picked peers to onDialogSelectChanged, which enables the send button; sending runs
 * forwardMessages for every peer and message, then hide() closes everything. A second sheet edits
 * the send-as-copy and remove-caption options as staged values, committed only on save and reset
 * on every show().
 */
package im.actor.sdk.controllers.conversation.forward;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.util.StringUtil;
import im.actor.core.utils.GalleryScannerActor;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.BaseChatFragment;
import im.actor.sdk.controllers.conversation.messages.MessagesFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;
import im.actor.sdk.view.ShareMenuButtonFactory;

import java.util.ArrayList;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING;

public class ForwardFragment extends AbsForwardFragment implements
        MessagesFragment.ForwardMessageListener {

    /**
     * Notified at the end of hide(), and only when the forward sheet was actually open.
     */
    public interface HideListener {
        void onHide();
    }

    /**
     * May be null; hide() checks it before calling.
     */
    public HideListener hideListener;
    /**
     * Set by onForwardMessage; forwardMessages sends each of these to each selected peer.
     */
    protected Message[] messagesToForward;
    private Peer forwardSourcePeer;
    private RecyclerView rclFastForward;
    private FastForwardAdapter fastForwardAdapter;
    private Button btnSend;
    private ActionMode actionMode;
    /**
     * Makes prepareView wire views only once; cleared on configuration change and in onDestroyView
     * so the next show() rebuilds them.
     */
    private boolean isLoaded = false;
    private BottomSheetBehavior forwardBottomSheetBehavior;
    private BottomSheetBehavior settingBottomSheetBehavior;
    private ViewGroup lytEdtSearch, lytTxtForwardTo;
    private TextView txtSelectedCount;
    private EditText edtForwardSearch;
    /**
     * The underscore fields hold checkbox state while the settings sheet is open; saveSetting
     * copies them into sendAsCopy and removeCaption, and cancelling leaves the committed values
     * unchanged.
     */
    private boolean _sendAsCopy = false;
    private boolean sendAsCopy = false;
    private boolean _removeCaption = false;
    private boolean removeCaption = false;
    private boolean isSearching;
    private View parentView;
    private TextWatcher searchTextWatcher;
    private ArrayList<Peer> selectedPeers;
    private GridLayoutManager layoutManager;
    /**
     * Cell width in pixels, computed by getGridLayoutManager as screen width divided by the column
     * count.
     */
    private int fastForwardWidth;
    /**
     * Kept up to date by the scroll listener: true once the first grid item has scrolled out of
     * view.
     */
    private boolean isFastForwardFullScreen;
    private FrameLayout sheetCancelForward;

    private FrameLayout forwardDialog;
    /**
     * True from show() until the sheet is hidden; onBackPressed only closes the sheet while this
     * is set.
     */
    private boolean isForwardSheetActive = false;
    /**
     * Set by onForwardMessage when any forwarded document has caption text; decides whether the
     * remove-caption row is shown.
     */
    private boolean needShowCaptionDeletion = false;

    /**
     * Read from the fragment arguments; when true, forwardMessages treats every message as a
     * forwarded form.
     */
    private boolean isForwardingForm = false;

    /**
     * Closes the sheet and, if a layout manager existed, recomputes columns and cell width for the
     * new screen width; clearing isLoaded makes the next show() rebuild the views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hide();
        if (layoutManager != null) {
            layoutManager = getGridLayoutManager();
        }
        isLoaded = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the key, normal message forwarding is used.
        if(getArguments() != null){
            isForwardingForm = getArguments().getBoolean("isForwardingForm", false);
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; the children are looked up later in prepareView and prepareSetting
        // through parentView.
        parentView = inflater.inflate(R.layout.forward_root_view, container, false);
        return parentView;
    }

    /**
     * On repeat calls this only clears the adapter's selection. The first call wires the overlay,
     * the sheet callback, the header buttons, the send button, the grid with its adapter, and the
     * search watcher.
     */
    private void prepareView() {
        if (isLoaded) {
            if (fastForwardAdapter != null) {
                fastForwardAdapter.clearSelected();
            }
            return;
        }
        isLoaded = true;
        sheetCancelForward = parentView.findViewById(R.id.sheetCancelForward);
        // The dimmed overlay behind the sheet; tapping it closes the whole forward flow.
        sheetCancelForward.setBackgroundColor(requireActivity().getResources().getColor(R.color.dialog_overlay));
        sheetCancelForward.bringToFront();
        sheetCancelForward.setOnClickListener(v -> hide());
        View forwardBottomSheet = parentView.findViewById(R.id.forwardBottomSheet);
        forwardBottomSheet.setVisibility(View.VISIBLE);
        forwardBottomSheet.bringToFront();
        forwardBottomSheetBehavior = BottomSheetBehavior.from(forwardBottomSheet);
        forwardBottomSheetBehavior.setHideable(true);

        // Collapsing or hiding scrolls the grid back to the top and makes the sheet hideable
        // again. Hiding also removes the overlay and marks the sheet inactive. Once expanded, the
        // sheet is made non-hideable, so a drag down collapses it instead of dismissing it.
        forwardBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == STATE_COLLAPSED || newState == STATE_HIDDEN) {
                    if (rclFastForward != null)
                        rclFastForward.scrollToPosition(0);

                    forwardBottomSheetBehavior.setHideable(true);

                    if (newState == STATE_HIDDEN) {
                        goneView(sheetCancelForward, true);
                        isForwardSheetActive = false;
                    }
                } else if (newState == STATE_EXPANDED) {
                    forwardBottomSheetBehavior.setHideable(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        lytEdtSearch = parentView.findViewById(R.id.lytEdtSearch);
        lytTxtForwardTo = parentView.findViewById(R.id.lytTxtForwardTo);
        txtSelectedCount = parentView.findViewById(R.id.txtSelectedCount);
        btnSend = parentView.findViewById(R.id.btnSend);
        ImageButton btnCancelSearch = parentView.findViewById(R.id.btnCancelSearch);
        edtForwardSearch = parentView.findViewById(R.id.edtForwardSearch);
        ImageView setting = parentView.findViewById(R.id.imgForwardSetting);
        ImageView search = parentView.findViewById(R.id.imgForwardSearch);
        forwardDialog = parentView.findViewById(R.id.dialogFragmentContainer);

        setting.setVisibility(View.VISIBLE);
        setting.setOnClickListener(view -> showSetting());

        search.setOnClickListener(view -> startSearch());

        edtForwardSearch.setOnClickListener(view -> requestFocus());

        lytTxtForwardTo.setOnClickListener(view -> startSearch());

        btnCancelSearch.setOnClickListener(view -> endSearch());

        txtSelectedCount.setBackgroundResource(R.drawable.tags_rounded_corners);

        txtSelectedCount.setVisibility(View.GONE);

        // Send stays disabled and greyed out until onDialogSelectChanged reports at least one
        // selected peer.
        btnSend.setClickable(false);
        btnSend.setTextColor(ActorStyle.getTextSecondaryColor(requireContext()));

        // Forwards to every selected peer, hides the count badge and then closes the sheet.
        btnSend.setOnClickListener((view) -> {
            forwardMessages();
            txtSelectedCount.setVisibility(View.GONE);
            hide();
        });
        btnSend.setClickable(false);

        isFastForwardFullScreen = false;

        rclFastForward = parentView.findViewById(R.id.rclForward);
        // prepareView can run again on the same RecyclerView after a configuration change, so old
        // listeners are removed to keep them from stacking.
        rclFastForward.clearOnScrollListeners();
        rclFastForward.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Reads the field rather than a local, so it always uses whichever layout manager
                // is current.
                boolean isOnTop = layoutManager.findFirstVisibleItemPosition() == 0;
                if (isFastForwardFullScreen == isOnTop) {
                    isFastForwardFullScreen = !isOnTop;
                }
            }
        });

        // On a rebuild after isLoaded was cleared, the previous adapter still exists and is
        // unbound before being replaced.
        if (fastForwardAdapter != null) {
            fastForwardAdapter.unbind();
        }
        // The adapter gets the cell width plus one pixel through a supplier, and the selection
        // callback.
        fastForwardAdapter = new FastForwardAdapter(this,
                () -> fastForwardWidth + 1, this::onDialogSelectChanged);

        layoutManager = getGridLayoutManager();
        rclFastForward.setAdapter(fastForwardAdapter);
        rclFastForward.setLayoutManager(layoutManager);
        // Every item takes one span, so each row holds exactly COLUMNS peers.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        // Refilters the adapter with the trimmed query after every edit; it is only attached while
        // a search is active.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                fastForwardAdapter.initListFromSearch(editable.toString().trim());
            }
        };
    }

    /**
     * Swaps the "forward to" header for the search field and opens the keyboard. The watcher is
     * removed before it is added so that repeated starts register it only once.
     */
    private void startSearch() {
        isSearching = true;
        ViewUtils.zoomInView(lytEdtSearch);
        ViewUtils.zoomOutView(lytTxtForwardTo);
        requestFocus();
        edtForwardSearch.removeTextChangedListener(searchTextWatcher);
        edtForwardSearch.addTextChangedListener(searchTextWatcher);
        rclFastForward.smoothScrollToPosition(0);
    }

    /**
     * Only reverses the animation when a search is running. The watcher is detached before the
     * text is cleared, so clearing does not trigger a filter pass; the full dialog list is then
     * reloaded. isSearching ends false in every case.
     */
    private void endSearch() {
        if (isSearching) {
            ViewUtils.zoomInView(lytTxtForwardTo);
            ViewUtils.zoomOutView(lytEdtSearch);
            clearFocus();
            edtForwardSearch.removeTextChangedListener(searchTextWatcher);
            edtForwardSearch.setText("");
            fastForwardAdapter.initListFromDialogs();
        }
        isSearching = false;
    }

    /**
     * Focuses the search field and shows the soft keyboard for it.
     */
    public void requestFocus() {
        edtForwardSearch.requestFocus();
        KeyboardHelper.Companion.setImeVisibility(edtForwardSearch, true);
    }

    public void clearFocus() {
        edtForwardSearch.clearFocus();
        KeyboardHelper.Companion.setImeVisibility(edtForwardSearch, false);
    }

    /**
     * Runs on every showSetting, rebinding listeners and loading the checkboxes from the committed
     * values. Each listener is attached before setChecked, so a change in checked state made by
     * setChecked also resets the staged field. For example, if copy was toggled on and then
     * cancelled, setChecked(false) writes false back into _sendAsCopy.
     */
    private void prepareSetting() {
        FrameLayout sheetCancel = parentView.findViewById(R.id.sheetCancelSetting);
        sheetCancel.setBackgroundColor(requireActivity().getResources().getColor(R.color.dialog_overlay));
        sheetCancel.bringToFront();
        sheetCancel.setOnClickListener(view -> hideSetting());
        View btmSheetForwardSetting = parentView.findViewById(R.id.btmSheetForwardSetting);
        btmSheetForwardSetting.setVisibility(View.VISIBLE);
        btmSheetForwardSetting.bringToFront();
        settingBottomSheetBehavior = BottomSheetBehavior.from(btmSheetForwardSetting);
        // With a peek height of 0, the collapsed state is fully off screen, so minimizeBtmSheet
        // can hide the sheet by collapsing it.
        settingBottomSheetBehavior.setPeekHeight(0);

        // Overlay visibility follows the settings sheet: shown when expanded, gone when collapsed
        // or hidden.
        settingBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == STATE_COLLAPSED || newState == STATE_HIDDEN) {
                    sheetCancel.setVisibility(View.GONE);
                } else if (newState == STATE_EXPANDED) {
                    sheetCancel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        CheckBox chkSendAsCopy = btmSheetForwardSetting.findViewById(R.id.chkSendAsCopy);
        chkSendAsCopy.setOnCheckedChangeListener((compoundButton, isChecked) -> _sendAsCopy = isChecked);
        chkSendAsCopy.setChecked(sendAsCopy);
        // Tapping the whole row toggles the checkbox, and the change goes through the listener
        // that updates the staged value.
        btmSheetForwardSetting.findViewById(R.id.lytSendAsCopy)
                .setOnClickListener(view -> chkSendAsCopy.toggle());

        CheckBox chkRemoveCaption = btmSheetForwardSetting.findViewById(R.id.chkRemoveCaption);
        chkRemoveCaption.setOnCheckedChangeListener((compoundButton, isChecked) -> _removeCaption = isChecked);
        chkRemoveCaption.setChecked(removeCaption);
        btmSheetForwardSetting.findViewById(R.id.lytRemoveCaption)
                .setOnClickListener(view -> chkRemoveCaption.toggle());
        // The remove-caption option only appears when onForwardMessage found a document with
        // caption text.
        btmSheetForwardSetting.findViewById(R.id.lytRemoveCaption)
                .setVisibility(needShowCaptionDeletion ? View.VISIBLE : View.GONE);

        btmSheetForwardSetting.findViewById(R.id.btnSaveSetting).setOnClickListener(view -> saveSetting());

        btmSheetForwardSetting.findViewById(R.id.btnCancelSetting).setOnClickListener(view -> cancelSetting());
    }

    /**
     * Committed values last until the next show(), which resets both to false.
     */
    private void saveSetting() {
        sendAsCopy = _sendAsCopy;
        removeCaption = _removeCaption;
        hideSetting();
    }

    private void cancelSetting() {
        hideSetting();
    }

    /**
     * Relies on settingBottomSheetBehavior having been set by prepareSetting.
     */
    private void showBtmSheet() {
        View overlay = parentView.findViewById(R.id.sheetCancelSetting);
        overlay.setVisibility(View.VISIBLE);
        settingBottomSheetBehavior.setState(STATE_EXPANDED);
    }

    /**
     * Makes the overlay invisible directly and collapses the sheet, which is off screen because
     * its peek height is 0.
     */
    private void minimizeBtmSheet() {
        View overlay = parentView.findViewById(R.id.sheetCancelSetting);
        overlay.setVisibility(View.GONE);
        settingBottomSheetBehavior.setState(STATE_COLLAPSED);
    }

    /**
     * Integer division sets how many 88dp cells fit. For example, a 1080px screen where
     * Screen.dp(88) is 264 gives 4 columns and a cell width of 270px.
     */
    private GridLayoutManager getGridLayoutManager() {
        int COLUMNS = Screen.getWidth() / Screen.dp(88);
        fastForwardWidth = Screen.getWidth() / COLUMNS;
        return new GridLayoutManager(requireActivity(), COLUMNS);
    }

    /**
     * Builds a vertical item with a 60dp button. A nonzero selector becomes its background;
     * otherwise the button gets a colored background from ShareMenuButtonFactory and the field's
     * icon. A click scrolls the grid to the top, and the button and listener are kept as tags on
     * the layout.
     */
    private View instantiateShareMenuItem(ForwardMenuField field) {
        LinearLayout fieldLayout = new LinearLayout(requireActivity());
        fieldLayout.setOrientation(LinearLayout.VERTICAL);
        fieldLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView button = new ImageView(requireActivity());
        button.setClickable(true);
        if (field.getSelector() != 0) {
            button.setBackgroundResource(field.getSelector());
        } else {
            button.setBackground(ShareMenuButtonFactory.get(
                    field.getColor(), requireActivity()));
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setImageResource(field.getIcon());
        }
        int size = Screen.dp(60);
        fieldLayout.addView(button, size, size);

        View.OnClickListener list = view -> rclFastForward.smoothScrollToPosition(0);

        button.setId(field.getId());
        button.setOnClickListener(list);
        fieldLayout.setTag(R.id.icon, button);
        fieldLayout.setTag(R.id.list, list);
        return fieldLayout;
    }

    /**
     * Builds the views if needed and dismisses the parent chat's emoji keyboard. It then opens the
     * sheet collapsed, with a peek height equal to the root height minus 335dp: a 2000px root with
     * Screen.dp(335) = 1005 gives a 995px peek. Each show starts with both options off.
     */
    @Override
    public void show() {
        prepareView();
        if (getParentFragment() != null && getParentFragment() instanceof BaseChatFragment) {
            ((BaseChatFragment) getParentFragment()).getEmojiKeyboard().dismiss(true);
        }
        // On API 23 and later, returns before sizing the sheet if the fragment has no activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() == null) {
            return;
        }
        int rootHeight = parentView.getRootView().getHeight();
        int threshold = Screen.dp(335);
        int peekHeight = rootHeight - threshold;

        forwardBottomSheetBehavior.setPeekHeight(peekHeight);
        forwardBottomSheetBehavior.setState(STATE_COLLAPSED);
        showView(sheetCancelForward, true);
        isForwardSheetActive = true;

        sendAsCopy = false;
        _sendAsCopy = false;

        removeCaption = false;
        _removeCaption = false;
    }

    /**
     * Ends the message-selection action mode and removes any open forward dialog. Everything else
     * runs only while the sheet is open, which is marked by a nonzero peek height, since closing
     * sets it to 0.
     */
    @Override
    public void hide() {
        if (actionMode != null) {
            actionMode.finish();
        }
        hideForwardDialog(findDialogFragment());
        // The behavior is null before the first prepareView and after onDestroyView.
        if (forwardBottomSheetBehavior != null && forwardBottomSheetBehavior.getPeekHeight() != 0) {
            endSearch();
            fastForwardAdapter.clearSelected();
            // Tells the gallery scanner actor that the sheet is closing.
            ActorSDKMessenger.messenger().getGalleryScannerActor().send(new GalleryScannerActor.Hide());
            // A hideable sheet is hidden outright. An expanded, non-hideable one gets a peek of 0
            // first, so collapsing moves it fully off screen.
            if (forwardBottomSheetBehavior.isHideable()) {
                forwardBottomSheetBehavior.setState(STATE_HIDDEN);
                forwardBottomSheetBehavior.setPeekHeight(0);
            } else {
                forwardBottomSheetBehavior.setPeekHeight(0);
                forwardBottomSheetBehavior.setState(STATE_COLLAPSED);
            }
            goneView(sheetCancelForward, true);
            isForwardSheetActive = false;
            if (hideListener != null) {
                hideListener.onHide();
            }
        }
    }

    @Override
    public void showSetting() {
        prepareSetting();
        showBtmSheet();
    }

    @Override
    public void hideSetting() {
        minimizeBtmSheet();
    }

    /**
     * Consumes back in priority order: first an open forward dialog, then an expanded or settling
     * settings sheet, then the forward sheet. The last condition reduces to "active and not
     * hidden", because its final clause covers every other state.
     */
    @Override
    public boolean onBackPressed() {
        if (findDialogFragment() != null) {
            hideForwardDialog(findDialogFragment());
            return true;
        } else if (settingBottomSheetBehavior != null &&
                (settingBottomSheetBehavior.getState() == STATE_EXPANDED ||
                        settingBottomSheetBehavior.getState() == STATE_SETTLING)) {
            hideSetting();
            return true;
        } else if (isForwardSheetActive && forwardBottomSheetBehavior != null &&
                (forwardBottomSheetBehavior.getState() == STATE_EXPANDED ||
                        forwardBottomSheetBehavior.getState() == STATE_SETTLING ||
                        forwardBottomSheetBehavior.getState() == STATE_COLLAPSED ||
                        forwardBottomSheetBehavior.getState() != STATE_HIDDEN)) {
            hide();
            return true;
        }
        return false;
    }

    /**
     * Closes the sheet on every pause, dropping the selection, the search and any open dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        hide();
    }

    /**
     * Releases the adapter and the references into the destroyed view; clearing isLoaded makes the
     * next show() wire a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fastForwardAdapter != null) {
            fastForwardAdapter.unbind();
            fastForwardAdapter = null;
        }

        rclFastForward = null;
        forwardBottomSheetBehavior = null;
        isLoaded = false;
    }

    /**
     * Scans the messages for a document with non-empty caption text and stops at the first match.
     * It then keeps the action mode and source peer for hide() and forwardMessages, and opens the
     * sheet.
     */
    @Override
    public void onForwardMessage(Message[] messages, ActionMode mode, Peer peer) {
        messagesToForward = messages;
        needShowCaptionDeletion = false;
        for (Message message : messages) {
            if (message.getContent() instanceof DocumentContent) {
                DocumentContent content = (DocumentContent) message.getContent();
                if (content.getCaption() != null &&
                        !StringUtil.isNullOrEmpty(content.getCaption().getText())) {
                    needShowCaptionDeletion = true;
                    break;
                }
            }
        }
        actionMode = mode;
        forwardSourcePeer = peer;
        show();
    }

    /**
     * Adapter callback with the current selection. For example, 3 peers shows a badge of "3" and
     * makes send clickable in the accent color; an empty list hides the badge and disables send.
     */
    private void onDialogSelectChanged(ArrayList<Peer> _selectedPeers) {
        selectedPeers = _selectedPeers;
        if (selectedPeers.size() > 0) {
            txtSelectedCount.setVisibility(View.VISIBLE);
            txtSelectedCount.setText(String.valueOf(selectedPeers.size()));
            btnSend.setTextColor(ActorStyle.getAccentColor(requireContext()));
            btnSend.setClickable(true);
        } else {
            txtSelectedCount.setVisibility(View.GONE);
            btnSend.setTextColor(ActorStyle.getTextSecondaryColor(requireContext()));
            btnSend.setClickable(false);
        }

    }

    /**
     * Does nothing without a selection. Peers form the outer loop, so each peer receives all
     * messages in their original order.
     */
    private void forwardMessages() {
        if (selectedPeers == null || selectedPeers.size() == 0) {
            return;
        }
        for (Peer currentPeer : selectedPeers) {
            for (Message msg : messagesToForward) {
                // In form mode, each message's content is cast to ForwardedFormContent and its
                // fields are sent as a new forwarded form, with the last five arguments null.
                if(isForwardingForm){
                    ForwardedFormContent content = (ForwardedFormContent) msg.getContent();
                    ActorSDKMessenger.messenger().sendForwardedForm(
                            currentPeer,
                            content.getFormName(),
                            content.getFormData(),
                            content.getSchema(),
                            content.getSenderId(),
                            content.getDate(),
                            content.getAttachments(),
                            null,
                            null,
                            null,
                            null,
                            null);
                } else {
                    // Only group peers are looked up for their group type; every other peer counts
                    // as OTHER. For a channel the sender name is the channel's name; otherwise it
                    // is the message sender's full name.
                    GroupType fwSenderGroupType = forwardSourcePeer.getPeerType().equals(PeerType.GROUP) ?
                            ((GroupVM) ActorSDKMessenger.groups().get(forwardSourcePeer.getPeerId())).getGroupType() :
                            GroupType.OTHER;
                    String senderName = fwSenderGroupType == GroupType.CHANNEL ?
                            ((GroupVM) ActorSDKMessenger.groups().get(forwardSourcePeer.getPeerId())).getName().get() :
                            ((UserVM) ActorSDKMessenger.users().get(msg.getSenderId())).getCompleteName().get();
                    AbsContent content = msg.getContent();
                    // Only DocumentContent and its Photo, Video and Voice forms are affected. The
                    // specific types are tested first so each is rebuilt as its own type from the
                    // message's remote container, and the caption is then removed from the new
                    // object.
                    if (removeCaption) {
                        if (msg.getContent() instanceof DocumentContent) {
                            if (msg.getContent() instanceof PhotoContent) {
                                ContentRemoteContainer containers = (ContentRemoteContainer)
                                        ((PhotoContent) msg.getContent()).getContentContainer();
                                content = new PhotoContent(containers);
                                ((PhotoContent) content).removeCaption();
                            } else if (msg.getContent() instanceof VideoContent) {
                                ContentRemoteContainer containers = (ContentRemoteContainer)
                                        ((VideoContent) msg.getContent()).getContentContainer();
                                content = new VideoContent(containers);
                                ((VideoContent) content).removeCaption();
                            } else if (msg.getContent() instanceof VoiceContent) {
                                ContentRemoteContainer containers = (ContentRemoteContainer)
                                        ((VoiceContent) msg.getContent()).getContentContainer();
                                content = new VoiceContent(containers);
                                ((VoiceContent) content).removeCaption();
                            } else {
                                ContentRemoteContainer containers = (ContentRemoteContainer)
                                        ((DocumentContent) msg.getContent()).getContentContainer();
                                content = new DocumentContent(containers);
                                ((DocumentContent) content).removeCaption();
                            }
                        }
                    }
                    // The quote bundles the source peer, message rid, sender and chosen name with
                    // the content to send.
                    MessageQuote quote = new MessageQuote(forwardSourcePeer, msg.getRid(),
                            msg.getSenderId(), senderName, content);
                    // As a copy, the content is sent with no quote, so no source is shown.
                    if (sendAsCopy) {
                        ActorSDKMessenger.messenger().forwardContent(currentPeer, quote.getContent(), null);
                    } else {
                        // Otherwise a content-less quote names the sender. If the message already
                        // carries a content-less quote, which is the form this path produces, its
                        // uid and name are kept, so repeated forwards still name the first sender.
                        String tempSenderName = quote.getSenderName();
                        int tempID = quote.getUid();
                        if (msg.getQuote() != null && msg.getQuote().getContent() == null) {
                            tempSenderName = msg.getQuote().getSenderName();
                            tempID = msg.getQuote().getUid();
                        }
                        ActorSDKMessenger.messenger().forwardContent(currentPeer, quote.getContent(),
                                new MessageQuote(quote.getPeer(), quote.getRid(),
                                        tempID, tempSenderName, null));
                    }
                }
            }
        }
    }

    /**
     * Returns the forward dialog currently in the container, or null if there is none or it is a
     * different fragment.
     */
    @Nullable
    private ForwardDialogFragment findDialogFragment() {
        Fragment selectedDialog = getChildFragmentManager().findFragmentById(R.id.dialogFragmentContainer);
        if (selectedDialog instanceof ForwardDialogFragment) {
            return (ForwardDialogFragment) selectedDialog;
        } else {
            return null;
        }
    }

    /**
     * replace keeps at most one dialog in the container, and bringToFront places it above the
     * bottom sheet.
     */
    void showForwardDialog(ForwardDialogFragment fragment) {
        forwardDialog.setVisibility(View.VISIBLE);
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.slide_out_right)
                .replace(R.id.dialogFragmentContainer, fragment)
                .commit();
        forwardDialog.bringToFront();
    }

    /**
     * The parameter shadows the container field, which is reached as this.forwardDialog.
     * commitAllowingStateLoss lets the removal happen even after the fragment manager has saved
     * its state.
     */
    void hideForwardDialog(@Nullable ForwardDialogFragment forwardDialog) {
        if (forwardDialog != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(forwardDialog)
                    .commitAllowingStateLoss();
        }
        if (this.forwardDialog != null) {
            this.forwardDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Needs parentView from onCreateView; colors both the forward sheet and the settings sheet.
     */
    public void setBackGround(int color) {
        parentView.findViewById(R.id.forwardBottomSheet).setBackgroundColor(color);
        parentView.findViewById(R.id.btmSheetForwardSetting).setBackgroundColor(color);
    }
}
