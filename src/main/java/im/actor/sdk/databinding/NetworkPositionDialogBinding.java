/*
 * Binds the network_position_dialog layout, a LinearLayout root holding one EditText found by id.
 * inflate builds the tree and feeds it to bind. bind returns a binding exposing that view as
 * input, or throws when no view carries the id. getRoot returns the LinearLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class NetworkPositionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  private NetworkPositionDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkPositionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a parentless tree, so the root's layout_ attributes from the XML are not applied.
    // The caller places getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkPositionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_position_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkPositionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.input;
      // findViewById searches the root and every descendant, so input may be nested at any depth.
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      return new NetworkPositionDialogBinding((LinearLayout) rootView, input);
    }
    // Reachable only for R.id.input, the single id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
