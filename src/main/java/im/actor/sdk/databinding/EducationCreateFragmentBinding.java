/*
 * Gives typed access to the views of the education_create_fragment layout, so callers reach each
 * child through a field and need no repeated lookups. Both inflate overloads build the view tree
 * from that layout resource and end in bind. bind finds each required child by ID and hands all of
 * them to the private constructor, which is the only place the fields are set. A layout that lacks
 * any of the sixteen required IDs, or whose root is not a CoordinatorLayout, makes bind throw, so
 * no binding is ever returned with only some of its fields set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing this
 * class; the public final fields are for code that does know it.
 */
public final class EducationCreateFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from the view whose resource ID is _topHandleIV, so the field name differs from the ID
   * in case and the leading underscore; a search of the layout for TopHandleIV will not find it.
   */
  @NonNull
  public final AppCompatImageView TopHandleIV;

  @NonNull
  public final AppCompatImageView educationEditItemDeleteIV;

  @NonNull
  public final TextInputEditText educationEditItemDescET;

  @NonNull
  public final TextInputLayout educationEditItemDescTIL;

  @NonNull
  public final AppCompatImageView educationEditItemDoneIV;

  @NonNull
  public final ConstraintLayout educationEditItemRootCL;

  @NonNull
  public final ConstraintLayout educationEditItemSectionBannerCL;

  @NonNull
  public final AppCompatImageView educationEditItemSectionBannerIV;

  @NonNull
  public final AppCompatImageView educationEditItemSectionBannerInfoIV;

  @NonNull
  public final LinearLayout educationEditItemSectionLL;

  @NonNull
  public final AppCompatSpinner educationEditItemSectionSP;

  @NonNull
  public final AppCompatTextView educationEditItemSectionTV;

  @NonNull
  public final TextInputEditText educationEditItemTitleET;

  @NonNull
  public final TextInputLayout educationEditItemTitleTIL;

  @NonNull
  public final AppCompatTextView educationEditItemTypeDescTV;

  @NonNull
  public final AppCompatTextView educationEditItemTypeTitleTV;

  /**
   * Private, so bind is the only way to create an instance; it stores the references as given and
   * checks nothing itself, relying on bind having rejected every null.
   */
  private EducationCreateFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView TopHandleIV, @NonNull AppCompatImageView educationEditItemDeleteIV,
      @NonNull TextInputEditText educationEditItemDescET,
      @NonNull TextInputLayout educationEditItemDescTIL,
      @NonNull AppCompatImageView educationEditItemDoneIV,
      @NonNull ConstraintLayout educationEditItemRootCL,
      @NonNull ConstraintLayout educationEditItemSectionBannerCL,
      @NonNull AppCompatImageView educationEditItemSectionBannerIV,
      @NonNull AppCompatImageView educationEditItemSectionBannerInfoIV,
      @NonNull LinearLayout educationEditItemSectionLL,
      @NonNull AppCompatSpinner educationEditItemSectionSP,
      @NonNull AppCompatTextView educationEditItemSectionTV,
      @NonNull TextInputEditText educationEditItemTitleET,
      @NonNull TextInputLayout educationEditItemTitleTIL,
      @NonNull AppCompatTextView educationEditItemTypeDescTV,
      @NonNull AppCompatTextView educationEditItemTypeTitleTV) {
    this.rootView = rootView;
    this.TopHandleIV = TopHandleIV;
    this.educationEditItemDeleteIV = educationEditItemDeleteIV;
    this.educationEditItemDescET = educationEditItemDescET;
    this.educationEditItemDescTIL = educationEditItemDescTIL;
    this.educationEditItemDoneIV = educationEditItemDoneIV;
    this.educationEditItemRootCL = educationEditItemRootCL;
    this.educationEditItemSectionBannerCL = educationEditItemSectionBannerCL;
    this.educationEditItemSectionBannerIV = educationEditItemSectionBannerIV;
    this.educationEditItemSectionBannerInfoIV = educationEditItemSectionBannerInfoIV;
    this.educationEditItemSectionLL = educationEditItemSectionLL;
    this.educationEditItemSectionSP = educationEditItemSectionSP;
    this.educationEditItemSectionTV = educationEditItemSectionTV;
    this.educationEditItemTitleET = educationEditItemTitleET;
    this.educationEditItemTitleTIL = educationEditItemTitleTIL;
    this.educationEditItemTypeDescTV = educationEditItemTypeDescTV;
    this.educationEditItemTypeTitleTV = educationEditItemTypeTitleTV;
  }

  /**
   * Returns the same view that was passed to bind, already narrowed to CoordinatorLayout by the
   * cast there.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout parameters on the layout's root are not resolved against any
   * container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static EducationCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent, if any, only supplies layout parameters;
    // attaching separately below keeps root pointing at the layout's own root, whereas
    // LayoutInflater returns the parent itself when asked to attach.
    View root = inflater.inflate(R.layout.education_create_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationCreateFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after it, and only a pass
    // where every lookup succeeds reaches the return inside.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // this order is reported.
      id = R.id._topHandleIV;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID; a view with the ID but of an unrelated class fails here with ClassCastException
      // instead.
      AppCompatImageView _topHandleIV = rootView.findViewById(id);
      if (_topHandleIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemDeleteIV;
      AppCompatImageView educationEditItemDeleteIV = rootView.findViewById(id);
      if (educationEditItemDeleteIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemDescET;
      TextInputEditText educationEditItemDescET = rootView.findViewById(id);
      if (educationEditItemDescET == null) {
        break missingId;
      }

      id = R.id.educationEditItemDescTIL;
      TextInputLayout educationEditItemDescTIL = rootView.findViewById(id);
      if (educationEditItemDescTIL == null) {
        break missingId;
      }

      id = R.id.educationEditItemDoneIV;
      AppCompatImageView educationEditItemDoneIV = rootView.findViewById(id);
      if (educationEditItemDoneIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemRootCL;
      ConstraintLayout educationEditItemRootCL = rootView.findViewById(id);
      if (educationEditItemRootCL == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionBannerCL;
      ConstraintLayout educationEditItemSectionBannerCL = rootView.findViewById(id);
      if (educationEditItemSectionBannerCL == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionBannerIV;
      AppCompatImageView educationEditItemSectionBannerIV = rootView.findViewById(id);
      if (educationEditItemSectionBannerIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionBannerInfoIV;
      AppCompatImageView educationEditItemSectionBannerInfoIV = rootView.findViewById(id);
      if (educationEditItemSectionBannerInfoIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionLL;
      LinearLayout educationEditItemSectionLL = rootView.findViewById(id);
      if (educationEditItemSectionLL == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionSP;
      AppCompatSpinner educationEditItemSectionSP = rootView.findViewById(id);
      if (educationEditItemSectionSP == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionTV;
      AppCompatTextView educationEditItemSectionTV = rootView.findViewById(id);
      if (educationEditItemSectionTV == null) {
        break missingId;
      }

      id = R.id.educationEditItemTitleET;
      TextInputEditText educationEditItemTitleET = rootView.findViewById(id);
      if (educationEditItemTitleET == null) {
        break missingId;
      }

      id = R.id.educationEditItemTitleTIL;
      TextInputLayout educationEditItemTitleTIL = rootView.findViewById(id);
      if (educationEditItemTitleTIL == null) {
        break missingId;
      }

      id = R.id.educationEditItemTypeDescTV;
      AppCompatTextView educationEditItemTypeDescTV = rootView.findViewById(id);
      if (educationEditItemTypeDescTV == null) {
        break missingId;
      }

      id = R.id.educationEditItemTypeTitleTV;
      AppCompatTextView educationEditItemTypeTitleTV = rootView.findViewById(id);
      if (educationEditItemTypeTitleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout; it
      // runs only after all sixteen child lookups have succeeded.
      return new EducationCreateFragmentBinding((CoordinatorLayout) rootView, _topHandleIV,
          educationEditItemDeleteIV, educationEditItemDescET, educationEditItemDescTIL,
          educationEditItemDoneIV, educationEditItemRootCL, educationEditItemSectionBannerCL,
          educationEditItemSectionBannerIV, educationEditItemSectionBannerInfoIV,
          educationEditItemSectionLL, educationEditItemSectionSP, educationEditItemSectionTV,
          educationEditItemTitleET, educationEditItemTitleTIL, educationEditItemTypeDescTV,
          educationEditItemTypeTitleTV);
    }
    // Turns the numeric ID into its full package:type/entry resource name, so a missing title
    // field, for example, is reported by its educationEditItemTitleET entry rather than by a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception leaves both inflate overloads without a throws clause; it
    // means the layout and this class do not agree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
