/*
 * Form for creating or editing a task that is stored as a JSON message in a chat. onCreate reads
 * the peer, an optional message id with its task JSON, and an optional quote from the activity
 * intent; parsed JSON is what puts the form in edit mode. onCreateView fills the fields and works
 * out canEdit from the stored message and the group, and the options menu uses model and canEdit
 * to show save and delete. Saving either sends a new JSON message or patches the stored one, and
 * deleting removes that message; both then finish the activity.
 */
package im.actor.core.modules.workgroup.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.project.util.Formatter;
import im.actor.core.modules.workgroup.entity.WgContentModel;
import im.actor.core.util.StringUtil;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.IOException;

public class WgTaskFragment extends BaseFragment {

    private TextInputEditText title;
    private TextInputEditText desc;
    /**
     * Holds the TaskStatus value from getValue, not the spinner position; it starts at 0 for a new
     * task and follows the spinner through the Formatter mapping.
     */
    private int status;
    private Peer peer;
    /**
     * Null means a new task; it is set only when PARAM_2 carried non-empty JSON that parsed.
     */
    private WgContentModel<TaskContent> model;
    private MessageQuote currentQuote;
    /**
     * Computed in onCreateView and read by the options menu; it stays false for a new task, where
     * model == null alone makes save visible.
     */
    private boolean canEdit = false;

    public WgTaskFragment() {
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        if (getActivity() != null) {
            // The peer is decoded from a unique id in "chat_peer"; a missing extra gives the id 0.
            peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        }
        try {
            // This local model shadows the field, which is assigned only after the JSON parses, so
            // an empty PARAM_2 or a parse failure leaves the form in new-task mode.
            WgContentModel model = new WgContentModel<TaskContent>();
            model.rid = getActivity().getIntent().getLongExtra("PARAM_1", 0);
            String content = getActivity().getIntent().getStringExtra("PARAM_2");
            if (!StringUtil.isNullOrEmpty(content)) {
                model.content = TaskContent.fromJson(content);
                this.model = model;
            }
        } catch (JSONException e) {
            // Malformed PARAM_2 is only logged, and the form then behaves as a new task.
            e.printStackTrace();
        }
        if (getActivity() != null && getActivity().getIntent().getByteArrayExtra("msg_quote") != null) {
            try {
                // The quote is used only when a new task is sent; unreadable bytes are ignored and
                // currentQuote stays null.
                currentQuote = MessageQuote.fromBytes(getActivity().getIntent().getByteArrayExtra("msg_quote"));
            } catch (IOException e) {
            }
        }

        if (model != null) {
            setTitle(R.string.project_task_edit);
        } else {
            setTitle(R.string.project_task_new);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.wg_task, container, false);
        title = (TextInputEditText) res.findViewById(R.id.title);
        desc = (TextInputEditText) res.findViewById(R.id.description);
        AppCompatSpinner status = (AppCompatSpinner) res.findViewById(R.id.status);
        if (model != null) {
            title.setText(model.content._title);
            desc.setText(model.content._description);
            this.status = model.content._status.getValue();

            // editable by the sender, group admins or assigned members; never for forwards or guests
            Message msg = (Message) ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().getConversationEngine(peer).getValue(model.rid);
            if (msg != null) {
                if (msg.getQuote() != null && msg.getQuote().isForward()) {
                    canEdit = false;
                } else if (msg.getSenderId() != ActorSDKMessenger.myUid()) {
                    if (peer.getPeerType() == PeerType.GROUP) {
                        GroupVM g = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
                        if (g != null) {
                            if (g.getIsGuest().get()) {
                                canEdit = false;
                            } else if (g.getIsCanEditAdmins().get()) {
                                canEdit = true;
                            } else {
                                // Without edit-admin rights, a member may still edit when their
                                // uid is in the task's member_user_ids; a null or empty list keeps
                                // canEdit false.
                                if (model.content.member_user_ids != null && model.content.member_user_ids.length > 0) {
                                    for (int id : model.content.member_user_ids) {
                                        if (id == ActorSDKMessenger.myUid()) {
                                            canEdit = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            canEdit = false;
                        }
                    } else {
                        canEdit = false;
                    }

                } else {
                    canEdit = true;
                }

            } else {
                // A task whose message is not found by rid in the local conversation is read-only.
                canEdit = false;
            }
        } else {
            canEdit = false;
        }
        // The stored status value indexes TaskStatus.values(), and Formatter turns that constant
        // into a spinner position; for a new task this picks values()[0].
        TaskStatus projectStatus = TaskStatus.values()[this.status];
        status.setSelection(Formatter.INSTANCE.getIndexFromTaskStatus(projectStatus));
        status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WgTaskFragment.this.status = Formatter.INSTANCE.getTaskStatusFromIndex(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only an existing task the user may not edit gets the read-only theme and the plain
        // title; a new form stays editable.
        if (model != null && !canEdit) {
            ExtensionsKt.readOnlyTheme((ViewGroup) res);
            setTitle(R.string.project_task);
        }
        return res;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        // Save shows for a new task or an editable one; delete also needs an existing task, since
        // delete() uses model.rid.
        menu.findItem(R.id.next).setVisible(model == null || canEdit);
        menu.findItem(R.id.delete).setVisible(model != null && canEdit);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            next();
            return true;
        }
        if (item.getItemId() == R.id.delete) {
            delete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void next() {
        String t = title.getText().toString();
        String d = desc.getText().toString();
        // Only title, description and status come from the form; a new task passes the remaining
        // fields as null and false, an edit keeps the rest of the stored JSON.
        TaskContent content = TaskContent.create(t, d, status, null, null, false);
        if (model != null) {
            try {
                // Edits reparse the stored raw JSON and overwrite only _title, _description and
                // _status inside its "data" object, with the status written as
                // TaskStatus.parse(status), then push the whole string back under the same rid.
                JSONObject json = new JSONObject(model.content.getRawJson());
                JSONObject data = json.getJSONObject("data");
                data.put("_title", t);
                data.put("_description", d);
                data.put("_status", TaskStatus.parse(status));
                ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().updateJson(peer, json.toString(), model.rid, null);
            } catch (JSONException e) {
                // Raw JSON that fails to parse or has no "data" object surfaces as an unchecked
                // exception rather than a silent skip.
                throw new RuntimeException(e);
            }
        } else {
            ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().sendJson(peer, content, null, currentQuote, null, null);
            // RESULT_OK is set only when a new message was sent, not after an edit.
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
        finishActivity();
    }

    private void delete() {
        // The message is deleted only after the user confirms; cancel just dismisses the dialog,
        // and the activity finishes only on delete.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.project_alert_delete_task))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialog1, which) -> {
                    ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().deleteMessages(peer, new long[]{model.rid});
                    finishActivity();
                })
                .show();
    }
}
