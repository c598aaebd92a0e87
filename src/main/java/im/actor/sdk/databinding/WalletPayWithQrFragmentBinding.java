/*
 * Binds the wallet pay-with-QR screen: a ScrollView holding an AvatarView with its LinearLayout
 * container and a name TextView, two AppCompatEditText fields for amount and description, and text
 * views for balance, currency and wallet. inflate creates the tree from
 * R.layout.wallet_pay_with_qr_fragment and passes the root to bind. bind resolves all eight
 * children by id and constructs the binding only when none is missing, so every public field is
 * non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Holds only final references; the private constructor makes bind the sole factory.
 */
public final class WalletPayWithQrFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatEditText walletPayQRAmountET;

  @NonNull
  public final AppCompatTextView walletPayQRBalanceTV;

  @NonNull
  public final AppCompatTextView walletPayQRCurrencyTV;

  @NonNull
  public final AppCompatEditText walletPayQRDescET;

  @NonNull
  public final AppCompatTextView walletPayQRWalletTV;

  private WalletPayWithQrFragmentBinding(@NonNull ScrollView rootView, @NonNull AvatarView avatar,
      @NonNull LinearLayout avatarContainer, @NonNull TextView name,
      @NonNull AppCompatEditText walletPayQRAmountET,
      @NonNull AppCompatTextView walletPayQRBalanceTV,
      @NonNull AppCompatTextView walletPayQRCurrencyTV,
      @NonNull AppCompatEditText walletPayQRDescET,
      @NonNull AppCompatTextView walletPayQRWalletTV) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.name = name;
    this.walletPayQRAmountET = walletPayQRAmountET;
    this.walletPayQRBalanceTV = walletPayQRBalanceTV;
    this.walletPayQRCurrencyTV = walletPayQRCurrencyTV;
    this.walletPayQRDescET = walletPayQRDescET;
    this.walletPayQRWalletTV = walletPayQRWalletTV;
  }

  /**
   * Exposes the root as ScrollView rather than as a plain View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPayWithQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because it receives addView.
   */
  @NonNull
  public static WalletPayWithQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated layout root; with true it would return parent
    // instead, and bind would search from the wrong root.
    View root = inflater.inflate(R.layout.wallet_pay_with_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPayWithQrFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Lookups run in field order from avatar to walletPayQRWalletTV; if name is absent, the third
    // check breaks out with id still R.id.name, and the avatar and container already found are
    // discarded.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      LinearLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.walletPayQRAmountET;
      AppCompatEditText walletPayQRAmountET = rootView.findViewById(id);
      if (walletPayQRAmountET == null) {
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

      id = R.id.walletPayQRDescET;
      AppCompatEditText walletPayQRDescET = rootView.findViewById(id);
      if (walletPayQRDescET == null) {
        break missingId;
      }

      id = R.id.walletPayQRWalletTV;
      AppCompatTextView walletPayQRWalletTV = rootView.findViewById(id);
      if (walletPayQRWalletTV == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if bind was given a root of another type,
      // even after all children were found.
      return new WalletPayWithQrFragmentBinding((ScrollView) rootView, avatar, avatarContainer,
          name, walletPayQRAmountET, walletPayQRBalanceTV, walletPayQRCurrencyTV, walletPayQRDescET,
          walletPayQRWalletTV);
    }
    // Converts the numeric id into its package:type/entry resource name so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
