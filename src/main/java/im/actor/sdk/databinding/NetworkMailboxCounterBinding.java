/*
 * Binds the network_mailbox_counter layout, a ConstraintLayout root with two AppCompatTextView
 * descendants. inflate produces the tree and hands it to bind. bind resolves both text views once,
 * by id and in order, and keeps them in final fields for callers to update. getRoot returns the
 * ConstraintLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class NetworkMailboxCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView networkMailboxCounterTV;

  @NonNull
  public final AppCompatTextView networkMailboxTV;

  private NetworkMailboxCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView networkMailboxCounterTV,
      @NonNull AppCompatTextView networkMailboxTV) {
    this.rootView = rootView;
    this.networkMailboxCounterTV = networkMailboxCounterTV;
    this.networkMailboxTV = networkMailboxTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkMailboxCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; the root's layout_ attributes are not applied until it is added to
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkMailboxCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_mailbox_counter, parent, false);
    // Passing true for attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkMailboxCounterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.networkMailboxCounterTV;
      AppCompatTextView networkMailboxCounterTV = rootView.findViewById(id);
      if (networkMailboxCounterTV == null) {
        break missingId;
      }

      // This line runs only when the counter view exists, so a layout lacking both views reports
      // networkMailboxCounterTV first.
      id = R.id.networkMailboxTV;
      AppCompatTextView networkMailboxTV = rootView.findViewById(id);
      if (networkMailboxTV == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here even after both
      // lookups succeed.
      return new NetworkMailboxCounterBinding((ConstraintLayout) rootView,
          networkMailboxCounterTV, networkMailboxTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
