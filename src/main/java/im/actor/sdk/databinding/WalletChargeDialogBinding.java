/*
 * Binds ten views of the wallet_charge_dialog layout to public final fields under a LinearLayout
 * root. The views mix Material text input types with platform widgets and an AppCompatSpinner.
 * Either inflate overload builds the view tree and passes it to bind. bind checks each id in turn,
 * throws on the first view not found, and otherwise passes every reference to the private
 * constructor. Field names keep the capitalized spelling of their ids.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class WalletChargeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly like R.id.WalletAmountET, capital letter included, as are the other fields here.
   */
  @NonNull
  public final TextInputEditText WalletAmountET;

  @NonNull
  public final TextInputLayout WalletAmountTIL;

  @NonNull
  public final TextView WalletBalanceTV;

  @NonNull
  public final Button WalletChargeBT;

  @NonNull
  public final TextView WalletCurrencyTV;

  /**
   * The three default amount views are separate fields rather than a collection; bind checks them
   * in the order 1, 2, 3.
   */
  @NonNull
  public final TextView WalletDefaultAmountTV1;

  @NonNull
  public final TextView WalletDefaultAmountTV2;

  @NonNull
  public final TextView WalletDefaultAmountTV3;

  @NonNull
  public final ImageView WalletDismissIV;

  @NonNull
  public final AppCompatSpinner WalletNameSP;

  /**
   * Private so that only bind, after checking every reference for null, can create an instance.
   */
  private WalletChargeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText WalletAmountET, @NonNull TextInputLayout WalletAmountTIL,
      @NonNull TextView WalletBalanceTV, @NonNull Button WalletChargeBT,
      @NonNull TextView WalletCurrencyTV, @NonNull TextView WalletDefaultAmountTV1,
      @NonNull TextView WalletDefaultAmountTV2, @NonNull TextView WalletDefaultAmountTV3,
      @NonNull ImageView WalletDismissIV, @NonNull AppCompatSpinner WalletNameSP) {
    this.rootView = rootView;
    this.WalletAmountET = WalletAmountET;
    this.WalletAmountTIL = WalletAmountTIL;
    this.WalletBalanceTV = WalletBalanceTV;
    this.WalletChargeBT = WalletChargeBT;
    this.WalletCurrencyTV = WalletCurrencyTV;
    this.WalletDefaultAmountTV1 = WalletDefaultAmountTV1;
    this.WalletDefaultAmountTV2 = WalletDefaultAmountTV2;
    this.WalletDefaultAmountTV3 = WalletDefaultAmountTV3;
    this.WalletDismissIV = WalletDismissIV;
    this.WalletNameSP = WalletNameSP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletChargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletChargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.wallet_charge_dialog, parent, false);
    // Requires a non-null parent when true; a null parent here throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletChargeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break follows an assignment to id, so the error path always reads the id of the view
    // that was not found.
    missingId: {
      id = R.id.WalletAmountET;
      // findViewById is generic and the assignment casts its result, so a view with this id but a
      // type other than TextInputEditText throws ClassCastException instead of reaching the
      // missing-view path.
      TextInputEditText WalletAmountET = rootView.findViewById(id);
      if (WalletAmountET == null) {
        break missingId;
      }

      id = R.id.WalletAmountTIL;
      TextInputLayout WalletAmountTIL = rootView.findViewById(id);
      if (WalletAmountTIL == null) {
        break missingId;
      }

      id = R.id.WalletBalanceTV;
      TextView WalletBalanceTV = rootView.findViewById(id);
      if (WalletBalanceTV == null) {
        break missingId;
      }

      id = R.id.WalletChargeBT;
      Button WalletChargeBT = rootView.findViewById(id);
      if (WalletChargeBT == null) {
        break missingId;
      }

      id = R.id.WalletCurrencyTV;
      TextView WalletCurrencyTV = rootView.findViewById(id);
      if (WalletCurrencyTV == null) {
        break missingId;
      }

      id = R.id.WalletDefaultAmountTV1;
      TextView WalletDefaultAmountTV1 = rootView.findViewById(id);
      if (WalletDefaultAmountTV1 == null) {
        break missingId;
      }

      id = R.id.WalletDefaultAmountTV2;
      TextView WalletDefaultAmountTV2 = rootView.findViewById(id);
      if (WalletDefaultAmountTV2 == null) {
        break missingId;
      }

      id = R.id.WalletDefaultAmountTV3;
      TextView WalletDefaultAmountTV3 = rootView.findViewById(id);
      if (WalletDefaultAmountTV3 == null) {
        break missingId;
      }

      id = R.id.WalletDismissIV;
      ImageView WalletDismissIV = rootView.findViewById(id);
      if (WalletDismissIV == null) {
        break missingId;
      }

      id = R.id.WalletNameSP;
      AppCompatSpinner WalletNameSP = rootView.findViewById(id);
      if (WalletNameSP == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout, for example when bind is
      // called on a child view.
      return new WalletChargeDialogBinding((LinearLayout) rootView, WalletAmountET, WalletAmountTIL,
          WalletBalanceTV, WalletChargeBT, WalletCurrencyTV, WalletDefaultAmountTV1,
          WalletDefaultAmountTV2, WalletDefaultAmountTV3, WalletDismissIV, WalletNameSP);
    }
    // Converts the failed id into its package:type/entry resource name so the exception message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
