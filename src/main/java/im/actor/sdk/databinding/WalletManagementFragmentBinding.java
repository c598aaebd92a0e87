/*
 * Binds the wallet_management_fragment layout, whose only required child is a RecyclerView, under
 * a ConstraintLayout root. Either inflate overload builds the tree and calls bind, which throws if
 * the RecyclerView id is missing and otherwise wraps both views in a new instance.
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

public final class WalletManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind guarantees this is non-null; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView walletManagementAccountsRV;

  private WalletManagementFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView walletManagementAccountsRV) {
    this.rootView = rootView;
    this.walletManagementAccountsRV = walletManagementAccountsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.wallet_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletManagementFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.walletManagementAccountsRV;
      RecyclerView walletManagementAccountsRV = rootView.findViewById(id);
      if (walletManagementAccountsRV == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new WalletManagementFragmentBinding((ConstraintLayout) rootView,
          walletManagementAccountsRV);
    }
    // With a single lookup, id here is always walletManagementAccountsRV's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
