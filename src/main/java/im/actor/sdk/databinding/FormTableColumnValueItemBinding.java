/*
 * Binds an item layout with a LinearLayout root holding a RecyclerView and two text views, one for
 * a column title and one for its value. inflate builds R.layout.form_table_column_value_item and
 * passes the root to bind. bind finds the three children in order and stops at the first missing
 * one with a NullPointerException naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormTableColumnValueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView formTableDetailsRV;

  @NonNull
  public final AppCompatTextView formTableRecordColumnTitleTV;

  @NonNull
  public final AppCompatTextView formTableRecordColumnValueTV;

  private FormTableColumnValueItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView formTableDetailsRV,
      @NonNull AppCompatTextView formTableRecordColumnTitleTV,
      @NonNull AppCompatTextView formTableRecordColumnValueTV) {
    this.rootView = rootView;
    this.formTableDetailsRV = formTableDetailsRV;
    this.formTableRecordColumnTitleTV = formTableRecordColumnTitleTV;
    this.formTableRecordColumnValueTV = formTableRecordColumnValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableColumnValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableColumnValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only shapes layout params. addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_table_column_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableColumnValueItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported. If both text views were absent, only
    // R.id.formTableRecordColumnTitleTV appears in the message, because the value lookup is never
    // reached.
    missingId: {
      id = R.id.formTableDetailsRV;
      // A view with this id that is not a RecyclerView throws ClassCastException on assignment
      // instead of breaking out.
      RecyclerView formTableDetailsRV = rootView.findViewById(id);
      if (formTableDetailsRV == null) {
        break missingId;
      }

      id = R.id.formTableRecordColumnTitleTV;
      AppCompatTextView formTableRecordColumnTitleTV = rootView.findViewById(id);
      if (formTableRecordColumnTitleTV == null) {
        break missingId;
      }

      id = R.id.formTableRecordColumnValueTV;
      AppCompatTextView formTableRecordColumnValueTV = rootView.findViewById(id);
      if (formTableRecordColumnValueTV == null) {
        break missingId;
      }

      // The constructor receives the views in field order. Its two AppCompatTextView parameters
      // share a type, so the title and value arguments must not be swapped.
      return new FormTableColumnValueItemBinding((LinearLayout) rootView, formTableDetailsRV,
          formTableRecordColumnTitleTV, formTableRecordColumnValueTV);
    }
    // getResourceName converts the int id to its package:type/entry name, so the message shows the
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
