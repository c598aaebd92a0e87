/*
 * Form for creating or editing a money transaction (type, amount, description) stored as a JSON
 * message in a chat. onCreate reads the peer, an optional message id with its JSON and an optional
 * quote from the activity intent, and parsed JSON puts the form in edit mode. onCreateView fills
 * the fields and decides canEdit from the stored message and the group, and the menu then uses it
 * to show save and delete. Saving requires a positive amount and either sends a new message or
 * replaces the stored JSON; deleting removes the message after confirmation.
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
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.workgroup.entity.WgContentModel;
import im.actor.core.util.StringUtil;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.json.JSONException;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.util.Fonts;

import java.io.IOException;
import java.math.BigDecimal;

public class WgTransFragment extends BaseFragment {

    private TextInputEditText desc;
    /**
     * Spinner position and transaction type value are used interchangeably: the stored value
     * selects the position, and a picked position is stored as the type; it is 0 for a new
     * transaction.
     */
    private int type;
    private DecimalEditText amount;
    private Peer peer;
    /**
     * Null for a new transaction; set only when PARAM_2 held JSON that parsed.
     */
    private WgContentModel<TransactionContent> model;
    private MessageQuote currentQuote;
    private boolean canEdit = false;

    public WgTransFragment() {
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        if (getActivity() != null) {
            peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        }
        try {
            // The local model shadows the field, which receives it only after parsing, so an empty
            // or malformed PARAM_2 leaves the form in new-transaction mode.
            WgContentModel model = new WgContentModel<TransactionContent>();
            model.rid = getActivity().getIntent().getLongExtra("PARAM_1", 0);
            String content = getActivity().getIntent().getStringExtra("PARAM_2");
            if (!StringUtil.isNullOrEmpty(content)) {
                model.content = TransactionContent.fromJson(content);
                this.model = model;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getActivity() != null && getActivity().getIntent().getByteArrayExtra("msg_quote") != null) {
            try {
                // Unreadable quote bytes are ignored; the quote is used only when sending a new
                // transaction.
                currentQuote = MessageQuote.fromBytes(getActivity().getIntent().getByteArrayExtra("msg_quote"));
            } catch (IOException e) {
            }
        }

        if (model != null) {
            setTitle(R.string.finance_trans_edit);
        } else {
            setTitle(R.string.finance_trans_new);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.wg_trans, container, false);
        desc = (TextInputEditText) res.findViewById(R.id.description);
        amount = (DecimalEditText) res.findViewById(R.id.amount);
        amount.setTypeface(Fonts.medium());
        AppCompatSpinner type = (AppCompatSpinner) res.findViewById(R.id.type);
        if (model != null) {
            desc.setText(model.content.title);
            // BigDecimal.valueOf goes through the double's string form, so a stored 12.5 shows as
            // 12.5 rather than a long binary expansion.
            amount.setValue(BigDecimal.valueOf(model.content.amount));
            this.type = model.content.type.getValue();

            // editable by the sender or group admins; never for forwards or guests
            Message msg = (Message) ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().getConversationEngine(peer).getValue(model.rid);
            if (msg != null) {
                if (msg.getQuote() != null && msg.getQuote().isForward()) {
                    canEdit = false;
                } else if (msg.getSenderId() != ActorSDKMessenger.myUid()) {
                    // Non-senders get no per-member exception here: inside a group only edit-admin
                    // rights grant editing, and outside a group a non-sender can never edit.
                    if (peer.getPeerType() == PeerType.GROUP) {
                        GroupVM g = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
                        if (g != null) {
                            if (g.getIsGuest().get()) {
                                canEdit = false;
                            } else {
                                canEdit = g.getIsCanEditAdmins().get();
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
                // A message missing by rid from the local conversation makes the form read-only.
                canEdit = false;
            }
        } else {
            canEdit = false;
        }

        type.setSelection(this.type);
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WgTransFragment.this.type = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The read-only theme and plain title apply only to an existing transaction the user may
        // not edit.
        if (model != null && !canEdit) {
            ExtensionsKt.readOnlyTheme((ViewGroup) res);
            setTitle(R.string.finance_trans);
        }
        return res;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        menu.findItem(R.id.next).setVisible(model == null || canEdit);
        // Delete needs an existing message because delete() removes model.rid.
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
        double a = amount.getValue().doubleValue();
        // An amount of 0 or below, for example 0 or -5, calls required with the amount field and
        // its message, then returns without sending or closing.
        if (a <= 0) {
            required(amount, R.string.finance_req_amount);
            return;
        }
        String d = desc.getText().toString();
        // The content is rebuilt from the form alone, with the last three arguments fixed at 0, 0
        // and 0L; on edit, its raw JSON replaces the stored JSON wholesale under the same rid.
        TransactionContent content = TransactionContent.create(type, a, d, 0, 0, 0L);
        if (model != null) {
            ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().updateJson(peer, content.getRawJson(), model.rid, null);
        } else {
            ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().sendJson(peer, content, null, currentQuote, null, null);
            // RESULT_OK is reported only for a newly sent transaction.
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
        finishActivity();
    }

    private void delete() {
        // Deletion and finishing happen only on the positive button; cancel leaves the form open.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.finance_alert_delete_trans))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialog1, which) -> {
                    ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().deleteMessages(peer, new long[]{model.rid});
                    finishActivity();
                })
                .show();
    }
}
