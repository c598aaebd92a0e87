/*
 * Form screen that either creates a new finance category or edits an existing one for the current
 * peer, chosen by the id in the launching intent. onCreate loads the model first, so onCreateView
 * can prefill the title and type and the menu can decide whether delete is shown. Saving checks
 * the connection state and the title. It then either writes through updateCategory and finishes
 * only when that call completes, or writes through addCategory and finishes at once.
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

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.entity.Tag;
import im.actor.core.modules.finance.view.entity.CategoryVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;

public class CategoriesAddFragment extends EntityFragment<FinanceModule> {

    private TextInputEditText title;
    private Spinner type;

    private CategoryVM model;

    public CategoriesAddFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An id of 0, which is also the default when the extra is absent, means add mode and
        // leaves model null; any other id is looked up as an existing category.
        long id = getActivity().getIntent().getLongExtra("PARAM_1", 0);

        if (id != 0) {
            model = module.getCategory(peer, id);
        }

        setTitle(model != null ? R.string.finance_settings_category_edit : R.string.finance_settings_category_add);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_settings_category_add_fragment, container, false);

        title = view.findViewById(R.id.title);
        type = view.findViewById(R.id.type);

        if (model != null) {
            title.setText(model.title);
            // Spinner position 0 stands for CAT_IN and every other type maps to position 1,
            // matching the save mapping below.
            type.setSelection(model.type != Tag.Type.CAT_IN ? 1 : 0);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);

        // Delete is offered only when editing a category that is not a default one; a new category
        // never shows it.
        boolean showDelete = model != null ? !model.isDefault() : false;
        menu.findItem(R.id.delete).setVisible(showDelete);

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

        String nTitle = title.getText().toString();
        // Position 0 saves CAT_IN, any other position CAT_OUT.
        Tag.Type nType = type.getSelectedItemPosition() == 0 ? Tag.Type.CAT_IN : Tag.Type.CAT_OUT;

        if (model != null) {
            model.title = nTitle;
            model.type = nType;
            // The edited fields are written into the loaded model in place before the update is
            // sent; the screen closes only after the update's promise resolves.
            execute(((FinanceModule) module).updateCategory(peer, model))
                    .then(unused -> finishActivity());
        } else {
            // A new category is built with id 0, and the screen closes without waiting for the add
            // to finish.
            module.addCategory(peer, new CategoryVM(0, nTitle, nType));
            finishActivity();
        }
    }

    private void delete() {

        // After the user confirms, the category is removed through deleteMessages keyed by its
        // random_id. model is non-null here because the delete item is hidden in add mode.
        new AlertDialog.Builder(getActivity()).setMessage(
                getString(R.string.finance_alert_delete_category))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialogInterface, i) -> {
                    ((FinanceModule) module).deleteMessages(peer, new long[]{model.random_id});
                    finishActivity();
                }).show();
    }
}
