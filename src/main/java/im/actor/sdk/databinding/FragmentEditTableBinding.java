/*
 * Holds typed references to the fragment_edit_table layout: a LinearLayout root, a Button and the
 * two TextInputEditText fields etCols and etRows. Both inflate overloads create the root and hand
 * it to bind. Bind looks up the ids in a fixed order and either builds the binding or throws,
 * naming the first absent view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FragmentEditTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its layout id is btn_ok. Snake_case ids map to camelCase fields here, so et_cols becomes
   * etCols and et_rows becomes etRows.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextInputEditText etCols;

  @NonNull
  public final TextInputEditText etRows;

  private FragmentEditTableBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
                                   @NonNull TextInputEditText etCols,
                                   @NonNull TextInputEditText etRows) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etCols = etCols;
    this.etRows = etRows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent is used only for LayoutParams. A true
    // attachToParent with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_edit_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTableBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_cols;
      TextInputEditText etCols = rootView.findViewById(id);
      if (etCols == null) {
        break missingId;
      }

      id = R.id.et_rows;
      TextInputEditText etRows = rootView.findViewById(id);
      if (etRows == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentEditTableBinding((LinearLayout) rootView, btnOk, etCols, etRows);
    }
    // Names the first missing id in lookup order, so with both et_cols and et_rows absent the
    // message ends in id/et_cols.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
