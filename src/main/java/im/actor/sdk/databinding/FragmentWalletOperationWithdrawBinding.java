/*
 * Binds the wallet withdraw layout to typed fields for its amount, description, payment-type radio
 * controls, account details and register button. `inflate` builds the tree from
 * `R.layout.fragment_wallet_operation_withdraw` and passes the root to `bind`. `bind` finds every
 * required child by id, in a fixed order, before constructing the binding. Callers thus get either
 * an object whose fields are all non-null or a `NullPointerException` naming the first id it could
 * not find. The root must be a `ScrollView`, because `bind` casts it to that type.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

public final class FragmentWalletOperationWithdrawBinding implements ViewBinding {
  /**
   * Set from the view handed to `bind` after a cast to `ScrollView`, and returned unchanged by
   * `getRoot`.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The field is named `Account`, but `bind` looks it up under `R.id._account`. The field name and
   * the layout id are separate, so renaming one does not change the other.
   */
  @NonNull
  public final AppCompatTextView Account;

  @NonNull
  public final AppCompatImageView editShebaIV;

  @NonNull
  public final AppCompatTextView walletOprWithdrawAccountCardNumberTV;

  @NonNull
  public final LinearLayout walletOprWithdrawAccountContainerLL;

  @NonNull
  public final AppCompatTextView walletOprWithdrawAccountShebaTV;

  /**
   * Typed as the project's `DecimalEditText`, so the layout element with this id must be that
   * class or a subclass, or the assignment in `bind` fails with `ClassCastException`.
   */
  @NonNull
  public final DecimalEditText walletOprWithdrawAmountDET;

  @NonNull
  public final AppCompatTextView walletOprWithdrawCurrency;

  @NonNull
  public final AppCompatEditText walletOprWithdrawDescriptionET;

  @NonNull
  public final ConstraintLayout walletOprWithdrawEmptyAccountContainerCL;

  /**
   * Bound alongside `walletOprWithdrawPayToCardRB` and `walletOprWithdrawPayToShebaRB`, which get
   * their own fields, so callers can reach the group and each button directly.
   */
  @NonNull
  public final RadioGroup walletOprWithdrawPauTypeRG;

  @NonNull
  public final AppCompatTextView walletOprWithdrawPayFromWalletTV;

  @NonNull
  public final RadioButton walletOprWithdrawPayToCardRB;

  @NonNull
  public final RadioButton walletOprWithdrawPayToShebaRB;

  /**
   * Imported from `im.actor.core.modules.project.view` rather than a library package, so the
   * layout must declare that class for this id.
   */
  @NonNull
  public final ExtendedFloatingActionButton walletOprWithdrawRegisterAccountEFAB;

  @NonNull
  public final AppCompatTextView walletOprWithdrawTitleTV;

  @NonNull
  public final AppCompatTextView walletOprWithdrawWalletBalanceTV;

  /**
   * Private so that only `bind` creates instances, and only after every field's view was found.
   */
  private FragmentWalletOperationWithdrawBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView Account, @NonNull AppCompatImageView editShebaIV,
      @NonNull AppCompatTextView walletOprWithdrawAccountCardNumberTV,
      @NonNull LinearLayout walletOprWithdrawAccountContainerLL,
      @NonNull AppCompatTextView walletOprWithdrawAccountShebaTV,
      @NonNull DecimalEditText walletOprWithdrawAmountDET,
      @NonNull AppCompatTextView walletOprWithdrawCurrency,
      @NonNull AppCompatEditText walletOprWithdrawDescriptionET,
      @NonNull ConstraintLayout walletOprWithdrawEmptyAccountContainerCL,
      @NonNull RadioGroup walletOprWithdrawPauTypeRG,
      @NonNull AppCompatTextView walletOprWithdrawPayFromWalletTV,
      @NonNull RadioButton walletOprWithdrawPayToCardRB,
      @NonNull RadioButton walletOprWithdrawPayToShebaRB,
      @NonNull ExtendedFloatingActionButton walletOprWithdrawRegisterAccountEFAB,
      @NonNull AppCompatTextView walletOprWithdrawTitleTV,
      @NonNull AppCompatTextView walletOprWithdrawWalletBalanceTV) {
    this.rootView = rootView;
    this.Account = Account;
    this.editShebaIV = editShebaIV;
    this.walletOprWithdrawAccountCardNumberTV = walletOprWithdrawAccountCardNumberTV;
    this.walletOprWithdrawAccountContainerLL = walletOprWithdrawAccountContainerLL;
    this.walletOprWithdrawAccountShebaTV = walletOprWithdrawAccountShebaTV;
    this.walletOprWithdrawAmountDET = walletOprWithdrawAmountDET;
    this.walletOprWithdrawCurrency = walletOprWithdrawCurrency;
    this.walletOprWithdrawDescriptionET = walletOprWithdrawDescriptionET;
    this.walletOprWithdrawEmptyAccountContainerCL = walletOprWithdrawEmptyAccountContainerCL;
    this.walletOprWithdrawPauTypeRG = walletOprWithdrawPauTypeRG;
    this.walletOprWithdrawPayFromWalletTV = walletOprWithdrawPayFromWalletTV;
    this.walletOprWithdrawPayToCardRB = walletOprWithdrawPayToCardRB;
    this.walletOprWithdrawPayToShebaRB = walletOprWithdrawPayToShebaRB;
    this.walletOprWithdrawRegisterAccountEFAB = walletOprWithdrawRegisterAccountEFAB;
    this.walletOprWithdrawTitleTV = walletOprWithdrawTitleTV;
    this.walletOprWithdrawWalletBalanceTV = walletOprWithdrawWalletBalanceTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root typed as `ScrollView` rather than plain `View`, so callers get the concrete
    // type without casting.
    return rootView;
  }

  @NonNull
  public static FragmentWalletOperationWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the root element's
    // `layout_` attributes are dropped until a container supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletOperationWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. Parent is used only to create the root's layout params; attaching
    // is decided by `attachToParent` below.
    View root = inflater.inflate(R.layout.fragment_wallet_operation_withdraw, parent, false);
    // When `attachToParent` is `true`, parent must not be null, because `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the same root view is bound, so `getRoot` returns it
    // in both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentWalletOperationWithdrawBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found.
    int id;
    // Each lookup assigns `id` before searching, and a missing view breaks out of this labeled
    // block. Control then skips the return and reaches the error path with `id` still naming that
    // view.
    missingId: {
      // The order of these lookups decides which id is reported. If both `_account` and
      // `walletOprWithdrawTitleTV` were absent, only `_account` would appear in the message, since
      // its check runs first.
      id = R.id._account;
      // The generic `findViewById` result is cast on assignment. A view found under this id with
      // another class throws `ClassCastException` instead of breaking out.
      AppCompatTextView Account = rootView.findViewById(id);
      if (Account == null) {
        break missingId;
      }

      id = R.id.editShebaIV;
      AppCompatImageView editShebaIV = rootView.findViewById(id);
      if (editShebaIV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountCardNumberTV;
      AppCompatTextView walletOprWithdrawAccountCardNumberTV = rootView.findViewById(id);
      if (walletOprWithdrawAccountCardNumberTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountContainerLL;
      LinearLayout walletOprWithdrawAccountContainerLL = rootView.findViewById(id);
      if (walletOprWithdrawAccountContainerLL == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountShebaTV;
      AppCompatTextView walletOprWithdrawAccountShebaTV = rootView.findViewById(id);
      if (walletOprWithdrawAccountShebaTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAmountDET;
      DecimalEditText walletOprWithdrawAmountDET = rootView.findViewById(id);
      if (walletOprWithdrawAmountDET == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawCurrency;
      AppCompatTextView walletOprWithdrawCurrency = rootView.findViewById(id);
      if (walletOprWithdrawCurrency == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawDescriptionET;
      AppCompatEditText walletOprWithdrawDescriptionET = rootView.findViewById(id);
      if (walletOprWithdrawDescriptionET == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawEmptyAccountContainerCL;
      ConstraintLayout walletOprWithdrawEmptyAccountContainerCL = rootView.findViewById(id);
      if (walletOprWithdrawEmptyAccountContainerCL == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPauTypeRG;
      RadioGroup walletOprWithdrawPauTypeRG = rootView.findViewById(id);
      if (walletOprWithdrawPauTypeRG == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayFromWalletTV;
      AppCompatTextView walletOprWithdrawPayFromWalletTV = rootView.findViewById(id);
      if (walletOprWithdrawPayFromWalletTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayToCardRB;
      RadioButton walletOprWithdrawPayToCardRB = rootView.findViewById(id);
      if (walletOprWithdrawPayToCardRB == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayToShebaRB;
      RadioButton walletOprWithdrawPayToShebaRB = rootView.findViewById(id);
      if (walletOprWithdrawPayToShebaRB == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawRegisterAccountEFAB;
      ExtendedFloatingActionButton walletOprWithdrawRegisterAccountEFAB = rootView.findViewById(id);
      if (walletOprWithdrawRegisterAccountEFAB == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawTitleTV;
      AppCompatTextView walletOprWithdrawTitleTV = rootView.findViewById(id);
      if (walletOprWithdrawTitleTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawWalletBalanceTV;
      AppCompatTextView walletOprWithdrawWalletBalanceTV = rootView.findViewById(id);
      if (walletOprWithdrawWalletBalanceTV == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast requires the root passed
      // to `bind` to be a `ScrollView`.
      return new FragmentWalletOperationWithdrawBinding((ScrollView) rootView, Account, editShebaIV,
          walletOprWithdrawAccountCardNumberTV, walletOprWithdrawAccountContainerLL,
          walletOprWithdrawAccountShebaTV, walletOprWithdrawAmountDET, walletOprWithdrawCurrency,
          walletOprWithdrawDescriptionET, walletOprWithdrawEmptyAccountContainerCL,
          walletOprWithdrawPauTypeRG, walletOprWithdrawPayFromWalletTV, walletOprWithdrawPayToCardRB,
          walletOprWithdrawPayToShebaRB, walletOprWithdrawRegisterAccountEFAB,
          walletOprWithdrawTitleTV, walletOprWithdrawWalletBalanceTV);
    }
    // Converts the failing numeric id into its resource name, so the exception message reads as a
    // `package:type/entry` string rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
