/*
 * Binds the form_entry_editor layout, whose root must be a RelativeLayout, to one required
 * RecyclerView field. inflate builds the tree and passes it to bind. bind can also wrap an already
 * inflated tree, and it throws rather than returning when the RecyclerView is missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormEntryEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView formCollectionRV;

  /**
   * Only bind calls this, after formCollectionRV has been found.
   */
  private FormEntryEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView formCollectionRV) {
    this.rootView = rootView;
    this.formCollectionRV = formCollectionRV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.form_entry_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntryEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a break here always reports R.id.formCollectionRV.
    missingId: {
      id = R.id.formCollectionRV;
      RecyclerView formCollectionRV = rootView.findViewById(id);
      if (formCollectionRV == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new FormEntryEditorBinding((RelativeLayout) rootView, formCollectionRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
