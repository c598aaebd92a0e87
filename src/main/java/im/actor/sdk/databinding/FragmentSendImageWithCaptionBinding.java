/*
 * Wraps the fragment_send_image_with_caption layout, whose only bound view is the root itself.
 * bind casts the root once and stores it both as the root and as sendImageWithCaption, so the two
 * fields always refer to the same RelativeLayout. Both inflate overloads inflate the layout
 * detached and go through bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentSendImageWithCaptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout sendImageWithCaption;

  private FragmentSendImageWithCaptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sendImageWithCaption) {
    this.rootView = rootView;
    this.sendImageWithCaption = sendImageWithCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendImageWithCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendImageWithCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_image_with_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendImageWithCaptionBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there is no child lookup whose failure could report a
    // missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById here because the view with this id is the root, so a root that is
    // not a RelativeLayout fails with ClassCastException.
    RelativeLayout sendImageWithCaption = (RelativeLayout) rootView;

    return new FragmentSendImageWithCaptionBinding((RelativeLayout) rootView, sendImageWithCaption);
  }
}
