/*
 * Binds the network_home_fragment layout: a FrameLayout root with three FrameLayout descendants
 * found by id and kept in final fields. inflate builds the tree and forwards it to bind. bind
 * either returns a fully populated binding or throws for the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class NetworkHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout fab;

  @NonNull
  public final FrameLayout search;

  private NetworkHomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull FrameLayout fab, @NonNull FrameLayout search) {
    this.rootView = rootView;
    this.content = content;
    this.fab = fab;
    this.search = search;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to the branch below so that
    // the inflated FrameLayout, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.network_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkHomeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fab;
      // Every lookup is assigned to FrameLayout, so a view with this id but of a different class
      // throws ClassCastException instead of NullPointerException.
      FrameLayout fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.search;
      FrameLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      return new NetworkHomeFragmentBinding((FrameLayout) rootView, content, fab, search);
    }
    // getResourceName turns the stored int id into a readable package:type/entry name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
