/*
 * Shows a form for a table's row and column counts. Tapping OK returns both as strings in a result
 * Intent with RESULT_OK and finishes the hosting activity.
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

public class EditTableFragment extends BaseFragment {
    EditText etCols;
    EditText etRows;

    public EditTableFragment(){}

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        setTitle(R.string.edit_table);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_table, container, false);

        etRows = v.findViewById(R.id.et_rows);
        etCols = v.findViewById(R.id.et_cols);

        v.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            Intent result = new Intent();

            // Columns go under PARAM_1 and rows under PARAM_2 as raw text. Nothing here checks
            // that they are numbers, so the caller must parse them and handle empty or non-numeric
            // input.
            result.putExtra("PARAM_1", etCols.getText().toString());
            result.putExtra("PARAM_2", etRows.getText().toString());

            requireActivity().setResult(Activity.RESULT_OK, result);
            requireActivity().finish();
        });

        return v;
    }
}
