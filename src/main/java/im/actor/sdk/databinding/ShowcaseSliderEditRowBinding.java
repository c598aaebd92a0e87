/*
 * Binds the showcase_slider_edit_row layout to typed fields. The layout is a ConstraintLayout row
 * with edit and delete buttons, an enable checkbox, a pending icon, a title, and a RecyclerView
 * with a pager indicator. inflate builds the tree and passes its root to bind. bind looks up the
 * children by id in a fixed order, reuses the root as showcaseEditRowRoot, and throws naming the
 * first child it cannot find. All fields are final and set once, so each binding describes a
 * single view tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import im.actor.sdk.R;

public final class ShowcaseSliderEditRowBinding implements ViewBinding {
  /**
   * Same object as showcaseEditRowRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field is non-null after bind, because bind throws rather than build a binding with a
   * missing view.
   */
  @NonNull
  public final ImageButton showcaseBannerEditIB;

  @NonNull
  public final ImageButton showcaseDeleteRowIB;

  @NonNull
  public final FrameLayout showcaseEditRowFL;

  @NonNull
  public final ImageView showcaseEditRowHandle;

  @NonNull
  public final ConstraintLayout showcaseEditRowRoot;

  @NonNull
  public final ImageView showcasePendingIV;

  @NonNull
  public final CheckBox showcaseRowEnabledCB;

  @NonNull
  public final FrameLayout showcaseRowEnabledFL;

  /**
   * The layout element with this id must be an IndefinitePagerIndicator or a subclass; otherwise
   * the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final IndefinitePagerIndicator showcaseSliderEditRowPI;

  @NonNull
  public final RecyclerView showcaseSliderEditRowRV;

  @NonNull
  public final TextView showcaseSliderTitleTV;

  /**
   * Only bind calls this, with every view already resolved.
   */
  private ShowcaseSliderEditRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton showcaseBannerEditIB, @NonNull ImageButton showcaseDeleteRowIB,
      @NonNull FrameLayout showcaseEditRowFL, @NonNull ImageView showcaseEditRowHandle,
      @NonNull ConstraintLayout showcaseEditRowRoot, @NonNull ImageView showcasePendingIV,
      @NonNull CheckBox showcaseRowEnabledCB, @NonNull FrameLayout showcaseRowEnabledFL,
      @NonNull IndefinitePagerIndicator showcaseSliderEditRowPI,
      @NonNull RecyclerView showcaseSliderEditRowRV, @NonNull TextView showcaseSliderTitleTV) {
    this.rootView = rootView;
    this.showcaseBannerEditIB = showcaseBannerEditIB;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseEditRowFL = showcaseEditRowFL;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseEditRowRoot = showcaseEditRowRoot;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
    this.showcaseSliderEditRowPI = showcaseSliderEditRowPI;
    this.showcaseSliderEditRowRV = showcaseSliderEditRowRV;
    this.showcaseSliderTitleTV = showcaseSliderTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The addView below does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.showcase_slider_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Lookups stop at the first miss, so when several views are absent only the earliest in this
    // order is reported; with showcasePendingIV and showcaseSliderTitleTV both missing, the
    // message names showcasePendingIV.
    missingId: {
      id = R.id.showcaseBannerEditIB;
      ImageButton showcaseBannerEditIB = rootView.findViewById(id);
      if (showcaseBannerEditIB == null) {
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

      // This casts the root itself rather than looking anything up. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the first four lookups have
      // succeeded.
      ConstraintLayout showcaseEditRowRoot = (ConstraintLayout) rootView;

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

      id = R.id.showcaseSliderEditRowPI;
      IndefinitePagerIndicator showcaseSliderEditRowPI = rootView.findViewById(id);
      if (showcaseSliderEditRowPI == null) {
        break missingId;
      }

      id = R.id.showcaseSliderEditRowRV;
      RecyclerView showcaseSliderEditRowRV = rootView.findViewById(id);
      if (showcaseSliderEditRowRV == null) {
        break missingId;
      }

      id = R.id.showcaseSliderTitleTV;
      TextView showcaseSliderTitleTV = rootView.findViewById(id);
      if (showcaseSliderTitleTV == null) {
        break missingId;
      }

      return new ShowcaseSliderEditRowBinding((ConstraintLayout) rootView, showcaseBannerEditIB,
          showcaseDeleteRowIB, showcaseEditRowFL, showcaseEditRowHandle, showcaseEditRowRoot,
          showcasePendingIV, showcaseRowEnabledCB, showcaseRowEnabledFL, showcaseSliderEditRowPI,
          showcaseSliderEditRowRV, showcaseSliderTitleTV);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
