/*
 * Builds the screen for writing a mailbox mail as a new mail, a reply, a forward, or an edit of a
 * saved draft, and sends or saves it through the module. onCreateView reads the mail id and type
 * from the intent and fills subject, body, paraph and receivers from the loaded mail. The receiver
 * picker and the file picker feed back through onActivityResult. A menu action calls next(), which
 * validates the input and uploads each attachment through processAttachments. Only then does it
 * create or update the mail. The receiver and attachment adapters hold the state that next()
 * reads.
 */
package im.actor.core.modules.mailbox.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Peer;
import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.entity.MailHistory;
import im.actor.core.modules.mailbox.util.Formatter;
import im.actor.core.modules.mailbox.util.MailboxIntents;
import im.actor.core.modules.mailbox.view.HtmlEditor;
import im.actor.core.modules.mailbox.view.adapter.MailAttachmentAdapter;
import im.actor.core.modules.mailbox.view.adapter.MailReceiversAdapter;
import im.actor.core.modules.mailbox.view.entity.AttachmentVM;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.controllers.pickers.file.FilePickerActivity;
import im.actor.sdk.view.CustomWebView;
import im.actor.sdk.view.emoji.smiles.Smiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static im.actor.core.util.RandomUtils.nextRid;
import static im.actor.core.util.StringUtil.isNullOrEmpty;
import static im.actor.sdk.util.ActorSDKMessenger.groups;
import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.myUid;
import static im.actor.sdk.util.ActorSDKMessenger.users;

public class MailboxComposeFragment extends EntityFragment<MailboxModule> {

    /**
     * Request code for the file picker, matched in onActivityResult and also used by the
     * permission launcher.
     */
    private static final int REQUEST_DOC = 3;

    /**
     * Starts as NEW and is replaced from the intent, then again by the draft's own type when a
     * draft is opened.
     */
    private Mail.Type type = Mail.Type.NEW;
    /**
     * Mail loaded from the intent id; stays null when composing from scratch.
     */
    private MailVM baseModel;
    /**
     * Set only when editing a draft (then it is the same object as baseModel) or when next()
     * builds a new mail, so null here means "create on send".
     */
    private MailVM model;

    private EditText subject;
    private EditText paraph;
    private CustomWebView bodyViewer;
    private HtmlEditor bodyEditor;
    private RecyclerView receivers;
    private MailAttachmentAdapter attachmentAdapter;
    private MailReceiversAdapter receiversAdapter;

