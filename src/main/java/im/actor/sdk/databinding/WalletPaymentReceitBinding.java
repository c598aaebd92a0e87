/*
 * Binds a payment receipt layout whose LinearLayout root contains six AppCompatTextViews: amount,
 * date, description, time, title and tracking code. inflate builds R.layout.wallet_payment_receit
 * and delegates to bind. bind finds each text view by id and stops at the first absent one with a
 * NullPointerException naming it; otherwise it returns a binding whose fields are all non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Fields are final and set only through the private constructor, which is called from bind.
 */
public final class WalletPaymentReceitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletReceiptAmountTV;

  @NonNull
  public final AppCompatTextView walletReceiptDateTV;

  @NonNull
  public final AppCompatTextView walletReceiptDescriptionTV;

  @NonNull
  public final AppCompatTextView walletReceiptTimeTV;

  @NonNull
  public final AppCompatTextView walletReceiptTitleTV;

  @NonNull
  public final AppCompatTextView walletReceiptTrackingCodeTV;

  private WalletPaymentReceitBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView walletReceiptAmountTV,
      @NonNull AppCompatTextView walletReceiptDateTV,
      @NonNull AppCompatTextView walletReceiptDescriptionTV,
      @NonNull AppCompatTextView walletReceiptTimeTV,
      @NonNull AppCompatTextView walletReceiptTitleTV,
      @NonNull AppCompatTextView walletReceiptTrackingCodeTV) {
    this.rootView = rootView;
    this.walletReceiptAmountTV = walletReceiptAmountTV;
    this.walletReceiptDateTV = walletReceiptDateTV;
    this.walletReceiptDescriptionTV = walletReceiptDescriptionTV;
    this.walletReceiptTimeTV = walletReceiptTimeTV;
    this.walletReceiptTitleTV = walletReceiptTitleTV;
    this.walletReceiptTrackingCodeTV = walletReceiptTrackingCodeTV;
  }

  /**
   * Returns the root typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPaymentReceitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPaymentReceitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the receipt root itself; when
    // attachment is requested, the addView below performs it and needs a non-null parent.
    View root = inflater.inflate(R.layout.wallet_payment_receit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPaymentReceitBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Six checks run in order; with only walletReceiptTimeTV missing, the fourth check breaks out
    // holding R.id.walletReceiptTimeTV, and the title and tracking code lookups never run.
    missingId: {
      id = R.id.walletReceiptAmountTV;
      AppCompatTextView walletReceiptAmountTV = rootView.findViewById(id);
      if (walletReceiptAmountTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptDateTV;
      AppCompatTextView walletReceiptDateTV = rootView.findViewById(id);
      if (walletReceiptDateTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptDescriptionTV;
      AppCompatTextView walletReceiptDescriptionTV = rootView.findViewById(id);
      if (walletReceiptDescriptionTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptTimeTV;
      AppCompatTextView walletReceiptTimeTV = rootView.findViewById(id);
      if (walletReceiptTimeTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptTitleTV;
      AppCompatTextView walletReceiptTitleTV = rootView.findViewById(id);
      if (walletReceiptTitleTV == null) {
        break missingId;
      }

      id = R.id.walletReceiptTrackingCodeTV;
      AppCompatTextView walletReceiptTrackingCodeTV = rootView.findViewById(id);
      if (walletReceiptTrackingCodeTV == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new WalletPaymentReceitBinding((LinearLayout) rootView, walletReceiptAmountTV,
          walletReceiptDateTV, walletReceiptDescriptionTV, walletReceiptTimeTV,
          walletReceiptTitleTV, walletReceiptTrackingCodeTV);
    }
    // The resource name of whichever id the break left in place goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
