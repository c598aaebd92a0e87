/*
 * Binds the wallet transfer receipt layout to typed fields. `inflate` builds the view tree from
 * `R.layout.fragment_wallet_operation_transfer_receipt` and passes its root to `bind`. `bind`
 * looks up each required child by id and hands them all to the private constructor. A binding
 * object therefore exists only when every child was found, so its public fields can be read
 * without null checks. If a child is absent, `bind` throws instead, naming the first missing id in
 * lookup order.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentWalletOperationTransferReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final AppCompatButton walletChargeBT;

  @NonNull
  public final AppCompatTextView walletTransferReceiptAmountTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptDateTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptDescriptionTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptStatusTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTimeTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTitleTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTrackingCodeTV;

  private FragmentWalletOperationTransferReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView mainContainer, @NonNull AppCompatButton walletChargeBT,
      @NonNull AppCompatTextView walletTransferReceiptAmountTV,
      @NonNull AppCompatTextView walletTransferReceiptDateTV,
      @NonNull AppCompatTextView walletTransferReceiptDescriptionTV,
      @NonNull AppCompatTextView walletTransferReceiptStatusTV,
      @NonNull AppCompatTextView walletTransferReceiptTimeTV,
      @NonNull AppCompatTextView walletTransferReceiptTitleTV,
      @NonNull AppCompatTextView walletTransferReceiptTrackingCodeTV) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.walletChargeBT = walletChargeBT;
    this.walletTransferReceiptAmountTV = walletTransferReceiptAmountTV;
    this.walletTransferReceiptDateTV = walletTransferReceiptDateTV;
    this.walletTransferReceiptDescriptionTV = walletTransferReceiptDescriptionTV;
    this.walletTransferReceiptStatusTV = walletTransferReceiptStatusTV;
    this.walletTransferReceiptTimeTV = walletTransferReceiptTimeTV;
    this.walletTransferReceiptTitleTV = walletTransferReceiptTitleTV;
    this.walletTransferReceiptTrackingCodeTV = walletTransferReceiptTrackingCodeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // element's `layout_` attributes are ignored; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with `false` lets the inflater build layout params for the root from parent
    // without attaching it. Attaching is left to the `attachToParent` check below, and `bind`
    // always receives the root itself.
    View root = inflater.inflate(R.layout.fragment_wallet_operation_transfer_receipt, parent, false);
    // `attachToParent` `true` requires a non-null parent, because `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found.
    int id;
    // Each step writes `id` before searching, so breaking out of this labeled block leaves exactly
    // the failing id in place and skips the return below. The lookup stops at the first missing
    // view.
    missingId: {
      // Lookups run in this fixed order. If both `walletChargeBT` and
      // `walletTransferReceiptTimeTV` were absent, the break at `walletChargeBT` fires first and
      // only that id is reported.
      id = R.id.mainContainer;
      // `findViewById` is generic, so this assignment casts the result. A view with this id but a
      // different class fails with `ClassCastException`, not the missing-view error.
      NestedScrollView mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.walletChargeBT;
      AppCompatButton walletChargeBT = rootView.findViewById(id);
      if (walletChargeBT == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptAmountTV;
      AppCompatTextView walletTransferReceiptAmountTV = rootView.findViewById(id);
      if (walletTransferReceiptAmountTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptDateTV;
      AppCompatTextView walletTransferReceiptDateTV = rootView.findViewById(id);
      if (walletTransferReceiptDateTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptDescriptionTV;
      AppCompatTextView walletTransferReceiptDescriptionTV = rootView.findViewById(id);
      if (walletTransferReceiptDescriptionTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptStatusTV;
      AppCompatTextView walletTransferReceiptStatusTV = rootView.findViewById(id);
      if (walletTransferReceiptStatusTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTimeTV;
      AppCompatTextView walletTransferReceiptTimeTV = rootView.findViewById(id);
      if (walletTransferReceiptTimeTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTitleTV;
      AppCompatTextView walletTransferReceiptTitleTV = rootView.findViewById(id);
      if (walletTransferReceiptTitleTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTrackingCodeTV;
      AppCompatTextView walletTransferReceiptTrackingCodeTV = rootView.findViewById(id);
      if (walletTransferReceiptTrackingCodeTV == null) {
        break missingId;
      }

      // The root passed to `bind` must be a `LinearLayout`; any other root type throws
      // `ClassCastException` here, even after all children were found.
      return new FragmentWalletOperationTransferReceiptBinding((LinearLayout) rootView,
          mainContainer, walletChargeBT, walletTransferReceiptAmountTV,
          walletTransferReceiptDateTV, walletTransferReceiptDescriptionTV,
          walletTransferReceiptStatusTV, walletTransferReceiptTimeTV, walletTransferReceiptTitleTV,
          walletTransferReceiptTrackingCodeTV);
    }
    // `getResourceName` turns the numeric id into its `package:type/entry` name, so the message
    // names the view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
