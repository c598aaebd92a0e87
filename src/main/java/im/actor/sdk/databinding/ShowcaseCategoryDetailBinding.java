/*
 * Binds the showcase_category_detail layout, whose root is a ScrollView, to typed fields for a
 * description TextView and an ExpandableHeightGridView of items. Both inflate overloads end in
 * bind, and callers with an already inflated view can call bind directly. bind looks up each child
 * by id in a fixed order and throws as soon as one is absent, so a returned binding always has
 * every field set.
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

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;
import im.actor.sdk.R;

public final class ShowcaseCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView showcaseCategoryDescriptionTV;

  @NonNull
  public final ExpandableHeightGridView showcaseCategoryItems;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView showcaseCategorySV;

  private ShowcaseCategoryDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView showcaseCategoryDescriptionTV,
      @NonNull ExpandableHeightGridView showcaseCategoryItems,
      @NonNull ScrollView showcaseCategorySV) {
    this.rootView = rootView;
    this.showcaseCategoryDescriptionTV = showcaseCategoryDescriptionTV;
    this.showcaseCategoryItems = showcaseCategoryItems;
    this.showcaseCategorySV = showcaseCategorySV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters and the view is attached by hand
    // below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.showcase_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so if
    // the description exists but the grid does not, the message names showcaseCategoryItems.
    missingId: {
      id = R.id.showcaseCategoryDescriptionTV;
      TextView showcaseCategoryDescriptionTV = rootView.findViewById(id);
      if (showcaseCategoryDescriptionTV == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryItems;
      ExpandableHeightGridView showcaseCategoryItems = rootView.findViewById(id);
      if (showcaseCategoryItems == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      ScrollView showcaseCategorySV = (ScrollView) rootView;

      return new ShowcaseCategoryDetailBinding((ScrollView) rootView,
          showcaseCategoryDescriptionTV, showcaseCategoryItems, showcaseCategorySV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
