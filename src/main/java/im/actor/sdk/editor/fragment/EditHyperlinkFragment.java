/*
 * Shows a form with an address field and a display-text field. When OK is tapped, it puts both
 * strings into a result Intent and finishes the hosting activity with RESULT_OK, so the caller
 * reads them from its activity-result callback.
 */
package im.actor.sdk.editor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;

public class EditHyperlinkFragment extends BaseFragment {
    EditText etAddress;
    EditText etDisplayText;

    public EditHyperlinkFragment(){}

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        setTitle(R.string.edit_hyperlink);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_hyperlink, container, false);

        etAddress = v.findViewById(R.id.et_address);
        etDisplayText = v.findViewById(R.id.et_display_text);

        v.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            Intent result = new Intent();

            // PARAM_1 carries the display text and PARAM_2 the address. Empty fields are sent as
            // empty strings rather than left out.
            result.putExtra("PARAM_1", etDisplayText.getText().toString());
            result.putExtra("PARAM_2", etAddress.getText().toString());

            requireActivity().setResult(Activity.RESULT_OK, result);
            requireActivity().finish();
        });

        return v;
    }
}
