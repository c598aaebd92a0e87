/*
 * Binds a child item of the education home layout: inflate builds education_home_child_item, and
 * bind collects two constraint Barriers, text views, image views, a floating action button, a
 * LinearLayout and the root ConstraintLayout into a new instance. The root also serves as
 * educationChildItemContainerLL, so that field needs no lookup. Lookups run in a fixed order, and
 * the first missing id ends binding with a NullPointerException naming that id; otherwise every
 * public field is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class EducationHomeChildItemBinding implements ViewBinding {
  /**
   * The same ConstraintLayout as educationChildItemContainerLL; both fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id._educationItemAvatarBarrier. The field name starts with a
   * capital letter while the id starts with an underscore, so searching the code for one spelling
   * will not find the other.
   */
  @NonNull
  public final Barrier EducationItemAvatarBarrier;

  /**
   * Holds the view found under R.id._educationItemBarrier.
   */
  @NonNull
  public final Barrier EducationItemBarrier;

  @NonNull
  public final AppCompatTextView badgeCount;

  @NonNull
  public final ConstraintLayout educationChildItemContainerLL;

  @NonNull
  public final AppCompatTextView educationItemDescriptionTV;

  @NonNull
  public final FloatingActionButton educationItemEditFAB;

  @NonNull
  public final AppCompatImageView educationItemIV;

  @NonNull
  public final AppCompatImageView educationItemSectionEmptyAvatarIV;

  @NonNull
  public final LinearLayout educationItemTitleDescLL;

  @NonNull
  public final AppCompatTextView educationItemTitleTV;

  /**
   * Takes the views in the same order bind resolves them; only bind calls it, after all null
   * checks.
   */
  private EducationHomeChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier EducationItemAvatarBarrier, @NonNull Barrier EducationItemBarrier,
      @NonNull AppCompatTextView badgeCount, @NonNull ConstraintLayout educationChildItemContainerLL,
      @NonNull AppCompatTextView educationItemDescriptionTV,
      @NonNull FloatingActionButton educationItemEditFAB, @NonNull AppCompatImageView educationItemIV,
      @NonNull AppCompatImageView educationItemSectionEmptyAvatarIV,
      @NonNull LinearLayout educationItemTitleDescLL,
      @NonNull AppCompatTextView educationItemTitleTV) {
    this.rootView = rootView;
    this.EducationItemAvatarBarrier = EducationItemAvatarBarrier;
    this.EducationItemBarrier = EducationItemBarrier;
    this.badgeCount = badgeCount;
    this.educationChildItemContainerLL = educationChildItemContainerLL;
    this.educationItemDescriptionTV = educationItemDescriptionTV;
    this.educationItemEditFAB = educationItemEditFAB;
    this.educationItemIV = educationItemIV;
    this.educationItemSectionEmptyAvatarIV = educationItemSectionEmptyAvatarIV;
    this.educationItemTitleDescLL = educationItemTitleDescLL;
    this.educationItemTitleTV = educationItemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static EducationHomeChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationHomeChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root rather than parent; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.education_home_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationHomeChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // A Barrier is looked up like any other child, so a layout without it fails binding even
      // though a barrier is only a positioning helper.
      id = R.id._educationItemAvatarBarrier;
      Barrier _educationItemAvatarBarrier = rootView.findViewById(id);
      if (_educationItemAvatarBarrier == null) {
        break missingId;
      }

      id = R.id._educationItemBarrier;
      Barrier _educationItemBarrier = rootView.findViewById(id);
      if (_educationItemBarrier == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      AppCompatTextView badgeCount = rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      // Taken from the root between two lookups, with no null check. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout educationChildItemContainerLL = (ConstraintLayout) rootView;

      id = R.id.educationItemDescriptionTV;
      AppCompatTextView educationItemDescriptionTV = rootView.findViewById(id);
      if (educationItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.educationItemEditFAB;
      FloatingActionButton educationItemEditFAB = rootView.findViewById(id);
      if (educationItemEditFAB == null) {
        break missingId;
      }

      id = R.id.educationItemIV;
      AppCompatImageView educationItemIV = rootView.findViewById(id);
      if (educationItemIV == null) {
        break missingId;
      }

      id = R.id.educationItemSectionEmptyAvatarIV;
      AppCompatImageView educationItemSectionEmptyAvatarIV = rootView.findViewById(id);
      if (educationItemSectionEmptyAvatarIV == null) {
        break missingId;
      }

      id = R.id.educationItemTitleDescLL;
      LinearLayout educationItemTitleDescLL = rootView.findViewById(id);
      if (educationItemTitleDescLL == null) {
        break missingId;
      }

      id = R.id.educationItemTitleTV;
      AppCompatTextView educationItemTitleTV = rootView.findViewById(id);
      if (educationItemTitleTV == null) {
        break missingId;
      }

      // rootView is cast again here, which yields the same object already held in
      // educationChildItemContainerLL.
      return new EducationHomeChildItemBinding((ConstraintLayout) rootView,
          _educationItemAvatarBarrier, _educationItemBarrier, badgeCount,
          educationChildItemContainerLL, educationItemDescriptionTV, educationItemEditFAB,
          educationItemIV, educationItemSectionEmptyAvatarIV, educationItemTitleDescLL,
          educationItemTitleTV);
    }
    // For example, with badgeCount missing, id equals R.id.badgeCount and the message ends with
    // id/badgeCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
