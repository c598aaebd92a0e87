/*
 * Binds the wallet QR scan screen, a ConstraintLayout holding a CardView, an
 * ExtendedFloatingActionButton from im.actor.core.modules.project.view, a ZXingScannerView from
 * the barcodescanner library and a text view. inflate builds R.layout.wallet_scan_qr_fragment and
 * hands the root to bind. bind looks up the four children by id and constructs the binding only
 * when all are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * All five references are final and set once by the private constructor.
 */
public final class WalletScanQrFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView showcaseImageFL;

  @NonNull
  public final ExtendedFloatingActionButton walletScanFAB;

  @NonNull
  public final ZXingScannerView walletScanSV;

  @NonNull
  public final AppCompatTextView walletScanTV;

  private WalletScanQrFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView showcaseImageFL,
      @NonNull ExtendedFloatingActionButton walletScanFAB,
      @NonNull ZXingScannerView walletScanSV, @NonNull AppCompatTextView walletScanTV) {
    this.rootView = rootView;
    this.showcaseImageFL = showcaseImageFL;
    this.walletScanFAB = walletScanFAB;
    this.walletScanSV = walletScanSV;
    this.walletScanTV = walletScanTV;
  }

  /**
   * Returns the root as a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletScanQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletScanQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the result; attaching with a null parent would
    // throw at the addView below.
    View root = inflater.inflate(R.layout.wallet_scan_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletScanQrFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Lookups follow field order; if walletScanSV is missing, the first two pass and id is
    // R.id.walletScanSV when the break leaves the block.
    missingId: {
      id = R.id.showcaseImageFL;
      CardView showcaseImageFL = rootView.findViewById(id);
      if (showcaseImageFL == null) {
        break missingId;
      }

      id = R.id.walletScanFAB;
      ExtendedFloatingActionButton walletScanFAB = rootView.findViewById(id);
      if (walletScanFAB == null) {
        break missingId;
      }

      id = R.id.walletScanSV;
      // The local is typed as ZXingScannerView, so a view of another class under this id throws
      // ClassCastException rather than being reported as missing.
      ZXingScannerView walletScanSV = rootView.findViewById(id);
      if (walletScanSV == null) {
        break missingId;
      }

      id = R.id.walletScanTV;
      AppCompatTextView walletScanTV = rootView.findViewById(id);
      if (walletScanTV == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups and throws ClassCastException for any
      // other root type.
      return new WalletScanQrFragmentBinding((ConstraintLayout) rootView, showcaseImageFL,
          walletScanFAB, walletScanSV, walletScanTV);
    }
    // Resolves the id left by the break to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
