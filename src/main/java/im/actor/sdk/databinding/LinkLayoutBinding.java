/*
 * Wraps the link_layout layout, whose LinearLayout root is itself the card and holds a
 * description, an image, a title and a URL view. Each inflate overload inflates the tree and
 * passes its root to bind. bind takes the card straight from the root and looks up each of the
 * other four by id. It returns a binding when all four are found and otherwise throws with the
 * first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class LinkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout richLinkCard;

  @NonNull
  public final TextView richLinkDesp;

  @NonNull
  public final ImageView richLinkImage;

  @NonNull
  public final TextView richLinkTitle;

  @NonNull
  public final TextView richLinkUrl;

  private LinkLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout richLinkCard,
      @NonNull TextView richLinkDesp, @NonNull ImageView richLinkImage,
      @NonNull TextView richLinkTitle, @NonNull TextView richLinkUrl) {
    this.rootView = rootView;
    this.richLinkCard = richLinkCard;
    this.richLinkDesp = richLinkDesp;
    this.richLinkImage = richLinkImage;
    this.richLinkTitle = richLinkTitle;
    this.richLinkUrl = richLinkUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root; the parent, when given, still provides
    // layout params, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      // The card is the root itself, cast rather than looked up, so it can never cause a break,
      // and richLinkCard and getRoot() are the same object; a root that is not a LinearLayout
      // throws ClassCastException here, before any lookup.
      LinearLayout richLinkCard = (LinearLayout) rootView;

      // rich_link_desp is therefore the earliest id that can be reported missing.
      id = R.id.rich_link_desp;
      TextView richLinkDesp = rootView.findViewById(id);
      if (richLinkDesp == null) {
        break missingId;
      }

      id = R.id.rich_link_image;
      ImageView richLinkImage = rootView.findViewById(id);
      if (richLinkImage == null) {
        break missingId;
      }

      id = R.id.rich_link_title;
      TextView richLinkTitle = rootView.findViewById(id);
      if (richLinkTitle == null) {
        break missingId;
      }

      id = R.id.rich_link_url;
      TextView richLinkUrl = rootView.findViewById(id);
      if (richLinkUrl == null) {
        break missingId;
      }

      // richLinkCard and the rootView cast hold the same view.
      return new LinkLayoutBinding((LinearLayout) rootView, richLinkCard, richLinkDesp,
          richLinkImage, richLinkTitle, richLinkUrl);
    }
    // id still holds whichever of the four lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
