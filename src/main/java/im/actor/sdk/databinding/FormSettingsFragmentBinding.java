/*
 * Binds a settings screen whose root is a NestedScrollView and exposes sixteen child views as
 * final fields. These are checkboxes, text views, containers, a header list RecyclerView and a URL
 * edit text. inflate builds R.layout.form_settings_fragment and hands the root to bind. bind looks
 * up the sixteen ids in a fixed order and stops at the first one missing, throwing
 * NullPointerException with that id's resource name. Only bind calls the private constructor, so
 * each field is set once, with a view that was actually found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormSettingsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is NestedScrollView, so callers
   * need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from id R.id._disableHint. The field name and the id differ, so a search for either
   * name alone misses the other.
   */
  @NonNull
  public final AppCompatTextView DisableHint;

  /**
   * Filled from id R.id._disableTitle, another case where field name and id differ.
   */
  @NonNull
  public final AppCompatTextView DisableTitle;

  @NonNull
  public final AppCompatCheckBox formCanReadSelfEntryChat;

  @NonNull
  public final AppCompatCheckBox formCanWriteSelfEntryChat;

  @NonNull
  public final AppCompatCheckBox formDeletableByUsersCB;

  @NonNull
  public final ConstraintLayout formDisabledContainerCL;

  @NonNull
  public final AppCompatCheckBox formEditableByUsersCB;

  @NonNull
  public final AppCompatCheckBox formSettingDisabledCB;

  @NonNull
  public final AppCompatImageView formValidationHeadersAddIV;

  @NonNull
  public final ConstraintLayout formValidationHeadersContainerCL;

  @NonNull
  public final AppCompatTextView formValidationHeadersHint;

  @NonNull
  public final RecyclerView formValidationHeadersRV;

  @NonNull
  public final AppCompatTextView formValidationHeadersTV;

  @NonNull
  public final AppCompatEditText formValidationUrlET;

  @NonNull
  public final AppCompatTextView formValidationUrlHint;

  @NonNull
  public final AppCompatTextView formValidationUrlTV;

  /**
   * Private, so the only path to an instance is bind. The parameter order must match the argument
   * order in bind's return statement, because several neighbouring parameters share a type and a
   * swap would still compile.
   */
  private FormSettingsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView DisableHint, @NonNull AppCompatTextView DisableTitle,
      @NonNull AppCompatCheckBox formCanReadSelfEntryChat,
      @NonNull AppCompatCheckBox formCanWriteSelfEntryChat,
      @NonNull AppCompatCheckBox formDeletableByUsersCB,
      @NonNull ConstraintLayout formDisabledContainerCL,
      @NonNull AppCompatCheckBox formEditableByUsersCB,
      @NonNull AppCompatCheckBox formSettingDisabledCB,
      @NonNull AppCompatImageView formValidationHeadersAddIV,
      @NonNull ConstraintLayout formValidationHeadersContainerCL,
      @NonNull AppCompatTextView formValidationHeadersHint,
      @NonNull RecyclerView formValidationHeadersRV,
      @NonNull AppCompatTextView formValidationHeadersTV,
      @NonNull AppCompatEditText formValidationUrlET,
      @NonNull AppCompatTextView formValidationUrlHint,
      @NonNull AppCompatTextView formValidationUrlTV) {
    this.rootView = rootView;
    this.DisableHint = DisableHint;
    this.DisableTitle = DisableTitle;
    this.formCanReadSelfEntryChat = formCanReadSelfEntryChat;
    this.formCanWriteSelfEntryChat = formCanWriteSelfEntryChat;
    this.formDeletableByUsersCB = formDeletableByUsersCB;
    this.formDisabledContainerCL = formDisabledContainerCL;
    this.formEditableByUsersCB = formEditableByUsersCB;
    this.formSettingDisabledCB = formSettingDisabledCB;
    this.formValidationHeadersAddIV = formValidationHeadersAddIV;
    this.formValidationHeadersContainerCL = formValidationHeadersContainerCL;
    this.formValidationHeadersHint = formValidationHeadersHint;
    this.formValidationHeadersRV = formValidationHeadersRV;
    this.formValidationHeadersTV = formValidationHeadersTV;
    this.formValidationUrlET = formValidationUrlET;
    this.formValidationUrlHint = formValidationUrlHint;
    this.formValidationUrlTV = formValidationUrlTV;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower NestedScrollView return type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. addView below requires a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.form_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in declaration order, and only the first missing view is reported.
    // For example, if formValidationHeadersRV, the twelfth, is absent, eleven lookups have
    // succeeded. id then holds R.id.formValidationHeadersRV, and the last four views are never
    // searched for.
    missingId: {
      id = R.id._disableHint;
      // findViewById searches rootView and its descendants and returns the first match. If an id
      // appears twice in the tree, only the first view found is bound.
      AppCompatTextView DisableHint = rootView.findViewById(id);
      if (DisableHint == null) {
        break missingId;
      }

      id = R.id._disableTitle;
      AppCompatTextView DisableTitle = rootView.findViewById(id);
      if (DisableTitle == null) {
        break missingId;
      }

      id = R.id.formCanReadSelfEntryChat;
      AppCompatCheckBox formCanReadSelfEntryChat = rootView.findViewById(id);
      if (formCanReadSelfEntryChat == null) {
        break missingId;
      }

      id = R.id.formCanWriteSelfEntryChat;
      AppCompatCheckBox formCanWriteSelfEntryChat = rootView.findViewById(id);
      if (formCanWriteSelfEntryChat == null) {
        break missingId;
      }

      id = R.id.formDeletableByUsersCB;
      AppCompatCheckBox formDeletableByUsersCB = rootView.findViewById(id);
      if (formDeletableByUsersCB == null) {
        break missingId;
      }

      id = R.id.formDisabledContainerCL;
      ConstraintLayout formDisabledContainerCL = rootView.findViewById(id);
      if (formDisabledContainerCL == null) {
        break missingId;
      }

      id = R.id.formEditableByUsersCB;
      AppCompatCheckBox formEditableByUsersCB = rootView.findViewById(id);
      if (formEditableByUsersCB == null) {
        break missingId;
      }

      id = R.id.formSettingDisabledCB;
      AppCompatCheckBox formSettingDisabledCB = rootView.findViewById(id);
      if (formSettingDisabledCB == null) {
        break missingId;
      }

      id = R.id.formValidationHeadersAddIV;
      AppCompatImageView formValidationHeadersAddIV = rootView.findViewById(id);
      if (formValidationHeadersAddIV == null) {
        break missingId;
      }

      id = R.id.formValidationHeadersContainerCL;
      ConstraintLayout formValidationHeadersContainerCL = rootView.findViewById(id);
      if (formValidationHeadersContainerCL == null) {
        break missingId;
      }

      id = R.id.formValidationHeadersHint;
      AppCompatTextView formValidationHeadersHint = rootView.findViewById(id);
      if (formValidationHeadersHint == null) {
        break missingId;
      }

      id = R.id.formValidationHeadersRV;
      // The declared type decides the implicit cast. A view with this id that is not a
      // RecyclerView throws ClassCastException rather than reaching the missing-id path.
      RecyclerView formValidationHeadersRV = rootView.findViewById(id);
      if (formValidationHeadersRV == null) {
        break missingId;
      }

      id = R.id.formValidationHeadersTV;
      AppCompatTextView formValidationHeadersTV = rootView.findViewById(id);
      if (formValidationHeadersTV == null) {
        break missingId;
      }

      id = R.id.formValidationUrlET;
      AppCompatEditText formValidationUrlET = rootView.findViewById(id);
      if (formValidationUrlET == null) {
        break missingId;
      }

      id = R.id.formValidationUrlHint;
      AppCompatTextView formValidationUrlHint = rootView.findViewById(id);
      if (formValidationUrlHint == null) {
        break missingId;
      }

      id = R.id.formValidationUrlTV;
      AppCompatTextView formValidationUrlTV = rootView.findViewById(id);
      if (formValidationUrlTV == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root cast fails with
      // ClassCastException if the layout root is not a NestedScrollView.
      return new FormSettingsFragmentBinding((NestedScrollView) rootView, DisableHint, DisableTitle,
          formCanReadSelfEntryChat, formCanWriteSelfEntryChat, formDeletableByUsersCB,
          formDisabledContainerCL, formEditableByUsersCB, formSettingDisabledCB,
          formValidationHeadersAddIV, formValidationHeadersContainerCL, formValidationHeadersHint,
          formValidationHeadersRV, formValidationHeadersTV, formValidationUrlET,
          formValidationUrlHint, formValidationUrlTV);
    }
    // getResourceName yields the package:type/entry form of the id. The message therefore carries
    // the readable name, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
