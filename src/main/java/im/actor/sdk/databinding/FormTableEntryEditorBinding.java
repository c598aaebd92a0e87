/*
 * Binds a layout whose root is itself a RecyclerView. That one view is exposed both as the root
 * and as the collection field. inflate builds R.layout.form_table_entry_editor and passes it to
 * bind. bind does no id lookup, only a null check and a cast.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormTableEntryEditorBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * collection is the same object as rootView, so changes made through either reference affect the
   * same list.
   */
  @NonNull
  public final RecyclerView collection;

  private FormTableEntryEditorBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableEntryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableEntryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_table_entry_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableEntryEditorBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is reported here with the message
    // rootView before the casts run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is searched for. A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView collection = (RecyclerView) rootView;

    return new FormTableEntryEditorBinding((RecyclerView) rootView, collection);
  }
}
