/*
 * Binds a card layout whose root is a MaterialCardView holding a LinearLayout and an
 * AppCompatImageView. inflate builds R.layout.form_table_record_item and passes the root to bind.
 * bind finds both children by id, or throws NullPointerException naming the first id missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class FormTableRecordItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A LinearLayout inside the card that callers receive ready to use, for example to add their own
   * child views.
   */
  @NonNull
  public final LinearLayout formTableColumnValueLL;

  @NonNull
  public final AppCompatImageView formTableRemoveBT;

  private FormTableRecordItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout formTableColumnValueLL,
      @NonNull AppCompatImageView formTableRemoveBT) {
    this.rootView = rootView;
    this.formTableColumnValueLL = formTableColumnValueLL;
    this.formTableRemoveBT = formTableRemoveBT;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only sizes the card. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.form_table_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableRecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first. If both ids were absent, only R.id.formTableColumnValueLL is reported.
      id = R.id.formTableColumnValueLL;
      LinearLayout formTableColumnValueLL = rootView.findViewById(id);
      if (formTableColumnValueLL == null) {
        break missingId;
      }

      id = R.id.formTableRemoveBT;
      AppCompatImageView formTableRemoveBT = rootView.findViewById(id);
      if (formTableRemoveBT == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws ClassCastException if the root
      // is not a MaterialCardView.
      return new FormTableRecordItemBinding((MaterialCardView) rootView, formTableColumnValueLL,
          formTableRemoveBT);
    }
    // The resource name of the failed id, in package:type/entry form, is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
