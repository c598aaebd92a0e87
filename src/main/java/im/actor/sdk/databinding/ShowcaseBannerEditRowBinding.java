/*
 * Inflates or wraps the showcase_banner_edit_row layout and holds typed references to its title
 * button and text, delete button, container, drag handle, pending image, enabled checkbox and
 * frame, and a DragListView. It also stores the root a second time as showcaseEditRowRoot. bind
 * resolves the nine child ids in a fixed order, with the root reused midway instead of being
 * searched for. It returns the holder only when every child is present and throws with the first
 * missing id otherwise. The root must be a ConstraintLayout, since it is cast both for the root
 * field and for showcaseEditRowRoot.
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
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShowcaseBannerEditRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton showcaseBannerTitleIB;

  @NonNull
  public final TextView showcaseBannerTitleTV;

  @NonNull
  public final ImageButton showcaseDeleteRowIB;

  @NonNull
  public final LinearLayout showcaseEditRowFL;

  @NonNull
  public final ImageView showcaseEditRowHandle;

  /**
   * Refers to the same object as rootView; bind fills it from the cast root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout showcaseEditRowRoot;

  @NonNull
  public final ImageView showcasePendingIV;

  @NonNull
  public final CheckBox showcaseRowEnabledCB;

  @NonNull
  public final FrameLayout showcaseRowEnabledFL;

  @NonNull
  public final DragListView showcaseRowItemDragLV;

  private ShowcaseBannerEditRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton showcaseBannerTitleIB, @NonNull TextView showcaseBannerTitleTV,
      @NonNull ImageButton showcaseDeleteRowIB, @NonNull LinearLayout showcaseEditRowFL,
      @NonNull ImageView showcaseEditRowHandle, @NonNull ConstraintLayout showcaseEditRowRoot,
      @NonNull ImageView showcasePendingIV, @NonNull CheckBox showcaseRowEnabledCB,
      @NonNull FrameLayout showcaseRowEnabledFL, @NonNull DragListView showcaseRowItemDragLV) {
    this.rootView = rootView;
    this.showcaseBannerTitleIB = showcaseBannerTitleIB;
    this.showcaseBannerTitleTV = showcaseBannerTitleTV;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseEditRowFL = showcaseEditRowFL;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseEditRowRoot = showcaseEditRowRoot;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
    this.showcaseRowItemDragLV = showcaseRowItemDragLV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added here, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.showcase_banner_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Nine fields come from findViewById, which checks the root itself as well as its
      // descendants.
      id = R.id.showcaseBannerTitleIB;
      ImageButton showcaseBannerTitleIB = rootView.findViewById(id);
      if (showcaseBannerTitleIB == null) {
        break missingId;
      }

      id = R.id.showcaseBannerTitleTV;
      TextView showcaseBannerTitleTV = rootView.findViewById(id);
      if (showcaseBannerTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseDeleteRowIB;
      ImageButton showcaseDeleteRowIB = rootView.findViewById(id);
      if (showcaseDeleteRowIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowFL;
      LinearLayout showcaseEditRowFL = rootView.findViewById(id);
      if (showcaseEditRowFL == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowHandle;
      ImageView showcaseEditRowHandle = rootView.findViewById(id);
      if (showcaseEditRowHandle == null) {
        break missingId;
      }

      // No lookup for this field: the root is reused by casting, and id is not reassigned. A
      // non-ConstraintLayout root therefore fails with ClassCastException before the four
      // remaining lookups are checked.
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

      // Last check. For example, if only the drag list is absent, every earlier lookup passes and
      // the message names showcaseRowItemDragLV.
      id = R.id.showcaseRowItemDragLV;
      DragListView showcaseRowItemDragLV = rootView.findViewById(id);
      if (showcaseRowItemDragLV == null) {
        break missingId;
      }

      // rootView is cast a second time here, and the same instance is passed as both the root and
      // showcaseEditRowRoot.
      return new ShowcaseBannerEditRowBinding((ConstraintLayout) rootView, showcaseBannerTitleIB,
          showcaseBannerTitleTV, showcaseDeleteRowIB, showcaseEditRowFL, showcaseEditRowHandle,
          showcaseEditRowRoot, showcasePendingIV, showcaseRowEnabledCB, showcaseRowEnabledFL,
          showcaseRowItemDragLV);
    }
    // id holds the last id assigned before the break, which is the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
