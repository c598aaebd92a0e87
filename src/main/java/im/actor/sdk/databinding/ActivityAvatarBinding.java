/*
 * Binds the activity_avatar layout: a FrameLayout root holding a PhotoView, a TextView and an
 * IndeterminateView. Callers either inflate through inflate or wrap an existing root with bind,
 * and either way each child is looked up once and stored in a final field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.IndeterminateView;
import com.github.chrisbanes.photoview.PhotoView;

import im.actor.sdk.R;

public final class ActivityAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView avatar;

  @NonNull
  public final TextView noPhoto;

  @NonNull
  public final IndeterminateView uploadProgress;

  private ActivityAvatarBinding(@NonNull FrameLayout rootView, @NonNull PhotoView avatar,
      @NonNull TextView noPhoto, @NonNull IndeterminateView uploadProgress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.noPhoto = noPhoto;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run avatar, noPhoto, uploadProgress, and the first one not found breaks out with id
    // still pointing at it.
    missingId: {
      id = R.id.avatar;
      PhotoView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.noPhoto;
      TextView noPhoto = rootView.findViewById(id);
      if (noPhoto == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      IndeterminateView uploadProgress = rootView.findViewById(id);
      if (uploadProgress == null) {
        break missingId;
      }

      // Reached only when all three views were found. The FrameLayout cast throws if the layout's
      // root is of another type.
      return new ActivityAvatarBinding((FrameLayout) rootView, avatar, noPhoto, uploadProgress);
    }
    // The message is built from the resource name of the missing id, so it names the view rather
    // than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
