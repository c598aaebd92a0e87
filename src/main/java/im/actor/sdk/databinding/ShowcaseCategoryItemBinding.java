/*
 * Gives typed access to the views of the showcase_category_item layout: a LinearLayout root
 * holding a title, a description and a RecyclerView of items. Both inflate overloads route into
 * bind, which resolves four children by id in a fixed order and returns one binding holding them
 * together with the root. The first id that is not found stops the lookup and raises an exception
 * naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShowcaseCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoryItemsRecyclerView;

  @NonNull
  public final TextView showcaseCategoryDescTV;

  /**
   * Resolved by findViewById like the other children rather than taken from the root cast, so it
   * is whichever view in the tree carries this id.
   */
  @NonNull
  public final LinearLayout showcaseCategoryRootLL;

  @NonNull
  public final TextView showcaseCategoryTitleTV;

  private ShowcaseCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoryItemsRecyclerView,
      @NonNull TextView showcaseCategoryDescTV, @NonNull LinearLayout showcaseCategoryRootLL,
      @NonNull TextView showcaseCategoryTitleTV) {
    this.rootView = rootView;
    this.categoryItemsRecyclerView = categoryItemsRecyclerView;
    this.showcaseCategoryDescTV = showcaseCategoryDescTV;
    this.showcaseCategoryRootLL = showcaseCategoryRootLL;
    this.showcaseCategoryTitleTV = showcaseCategoryTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent's layout parameters apply without adding
    // the view; the addView below does that only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.showcase_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as RecyclerView, description, root layout, title; if the first two exist and
    // showcaseCategoryRootLL does not, id stays at R.id.showcaseCategoryRootLL and that is the
    // name the exception reports.
    missingId: {
      id = R.id.categoryItemsRecyclerView;
      RecyclerView categoryItemsRecyclerView = rootView.findViewById(id);
      if (categoryItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryDescTV;
      TextView showcaseCategoryDescTV = rootView.findViewById(id);
      if (showcaseCategoryDescTV == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryRootLL;
      LinearLayout showcaseCategoryRootLL = rootView.findViewById(id);
      if (showcaseCategoryRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryTitleTV;
      TextView showcaseCategoryTitleTV = rootView.findViewById(id);
      if (showcaseCategoryTitleTV == null) {
        break missingId;
      }

      return new ShowcaseCategoryItemBinding((LinearLayout) rootView, categoryItemsRecyclerView,
          showcaseCategoryDescTV, showcaseCategoryRootLL, showcaseCategoryTitleTV);
    }
    // Reached only through a break; the failing id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
