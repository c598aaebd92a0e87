/*
 * Binds nine views of the wallet_detail_toolbar layout to public final fields under a LinearLayout
 * root. They include image views, text views and FrameLayout and LinearLayout containers. Either
 * inflate overload builds the tree and passes it to bind. bind resolves each id in a fixed order
 * and throws, naming the first one that is absent; otherwise it passes all references to the
 * private constructor. Two field names differ from the ids they are looked up by.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class WalletDetailToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Spelled WalletToolbarCardIV, but bind looks it up under R.id._walletToolbarCardIV, so a search
   * for the field name will not find the layout id.
   */
  @NonNull
  public final AppCompatImageView WalletToolbarCardIV;

  /**
   * The two FrameLayout containers are exposed only as references; nothing in this class adds
   * children to them.
   */
  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final TextView counter;

  /**
   * homeImage and homeImageRoot come from the ids home_image and home_image_root.
   */
  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  @NonNull
  public final TextView walletToolbarSubTitle;

  @NonNull
  public final TextView walletToolbarTitle;

  /**
   * Private so that only bind, after every lookup has succeeded, creates instances.
   */
  private WalletDetailToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView WalletToolbarCardIV,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull TextView counter,
      @NonNull AppCompatImageView homeImage, @NonNull FrameLayout homeImageRoot,
      @NonNull LinearLayout titleContainer,
      @NonNull FrameLayout voicePlayerNotificationContainer,
      @NonNull TextView walletToolbarSubTitle, @NonNull TextView walletToolbarTitle) {
    this.rootView = rootView;
    this.WalletToolbarCardIV = WalletToolbarCardIV;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.counter = counter;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
    this.titleContainer = titleContainer;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
    this.walletToolbarSubTitle = walletToolbarSubTitle;
    this.walletToolbarTitle = walletToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletDetailToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; attaching happens only
    // through the explicit addView below.
    View root = inflater.inflate(R.layout.wallet_detail_toolbar, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletDetailToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The id carries a leading underscore that the field name drops; the error message for this
      // view reports the underscored name.
      id = R.id._walletToolbarCardIV;
      AppCompatImageView WalletToolbarCardIV = rootView.findViewById(id);
      if (WalletToolbarCardIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      // Snake_case id mapped to the camelCase field homeImage.
      id = R.id.home_image;
      AppCompatImageView homeImage = rootView.findViewById(id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.home_image_root;
      FrameLayout homeImageRoot = rootView.findViewById(id);
      if (homeImageRoot == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = rootView.findViewById(id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.walletToolbarSubTitle;
      TextView walletToolbarSubTitle = rootView.findViewById(id);
      if (walletToolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.walletToolbarTitle;
      TextView walletToolbarTitle = rootView.findViewById(id);
      if (walletToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new WalletDetailToolbarBinding((LinearLayout) rootView, WalletToolbarCardIV,
          audioPlayerNotificationContainer, counter, homeImage, homeImageRoot, titleContainer,
          voicePlayerNotificationContainer, walletToolbarSubTitle, walletToolbarTitle);
    }
    // Formats the failed id as its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
