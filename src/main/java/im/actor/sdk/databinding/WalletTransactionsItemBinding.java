/*
 * Binds one transaction card: a CardView root with seven text views for amount, currency, date and
 * time, description, id, state and type. inflate produces a detached view, attaches it only on
 * request and passes it to bind. bind resolves the seven ids in field order and stops at the first
 * one missing, throwing an exception that names it. After that, callers can write to the final
 * public fields without any further findViewById calls.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class WalletTransactionsItemBinding implements ViewBinding {
  /**
   * The layout's top element must be a CardView, since bind casts the root to this type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView walletTransactionItemAmountTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemCurrencyTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemDateTimeTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemDescTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemIdTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemStateTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemTypeTV;

  /**
   * Reached only from bind, after every argument has been checked against null.
   */
  private WalletTransactionsItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView walletTransactionItemAmountTV,
      @NonNull AppCompatTextView walletTransactionItemCurrencyTV,
      @NonNull AppCompatTextView walletTransactionItemDateTimeTV,
      @NonNull AppCompatTextView walletTransactionItemDescTV,
      @NonNull AppCompatTextView walletTransactionItemIdTV,
      @NonNull AppCompatTextView walletTransactionItemStateTV,
      @NonNull AppCompatTextView walletTransactionItemTypeTV) {
    this.rootView = rootView;
    this.walletTransactionItemAmountTV = walletTransactionItemAmountTV;
    this.walletTransactionItemCurrencyTV = walletTransactionItemCurrencyTV;
    this.walletTransactionItemDateTimeTV = walletTransactionItemDateTimeTV;
    this.walletTransactionItemDescTV = walletTransactionItemDescTV;
    this.walletTransactionItemIdTV = walletTransactionItemIdTV;
    this.walletTransactionItemStateTV = walletTransactionItemStateTV;
    this.walletTransactionItemTypeTV = walletTransactionItemTypeTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Unlike the three-argument form given a parent, this leaves the card without layout params
    // generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransactionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can generate layout params; attachment happens below,
    // and only when attachToParent is true, which also needs a non-null parent.
    View root = inflater.inflate(R.layout.wallet_transactions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Example: a layout lacking both the currency and the state views reports
    // walletTransactionItemCurrencyTV, because the lookups stop at the first failure.
    missingId: {
      id = R.id.walletTransactionItemAmountTV;
      AppCompatTextView walletTransactionItemAmountTV = rootView.findViewById(id);
      if (walletTransactionItemAmountTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemCurrencyTV;
      AppCompatTextView walletTransactionItemCurrencyTV = rootView.findViewById(id);
      if (walletTransactionItemCurrencyTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemDateTimeTV;
      AppCompatTextView walletTransactionItemDateTimeTV = rootView.findViewById(id);
      if (walletTransactionItemDateTimeTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemDescTV;
      AppCompatTextView walletTransactionItemDescTV = rootView.findViewById(id);
      if (walletTransactionItemDescTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemIdTV;
      AppCompatTextView walletTransactionItemIdTV = rootView.findViewById(id);
      if (walletTransactionItemIdTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemStateTV;
      AppCompatTextView walletTransactionItemStateTV = rootView.findViewById(id);
      if (walletTransactionItemStateTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemTypeTV;
      AppCompatTextView walletTransactionItemTypeTV = rootView.findViewById(id);
      if (walletTransactionItemTypeTV == null) {
        break missingId;
      }

      // The cast runs after all seven lookups and throws ClassCastException if the root is not a
      // CardView.
      return new WalletTransactionsItemBinding((CardView) rootView, walletTransactionItemAmountTV,
          walletTransactionItemCurrencyTV, walletTransactionItemDateTimeTV,
          walletTransactionItemDescTV, walletTransactionItemIdTV, walletTransactionItemStateTV,
          walletTransactionItemTypeTV);
    }
    // The message uses the resource name resolved from the failing id, so it reads as
    // package:id/name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
