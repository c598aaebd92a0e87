/*
 * Binds the showcase_row_item_detail_text layout: a ScrollView root that wraps a TextView. The
 * root is exposed twice, privately for getRoot and publicly as showcaseItemDetailTextSV, and only
 * the text view needs an id lookup in bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShowcaseRowItemDetailTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView; bind casts the root into this field instead of searching by id.
   */
  @NonNull
  public final ScrollView showcaseItemDetailTextSV;

  @NonNull
  public final TextView showcaseItemDetailTextTV;

  private ShowcaseRowItemDetailTextBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView showcaseItemDetailTextSV, @NonNull TextView showcaseItemDetailTextTV) {
    this.rootView = rootView;
    this.showcaseItemDetailTextSV = showcaseItemDetailTextSV;
    this.showcaseItemDetailTextTV = showcaseItemDetailTextTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params. addView attaches it
    // only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.showcase_row_item_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ScrollView throws ClassCastException before
      // the text view is searched for.
      ScrollView showcaseItemDetailTextSV = (ScrollView) rootView;

      id = R.id.showcaseItemDetailTextTV;
      TextView showcaseItemDetailTextTV = rootView.findViewById(id);
      if (showcaseItemDetailTextTV == null) {
        break missingId;
      }

      return new ShowcaseRowItemDetailTextBinding((ScrollView) rootView, showcaseItemDetailTextSV,
          showcaseItemDetailTextTV);
    }
    // Only showcaseItemDetailTextTV can be named here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
