/*
 * Shows a dialog where the user checks finance tags of a peer, or a toast when the peer has no
 * tags. show builds the adapter from the module's tags and the caller's preselected list, then
 * wires the OK and Cancel buttons; only OK runs the caller's callback. The caller then reads the
 * selection through getCheckedItems, which goes through the adapter field that show set.
 */
package im.actor.core.modules.finance.controller.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import im.actor.core.entity.Peer;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.view.adapter.TagCheckListAdapter;
import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.List;

public class TagPicker {
    private Context context;
    private Peer peer;
    private FinanceModule module;
    private TagCheckListAdapter adapter;
    /**
     * Tags passed in by the caller, handed to the adapter as the starting checked state.
     */
    private List<TagVM> model;

    public TagPicker(Context context, Peer peer, List<TagVM> model) {
        this.context = context;
        this.peer = peer;
        this.model = model;
        this.module = ActorSDKMessenger.messenger().getFinanceModule();
    }

    public void show(Runnable callback) {
        // Kept in a field so getCheckedItems can read the checks after the dialog closes; it is
        // null when the peer has no tags.
        adapter = getAdapter();

        if (adapter != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            View v = LayoutInflater.from(context).inflate(R.layout.entity_picker_tag, null);
            builder.setView(v);
            builder.setTitle(R.string.finance_settings_tags);
            AlertDialog dialog = builder.create();

            ListView collection = v.findViewById(R.id.collection);
            collection.setAdapter(adapter);

            v.findViewById(R.id.ok).setOnClickListener(view -> {
                dialog.dismiss();
                callback.run();
            });

            v.findViewById(R.id.cancel).setOnClickListener(view -> {
                dialog.dismiss();
            });

            dialog.show();
        } else {
            Toast.makeText(context, R.string.finance_alert_no_tag, Toast.LENGTH_SHORT).show();
        }
    }

    private TagCheckListAdapter getAdapter() {
        List<TagVM> tags = module.getTags(peer);

        if (tags.isEmpty()) {
            return null;
        } else {
            return new TagCheckListAdapter(context, tags, model);
        }
    }

    /**
     * Reads the adapter from the last show call, so this must follow a show that found tags.
     */
    public List<TagVM> getCheckedItems() {
        return adapter.getCheckedItems();
    }

}
