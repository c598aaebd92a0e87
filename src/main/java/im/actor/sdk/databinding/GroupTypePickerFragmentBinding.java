/*
 * Binds the group_type_picker_fragment layout: a CoordinatorLayout root with a bottom-sheet
 * ConstraintLayout, a toolbar, a cancel FrameLayout, a next-button image and three selector groups
 * named internal, private and public, each holding a RadioButton, title and description. The
 * public group also carries a link container with a prefix text view and an EditText. Both inflate
 * overloads end in bind, which resolves all twenty children in declaration order and builds the
 * binding only when each is present. The first missing id stops the search and is reported in a
 * NullPointerException, so callers never get a partly filled binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class GroupTypePickerFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the inflated root to CoordinatorLayout, so the
   * layout's top element must be one or binding fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public field here, set once by the constructor to a view found under rootView and
   * never reassigned.
   */
  @NonNull
  public final ConstraintLayout groupTypePickerBottomSheetCL;

  @NonNull
  public final AppCompatTextView groupTypePickerInternalDescriptionTV;

  /**
   * One of three RadioButton fields, together with the private and public ones; the binding only
   * holds references, and nothing here links their checked states.
   */
  @NonNull
  public final RadioButton groupTypePickerInternalRadioRB;

  /**
   * Container for the internal option's radio button and texts; typed as LinearLayout, so the
   * element with this id must be a LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout groupTypePickerInternalSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerInternalTitleTV;

  /**
   * An AppCompatImageView, so the element behind this id must be one, not a plain ImageView, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView groupTypePickerNextBtnIV;

  @NonNull
  public final AppCompatTextView groupTypePickerPrivateDescriptionTV;

  /**
   * Found by its own id, separate from the internal and public radio buttons, so each of the three
   * must exist in the layout.
   */
  @NonNull
  public final RadioButton groupTypePickerPrivateRadioRB;

  @NonNull
  public final LinearLayout groupTypePickerPrivateSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerPrivateTitleTV;

  @NonNull
  public final AppCompatTextView groupTypePickerPublicDescriptionTV;

  /**
   * LinearLayout grouping the public link prefix and input; bind requires it even though it
   * belongs to only one of the three options.
   */
  @NonNull
  public final LinearLayout groupTypePickerPublicLinkContainerLL;

  /**
   * A plain EditText rather than an AppCompat type; any subclass placed in the layout under this
   * id still satisfies the assignment in bind.
   */
  @NonNull
  public final EditText groupTypePickerPublicLinkET;

  /**
   * Text view paired with groupTypePickerPublicLinkET inside the link container; looked up as
   * AppCompatTextView like the other text fields.
   */
  @NonNull
  public final AppCompatTextView groupTypePickerPublicLinkPrefixTV;

  @NonNull
  public final RadioButton groupTypePickerPublicRadioRB;

  @NonNull
  public final LinearLayout groupTypePickerPublicSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerPublicTitleTV;

  /**
   * FrameLayout found by id like the rest, so a layout that drops it makes bind throw even if
   * every other view is present.
   */
  @NonNull
  public final FrameLayout groupTypePickerSheetCancelFL;

  @NonNull
  public final AppCompatTextView groupTypePickerTitleTV;

  /**
   * Last of the twenty lookups in bind, so it is reported only when every earlier view was found.
   */
  @NonNull
  public final LinearLayout groupTypePickerToolbarContainerLL;

  private GroupTypePickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout groupTypePickerBottomSheetCL,
      @NonNull AppCompatTextView groupTypePickerInternalDescriptionTV,
      @NonNull RadioButton groupTypePickerInternalRadioRB,
      @NonNull LinearLayout groupTypePickerInternalSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerInternalTitleTV,
      @NonNull AppCompatImageView groupTypePickerNextBtnIV,
      @NonNull AppCompatTextView groupTypePickerPrivateDescriptionTV,
      @NonNull RadioButton groupTypePickerPrivateRadioRB,
      @NonNull LinearLayout groupTypePickerPrivateSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerPrivateTitleTV,
      @NonNull AppCompatTextView groupTypePickerPublicDescriptionTV,
      @NonNull LinearLayout groupTypePickerPublicLinkContainerLL,
      @NonNull EditText groupTypePickerPublicLinkET,
      @NonNull AppCompatTextView groupTypePickerPublicLinkPrefixTV,
      @NonNull RadioButton groupTypePickerPublicRadioRB,
      @NonNull LinearLayout groupTypePickerPublicSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerPublicTitleTV,
      @NonNull FrameLayout groupTypePickerSheetCancelFL,
      @NonNull AppCompatTextView groupTypePickerTitleTV,
      @NonNull LinearLayout groupTypePickerToolbarContainerLL) {
    this.rootView = rootView;
    this.groupTypePickerBottomSheetCL = groupTypePickerBottomSheetCL;
    this.groupTypePickerInternalDescriptionTV = groupTypePickerInternalDescriptionTV;
    this.groupTypePickerInternalRadioRB = groupTypePickerInternalRadioRB;
    this.groupTypePickerInternalSelectorContainerLL = groupTypePickerInternalSelectorContainerLL;
    this.groupTypePickerInternalTitleTV = groupTypePickerInternalTitleTV;
    this.groupTypePickerNextBtnIV = groupTypePickerNextBtnIV;
    this.groupTypePickerPrivateDescriptionTV = groupTypePickerPrivateDescriptionTV;
    this.groupTypePickerPrivateRadioRB = groupTypePickerPrivateRadioRB;
    this.groupTypePickerPrivateSelectorContainerLL = groupTypePickerPrivateSelectorContainerLL;
    this.groupTypePickerPrivateTitleTV = groupTypePickerPrivateTitleTV;
    this.groupTypePickerPublicDescriptionTV = groupTypePickerPublicDescriptionTV;
    this.groupTypePickerPublicLinkContainerLL = groupTypePickerPublicLinkContainerLL;
    this.groupTypePickerPublicLinkET = groupTypePickerPublicLinkET;
    this.groupTypePickerPublicLinkPrefixTV = groupTypePickerPublicLinkPrefixTV;
    this.groupTypePickerPublicRadioRB = groupTypePickerPublicRadioRB;
    this.groupTypePickerPublicSelectorContainerLL = groupTypePickerPublicSelectorContainerLL;
    this.groupTypePickerPublicTitleTV = groupTypePickerPublicTitleTV;
    this.groupTypePickerSheetCancelFL = groupTypePickerSheetCancelFL;
    this.groupTypePickerTitleTV = groupTypePickerTitleTV;
    this.groupTypePickerToolbarContainerLL = groupTypePickerToolbarContainerLL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTypePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTypePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attach is forced to false so the inflater
    // always returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.group_type_picker_fragment, parent, false);
    // Attaching by hand after inflation adds the root as the parent's last child; a true flag
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTypePickerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Twenty lookups share this block in declaration order, and any null skips the constructor
    // call. For example, if both groupTypePickerPublicLinkET (thirteenth) and
    // groupTypePickerTitleTV (nineteenth) are absent, only the link input's id reaches the error
    // path, because the search stops at the first gap.
    missingId: {
      id = R.id.groupTypePickerBottomSheetCL;
      // findViewById searches rootView and all of its descendants, so these ids may be nested at
      // any depth under the root.
      ConstraintLayout groupTypePickerBottomSheetCL = rootView.findViewById(id);
      if (groupTypePickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalDescriptionTV;
      AppCompatTextView groupTypePickerInternalDescriptionTV = rootView.findViewById(id);
      if (groupTypePickerInternalDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalRadioRB;
      RadioButton groupTypePickerInternalRadioRB = rootView.findViewById(id);
      if (groupTypePickerInternalRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalSelectorContainerLL;
      LinearLayout groupTypePickerInternalSelectorContainerLL = rootView.findViewById(id);
      if (groupTypePickerInternalSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalTitleTV;
      AppCompatTextView groupTypePickerInternalTitleTV = rootView.findViewById(id);
      if (groupTypePickerInternalTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerNextBtnIV;
      AppCompatImageView groupTypePickerNextBtnIV = rootView.findViewById(id);
      if (groupTypePickerNextBtnIV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateDescriptionTV;
      AppCompatTextView groupTypePickerPrivateDescriptionTV = rootView.findViewById(id);
      if (groupTypePickerPrivateDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateRadioRB;
      RadioButton groupTypePickerPrivateRadioRB = rootView.findViewById(id);
      if (groupTypePickerPrivateRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateSelectorContainerLL;
      LinearLayout groupTypePickerPrivateSelectorContainerLL = rootView.findViewById(id);
      if (groupTypePickerPrivateSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateTitleTV;
      AppCompatTextView groupTypePickerPrivateTitleTV = rootView.findViewById(id);
      if (groupTypePickerPrivateTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicDescriptionTV;
      AppCompatTextView groupTypePickerPublicDescriptionTV = rootView.findViewById(id);
      if (groupTypePickerPublicDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkContainerLL;
      LinearLayout groupTypePickerPublicLinkContainerLL = rootView.findViewById(id);
      if (groupTypePickerPublicLinkContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkET;
      // findViewById infers EditText here, so a view of an unrelated type under this id throws
      // ClassCastException at this assignment rather than returning null.
      EditText groupTypePickerPublicLinkET = rootView.findViewById(id);
      if (groupTypePickerPublicLinkET == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkPrefixTV;
      AppCompatTextView groupTypePickerPublicLinkPrefixTV = rootView.findViewById(id);
      if (groupTypePickerPublicLinkPrefixTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicRadioRB;
      RadioButton groupTypePickerPublicRadioRB = rootView.findViewById(id);
      if (groupTypePickerPublicRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicSelectorContainerLL;
      LinearLayout groupTypePickerPublicSelectorContainerLL = rootView.findViewById(id);
      if (groupTypePickerPublicSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicTitleTV;
      AppCompatTextView groupTypePickerPublicTitleTV = rootView.findViewById(id);
      if (groupTypePickerPublicTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerSheetCancelFL;
      FrameLayout groupTypePickerSheetCancelFL = rootView.findViewById(id);
      if (groupTypePickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerTitleTV;
      AppCompatTextView groupTypePickerTitleTV = rootView.findViewById(id);
      if (groupTypePickerTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerToolbarContainerLL;
      LinearLayout groupTypePickerToolbarContainerLL = rootView.findViewById(id);
      if (groupTypePickerToolbarContainerLL == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout succeeds only for a matching root; the argument order must
      // follow the constructor's parameter list, since several parameters share a type and a swap
      // would still compile.
      return new GroupTypePickerFragmentBinding((CoordinatorLayout) rootView,
          groupTypePickerBottomSheetCL, groupTypePickerInternalDescriptionTV,
          groupTypePickerInternalRadioRB, groupTypePickerInternalSelectorContainerLL,
          groupTypePickerInternalTitleTV, groupTypePickerNextBtnIV,
          groupTypePickerPrivateDescriptionTV, groupTypePickerPrivateRadioRB,
          groupTypePickerPrivateSelectorContainerLL, groupTypePickerPrivateTitleTV,
          groupTypePickerPublicDescriptionTV, groupTypePickerPublicLinkContainerLL,
          groupTypePickerPublicLinkET, groupTypePickerPublicLinkPrefixTV,
          groupTypePickerPublicRadioRB, groupTypePickerPublicSelectorContainerLL,
          groupTypePickerPublicTitleTV, groupTypePickerSheetCancelFL, groupTypePickerTitleTV,
          groupTypePickerToolbarContainerLL);
    }
    // id holds the lookup that failed, so the message names the exact view in package:id/entry
    // form, e.g. one ending in id/groupTypePickerNextBtnIV when the next button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
