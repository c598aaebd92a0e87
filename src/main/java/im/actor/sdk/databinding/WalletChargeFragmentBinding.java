/*
 * Binds nine views of the wallet_charge_fragment layout to public final fields under a ScrollView
 * root: four AppCompatButton amount buttons, an action button, a DecimalEditText and three
 * AppCompatTextView fields. Either inflate overload builds the tree and hands it to bind. bind
 * resolves each id in sequence and throws on the first one that resolves to null; only when all
 * nine are found does it call the private constructor. The references are set once and never
 * reassigned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

public final class WalletChargeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The four amount buttons are separate fields; bind checks them in the order 1000, 2000, 200,
   * 500, which is the character order of their ids, not their numeric order.
   */
  @NonNull
  public final AppCompatButton walletAmount1000BT;

  @NonNull
  public final AppCompatButton walletAmount2000BT;

  @NonNull
  public final AppCompatButton walletAmount200BT;

  @NonNull
  public final AppCompatButton walletAmount500BT;

  /**
   * Typed as the project's DecimalEditText, so the view behind this id must be that class or a
   * subclass.
   */
  @NonNull
  public final DecimalEditText walletChargeAmountET;

  @NonNull
  public final AppCompatButton walletChargeBT;

  @NonNull
  public final AppCompatTextView walletPayQRBalanceTV;

  @NonNull
  public final AppCompatTextView walletPayQRCurrencyTV;

  @NonNull
  public final AppCompatTextView walletPayQRWalletTV;

  /**
   * Private so that bind is the only way to build an instance, after all nine lookups have
   * succeeded.
   */
  private WalletChargeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton walletAmount1000BT, @NonNull AppCompatButton walletAmount2000BT,
      @NonNull AppCompatButton walletAmount200BT, @NonNull AppCompatButton walletAmount500BT,
      @NonNull DecimalEditText walletChargeAmountET, @NonNull AppCompatButton walletChargeBT,
      @NonNull AppCompatTextView walletPayQRBalanceTV,
      @NonNull AppCompatTextView walletPayQRCurrencyTV,
      @NonNull AppCompatTextView walletPayQRWalletTV) {
    this.rootView = rootView;
    this.walletAmount1000BT = walletAmount1000BT;
    this.walletAmount2000BT = walletAmount2000BT;
    this.walletAmount200BT = walletAmount200BT;
    this.walletAmount500BT = walletAmount500BT;
    this.walletChargeAmountET = walletChargeAmountET;
    this.walletChargeBT = walletChargeBT;
    this.walletPayQRBalanceTV = walletPayQRBalanceTV;
    this.walletPayQRCurrencyTV = walletPayQRCurrencyTV;
    this.walletPayQRWalletTV = walletPayQRWalletTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletChargeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletChargeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.wallet_charge_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletChargeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order decides which id is reported: with walletAmount200BT and walletChargeBT both missing,
    // the first failure is walletAmount200BT, because it is checked third and walletChargeBT
    // sixth.
    missingId: {
      id = R.id.walletAmount1000BT;
      AppCompatButton walletAmount1000BT = rootView.findViewById(id);
      if (walletAmount1000BT == null) {
        break missingId;
      }

      id = R.id.walletAmount2000BT;
      AppCompatButton walletAmount2000BT = rootView.findViewById(id);
      if (walletAmount2000BT == null) {
        break missingId;
      }

      id = R.id.walletAmount200BT;
      AppCompatButton walletAmount200BT = rootView.findViewById(id);
      if (walletAmount200BT == null) {
        break missingId;
      }

      id = R.id.walletAmount500BT;
      AppCompatButton walletAmount500BT = rootView.findViewById(id);
      if (walletAmount500BT == null) {
        break missingId;
      }

      id = R.id.walletChargeAmountET;
      // The assignment casts the found view, so a view with this id that is not a DecimalEditText
      // throws ClassCastException here.
      DecimalEditText walletChargeAmountET = rootView.findViewById(id);
      if (walletChargeAmountET == null) {
        break missingId;
      }

      id = R.id.walletChargeBT;
      AppCompatButton walletChargeBT = rootView.findViewById(id);
      if (walletChargeBT == null) {
        break missingId;
      }

      id = R.id.walletPayQRBalanceTV;
      AppCompatTextView walletPayQRBalanceTV = rootView.findViewById(id);
      if (walletPayQRBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletPayQRCurrencyTV;
      AppCompatTextView walletPayQRCurrencyTV = rootView.findViewById(id);
      if (walletPayQRCurrencyTV == null) {
        break missingId;
      }

      id = R.id.walletPayQRWalletTV;
      AppCompatTextView walletPayQRWalletTV = rootView.findViewById(id);
      if (walletPayQRWalletTV == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView.
      return new WalletChargeFragmentBinding((ScrollView) rootView, walletAmount1000BT,
          walletAmount2000BT, walletAmount200BT, walletAmount500BT, walletChargeAmountET,
          walletChargeBT, walletPayQRBalanceTV, walletPayQRCurrencyTV, walletPayQRWalletTV);
    }
    // Only reached by a break; id holds the last lookup tried, which getResourceName turns into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
