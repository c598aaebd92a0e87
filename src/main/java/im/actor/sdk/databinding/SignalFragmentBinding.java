/*
 * Binds the signal fragment layout, exposing its ConstraintLayout root and a RecyclerView found by
 * id. inflate feeds the inflated tree to bind, which throws naming the id if the list is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SignalFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final ConstraintLayout relativeLayout;

  private SignalFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collection, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.collection = collection;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // findViewById searches the root and its descendants, so collection only has to exist
      // somewhere in the tree.
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      // No lookup is made for relativeLayout: it is the root itself, so it and getRoot return the
      // same ConstraintLayout. A root of another type throws ClassCastException.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      return new SignalFragmentBinding((ConstraintLayout) rootView, collection, relativeLayout);
    }
    // Reached only through the break, with id holding R.id.collection. getResourceName turns it
    // into a readable package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
