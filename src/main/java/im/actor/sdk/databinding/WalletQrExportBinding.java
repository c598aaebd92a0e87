/*
 * Binds a QR export layout rooted at a LinearLayout, with text views for the code and the title
 * and an image view. inflate builds R.layout.wallet_qr_export and passes the root to bind. bind
 * finds three children by id, reuses the root itself as walletQRExportLL, and then constructs the
 * binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class WalletQrExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletQRExportCodeTV;

  @NonNull
  public final AppCompatImageView walletQRExportIV;

  /**
   * Same object as the root: bind assigns the root view here instead of looking it up.
   */
  @NonNull
  public final LinearLayout walletQRExportLL;

  @NonNull
  public final AppCompatTextView walletQRExportTitleTV;

  private WalletQrExportBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView walletQRExportCodeTV,
      @NonNull AppCompatImageView walletQRExportIV, @NonNull LinearLayout walletQRExportLL,
      @NonNull AppCompatTextView walletQRExportTitleTV) {
    this.rootView = rootView;
    this.walletQRExportCodeTV = walletQRExportCodeTV;
    this.walletQRExportIV = walletQRExportIV;
    this.walletQRExportLL = walletQRExportLL;
    this.walletQRExportTitleTV = walletQRExportTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletQrExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletQrExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; if attachToParent is true, it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.wallet_qr_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletQrExportBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Only three lookups can fail, so the exception always names the code, image or title id.
    missingId: {
      id = R.id.walletQRExportCodeTV;
      AppCompatTextView walletQRExportCodeTV = rootView.findViewById(id);
      if (walletQRExportCodeTV == null) {
        break missingId;
      }

      id = R.id.walletQRExportIV;
      AppCompatImageView walletQRExportIV = rootView.findViewById(id);
      if (walletQRExportIV == null) {
        break missingId;
      }

      // No id check: the cast throws ClassCastException if the root is not a LinearLayout, before
      // the title lookup runs.
      LinearLayout walletQRExportLL = (LinearLayout) rootView;

      id = R.id.walletQRExportTitleTV;
      AppCompatTextView walletQRExportTitleTV = rootView.findViewById(id);
      if (walletQRExportTitleTV == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so two fields point at one view.
      return new WalletQrExportBinding((LinearLayout) rootView, walletQRExportCodeTV,
          walletQRExportIV, walletQRExportLL, walletQRExportTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
