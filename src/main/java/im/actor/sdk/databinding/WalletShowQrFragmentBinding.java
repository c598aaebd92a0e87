/*
 * Binds the QR display screen, giving typed access to an avatar, a name text, the QR image view, a
 * scroll view and three extended floating action buttons. inflate builds the view tree detached,
 * attaches it by hand if asked, and passes the root to bind, which looks up all seven children by
 * id in a fixed order. A binding exists only when every child was found. Otherwise bind throws
 * naming the first missing id, so a layout edit that drops or renames one of these ids fails here
 * rather than at first use.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class WalletShowQrFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView walletShowQRAvatar;

  @NonNull
  public final ExtendedFloatingActionButton walletShowQRCopyBT;

  @NonNull
  public final ScrollView walletShowQRDummySV;

  @NonNull
  public final AppCompatImageView walletShowQRIV;

  @NonNull
  public final AppCompatTextView walletShowQRNameTV;

  @NonNull
  public final ExtendedFloatingActionButton walletShowQRSaveImageBT;

  @NonNull
  public final ExtendedFloatingActionButton walletShowQRSavePDFBT;

  /**
   * Private, so bind is the only way to get an instance, and each public field has passed its null
   * check.
   */
  private WalletShowQrFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView walletShowQRAvatar,
      @NonNull ExtendedFloatingActionButton walletShowQRCopyBT,
      @NonNull ScrollView walletShowQRDummySV, @NonNull AppCompatImageView walletShowQRIV,
      @NonNull AppCompatTextView walletShowQRNameTV,
      @NonNull ExtendedFloatingActionButton walletShowQRSaveImageBT,
      @NonNull ExtendedFloatingActionButton walletShowQRSavePDFBT) {
    this.rootView = rootView;
    this.walletShowQRAvatar = walletShowQRAvatar;
    this.walletShowQRCopyBT = walletShowQRCopyBT;
    this.walletShowQRDummySV = walletShowQRDummySV;
    this.walletShowQRIV = walletShowQRIV;
    this.walletShowQRNameTV = walletShowQRNameTV;
    this.walletShowQRSaveImageBT = walletShowQRSaveImageBT;
    this.walletShowQRSavePDFBT = walletShowQRSavePDFBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletShowQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Called with no parent, the root gets no layout params generated from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletShowQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.wallet_show_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletShowQrFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in field order. If both the copy button and the PDF button were absent, the
    // message would name walletShowQRCopyBT because it is checked first.
    missingId: {
      id = R.id.walletShowQRAvatar;
      AvatarView walletShowQRAvatar = rootView.findViewById(id);
      if (walletShowQRAvatar == null) {
        break missingId;
      }

      id = R.id.walletShowQRCopyBT;
      ExtendedFloatingActionButton walletShowQRCopyBT = rootView.findViewById(id);
      if (walletShowQRCopyBT == null) {
        break missingId;
      }

      id = R.id.walletShowQRDummySV;
      ScrollView walletShowQRDummySV = rootView.findViewById(id);
      if (walletShowQRDummySV == null) {
        break missingId;
      }

      id = R.id.walletShowQRIV;
      AppCompatImageView walletShowQRIV = rootView.findViewById(id);
      if (walletShowQRIV == null) {
        break missingId;
      }

      id = R.id.walletShowQRNameTV;
      AppCompatTextView walletShowQRNameTV = rootView.findViewById(id);
      if (walletShowQRNameTV == null) {
        break missingId;
      }

      id = R.id.walletShowQRSaveImageBT;
      ExtendedFloatingActionButton walletShowQRSaveImageBT = rootView.findViewById(id);
      if (walletShowQRSaveImageBT == null) {
        break missingId;
      }

      id = R.id.walletShowQRSavePDFBT;
      ExtendedFloatingActionButton walletShowQRSavePDFBT = rootView.findViewById(id);
      if (walletShowQRSavePDFBT == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException even after all lookups have succeeded.
      return new WalletShowQrFragmentBinding((LinearLayout) rootView, walletShowQRAvatar,
          walletShowQRCopyBT, walletShowQRDummySV, walletShowQRIV, walletShowQRNameTV,
          walletShowQRSaveImageBT, walletShowQRSavePDFBT);
    }
    // getResourceName turns the int id into its package:id/name form for the message, and itself
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
