/*
 * Gives typed access to the views of wallet_account_detail_fragment, a ScrollView whose content
 * includes three AppCompatTextViews and a MaterialButton. bind checks the account number, balance,
 * charge button and default text views in that order and throws on the first missing ID. Both
 * inflate overloads end in bind. The holder keeps no state beyond these references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class WalletAccountDetailFragmentBinding implements ViewBinding {
  /**
   * This ScrollView is the view handed to bind as the search root, and getRoot() returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView walletAccountDetailAccountNumberTV;

  @NonNull
  public final AppCompatTextView walletAccountDetailBalanceTV;

  @NonNull
  public final MaterialButton walletAccountDetailChargeBT;

  @NonNull
  public final AppCompatTextView walletAccountDetailDefaultTV;

  private WalletAccountDetailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView walletAccountDetailAccountNumberTV,
      @NonNull AppCompatTextView walletAccountDetailBalanceTV,
      @NonNull MaterialButton walletAccountDetailChargeBT,
      @NonNull AppCompatTextView walletAccountDetailDefaultTV) {
    this.rootView = rootView;
    this.walletAccountDetailAccountNumberTV = walletAccountDetailAccountNumberTV;
    this.walletAccountDetailBalanceTV = walletAccountDetailBalanceTV;
    this.walletAccountDetailChargeBT = walletAccountDetailChargeBT;
    this.walletAccountDetailDefaultTV = walletAccountDetailDefaultTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAccountDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the XML's root-level layout attributes have no container to produce
    // params for, and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAccountDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_account_detail_fragment, parent, false);
    // Attaching is a separate step after inflation, so the returned binding always wraps the
    // inflated ScrollView, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAccountDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.walletAccountDetailAccountNumberTV;
      AppCompatTextView walletAccountDetailAccountNumberTV = rootView.findViewById(id);
      if (walletAccountDetailAccountNumberTV == null) {
        break missingId;
      }

      id = R.id.walletAccountDetailBalanceTV;
      AppCompatTextView walletAccountDetailBalanceTV = rootView.findViewById(id);
      if (walletAccountDetailBalanceTV == null) {
        break missingId;
      }

      // The button is typed MaterialButton. findViewById's generic return is cast on assignment,
      // so a view of another class under this ID throws a ClassCastException.
      id = R.id.walletAccountDetailChargeBT;
      MaterialButton walletAccountDetailChargeBT = rootView.findViewById(id);
      if (walletAccountDetailChargeBT == null) {
        break missingId;
      }

      id = R.id.walletAccountDetailDefaultTV;
      AppCompatTextView walletAccountDetailDefaultTV = rootView.findViewById(id);
      if (walletAccountDetailDefaultTV == null) {
        break missingId;
      }

      // Positional arguments line up with the constructor parameters. Three of them share the
      // AppCompatTextView type, so reordering them would still type-check.
      return new WalletAccountDetailFragmentBinding((ScrollView) rootView,
          walletAccountDetailAccountNumberTV, walletAccountDetailBalanceTV,
          walletAccountDetailChargeBT, walletAccountDetailDefaultTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
