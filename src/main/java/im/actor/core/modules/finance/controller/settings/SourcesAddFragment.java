/*
 * Form screen that creates or edits a finance source for the current peer, either bank or cash,
 * with a title, card number and account number. The intent's id decides the mode: onCreate loads
 * the existing source before the view and menu read it. Saving checks the connection and the
 * title. It then either updates the loaded model in place and finishes when updateSource
 * completes, or adds a new source and finishes at once.
 */
package im.actor.core.modules.finance.controller.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.view.entity.SourceVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;

public class SourcesAddFragment extends EntityFragment<FinanceModule> {

    private Spinner type;
    private TextView title;
    private TextView cardNum;
    private TextView accNum;

    private SourceVM model;

    public SourcesAddFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 0, the default when the extra is missing, means add mode with a null model; any other id
        // is looked up as an existing source.
        long id = getActivity().getIntent().getLongExtra("PARAM_1", 0);

        if (id != 0) {
            model = module.getSource(peer, id);
        }

        setTitle(model != null ? R.string.finance_settings_source_edit : R.string.finance_settings_source_add);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_settings_source_add_fragment, container, false);

        type = view.findViewById(R.id.type);
        title = view.findViewById(R.id.title);
        cardNum = view.findViewById(R.id.card_number);
        accNum = view.findViewById(R.id.account_number);

        if (model != null) {
            // BANK maps to spinner position 0 and every other type to position 1.
            type.setSelection(model.type != AdminSourceContent.Type.BANK ? 1 : 0);
            title.setText(model.title);
            cardNum.setText(model.card_num);
            accNum.setText(model.account_num);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        // Delete appears for every existing source and never in add mode.
        menu.findItem(R.id.delete).setVisible(model != null);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            next();
            return true;
        } else if (item.getItemId() == R.id.delete) {
            delete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection);
            return;
        }

        if (!validate(title, R.string.entity_req_title)) {
            return;
        }

        String sTitle = title.getText().toString();
        // Card and account numbers are not checked and may be saved as empty strings; only the
        // title goes through validate.
        String cNumber = cardNum.getText().toString();
        String aNumber = accNum.getText().toString();
        // Position 0 saves BANK and any other position saves CASH.
        AdminSourceContent.Type sType = type.getSelectedItemPosition() == 0 ? AdminSourceContent.Type.BANK
                : AdminSourceContent.Type.CASH;


        if (model != null) {
            model.type = sType;
            model.title = sTitle;
            model.card_num = cNumber;
            model.account_num = aNumber;
            // Fields are written into the loaded model before the update is sent, and the screen
            // closes only when the update's promise resolves.
            execute(((FinanceModule) module).updateSource(peer, model))
                    .then(unused -> finishActivity());
        } else {
            // The new source is built with id 0, 0.0 and null in the positions the form does not
            // fill, and the screen closes without waiting for the add.
            module.addSource(peer, new SourceVM(0, sType, sTitle, 0.0, null, cNumber, aNumber));
            finishActivity();
        }
    }

    private void delete() {

        // Once the user confirms, the source is removed via deleteMessages keyed by its random_id.
        // model cannot be null here since delete is hidden in add mode.
        new AlertDialog.Builder(getActivity())
            .setMessage(getString(R.string.finance_alert_delete_category))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialogInterface, i) -> {
                    ((FinanceModule) module).deleteMessages(peer, new long[]{model.random_id});
                    finishActivity();
                }).show();
    }
}
