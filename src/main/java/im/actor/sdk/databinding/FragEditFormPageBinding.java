/*
 * Wraps the eight views of the frag_edit_form_page layout, whose root is a ConstraintLayout, in
 * one immutable holder. The views form two groups: a URL group with an edit field, label and hint,
 * and a headers group with an add icon, container, RecyclerView, label and hint. Both inflate
 * methods inflate the layout and hand the root to bind, which looks up each id in order and throws
 * NullPointerException naming the first id it cannot find. Only bind calls the private
 * constructor, so every instance it returns has all fields non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragEditFormPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the settings bindings, no public field also holds the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView formEditPageValidationHeadersAddIV;

  /**
   * A nested ConstraintLayout found by its own id, not the root; bind checks it like any other
   * required view.
   */
  @NonNull
  public final ConstraintLayout formEditPageValidationHeadersContainerCL;

  @NonNull
  public final AppCompatTextView formEditPageValidationHeadersHint;

  /**
   * Only the lookup is done here; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView formEditPageValidationHeadersRV;

  @NonNull
  public final AppCompatTextView formEditPageValidationHeadersTV;

  @NonNull
  public final AppCompatEditText formEditPageValidationUrlET;

  @NonNull
  public final AppCompatTextView formEditPageValidationUrlHint;

  @NonNull
  public final AppCompatTextView formEditPageValidationUrlTV;

  /**
   * Reached only from bind once every view is found; it stores the references unchanged.
   */
  private FragEditFormPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditPageValidationHeadersAddIV,
      @NonNull ConstraintLayout formEditPageValidationHeadersContainerCL,
      @NonNull AppCompatTextView formEditPageValidationHeadersHint,
      @NonNull RecyclerView formEditPageValidationHeadersRV,
      @NonNull AppCompatTextView formEditPageValidationHeadersTV,
      @NonNull AppCompatEditText formEditPageValidationUrlET,
      @NonNull AppCompatTextView formEditPageValidationUrlHint,
      @NonNull AppCompatTextView formEditPageValidationUrlTV) {
    this.rootView = rootView;
    this.formEditPageValidationHeadersAddIV = formEditPageValidationHeadersAddIV;
    this.formEditPageValidationHeadersContainerCL = formEditPageValidationHeadersContainerCL;
    this.formEditPageValidationHeadersHint = formEditPageValidationHeadersHint;
    this.formEditPageValidationHeadersRV = formEditPageValidationHeadersRV;
    this.formEditPageValidationHeadersTV = formEditPageValidationHeadersTV;
    this.formEditPageValidationUrlET = formEditPageValidationUrlET;
    this.formEditPageValidationUrlHint = formEditPageValidationUrlHint;
    this.formEditPageValidationUrlTV = formEditPageValidationUrlTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static FragEditFormPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragEditFormPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent passed and attachToRoot false, the inflater can build layout params from parent
    // while the explicit addView below does the attaching. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.frag_edit_form_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragEditFormPageBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id kept for the error below.
    int id;
    // id is set before each search, in field order. If formEditPageValidationHeadersRV is missing,
    // the first three lookups pass and the break leaves id at that RecyclerView's id; the URL
    // views after it are not checked.
    missingId: {
      id = R.id.formEditPageValidationHeadersAddIV;
      AppCompatImageView formEditPageValidationHeadersAddIV = rootView.findViewById(id);
      if (formEditPageValidationHeadersAddIV == null) {
        break missingId;
      }

      id = R.id.formEditPageValidationHeadersContainerCL;
      ConstraintLayout formEditPageValidationHeadersContainerCL = rootView.findViewById(id);
      if (formEditPageValidationHeadersContainerCL == null) {
        break missingId;
      }

      id = R.id.formEditPageValidationHeadersHint;
      AppCompatTextView formEditPageValidationHeadersHint = rootView.findViewById(id);
      if (formEditPageValidationHeadersHint == null) {
        break missingId;
      }

      id = R.id.formEditPageValidationHeadersRV;
      RecyclerView formEditPageValidationHeadersRV = rootView.findViewById(id);
      if (formEditPageValidationHeadersRV == null) {
        break missingId;
      }

      id = R.id.formEditPageValidationHeadersTV;
      AppCompatTextView formEditPageValidationHeadersTV = rootView.findViewById(id);
      if (formEditPageValidationHeadersTV == null) {
        break missingId;
      }

      id = R.id.formEditPageValidationUrlET;
      AppCompatEditText formEditPageValidationUrlET = rootView.findViewById(id);
      if (formEditPageValidationUrlET == null) {
        break missingId;
      }

      id = R.id.formEditPageValidationUrlHint;
      AppCompatTextView formEditPageValidationUrlHint = rootView.findViewById(id);
      if (formEditPageValidationUrlHint == null) {
        break missingId;
      }

      id = R.id.formEditPageValidationUrlTV;
      AppCompatTextView formEditPageValidationUrlTV = rootView.findViewById(id);
      if (formEditPageValidationUrlTV == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragEditFormPageBinding((ConstraintLayout) rootView,
          formEditPageValidationHeadersAddIV, formEditPageValidationHeadersContainerCL,
          formEditPageValidationHeadersHint, formEditPageValidationHeadersRV,
          formEditPageValidationHeadersTV, formEditPageValidationUrlET,
          formEditPageValidationUrlHint, formEditPageValidationUrlTV);
    }
    // Reached only by a break, so id is the first missing view; getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
