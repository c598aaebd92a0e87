/*
 * Binds the views of the showcase_list_edit_row layout into one object, with a typed field for
 * each view, so callers can reach each widget without doing their own lookups. Either inflate
 * overload builds the layout and hands the new root to bind. bind finds each child by id in a
 * fixed order and throws as soon as one is absent. The root must be a ConstraintLayout; it is kept
 * privately for getRoot and also exposed publicly as showcaseEditRowRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShowcaseListEditRowBinding implements ViewBinding {
  /**
   * Same object as showcaseEditRowRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is non-null once bind returns, because bind throws instead of building a
   * binding that lacks a view.
   */
  @NonNull
  public final RecyclerView categoryItemsRecyclerView;

  @NonNull
  public final TextView showcaseCategoryDescTV;

  @NonNull
  public final LinearLayout showcaseCategoryRootLL;

  @NonNull
  public final TextView showcaseCategoryTitleTV;

  @NonNull
  public final ImageButton showcaseDeleteRowIB;

  @NonNull
  public final FrameLayout showcaseEditRowFL;

  @NonNull
  public final ImageView showcaseEditRowHandle;

  /**
   * Not looked up by id; bind casts the root view itself into this field.
   */
  @NonNull
  public final ConstraintLayout showcaseEditRowRoot;

  @NonNull
  public final ImageButton showcaseListEditIB;

  @NonNull
  public final LinearLayout showcaseListRowRootLL;

  @NonNull
  public final ImageView showcasePendingIV;

  @NonNull
  public final CheckBox showcaseRowEnabledCB;

  @NonNull
  public final FrameLayout showcaseRowEnabledFL;

  /**
   * Only bind calls this, and only after every view has been found, so no argument arrives null.
   */
  private ShowcaseListEditRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryItemsRecyclerView, @NonNull TextView showcaseCategoryDescTV,
      @NonNull LinearLayout showcaseCategoryRootLL, @NonNull TextView showcaseCategoryTitleTV,
      @NonNull ImageButton showcaseDeleteRowIB, @NonNull FrameLayout showcaseEditRowFL,
      @NonNull ImageView showcaseEditRowHandle, @NonNull ConstraintLayout showcaseEditRowRoot,
      @NonNull ImageButton showcaseListEditIB, @NonNull LinearLayout showcaseListRowRootLL,
      @NonNull ImageView showcasePendingIV, @NonNull CheckBox showcaseRowEnabledCB,
      @NonNull FrameLayout showcaseRowEnabledFL) {
    this.rootView = rootView;
    this.categoryItemsRecyclerView = categoryItemsRecyclerView;
    this.showcaseCategoryDescTV = showcaseCategoryDescTV;
    this.showcaseCategoryRootLL = showcaseCategoryRootLL;
    this.showcaseCategoryTitleTV = showcaseCategoryTitleTV;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseEditRowFL = showcaseEditRowFL;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseEditRowRoot = showcaseEditRowRoot;
    this.showcaseListEditIB = showcaseListEditIB;
    this.showcaseListRowRootLL = showcaseListRowRootLL;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build the root's layout
    // params from it without adding the root. The addView below does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.showcase_list_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout; a root of another type makes the
   * cast throw ClassCastException.
   */
  @NonNull
  public static ShowcaseListEditRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Lookups stop at the first miss, so only one id is ever reported; if showcaseCategoryDescTV
    // and showcasePendingIV are both absent, the message names showcaseCategoryDescTV.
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

      id = R.id.showcaseDeleteRowIB;
      ImageButton showcaseDeleteRowIB = rootView.findViewById(id);
      if (showcaseDeleteRowIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowFL;
      FrameLayout showcaseEditRowFL = rootView.findViewById(id);
      if (showcaseEditRowFL == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowHandle;
      ImageView showcaseEditRowHandle = rootView.findViewById(id);
      if (showcaseEditRowHandle == null) {
        break missingId;
      }

      // The root doubles as showcaseEditRowRoot, so no id check is needed here, but this cast
      // throws if the root is not a ConstraintLayout.
      ConstraintLayout showcaseEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.showcaseListEditIB;
      ImageButton showcaseListEditIB = rootView.findViewById(id);
      if (showcaseListEditIB == null) {
        break missingId;
      }

      id = R.id.showcaseListRowRootLL;
      LinearLayout showcaseListRowRootLL = rootView.findViewById(id);
      if (showcaseListRowRootLL == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      ImageView showcasePendingIV = rootView.findViewById(id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledCB;
      CheckBox showcaseRowEnabledCB = rootView.findViewById(id);
      if (showcaseRowEnabledCB == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledFL;
      FrameLayout showcaseRowEnabledFL = rootView.findViewById(id);
      if (showcaseRowEnabledFL == null) {
        break missingId;
      }

      return new ShowcaseListEditRowBinding((ConstraintLayout) rootView,
          categoryItemsRecyclerView, showcaseCategoryDescTV, showcaseCategoryRootLL,
          showcaseCategoryTitleTV, showcaseDeleteRowIB, showcaseEditRowFL, showcaseEditRowHandle,
          showcaseEditRowRoot, showcaseListEditIB, showcaseListRowRootLL, showcasePendingIV,
          showcaseRowEnabledCB, showcaseRowEnabledFL);
    }
    // Reached only through a break, so id holds the first id for which findViewById returned null;
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding fails here, at bind time, rather than later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
