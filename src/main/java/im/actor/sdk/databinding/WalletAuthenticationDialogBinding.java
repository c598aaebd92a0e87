/*
 * Binds the two child views of the wallet_authentication_dialog layout to typed fields under a
 * LinearLayout root. Either inflate overload builds the view tree and passes it to bind. bind
 * finds each child by id and throws on the first one not found; otherwise it passes the cast root
 * and both children to the private constructor, which sets the final references once.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class WalletAuthenticationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText walletAuthNationalCodeET;

  @NonNull
  public final AppCompatImageView walletAuthSendIV;

  private WalletAuthenticationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText walletAuthNationalCodeET, @NonNull AppCompatImageView walletAuthSendIV) {
    this.rootView = rootView;
    this.walletAuthNationalCodeET = walletAuthNationalCodeET;
    this.walletAuthSendIV = walletAuthSendIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which is what bind needs; a true attachToParent then requires a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.wallet_authentication_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.walletAuthNationalCodeET;
      AppCompatEditText walletAuthNationalCodeET = rootView.findViewById(id);
      if (walletAuthNationalCodeET == null) {
        break missingId;
      }

      id = R.id.walletAuthSendIV;
      AppCompatImageView walletAuthSendIV = rootView.findViewById(id);
      if (walletAuthSendIV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new WalletAuthenticationDialogBinding((LinearLayout) rootView,
          walletAuthNationalCodeET, walletAuthSendIV);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
