/*
 * Binds the form_element_edit layout to 27 public final fields. Its LinearLayout root holds
 * checkboxes with their container layouts, text input fields with their input layouts, three
 * buttons, a spinner and a LinearLayout named toolbar. As in the other form element bindings,
 * inflate creates the tree and hands it to bind, and bind can also take a tree inflated elsewhere.
 * bind resolves all 27 children one by one before constructing, so an instance exists only when
 * every child is present, and the first missing child stops binding with an exception that names
 * its ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FormElementEditBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox canChooseFromGallery;

  @NonNull
  public final LinearLayout canChooseFromGalleryContainer;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextInputEditText code;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final Button delete;

  @NonNull
  public final LinearLayout flags;

  @NonNull
  public final CheckBox forAdmin;

  @NonNull
  public final LinearLayout formAdminContainer;

  @NonNull
  public final TextInputEditText hint;

  @NonNull
  public final TextInputLayout hintLayout;

  @NonNull
  public final CheckBox inSummary;

  @NonNull
  public final LinearLayout inSummaryContainer;

  @NonNull
  public final CheckBox isPrice;

  @NonNull
  public final CheckBox justShowForNonAdmin;

  @NonNull
  public final LinearLayout justShowForNonAdminContainer;

  @NonNull
  public final TextInputEditText options;

  @NonNull
  public final TextInputLayout optionsLayout;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final CheckBox readOnlyForNonAdmins;

  @NonNull
  public final LinearLayout readOnlyForNonAdminsContainer;

  @NonNull
  public final CheckBox required;

  @NonNull
  public final LinearLayout requiredContainer;

  @NonNull
  public final Button save;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AppCompatSpinner type;

  /**
   * Arguments are positional and many share a type (seven CheckBoxes, nine LinearLayouts, four
   * TextInputEditTexts), so if the argument order in bind drifted from this list the code would
   * still compile but wire views to the wrong fields; keep both lists in the same order.
   */
  private FormElementEditBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox canChooseFromGallery, @NonNull LinearLayout canChooseFromGalleryContainer,
      @NonNull Button cancel, @NonNull TextInputEditText code, @NonNull TextInputLayout codeLayout,
      @NonNull Button delete, @NonNull LinearLayout flags, @NonNull CheckBox forAdmin,
      @NonNull LinearLayout formAdminContainer, @NonNull TextInputEditText hint,
      @NonNull TextInputLayout hintLayout, @NonNull CheckBox inSummary,
      @NonNull LinearLayout inSummaryContainer, @NonNull CheckBox isPrice,
      @NonNull CheckBox justShowForNonAdmin, @NonNull LinearLayout justShowForNonAdminContainer,
      @NonNull TextInputEditText options, @NonNull TextInputLayout optionsLayout,
      @NonNull LinearLayout priceContainer, @NonNull CheckBox readOnlyForNonAdmins,
      @NonNull LinearLayout readOnlyForNonAdminsContainer, @NonNull CheckBox required,
      @NonNull LinearLayout requiredContainer, @NonNull Button save,
      @NonNull TextInputEditText title, @NonNull LinearLayout toolbar,
      @NonNull AppCompatSpinner type) {
    this.rootView = rootView;
    this.canChooseFromGallery = canChooseFromGallery;
    this.canChooseFromGalleryContainer = canChooseFromGalleryContainer;
    this.cancel = cancel;
    this.code = code;
    this.codeLayout = codeLayout;
    this.delete = delete;
    this.flags = flags;
    this.forAdmin = forAdmin;
    this.formAdminContainer = formAdminContainer;
    this.hint = hint;
    this.hintLayout = hintLayout;
    this.inSummary = inSummary;
    this.inSummaryContainer = inSummaryContainer;
    this.isPrice = isPrice;
    this.justShowForNonAdmin = justShowForNonAdmin;
    this.justShowForNonAdminContainer = justShowForNonAdminContainer;
    this.options = options;
    this.optionsLayout = optionsLayout;
    this.priceContainer = priceContainer;
    this.readOnlyForNonAdmins = readOnlyForNonAdmins;
    this.readOnlyForNonAdminsContainer = readOnlyForNonAdminsContainer;
    this.required = required;
    this.requiredContainer = requiredContainer;
    this.save = save;
    this.title = title;
    this.toolbar = toolbar;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the new root and uses parent only for layout
    // params; when attachToParent is true the root is added below, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.form_element_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads converge here, so a tree built by them is checked exactly like one
    // passed in from outside.
    return bind(root);
  }

  @NonNull
  public static FormElementEditBinding bind(@NonNull View rootView) {
    // Written before each of the 27 lookups so that, once control leaves the block by break, it
    // identifies the view that was not found.
    int id;
    // Each lookup guards the next: the first null breaks out and nothing after it is searched. For
    // example, if the layout lacks the save button, the 23 lookups before it succeed, the block
    // exits at save, and the message names that ID even if title, toolbar or type are also
    // missing.
    missingId: {
      id = R.id.canChooseFromGallery;
      // findViewById searches rootView and its descendants, so a checkbox is found wherever it
      // sits in the tree, including inside its container; with duplicate IDs the first match in
      // the traversal is bound.
      CheckBox canChooseFromGallery = rootView.findViewById(id);
      if (canChooseFromGallery == null) {
        break missingId;
      }

      id = R.id.canChooseFromGalleryContainer;
      LinearLayout canChooseFromGalleryContainer = rootView.findViewById(id);
      if (canChooseFromGalleryContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.code;
      TextInputEditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      TextInputLayout codeLayout = rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.flags;
      LinearLayout flags = rootView.findViewById(id);
      if (flags == null) {
        break missingId;
      }

      id = R.id.forAdmin;
      CheckBox forAdmin = rootView.findViewById(id);
      if (forAdmin == null) {
        break missingId;
      }

      id = R.id.formAdminContainer;
      LinearLayout formAdminContainer = rootView.findViewById(id);
      if (formAdminContainer == null) {
        break missingId;
      }

      id = R.id.hint;
      TextInputEditText hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hintLayout;
      TextInputLayout hintLayout = rootView.findViewById(id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.inSummary;
      CheckBox inSummary = rootView.findViewById(id);
      if (inSummary == null) {
        break missingId;
      }

      id = R.id.inSummaryContainer;
      LinearLayout inSummaryContainer = rootView.findViewById(id);
      if (inSummaryContainer == null) {
        break missingId;
      }

      id = R.id.isPrice;
      CheckBox isPrice = rootView.findViewById(id);
      if (isPrice == null) {
        break missingId;
      }

      id = R.id.justShowForNonAdmin;
      CheckBox justShowForNonAdmin = rootView.findViewById(id);
      if (justShowForNonAdmin == null) {
        break missingId;
      }

      id = R.id.justShowForNonAdminContainer;
      LinearLayout justShowForNonAdminContainer = rootView.findViewById(id);
      if (justShowForNonAdminContainer == null) {
        break missingId;
      }

      id = R.id.options;
      TextInputEditText options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      TextInputLayout optionsLayout = rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = rootView.findViewById(id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.readOnlyForNonAdmins;
      CheckBox readOnlyForNonAdmins = rootView.findViewById(id);
      if (readOnlyForNonAdmins == null) {
        break missingId;
      }

      id = R.id.readOnlyForNonAdminsContainer;
      LinearLayout readOnlyForNonAdminsContainer = rootView.findViewById(id);
      if (readOnlyForNonAdminsContainer == null) {
        break missingId;
      }

      id = R.id.required;
      CheckBox required = rootView.findViewById(id);
      if (required == null) {
        break missingId;
      }

      id = R.id.requiredContainer;
      LinearLayout requiredContainer = rootView.findViewById(id);
      if (requiredContainer == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Bound as a LinearLayout like the containers, so the layout must declare this ID on a
      // LinearLayout or a subclass of it.
      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type;
      // The result is cast to AppCompatSpinner on assignment; a view with this ID of another type
      // throws ClassCastException rather than taking the missing-ID path.
      AppCompatSpinner type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // All 27 locals are non-null here; the root cast throws ClassCastException unless bind was
      // given a LinearLayout.
      return new FormElementEditBinding((LinearLayout) rootView, canChooseFromGallery,
          canChooseFromGalleryContainer, cancel, code, codeLayout, delete, flags, forAdmin,
          formAdminContainer, hint, hintLayout, inSummary, inSummaryContainer, isPrice,
          justShowForNonAdmin, justShowForNonAdminContainer, options, optionsLayout, priceContainer,
          readOnlyForNonAdmins, readOnlyForNonAdminsContainer, required, requiredContainer, save,
          title, toolbar, type);
    }
    // Resolves the failing ID to its package:type/entry name, so the NullPointerException carries
    // that name instead of surfacing later from a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
