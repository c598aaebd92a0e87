/*
 * Gives typed access to the views of the form_builder_fragment layout, whose root is a
 * KeyboardLayout. inflate creates the layout, optionally adds it to a parent, and passes it to
 * bind. bind finds the eight child views by ID in a fixed order and builds the binding through the
 * private constructor. A missing view stops bind at that ID and raises a NullPointerException
 * naming it, so no partly filled binding is returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.BoardView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class FormBuilderFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as KeyboardLayout.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final AppCompatTextView formBuilderAddPageTV;

  @NonNull
  public final BoardView formBuilderBoardBV;

  @NonNull
  public final ConstraintLayout formBuilderBottomBarLL;

  @NonNull
  public final AppCompatImageView formBuilderEmptyImageIV;

  @NonNull
  public final LinearLayout formBuilderEmptyScreenLL;

  @NonNull
  public final AppCompatTextView formBuilderEmptyTextTV;

  @NonNull
  public final AppCompatTextView formBuilderPageNumberTV;

  @NonNull
  public final FrameLayout formBuilderToolbarFL;

  /**
   * Stores the references exactly as bind supplies them. Because it is private, every field holds
   * a view that bind has already checked for null.
   */
  private FormBuilderFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull AppCompatTextView formBuilderAddPageTV, @NonNull BoardView formBuilderBoardBV,
      @NonNull ConstraintLayout formBuilderBottomBarLL,
      @NonNull AppCompatImageView formBuilderEmptyImageIV,
      @NonNull LinearLayout formBuilderEmptyScreenLL,
      @NonNull AppCompatTextView formBuilderEmptyTextTV,
      @NonNull AppCompatTextView formBuilderPageNumberTV,
      @NonNull FrameLayout formBuilderToolbarFL) {
    this.rootView = rootView;
    this.formBuilderAddPageTV = formBuilderAddPageTV;
    this.formBuilderBoardBV = formBuilderBoardBV;
    this.formBuilderBottomBarLL = formBuilderBottomBarLL;
    this.formBuilderEmptyImageIV = formBuilderEmptyImageIV;
    this.formBuilderEmptyScreenLL = formBuilderEmptyScreenLL;
    this.formBuilderEmptyTextTV = formBuilderEmptyTextTV;
    this.formBuilderPageNumberTV = formBuilderPageNumberTV;
    this.formBuilderToolbarFL = formBuilderToolbarFL;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached, and no parent supplies layout
   * params.
   */
  @NonNull
  public static FormBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater in every case and attaches by hand afterwards, so the binding
   * always wraps the inflated root. attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static FormBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_builder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first absent ID, checking from formBuilderAddPageTV through
   * formBuilderToolbarFL. For example, if both the board view and the toolbar frame were missing,
   * the message would name formBuilderBoardBV. Casting rootView to KeyboardLayout requires the
   * layout root to be of that type.
   */
  @NonNull
  public static FormBuilderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formBuilderAddPageTV;
      AppCompatTextView formBuilderAddPageTV = (AppCompatTextView) rootView.findViewById(id);
      if (formBuilderAddPageTV == null) {
        break missingId;
      }

      id = R.id.formBuilderBoardBV;
      BoardView formBuilderBoardBV = (BoardView) rootView.findViewById(id);
      if (formBuilderBoardBV == null) {
        break missingId;
      }

      id = R.id.formBuilderBottomBarLL;
      ConstraintLayout formBuilderBottomBarLL = (ConstraintLayout) rootView.findViewById(id);
      if (formBuilderBottomBarLL == null) {
        break missingId;
      }

      id = R.id.formBuilderEmptyImageIV;
      AppCompatImageView formBuilderEmptyImageIV = (AppCompatImageView) rootView.findViewById(id);
      if (formBuilderEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.formBuilderEmptyScreenLL;
      LinearLayout formBuilderEmptyScreenLL = (LinearLayout) rootView.findViewById(id);
      if (formBuilderEmptyScreenLL == null) {
        break missingId;
      }

      id = R.id.formBuilderEmptyTextTV;
      AppCompatTextView formBuilderEmptyTextTV = (AppCompatTextView) rootView.findViewById(id);
      if (formBuilderEmptyTextTV == null) {
        break missingId;
      }

      id = R.id.formBuilderPageNumberTV;
      AppCompatTextView formBuilderPageNumberTV = (AppCompatTextView) rootView.findViewById(id);
      if (formBuilderPageNumberTV == null) {
        break missingId;
      }

      id = R.id.formBuilderToolbarFL;
      FrameLayout formBuilderToolbarFL = (FrameLayout) rootView.findViewById(id);
      if (formBuilderToolbarFL == null) {
        break missingId;
      }

      return new FormBuilderFragmentBinding((KeyboardLayout) rootView, formBuilderAddPageTV,
          formBuilderBoardBV, formBuilderBottomBarLL, formBuilderEmptyImageIV,
          formBuilderEmptyScreenLL, formBuilderEmptyTextTV, formBuilderPageNumberTV,
          formBuilderToolbarFL);
    }
    // Converts the int id captured before the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
