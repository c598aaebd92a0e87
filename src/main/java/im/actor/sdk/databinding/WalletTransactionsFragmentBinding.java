/*
 * Binds the transactions list screen: a ConstraintLayout root holding an empty-state text, a
 * RecyclerView and a SwipeRefreshLayout. Callers get a binding from inflate, which inflates
 * detached, optionally appends the result to the parent and defers to bind. bind can also be
 * called on a root that was inflated elsewhere. Every child is required, so a binding always holds
 * three non-null views, and a missing one aborts with an exception naming its id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class WalletTransactionsFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView walletTransactionsEmptyTV;

  @NonNull
  public final RecyclerView walletTransactionsRV;

  @NonNull
  public final SwipeRefreshLayout walletTransactionsSR;

  private WalletTransactionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView walletTransactionsEmptyTV,
      @NonNull RecyclerView walletTransactionsRV,
      @NonNull SwipeRefreshLayout walletTransactionsSR) {
    this.rootView = rootView;
    this.walletTransactionsEmptyTV = walletTransactionsEmptyTV;
    this.walletTransactionsRV = walletTransactionsRV;
    this.walletTransactionsSR = walletTransactionsSR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value the inflated root, so the manual
    // addView below decides attachment.
    View root = inflater.inflate(R.layout.wallet_transactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The children are checked in this order: empty text, list, refresh layout. The first one
    // absent is the one reported.
    missingId: {
      id = R.id.walletTransactionsEmptyTV;
      AppCompatTextView walletTransactionsEmptyTV = rootView.findViewById(id);
      if (walletTransactionsEmptyTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionsRV;
      RecyclerView walletTransactionsRV = rootView.findViewById(id);
      if (walletTransactionsRV == null) {
        break missingId;
      }

      id = R.id.walletTransactionsSR;
      SwipeRefreshLayout walletTransactionsSR = rootView.findViewById(id);
      if (walletTransactionsSR == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different top element throws ClassCastException
      // here.
      return new WalletTransactionsFragmentBinding((ConstraintLayout) rootView,
          walletTransactionsEmptyTV, walletTransactionsRV, walletTransactionsSR);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
