/*
 * Binds the SMS dialog layout and exposes only its root and one close image view. inflate creates
 * the view tree and bind checks that the close icon exists, throwing a NullPointerException that
 * names its id when it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class WalletSmsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView walletSMSCloseIV;

  private WalletSmsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView walletSMSCloseIV) {
    this.rootView = rootView;
    this.walletSMSCloseIV = walletSMSCloseIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletSmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletSmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The check below adds the root to parent only when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.wallet_sms_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletSmsDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.walletSMSCloseIV;
      AppCompatImageView walletSMSCloseIV = rootView.findViewById(id);
      if (walletSMSCloseIV == null) {
        break missingId;
      }

      // This succeeds only when the layout's root element is a LinearLayout; otherwise the cast
      // throws ClassCastException.
      return new WalletSmsDialogBinding((LinearLayout) rootView, walletSMSCloseIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
