/*
 * Binds wallet_account_item, a ConstraintLayout root with a balance text view and a title text
 * view, and gives callers direct field access to both. bind checks the balance ID before the title
 * ID and throws a NullPointerException naming whichever is found missing first. The inflate
 * overloads create the root and pass it to bind.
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

public final class WalletAccountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView walletAccountItemBalanceTV;

  @NonNull
  public final AppCompatTextView walletAccountItemTitleTV;

  private WalletAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView walletAccountItemBalanceTV,
      @NonNull AppCompatTextView walletAccountItemTitleTV) {
    this.rootView = rootView;
    this.walletAccountItemBalanceTV = walletAccountItemBalanceTV;
    this.walletAccountItemTitleTV = walletAccountItemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null. With a null parent, the root's own
    // layout params from the XML are dropped.
    View root = inflater.inflate(R.layout.wallet_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAccountItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both IDs are missing, only walletAccountItemBalanceTV is reported, because its check
      // runs first.
      id = R.id.walletAccountItemBalanceTV;
      AppCompatTextView walletAccountItemBalanceTV = rootView.findViewById(id);
      if (walletAccountItemBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemTitleTV;
      AppCompatTextView walletAccountItemTitleTV = rootView.findViewById(id);
      if (walletAccountItemTitleTV == null) {
        break missingId;
      }

      return new WalletAccountItemBinding((ConstraintLayout) rootView, walletAccountItemBalanceTV,
          walletAccountItemTitleTV);
    }
    // getResources() comes from the bound root view, so the name is resolved against the resources
    // of that view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
