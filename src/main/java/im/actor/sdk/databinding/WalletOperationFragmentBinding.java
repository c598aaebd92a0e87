/*
 * Wraps the wallet operations screen, whose root is a ConstraintLayout, and holds direct non-null
 * references to its rows, action containers, hint text and QR image so callers need no repeated
 * lookups. Either inflate overload builds the tree from R.layout.wallet_operation_fragment and
 * hands its root to bind. bind resolves every child by id and only then calls the private
 * constructor, so a constructed instance has all thirteen public views set. bind can also be
 * called on its own with a view inflated elsewhere, provided that root is a ConstraintLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Instances never change: each field is final and assigned once, and the constructor is private,
 * so bind is the only way to obtain one.
 */
public final class WalletOperationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout WalletOperationFirstRow;

  @NonNull
  public final LinearLayout WalletOperationSecondRow;

  @NonNull
  public final RelativeLayout WalletOperationsRL;

  @NonNull
  public final LinearLayout walletOperationAuthenticationLL;

  @NonNull
  public final LinearLayout walletOperationChargeLL;

  @NonNull
  public final AppCompatTextView walletOperationHintTV;

  @NonNull
  public final LinearLayout walletOperationPayByScanLL;

  @NonNull
  public final AppCompatImageView walletOperationQrCodeIV;

  @NonNull
  public final LinearLayout walletOperationReceiveLL;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout walletOperationRootCL;

  @NonNull
  public final LinearLayout walletOperationShowQRLL;

  @NonNull
  public final LinearLayout walletOperationTransferLL;

  @NonNull
  public final LinearLayout walletOperationWithdrawLL;

  private WalletOperationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout WalletOperationFirstRow, @NonNull LinearLayout WalletOperationSecondRow,
      @NonNull RelativeLayout WalletOperationsRL,
      @NonNull LinearLayout walletOperationAuthenticationLL,
      @NonNull LinearLayout walletOperationChargeLL,
      @NonNull AppCompatTextView walletOperationHintTV,
      @NonNull LinearLayout walletOperationPayByScanLL,
      @NonNull AppCompatImageView walletOperationQrCodeIV,
      @NonNull LinearLayout walletOperationReceiveLL,
      @NonNull ConstraintLayout walletOperationRootCL,
      @NonNull LinearLayout walletOperationShowQRLL,
      @NonNull LinearLayout walletOperationTransferLL,
      @NonNull LinearLayout walletOperationWithdrawLL) {
    this.rootView = rootView;
    this.WalletOperationFirstRow = WalletOperationFirstRow;
    this.WalletOperationSecondRow = WalletOperationSecondRow;
    this.WalletOperationsRL = WalletOperationsRL;
    this.walletOperationAuthenticationLL = walletOperationAuthenticationLL;
    this.walletOperationChargeLL = walletOperationChargeLL;
    this.walletOperationHintTV = walletOperationHintTV;
    this.walletOperationPayByScanLL = walletOperationPayByScanLL;
    this.walletOperationQrCodeIV = walletOperationQrCodeIV;
    this.walletOperationReceiveLL = walletOperationReceiveLL;
    this.walletOperationRootCL = walletOperationRootCL;
    this.walletOperationShowQRLL = walletOperationShowQRLL;
    this.walletOperationTransferLL = walletOperationTransferLL;
    this.walletOperationWithdrawLL = walletOperationWithdrawLL;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing the View return type of the ViewBinding
   * interface so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletOperationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on it, so a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static WalletOperationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent, which bind
    // needs; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.wallet_operation_fragment, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if bind then throws for a missing view, the root stays
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants, and each result goes into a typed local,
   * so a view found under the right id but of another class throws ClassCastException instead of
   * taking the missing-view path.
   */
  @NonNull
  public static WalletOperationFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Worked example: if only walletOperationHintTV is absent, the first five lookups pass and the
    // sixth breaks out with id equal to R.id.walletOperationHintTV, and the later lookups never
    // run.
    missingId: {
      id = R.id._walletOperationFirstRow;
      LinearLayout WalletOperationFirstRow = rootView.findViewById(id);
      if (WalletOperationFirstRow == null) {
        break missingId;
      }

      id = R.id._walletOperationSecondRow;
      LinearLayout WalletOperationSecondRow = rootView.findViewById(id);
      if (WalletOperationSecondRow == null) {
        break missingId;
      }

      id = R.id._walletOperationsRL;
      RelativeLayout WalletOperationsRL = rootView.findViewById(id);
      if (WalletOperationsRL == null) {
        break missingId;
      }

      id = R.id.walletOperationAuthenticationLL;
      LinearLayout walletOperationAuthenticationLL = rootView.findViewById(id);
      if (walletOperationAuthenticationLL == null) {
        break missingId;
      }

      id = R.id.walletOperationChargeLL;
      LinearLayout walletOperationChargeLL = rootView.findViewById(id);
      if (walletOperationChargeLL == null) {
        break missingId;
      }

      id = R.id.walletOperationHintTV;
      AppCompatTextView walletOperationHintTV = rootView.findViewById(id);
      if (walletOperationHintTV == null) {
        break missingId;
      }

      id = R.id.walletOperationPayByScanLL;
      LinearLayout walletOperationPayByScanLL = rootView.findViewById(id);
      if (walletOperationPayByScanLL == null) {
        break missingId;
      }

      id = R.id.walletOperationQrCodeIV;
      AppCompatImageView walletOperationQrCodeIV = rootView.findViewById(id);
      if (walletOperationQrCodeIV == null) {
        break missingId;
      }

      id = R.id.walletOperationReceiveLL;
      LinearLayout walletOperationReceiveLL = rootView.findViewById(id);
      if (walletOperationReceiveLL == null) {
        break missingId;
      }

      // No id lookup and no null check: the root itself is used, and this cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout walletOperationRootCL = (ConstraintLayout) rootView;

      id = R.id.walletOperationShowQRLL;
      LinearLayout walletOperationShowQRLL = rootView.findViewById(id);
      if (walletOperationShowQRLL == null) {
        break missingId;
      }

      id = R.id.walletOperationTransferLL;
      LinearLayout walletOperationTransferLL = rootView.findViewById(id);
      if (walletOperationTransferLL == null) {
        break missingId;
      }

      id = R.id.walletOperationWithdrawLL;
      LinearLayout walletOperationWithdrawLL = rootView.findViewById(id);
      if (walletOperationWithdrawLL == null) {
        break missingId;
      }

      // Reached only when all twelve id lookups returned non-null; the root is cast again to fill
      // the rootView field.
      return new WalletOperationFragmentBinding((ConstraintLayout) rootView, WalletOperationFirstRow,
          WalletOperationSecondRow, WalletOperationsRL, walletOperationAuthenticationLL,
          walletOperationChargeLL, walletOperationHintTV, walletOperationPayByScanLL,
          walletOperationQrCodeIV, walletOperationReceiveLL, walletOperationRootCL,
          walletOperationShowQRLL, walletOperationTransferLL, walletOperationWithdrawLL);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, which
    // is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
