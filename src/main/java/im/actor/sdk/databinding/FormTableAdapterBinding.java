/*
 * Binds a row layout with a LinearLayout root holding a TextView named content and an
 * AppCompatImageView named remove. inflate builds R.layout.form_table_adapter and passes the root
 * to bind. bind finds both children by id, or throws NullPointerException naming the first id it
 * could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormTableAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatImageView remove;

  private FormTableAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull AppCompatImageView remove) {
    this.rootView = rootView;
    this.content = content;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only sizes the root. When attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.form_table_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids R.id.content and R.id.remove are looked up only inside this row's tree, so other
      // views with the same ids elsewhere in the screen are not reached.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.remove;
      AppCompatImageView remove = rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      // Both children were found. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FormTableAdapterBinding((LinearLayout) rootView, content, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
