/*
 * Binds a layout whose root is a KeyboardLayout and exposes one DragListView from the draglistview
 * library. inflate builds R.layout.form_table_builder_fragment and passes the root to bind. bind
 * finds the list by id, or throws NullPointerException carrying the id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class FormTableBuilderFragmentBinding implements ViewBinding {
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final DragListView formTableBuilderListDL;

  private FormTableBuilderFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull DragListView formTableBuilderListDL) {
    this.rootView = rootView;
    this.formTableBuilderListDL = formTableBuilderListDL;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. It must be non-null if attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.form_table_builder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableBuilderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formTableBuilderListDL;
      DragListView formTableBuilderListDL = rootView.findViewById(id);
      if (formTableBuilderListDL == null) {
        break missingId;
      }

      // The root must be a KeyboardLayout, otherwise this cast throws ClassCastException.
      return new FormTableBuilderFragmentBinding((KeyboardLayout) rootView,
          formTableBuilderListDL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
