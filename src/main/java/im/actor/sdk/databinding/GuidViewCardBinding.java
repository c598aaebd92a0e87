/*
 * Wraps an inflated R.layout.guid_view_card tree, whose root is a RelativeLayout, and holds typed
 * references to its card, icon, info containers and text view so callers avoid repeated lookups.
 * Both inflate overloads create the tree and hand it to bind. bind resolves each child by id and
 * builds the instance, and it can also be called on a tree inflated elsewhere. The fields are
 * final and set once in the private constructor, so a binding always reflects the tree it was
 * built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class GuidViewCardBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout layoutInfoMain;

  @NonNull
  public final TextView textviewInfo;

  private GuidViewCardBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageviewIcon,
      @NonNull RelativeLayout infoLayout, @NonNull RelativeLayout layoutInfoMain,
      @NonNull TextView textviewInfo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageviewIcon = imageviewIcon;
    this.infoLayout = infoLayout;
    this.layoutInfoMain = layoutInfoMain;
    this.textviewInfo = textviewInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidViewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the layout's own root instead of the parent
    // while the parent still supplies layout parameters. Attaching happens below, and parent must
    // then be non-null or addView throws.
    View root = inflater.inflate(R.layout.guid_view_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidViewCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, and the first null breaks out of this block and
    // skips the return. Only the first missing view, in the order card_view, imageview_icon,
    // layout_info_main, textview_info, is reported.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageview_icon;
      ImageView imageviewIcon = rootView.findViewById(id);
      if (imageviewIcon == null) {
        break missingId;
      }

      // infoLayout is not looked up by id: it is the root itself, so infoLayout and getRoot()
      // return the same RelativeLayout, and a root of another type throws ClassCastException.
      RelativeLayout infoLayout = (RelativeLayout) rootView;

      id = R.id.layout_info_main;
      RelativeLayout layoutInfoMain = rootView.findViewById(id);
      if (layoutInfoMain == null) {
        break missingId;
      }

      id = R.id.textview_info;
      TextView textviewInfo = rootView.findViewById(id);
      if (textviewInfo == null) {
        break missingId;
      }

      return new GuidViewCardBinding((RelativeLayout) rootView, cardView, imageviewIcon,
          infoLayout, layoutInfoMain, textviewInfo);
    }
    // Reached only after a break, with id still holding the failed lookup. For example, if only
    // layout_info_main is absent, id is R.id.layout_info_main and its package-qualified name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
