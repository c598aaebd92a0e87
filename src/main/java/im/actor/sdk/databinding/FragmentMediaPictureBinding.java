package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;
import com.github.chrisbanes.photoview.PhotoView;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentMediaPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View background;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout ownerContainer;

  @NonNull
  public final CircularView progress;

  /**
   * Each argument is stored unchanged in the field of the same name; no lookup or check happens
   * here because bind has already ensured every view is non-null.
   */
  private FragmentMediaPictureBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull View background, @NonNull PhotoView image, @NonNull TextView name,
      @NonNull RelativeLayout ownerContainer, @NonNull CircularView progress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.image = image;
    this.name = name;
    this.ownerContainer = ownerContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPictureBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in 'id'.
    int id;
    missingId: {
      // Lookups run in field order, so if both avatar and background are absent the exception
      // names avatar, the first one checked.
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      // background is typed as a plain View, so any view class carrying this id satisfies the
      // lookup.
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      // findViewById is generic and the result is cast to the declared type, so a view with this
      // id that is not a PhotoView raises ClassCastException here instead of the missing-id
      // exception.
      PhotoView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      RelativeLayout ownerContainer = rootView.findViewById(id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the layout's root
      // to be a RelativeLayout.
      return new FragmentMediaPictureBinding((RelativeLayout) rootView, avatar, background, image,
          name, ownerContainer, progress);
    }
    // The id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
