/*
 * Wraps the showcase_category_recycler_item layout, a FrameLayout holding an AvatarView, a title
 * TextView and an ImageView, in a binding with one field per view. Callers inflate it through
 * either inflate overload, both of which call bind, or pass an existing view to bind. bind looks
 * the three children up by id one after another and throws on the first one missing, so no partly
 * filled binding is ever returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class ShowcaseCategoryRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView showcaseCategoryItemAvatar;

  @NonNull
  public final TextView showcaseCategoryItemTitle;

  @NonNull
  public final ImageView showcasePendingIV;

  private ShowcaseCategoryRecyclerItemBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarView showcaseCategoryItemAvatar, @NonNull TextView showcaseCategoryItemTitle,
      @NonNull ImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseCategoryItemAvatar = showcaseCategoryItemAvatar;
    this.showcaseCategoryItemTitle = showcaseCategoryItemTitle;
    this.showcasePendingIV = showcasePendingIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching happens below, and passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.showcase_category_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each child is checked right after its lookup; if the avatar and title exist but
    // showcasePendingIV does not, the break leaves id at R.id.showcasePendingIV and the exception
    // names it.
    missingId: {
      id = R.id.showcaseCategoryItemAvatar;
      AvatarView showcaseCategoryItemAvatar = rootView.findViewById(id);
      if (showcaseCategoryItemAvatar == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryItemTitle;
      TextView showcaseCategoryItemTitle = rootView.findViewById(id);
      if (showcaseCategoryItemTitle == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      ImageView showcasePendingIV = rootView.findViewById(id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three children were found; a root of
      // another type fails here with a ClassCastException.
      return new ShowcaseCategoryRecyclerItemBinding((FrameLayout) rootView,
          showcaseCategoryItemAvatar, showcaseCategoryItemTitle, showcasePendingIV);
    }
    // Converts the id left by the break into its resource name so the error says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