    public MailboxComposeFragment() {
        super(messenger().getMailboxModule(), false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res;
        try {
            res = inflater.inflate(R.layout.mailbox_compose_fragment, container, false);
        } catch (Exception e) {
            // Only an inflation failure whose message mentions a webview is treated as a missing
            // WebView; the screen closes with a toast. Any other exception is rethrown unchanged.
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("webview")) {
                toast(getString(R.string.alert_toast_need_webview));
                finishActivity();
                return null;
            } else {
                throw e;
            }
        }

        // An id of 0, the default, means no existing mail is loaded and the screen composes a new
        // mail.
        long rid = getActivity().getIntent().getLongExtra("PARAM_1", 0);
        type = Mail.Type.parse(getActivity().getIntent().getIntExtra("PARAM_2", Mail.Type.NEW.getValue()));
        updateTitle();

        TextView sender = res.findViewById(R.id.sender);
        String senderName = users().get(myUid()).getCompleteName().get();

        // When the group has a parent network, the user's position in that network is appended to
        // the shown sender name; an empty position leaves the name as is.
        Integer networkId = groupVM.getParentId().get();
        if (networkId != null) {
            // Append position
            String position = messenger().getNetworkModule()
                    .getMemberPosition(Peer.group(networkId), myUid());
            if (!isNullOrEmpty(position)) {
                senderName = senderName + " " + position;
            }
        }

        sender.setText(Smiles.replaceSmile(senderName));

        subject = res.findViewById(R.id.subject);
        paraph = res.findViewById(R.id.paraph);
        bodyViewer = res.findViewById(R.id.bodyViewer);
        bodyEditor = new HtmlEditor(getActivity(), this);
        FloatingActionButton fab = res.findViewById(R.id.fab);
        fab.setBackgroundColor(ActorStyle.getAccentColor(getContext()));
        fab.setRippleColor(ActorSDK.sharedActor().style.getPressedAccentColor(getContext()));
        // Without storage permission the tap opens a disclosure screen whose result is handled by
        // permissionLauncher; with it, the file picker opens directly.
        fab.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionLauncher.launch(PermissionDisclosureActivity.Companion.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions
                ));
            } else {
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                startActivityForResult(intent, REQUEST_DOC);
            }
        });

        res.findViewById(R.id.pick_receivers).setOnClickListener(v -> pickReceivers());
        res.findViewById(R.id.lay_receivers).setOnClickListener(v -> pickReceivers());
        receivers = res.findViewById(R.id.receivers);
        receivers.setOnClickListener(v -> pickReceivers());
        receivers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        RecyclerView attachments = res.findViewById(R.id.attachments);
        TextView attach = res.findViewById(R.id.txt_attach);

        // Vertical scrolling is switched off so the attachment list does not scroll by itself
        // inside the layout.
        attachments.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        if (rid != 0) {
            baseModel = module.getMail(peer, rid);

            // For draft use selected type
            if (baseModel.draft) {
                type = baseModel.type;
                updateTitle();
            }

            initBodyEditor(res);

            List<UserVM> receiversList = new ArrayList<>();
            List<GroupVM> receiversGroupList = new ArrayList<>();
            // Replying to a sent mail addresses only its sender, which may be a user or a group,
            // and prefixes the subject with the reply label.
            if (!baseModel.draft && type == Mail.Type.REPLY) {
                Peer from = Peer.fromUniqueId(baseModel.from_uid);
                if (from.getPeerType() == im.actor.core.entity.PeerType.PRIVATE) {
                    receiversList.add(users().get(from.getPeerId()));
                } else if (from.getPeerType() == im.actor.core.entity.PeerType.GROUP) {
                    receiversGroupList.add(groups().get(from.getPeerId()));
                }
                subject.setText(String.format("%s %s", getString(R.string.mailbox_reply_to), baseModel.subject));
            } else {
                subject.setText(baseModel.subject);
                // A forward cannot change the subject or the body: the original HTML is shown
                // read-only in the viewer, and the paraph field is shown for a note.
                if (type == Mail.Type.FORWARD) {
                    subject.setEnabled(false);
                    if (baseModel.body != null) {
                        bodyViewer.loadData(Formatter.fixHtmlDirection(baseModel.body), "text/html; charset=utf-8", "UTF-8");
                        res.findViewById(R.id.bodyViewerContainer).setVisibility(View.VISIBLE);
                    }
                    if (baseModel.paraph != null) {
                        paraph.setText(baseModel.paraph);
                    }
                    res.findViewById(R.id.paraphContainer).setVisibility(View.VISIBLE);
                } else {
                    bodyEditor.setHtml(baseModel.body);
                }
                // Only a draft becomes the working model, so saving updates it in place; its
                // stored receiver unique ids are split back into users and groups.
                if (baseModel.draft) {
                    model = baseModel;
                    if (model.to_uids != null) {
                        for (long uid : baseModel.to_uids) {
                            Peer to = Peer.fromUniqueId(uid);
                            if (to.getPeerType() == im.actor.core.entity.PeerType.PRIVATE) {
                                receiversList.add(users().get(to.getPeerId()));
                            } else if (to.getPeerType() == im.actor.core.entity.PeerType.GROUP) {
                                receiversGroupList.add(groups().get(to.getPeerId()));
                            }
                        }
                    }
                }
            }
            setReceivers(receiversList, receiversGroupList);
        } else {
            initBodyEditor(res);
        }
        // For anything but a draft, model is null here, so the adapter starts without a mail.
        createAttachmentAdapter(model);
        attachments.setAdapter(attachmentAdapter);

        // The "attach" label follows the item count, but only on full onChanged notifications.
        attachmentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (attachmentAdapter.getItemCount() > 0) {
                    attach.setVisibility(View.VISIBLE);
                } else {
                    attach.setVisibility(View.GONE);
                }
            }
        });
        return res;
    }

    /**
     * Any other type leaves the current title unchanged.
     */
    void updateTitle() {
        switch (type) {
            case NEW:
                setTitle(R.string.mailbox_compose);
                break;
            case REPLY:
                setTitle(R.string.mailbox_reply);
                break;
            case FORWARD:
                setTitle(R.string.mailbox_forward);
                break;
            default:
                break;
        }
    }

    /**
     * A forward never shows the editor or its toolbar, so bodyEditor.init is skipped and the
     * forwarded body is used instead.
     */
    void initBodyEditor(View res) {
        if (type != Mail.Type.FORWARD) {
            res.findViewById(R.id.bodyEditorContainer).setVisibility(View.VISIBLE);
            res.findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
            bodyEditor.init(res);
        }
    }

    /**
     * The adapter is created once; later calls keep the first adapter and ignore the model passed
     * in.
     */
    private void createAttachmentAdapter(MailVM model) {
        if (attachmentAdapter == null) {
            attachmentAdapter = new MailAttachmentAdapter(getContext(), peer, model);
        }
    }

    /**
     * Each call replaces the whole receiver adapter with the given lists, dropping the previous
     * selection. Removal callbacks go through a confirmation dialog.
     */
    private void setReceivers(List<UserVM> users, List<GroupVM> groups) {
        receiversAdapter = new MailReceiversAdapter(
                getContext(),
                users,
                groups,
                this::removeUserMember,
                this::removeGroupMember);
        receivers.setAdapter(receiversAdapter);
        receivers.scrollToPosition(0);
    }

    private void removeUserMember(UserVM userVM) {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.mailbox_alert_delete_receiver))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialogInterface, i) -> {
                    receiversAdapter.removeUser(userVM);
                }).show();
    }

    private void removeGroupMember(GroupVM groupVM) {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.mailbox_alert_delete_receiver))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialogInterface, i) -> {
                    receiversAdapter.removeGroup(groupVM);
                }).show();
    }

    /**
     * The current users and groups are passed to the picker so it opens with them preselected; its
     * result comes back under request code 102.
     */
    private void pickReceivers() {
        ArrayList<Integer> uids = new ArrayList<>();
        ArrayList<Integer> gids = new ArrayList<>();
        if (receiversAdapter != null) {
            for (int i = 0; i < receiversAdapter.getUserItemCount(); i++) {
                uids.add(receiversAdapter.getUserMemberId(i));
            }
            for (int i = 0; i < receiversAdapter.getGroupItemCount(); i++) {
                gids.add(receiversAdapter.getGroupMemberId(i));
            }
        }
        startActivityForResult(MailboxIntents.openComposeSelectReceivers(getActivity(), uids, gids), 102);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mailbox_compose_menu, menu);
        // Delete is offered only while editing a draft.
        if (model != null && model.draft) {
            menu.findItem(R.id.delete).setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A forward always sends the original body. Other types read the HTML from the editor
        // asynchronously, and next() is posted to the UI thread because it reads and changes
        // views.
        if (type == Mail.Type.FORWARD) {
            if (item.getItemId() == R.id.next) {
                next(false, baseModel.body);
            } else if (item.getItemId() == R.id.save) {
                next(true, baseModel.body);
            }
        } else {
            if (item.getItemId() == R.id.next) {
                bodyEditor.getHtml(html -> getActivity().runOnUiThread(() -> next(false, html)));
                return true;
            } else if (item.getItemId() == R.id.save) {
                bodyEditor.getHtml(html -> getActivity().runOnUiThread(() -> next(true, html)));
                return true;
            }
        }

        // Deleting removes the draft by its random id and closes the screen without saving.
        if (item.getItemId() == R.id.delete) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.mailbox_alert_delete_draft))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_delete, (dialogInterface, i) -> {
                        module.deleteMessages(peer, new long[]{model.random_id});
                        getActivity().finish();
                    }).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns either one URI in getData or a list of file paths under "picked".
            // Each file gets a fresh random id, which later serves as its upload id.
            if (requestCode == REQUEST_DOC) {
                if (data.getData() != null) {
                    attachmentAdapter.addItem(
                            new AttachmentVM(data.getData(), nextRid())
                    );
                } else if (data.hasExtra("picked")) {
                    ArrayList<String> paths = data.getStringArrayListExtra("picked");
                    ArrayList<AttachmentVM> attachments = new ArrayList<>();
                    if (paths != null) {
                        for (String path : paths) {
                            attachments.add(new AttachmentVM(Uri.fromFile(new File(path)), nextRid()));
                        }
                        attachmentAdapter.addItems(attachments);
                    }
                }
            } else if (requestCode == 102) {
                // Ids that no longer resolve to a user or group are skipped. The result replaces
                // the receiver list instead of adding to it.
                ArrayList<Integer> uids = data.getIntegerArrayListExtra("PARAM_1");
                List<UserVM> users = new ArrayList<>();
                if (uids != null) {
                    for (Integer id : uids) {
                        UserVM userVM = users().get(id);
                        if (userVM != null) {
                            users.add(userVM);
                        }
                    }
                }

                ArrayList<Integer> gids = data.getIntegerArrayListExtra("PARAM_2");
                List<GroupVM> groups = new ArrayList<>();
                if (gids != null) {
                    for (Integer id : gids) {
                        GroupVM groupVM = groups().get(id);
                        if (groupVM != null) {
                            groups.add(groupVM);
                        }
                    }
                }

                setReceivers(users, groups);
            }

        }
        // Every result is also forwarded to the editor, whatever the request code, so it can
        // handle requests of its own.
        bodyEditor.activityResult(requestCode, resultCode, data);
    }

    /**
     * Called with draft=true for save and false for send; body is the HTML to store.
     */
    private void next(boolean draft, String body) {
        if (!validate(subject, R.string.mailbox_req_subject)) {
            return;
        }
        String subjectStr = subject.getText().toString();
        String paraphStr = paraph.getText().toString();
        // An empty paraph is stored as null rather than an empty string.
        if (isNullOrEmpty(paraphStr)) {
            paraphStr = null;
        }
        // Receivers are stored as peer unique ids, users first and then groups.
        List<Long> peers = new ArrayList<>();
        if (receiversAdapter != null) {
            for (UserVM vm : receiversAdapter.getUserList()) {
                peers.add(Peer.user(vm.getId()).getUniqueId());
            }
            for (GroupVM vm : receiversAdapter.getGroupList()) {
                peers.add(Peer.group(vm.getId()).getUniqueId());
            }
        }
        // Sending needs at least one receiver, while a draft may be saved with none.
        if (!draft && peers.size() == 0) {
            toast(R.string.mailbox_req_receiver);
            return;
        }
        // Used as the history index tagged on new attachments: 0 for a new mail or an edited
        // draft, otherwise the length of the built history.
        int attachmentHistory = 0;
        // An edited draft is changed in place; clearing its draft flag turns the save into a send.
        // The update only runs after every attachment upload has finished.
        if (model != null && model.draft) {
            model.sender_user_id = myUid();
            model.subject = subjectStr;
            model.body = body;
            model.paraph = paraphStr;
            model.draft = draft;
            model.to_uids = ArrayUtils.toLongArray(peers);
            processAttachments(attachmentHistory).then(r -> execute(module.update(peer, model).then(a -> {
                finishActivity();
                if (model.draft) {
                    toast(R.string.mailbox_mail_save_ok);
                } else {
                    toast(R.string.mailbox_mail_sent_ok);
                }
            })));
        } else if (model == null || type == Mail.Type.REPLY || type == Mail.Type.FORWARD) {
            MailHistory[] history = null;
            // Reply and forward carry the base mail's history plus the base mail itself. For
            // example, a base with 2 history entries gives 3 entries, so new attachments get
            // history index 3.
            if (type != Mail.Type.NEW) {
                history = buildHistory();
                attachmentHistory = history.length;
            }
            // The model is assigned before processAttachments runs, because each attachment is
            // sent with model.random_id.
            model = new MailVM(nextRid(), myUid(), 0, subjectStr, body, paraphStr,
                    draft, false, null, null, null, null, ArrayUtils.toLongArray(peers),
                    type, history);
            processAttachments(attachmentHistory).then(result -> {
                module.create(peer, model);
                finishActivity();
                if (model.draft) {
                    toast(R.string.mailbox_mail_save_ok);
                } else {
                    toast(R.string.mailbox_mail_sent_ok);
                }
            });
        }
    }

    /**
     * Copies the base mail's history, if any, and appends the base mail as the newest entry,
     * flagged as forwarded when the type is FORWARD.
     */
    private MailHistory[] buildHistory() {
        List<MailHistory> histories = new ArrayList<>();
        if (baseModel.history != null) {
            histories.addAll(Arrays.asList(baseModel.history));
        }
        histories.add(new MailHistory(baseModel, type == Mail.Type.FORWARD));
        return histories.toArray(new MailHistory[0]);
    }

    /**
     * Resolves once every attachment with a URI has reported onUploaded, or at once when none has
     * a URI.
     */
    private Promise<Void> processAttachments(int historyIndex) {
        return execute(new Promise<>(resolver -> {
            final List<AttachmentVM> queue = new ArrayList<>();
            for (final AttachmentVM attachmentVM : attachmentAdapter.getItems()) {
                if (attachmentVM.uri != null) {
                    queue.add(attachmentVM);
                    // Progress and not-uploading events are ignored; only a finished upload
                    // removes the attachment from the queue.
                    messenger().bindRawUploadFile(attachmentVM.rid, new UploadFileCallback() {
                        @Override
                        public void onNotUploading() {

                        }

                        @Override
                        public void onUploading(float progress) {

                        }

                        @Override
                        public void onUploaded() {
                            queue.remove(attachmentVM);
                            if (queue.isEmpty()) {
                                resolver.tryResult(null);
                            }
                        }
                    });


                    // Each document carries metadata marking it as a mail attachment and the
                    // history index it belongs to.
                    ArrayList<ApiMapValueItem> values = new ArrayList<>();

                    values.add(new ApiMapValueItem("attachment", new ApiStringValue("file")));
                    values.add(new ApiMapValueItem("history-index", new ApiLongValue(historyIndex)));

                    messenger().sendDocument(peer, attachmentVM.uri.getPath(),
                            attachmentVM.rid, model.random_id, new ApiMapValue(values), null, null);
                }
            }
            if (queue.isEmpty()) {
                resolver.tryResult(null);
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The attachment adapter is disposed on pause, while only the editor is resumed in
        // onResume.
        if (attachmentAdapter != null) {
            attachmentAdapter.dispose();
        }
        if (bodyEditor != null) {
            bodyEditor.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bodyEditor != null) {
            bodyEditor.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bodyEditor != null) {
            bodyEditor.destroy();
        }
    }

    @Override
    public boolean canGoBack() {
        // The editor can veto leaving the screen before the default back handling is asked.
        if (!bodyEditor.canGoBack()) {
            return false;
        }
        return super.canGoBack();
    }

    /**
     * Registered while the fragment is being constructed, since the activity result API requires
     * registration before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The file picker opens only when the disclosure screen returns OK with at least one
            // permission in "GRANTED_PERMISSIONS".
            String[] granted = (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
                ? result.getData().getStringArrayExtra("GRANTED_PERMISSIONS")
                : null;
            if (granted != null && granted.length > 0) {
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                startActivityForResult(intent, REQUEST_DOC);
            }
        });
}
