/*
 * Form screen that creates or edits a finance tag for the current peer, with a title and a color
 * chosen from a palette. onCreate looks up the tag from the intent's id. onCreateView then
 * prefills the title and picks the color, falling back to a grey resource color when there is
 * none. The color field is kept as a '#'-prefixed hex string and is shared by the palette listener
 * and the save path, which either updates the tag in place or adds a new one.
 */
package im.actor.core.modules.finance.controller.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.colors.picker.ColorPalette;

public class TagsAddFragment extends EntityFragment<FinanceModule> {

    private TextView title;

    /**
     * Hex color string such as '#ff336699', set from the model, the palette or the grey fallback.
     */
    private String color;

    private TagVM model;

    public TagsAddFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An id of 0 means add mode with a null model; any other id is looked up as an existing
        // tag.
        long id = getActivity().getIntent().getLongExtra("PARAM_1", 0);

        if (id != 0) {
            model = module.getTag(peer, id);
        }

        setTitle(model != null ? R.string.finance_settings_tag_edit : R.string.finance_settings_tag_add);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_settings_tag_add_fragment, container, false);

        title = view.findViewById(R.id.title);

        ColorPalette color_view = view.findViewById(R.id.color);
        color_view.setColors(getResources().getIntArray(R.array.tag_colors));
        color_view.setOnColorSelectedListener(this::updateColor);

        if (model != null) {
            title.setText(model.title);
            color = model.color;
        }

        // Covers both add mode and an existing tag with no stored color, so color is set before
        // setSelectedColor parses it.
        if (color == null) {
            updateColor(getResources().getColor(R.color.tag_color_grey));
        }

        color_view.setSelectedColor(LayoutUtil.parseColor(color));

        return view;
    }

    private void updateColor(int i) {
        // Integer.toHexString prints the int unsigned and without leading zeros, so 0xFF336699
        // becomes '#ff336699'.
        color = '#' + Integer.toHexString(i);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        // Delete is shown for any existing tag and hidden in add mode.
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

        String nTitle = title.getText().toString();

        if (model != null) {
            model.title = nTitle;
            model.color = color;
            // Title and color are written into the loaded model before the update is sent; the
            // screen closes when the update's promise resolves.
            execute(((FinanceModule) module).updateTag(peer, model))
                    .then(unused -> finishActivity());
        } else {
            // A new tag gets id 0 and the current color, and the screen closes without waiting for
            // the add.
            module.addTag(peer, new TagVM(0, nTitle, color));
            finishActivity();
        }
    }

    private void delete() {

        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.finance_alert_delete_tag))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialogInterface, i) -> {
                    ((FinanceModule) module).deleteMessages(peer, new long[]{model.random_id});
                    finishActivity();
                }).show();
    }
}
