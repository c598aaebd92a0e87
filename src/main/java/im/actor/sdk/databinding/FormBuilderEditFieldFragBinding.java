/*
 * Holds typed references to the views of the form_builder_edit_field_frag layout, so callers read
 * them from final fields instead of looking each one up by ID. A caller either inflates the layout
 * through one of the two inflate methods or hands an already inflated tree to bind. Both routes
 * end in bind, which finds every view by ID in one fixed order and only then calls the private
 * constructor, which stores each reference in a public final field. If any lookup returns null, no
 * binding is built and a NullPointerException names the resource of the first missing ID. The root
 * must be a ScrollView, and getRoot returns that same root; the class attaches no listeners or
 * adapters and changes no visibility, leaving all behaviour to the code that uses the fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

/**
 * Implements ViewBinding, so getRoot is the one method other code can rely on without knowing this
 * class; every other member belongs to this one layout. An instance cannot change after
 * construction: the class is final and every field is final and set once in the private
 * constructor.
 */
public final class FormBuilderEditFieldFragBinding implements ViewBinding {
  /**
   * The top of the tree, kept private and exposed through getRoot. bind fills it by casting the
   * view it receives, so it is the same object the caller passed to bind or that inflate produced.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields whose names begin with a capital letter are bound from IDs that begin with an
   * underscore; for example, this one comes from R.id._chooseGalleryHint. Because the two
   * spellings differ, search for both when renaming either side.
   */
  @NonNull
  public final AppCompatTextView ChooseGalleryHint;

  @NonNull
  public final AppCompatTextView ComputationalHint;

  /**
   * Declared as plain View rather than a widget subclass, so bind accepts whatever view class
   * carries this ID in the layout; callers get only View methods unless they cast.
   */
  @NonNull
  public final View DisplayConditionDivider;

  @NonNull
  public final AppCompatTextView DisplayConditionsHint;

  @NonNull
  public final AppCompatTextView ForAdminHint;

  @NonNull
  public final AppCompatTextView FormBuilderCascadeLevelHint;

  /**
   * A Material TextInputLayout, the wrapper around an edit text rather than the edit text itself.
   * Text typed by the user is not read from this field.
   */
  @NonNull
  public final TextInputLayout FormBuilderOptions;

  @NonNull
  public final AppCompatTextView HideCharHint;

  @NonNull
  public final AppCompatTextView InSummaryHint;

  @NonNull
  public final AppCompatTextView OptionsHint;

  @NonNull
  public final AppCompatTextView ReadOnlyForNonAdminsHint;

  @NonNull
  public final AppCompatTextView ReadOnlyHint;

  @NonNull
  public final AppCompatTextView TableHint;

  /**
   * All fields are sorted by name in character order, with capitals first. The constructor
   * parameters, the assignments, the lookups in bind and the arguments of bind's constructor call
   * follow the same order, so a missed or swapped entry stands out when the lists are compared
   * side by side.
   */
  @NonNull
  public final ConstraintLayout formBuilderAutoCompleteContainerCL;

  /**
   * A plain AppCompatEditText, unlike the TextInputEditText fields for code, hint, options and
   * title; code that handles all edit texts alike should type them as EditText.
   */
  @NonNull
  public final AppCompatEditText formBuilderAutoCompleteET;

  @NonNull
  public final AppCompatImageView formBuilderAutoCompleteHeaderAddIV;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteHeaderHint;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteHeaderKnowMoreTV;

  /**
   * Found by ID only; no adapter is set here, so the list shows no items until the code that owns
   * this binding sets one.
   */
  @NonNull
  public final RecyclerView formBuilderAutoCompleteHeaderRV;

  @NonNull
  public final ConstraintLayout formBuilderAutoCompleteHeadersContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteHeadersTV;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteHint;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteTV;

  @NonNull
  public final LinearLayout formBuilderCascadeComboBoxLL;

  /**
   * The only button in the binding; like every other view here, it gets no click listener from
   * this class.
   */
  @NonNull
  public final AppCompatButton formBuilderCascadeFetchUrlBT;

  @NonNull
  public final TextInputEditText formBuilderCascadeHeaderKeyET;

  @NonNull
  public final AppCompatImageView formBuilderCascadeLevelAddIV;

  /**
   * A DragListView from the draglistview library; bind only finds it, so its adapter and any drag
   * handling must be set up by the code that owns this binding.
   */
  @NonNull
  public final DragListView formBuilderCascadeLevelDLV;

  @NonNull
  public final AppCompatTextView formBuilderCascadeLevelTitle;

  @NonNull
  public final TextInputEditText formBuilderCascadeUrlET;

  @NonNull
  public final RadioButton formBuilderChoiceTypeMultiRB;

  /**
   * A RadioGroup unchecks its other RadioButton children when one of them is checked, and
   * getCheckedRadioButtonId returns -1 while none is checked. Callers reading the choice through
   * the group must handle -1 before comparing the result with a button's ID.
   */
  @NonNull
  public final RadioGroup formBuilderChoiceTypeRG;

  @NonNull
  public final RadioButton formBuilderChoiceTypeSingleRB;

  @NonNull
  public final TextInputEditText formBuilderCodeET;

  @NonNull
  public final TextInputLayout formBuilderCodeTIL;

  /**
   * ColorPalette is a view class of this project; bind needs the view under this ID to be a
   * ColorPalette or a subclass of it.
   */
  @NonNull
  public final ColorPalette formBuilderColorCP;

  @NonNull
  public final LinearLayout formBuilderColorLL;

  @NonNull
  public final ConstraintLayout formBuilderComputationalContainerLL;

  @NonNull
  public final AppCompatTextView formBuilderComputationalKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderComputationalTitle;

  @NonNull
  public final LinearLayout formBuilderCountryDivisionsListLL;

  @NonNull
  public final ConstraintLayout formBuilderDefaultValueContainerCL;

  @NonNull
  public final RecyclerView formBuilderDefaultValueElementRV;

  @NonNull
  public final AppCompatTextView formBuilderDefaultValueHint;

  @NonNull
  public final AppCompatTextView formBuilderDefaultValueKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderDefaultValueTV;

  @NonNull
  public final AppCompatImageView formBuilderDeleteDisplayConditionsIV;

  @NonNull
  public final ConstraintLayout formBuilderDisplayConditionContainerLL;

  @NonNull
  public final AppCompatTextView formBuilderDisplayConditionsKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderDisplayConditionsTV;

  @NonNull
  public final AppCompatTextView formBuilderDisplayConditionsTitle;

  @NonNull
  public final AppCompatImageView formBuilderEditComputationalIV;

  @NonNull
  public final AppCompatImageView formBuilderEditDisplayConditionsIV;

  @NonNull
  public final AppCompatImageView formBuilderEditTableIV;

  @NonNull
  public final AppCompatTextView formBuilderFieldHintTV;

  @NonNull
  public final AppCompatCheckBox formBuilderFileSizeLimitCB;

  @NonNull
  public final ConstraintLayout formBuilderFileSizeLimitContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderFileSizeLimitET;

  @NonNull
  public final AppCompatTextView formBuilderFileSizeLimitHint;

  @NonNull
  public final AppCompatTextView formBuilderFileSizeLimitKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFileSizeLimitTV;

  @NonNull
  public final AppCompatCheckBox formBuilderFileTypesCB;

  @NonNull
  public final ConstraintLayout formBuilderFileTypesContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderFileTypesET;

  @NonNull
  public final AppCompatTextView formBuilderFileTypesHint;

  @NonNull
  public final AppCompatTextView formBuilderFileTypesKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFileTypesSelectedTV;

  @NonNull
  public final AppCompatTextView formBuilderFileTypesTV;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsCanChooseFromGalleryCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsCanChooseFromGalleryContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsCanChooseFromGalleryKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsCanChooseFromGalleryTitle;

  @NonNull
  public final LinearLayout formBuilderFlagsContainerLL;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsForAdminCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsForAdminContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsForAdminKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsForAdminTitle;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsHideCharCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsHideCharContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsHideCharKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsHideCharTitle;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsInSummaryCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsInSummaryContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsInSummaryKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsInSummaryTitle;

  /**
   * These check boxes, like formBuilderFlagsRequiredCB, have no container, title or hint field of
   * their own in this class, unlike most flag check boxes around them.
   */
  @NonNull
  public final AppCompatCheckBox formBuilderFlagsIsCurrentCB;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsIsJustShowForNonAdminCB;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsIsPriceCB;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsManualBarcodeCB;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsReadOnlyCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsReadOnlyContainerCL;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsReadOnlyForNonAdminsCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsTitle;

  @NonNull
  public final AppCompatTextView formBuilderFlagsReadOnlyKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsReadOnlyTitle;

  @NonNull
  public final AppCompatCheckBox formBuilderFlagsRequiredCB;

  @NonNull
  public final TextInputEditText formBuilderHintET;

  @NonNull
  public final TextInputLayout formBuilderHintTIL;

  @NonNull
  public final AppCompatCheckBox formBuilderMaskCB;

  @NonNull
  public final ConstraintLayout formBuilderMaskContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderMaskET;

  @NonNull
  public final AppCompatTextView formBuilderMaskHelpTV;

  @NonNull
  public final AppCompatTextView formBuilderMaskHint;

  @NonNull
  public final AppCompatTextView formBuilderMaskKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderMaskTV;

  @NonNull
  public final AppCompatCheckBox formBuilderMaxFileCountCB;

  @NonNull
  public final ConstraintLayout formBuilderMaxFileCountContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderMaxFileCountET;

  @NonNull
  public final AppCompatTextView formBuilderMaxFileCountHint;

  @NonNull
  public final AppCompatTextView formBuilderMaxFileCountKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderMaxFileCountTV;

  @NonNull
  public final AppCompatCheckBox formBuilderMaxUserCountCB;

  @NonNull
  public final ConstraintLayout formBuilderMaxUserCountContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderMaxUserCountET;

  @NonNull
  public final AppCompatTextView formBuilderMaxUserCountHint;

  @NonNull
  public final AppCompatTextView formBuilderMaxUserCountKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderMaxUserCountTV;

  @NonNull
  public final AppCompatTextView formBuilderMoreOptionsTV;

  @NonNull
  public final ConstraintLayout formBuilderOptionsContainerCL;

  @NonNull
  public final TextInputEditText formBuilderOptionsET;

  @NonNull
  public final AppCompatTextView formBuilderOptionsKnowMoreTV;

  @NonNull
  public final ConstraintLayout formBuilderTableContainerLL;

  @NonNull
  public final AppCompatTextView formBuilderTableKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderTableTitle;

  @NonNull
  public final RadioButton formBuilderTextTypeMultiRB;

  @NonNull
  public final RadioGroup formBuilderTextTypeRG;

  @NonNull
  public final RadioButton formBuilderTextTypeSingleRB;

  /**
   * Unlike formBuilderHintET and formBuilderCodeET, this edit text has no matching TextInputLayout
   * field in this class.
   */
  @NonNull
  public final TextInputEditText formBuilderTitleET;

  @NonNull
  public final ConstraintLayout formBuilderValidationByClickContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderValidationByClickET;

  @NonNull
  public final AppCompatImageView formBuilderValidationByClickHeaderAddIV;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickHeaderHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickHeaderKnowMoreTV;

  @NonNull
  public final RecyclerView formBuilderValidationByClickHeaderRV;

  @NonNull
  public final ConstraintLayout formBuilderValidationByClickHeadersContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickHeadersTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickTV;

  @NonNull
  public final LinearLayout formBuilderValidationLL;

  @NonNull
  public final AppCompatCheckBox formBuilderValidationMaxCB;

  @NonNull
  public final ConstraintLayout formBuilderValidationMaxContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderValidationMaxET;

  @NonNull
  public final AppCompatTextView formBuilderValidationMaxHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationMaxKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationMaxTV;

  @NonNull
  public final AppCompatCheckBox formBuilderValidationMinCB;

  @NonNull
  public final ConstraintLayout formBuilderValidationMinContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderValidationMinET;

  @NonNull
  public final AppCompatTextView formBuilderValidationMinHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationMinKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationMinTV;

  @NonNull
  public final AppCompatCheckBox formBuilderValidationMobileCB;

  @NonNull
  public final ConstraintLayout formBuilderValidationMobileContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderValidationMobileHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationMobileKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationMobileTV;

  @NonNull
  public final AppCompatCheckBox formBuilderValidationRegexCB;

  @NonNull
  public final ConstraintLayout formBuilderValidationRegexContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderValidationRegexET;

  @NonNull
  public final AppCompatTextView formBuilderValidationRegexHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationRegexKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationRegexTV;

  @NonNull
  public final LinearLayout formBuilderValuesLL;

  @NonNull
  public final AppCompatCheckBox formBuilderVideoDurationLimitCB;

  @NonNull
  public final ConstraintLayout formBuilderVideoDurationLimitContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderVideoDurationLimitET;

  @NonNull
  public final AppCompatTextView formBuilderVideoDurationLimitHint;

  @NonNull
  public final AppCompatTextView formBuilderVideoDurationLimitKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderVideoDurationLimitTV;

  /**
   * The six formCD check boxes are the last fields and the last constructor parameters. All of
   * them share the type AppCompatCheckBox, so a swap between two of them in bind's argument list
   * would still compile and would bind the wrong box to each field.
   */
  @NonNull
  public final AppCompatCheckBox formCDCityCB;

  @NonNull
  public final AppCompatCheckBox formCDCountryCB;

  @NonNull
  public final AppCompatCheckBox formCDDistrictCB;

  @NonNull
  public final AppCompatCheckBox formCDProvinceCB;

  @NonNull
  public final AppCompatCheckBox formCDTownshipCB;

  @NonNull
  public final AppCompatCheckBox formCDVillageCB;

  /**
   * Private, so bind is the only way to build an instance, and every instance has passed all of
   * bind's null checks; that is what keeps the NonNull annotations on the fields true. Arguments
   * are positional, and most types repeat (dozens of AppCompatTextView parameters). The compiler
   * therefore cannot catch two same-typed arguments swapped in bind's call, so the parameter order
   * here must match that call exactly.
   */
  private FormBuilderEditFieldFragBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView ChooseGalleryHint, @NonNull AppCompatTextView ComputationalHint,
      @NonNull View DisplayConditionDivider, @NonNull AppCompatTextView DisplayConditionsHint,
      @NonNull AppCompatTextView ForAdminHint,
      @NonNull AppCompatTextView FormBuilderCascadeLevelHint,
      @NonNull TextInputLayout FormBuilderOptions, @NonNull AppCompatTextView HideCharHint,
      @NonNull AppCompatTextView InSummaryHint, @NonNull AppCompatTextView OptionsHint,
      @NonNull AppCompatTextView ReadOnlyForNonAdminsHint,
      @NonNull AppCompatTextView ReadOnlyHint, @NonNull AppCompatTextView TableHint,
      @NonNull ConstraintLayout formBuilderAutoCompleteContainerCL,
      @NonNull AppCompatEditText formBuilderAutoCompleteET,
      @NonNull AppCompatImageView formBuilderAutoCompleteHeaderAddIV,
      @NonNull AppCompatTextView formBuilderAutoCompleteHeaderHint,
      @NonNull AppCompatTextView formBuilderAutoCompleteHeaderKnowMoreTV,
      @NonNull RecyclerView formBuilderAutoCompleteHeaderRV,
      @NonNull ConstraintLayout formBuilderAutoCompleteHeadersContainerCL,
      @NonNull AppCompatTextView formBuilderAutoCompleteHeadersTV,
      @NonNull AppCompatTextView formBuilderAutoCompleteHint,
      @NonNull AppCompatTextView formBuilderAutoCompleteKnowMoreTV,
      @NonNull AppCompatTextView formBuilderAutoCompleteTV,
      @NonNull LinearLayout formBuilderCascadeComboBoxLL,
      @NonNull AppCompatButton formBuilderCascadeFetchUrlBT,
      @NonNull TextInputEditText formBuilderCascadeHeaderKeyET,
      @NonNull AppCompatImageView formBuilderCascadeLevelAddIV,
      @NonNull DragListView formBuilderCascadeLevelDLV,
      @NonNull AppCompatTextView formBuilderCascadeLevelTitle,
      @NonNull TextInputEditText formBuilderCascadeUrlET,
      @NonNull RadioButton formBuilderChoiceTypeMultiRB,
      @NonNull RadioGroup formBuilderChoiceTypeRG,
      @NonNull RadioButton formBuilderChoiceTypeSingleRB,
      @NonNull TextInputEditText formBuilderCodeET,
      @NonNull TextInputLayout formBuilderCodeTIL, @NonNull ColorPalette formBuilderColorCP,
      @NonNull LinearLayout formBuilderColorLL,
      @NonNull ConstraintLayout formBuilderComputationalContainerLL,
      @NonNull AppCompatTextView formBuilderComputationalKnowMoreTV,
      @NonNull AppCompatTextView formBuilderComputationalTitle,
      @NonNull LinearLayout formBuilderCountryDivisionsListLL,
      @NonNull ConstraintLayout formBuilderDefaultValueContainerCL,
      @NonNull RecyclerView formBuilderDefaultValueElementRV,
      @NonNull AppCompatTextView formBuilderDefaultValueHint,
      @NonNull AppCompatTextView formBuilderDefaultValueKnowMoreTV,
      @NonNull AppCompatTextView formBuilderDefaultValueTV,
      @NonNull AppCompatImageView formBuilderDeleteDisplayConditionsIV,
      @NonNull ConstraintLayout formBuilderDisplayConditionContainerLL,
      @NonNull AppCompatTextView formBuilderDisplayConditionsKnowMoreTV,
      @NonNull AppCompatTextView formBuilderDisplayConditionsTV,
      @NonNull AppCompatTextView formBuilderDisplayConditionsTitle,
      @NonNull AppCompatImageView formBuilderEditComputationalIV,
      @NonNull AppCompatImageView formBuilderEditDisplayConditionsIV,
      @NonNull AppCompatImageView formBuilderEditTableIV,
      @NonNull AppCompatTextView formBuilderFieldHintTV,
      @NonNull AppCompatCheckBox formBuilderFileSizeLimitCB,
      @NonNull ConstraintLayout formBuilderFileSizeLimitContainerCL,
      @NonNull AppCompatEditText formBuilderFileSizeLimitET,
      @NonNull AppCompatTextView formBuilderFileSizeLimitHint,
      @NonNull AppCompatTextView formBuilderFileSizeLimitKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFileSizeLimitTV,
      @NonNull AppCompatCheckBox formBuilderFileTypesCB,
      @NonNull ConstraintLayout formBuilderFileTypesContainerCL,
      @NonNull AppCompatEditText formBuilderFileTypesET,
      @NonNull AppCompatTextView formBuilderFileTypesHint,
      @NonNull AppCompatTextView formBuilderFileTypesKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFileTypesSelectedTV,
      @NonNull AppCompatTextView formBuilderFileTypesTV,
      @NonNull AppCompatCheckBox formBuilderFlagsCanChooseFromGalleryCB,
      @NonNull ConstraintLayout formBuilderFlagsCanChooseFromGalleryContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsCanChooseFromGalleryKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsCanChooseFromGalleryTitle,
      @NonNull LinearLayout formBuilderFlagsContainerLL,
      @NonNull AppCompatCheckBox formBuilderFlagsForAdminCB,
      @NonNull ConstraintLayout formBuilderFlagsForAdminContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsForAdminKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsForAdminTitle,
      @NonNull AppCompatCheckBox formBuilderFlagsHideCharCB,
      @NonNull ConstraintLayout formBuilderFlagsHideCharContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsHideCharKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsHideCharTitle,
      @NonNull AppCompatCheckBox formBuilderFlagsInSummaryCB,
      @NonNull ConstraintLayout formBuilderFlagsInSummaryContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsInSummaryKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsInSummaryTitle,
      @NonNull AppCompatCheckBox formBuilderFlagsIsCurrentCB,
      @NonNull AppCompatCheckBox formBuilderFlagsIsJustShowForNonAdminCB,
      @NonNull AppCompatCheckBox formBuilderFlagsIsPriceCB,
      @NonNull AppCompatCheckBox formBuilderFlagsManualBarcodeCB,
      @NonNull AppCompatCheckBox formBuilderFlagsReadOnlyCB,
      @NonNull ConstraintLayout formBuilderFlagsReadOnlyContainerCL,
      @NonNull AppCompatCheckBox formBuilderFlagsReadOnlyForNonAdminsCB,
      @NonNull ConstraintLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsTitle,
      @NonNull AppCompatTextView formBuilderFlagsReadOnlyKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsReadOnlyTitle,
      @NonNull AppCompatCheckBox formBuilderFlagsRequiredCB,
      @NonNull TextInputEditText formBuilderHintET, @NonNull TextInputLayout formBuilderHintTIL,
      @NonNull AppCompatCheckBox formBuilderMaskCB,
      @NonNull ConstraintLayout formBuilderMaskContainerCL,
      @NonNull AppCompatEditText formBuilderMaskET, @NonNull AppCompatTextView formBuilderMaskHelpTV,
      @NonNull AppCompatTextView formBuilderMaskHint,
      @NonNull AppCompatTextView formBuilderMaskKnowMoreTV,
      @NonNull AppCompatTextView formBuilderMaskTV,
      @NonNull AppCompatCheckBox formBuilderMaxFileCountCB,
      @NonNull ConstraintLayout formBuilderMaxFileCountContainerCL,
      @NonNull AppCompatEditText formBuilderMaxFileCountET,
      @NonNull AppCompatTextView formBuilderMaxFileCountHint,
      @NonNull AppCompatTextView formBuilderMaxFileCountKnowMoreTV,
      @NonNull AppCompatTextView formBuilderMaxFileCountTV,
      @NonNull AppCompatCheckBox formBuilderMaxUserCountCB,
      @NonNull ConstraintLayout formBuilderMaxUserCountContainerCL,
      @NonNull AppCompatEditText formBuilderMaxUserCountET,
      @NonNull AppCompatTextView formBuilderMaxUserCountHint,
      @NonNull AppCompatTextView formBuilderMaxUserCountKnowMoreTV,
      @NonNull AppCompatTextView formBuilderMaxUserCountTV,
      @NonNull AppCompatTextView formBuilderMoreOptionsTV,
      @NonNull ConstraintLayout formBuilderOptionsContainerCL,
      @NonNull TextInputEditText formBuilderOptionsET,
      @NonNull AppCompatTextView formBuilderOptionsKnowMoreTV,
      @NonNull ConstraintLayout formBuilderTableContainerLL,
      @NonNull AppCompatTextView formBuilderTableKnowMoreTV,
      @NonNull AppCompatTextView formBuilderTableTitle,
      @NonNull RadioButton formBuilderTextTypeMultiRB, @NonNull RadioGroup formBuilderTextTypeRG,
      @NonNull RadioButton formBuilderTextTypeSingleRB, @NonNull TextInputEditText formBuilderTitleET,
      @NonNull ConstraintLayout formBuilderValidationByClickContainerCL,
      @NonNull AppCompatEditText formBuilderValidationByClickET,
      @NonNull AppCompatImageView formBuilderValidationByClickHeaderAddIV,
      @NonNull AppCompatTextView formBuilderValidationByClickHeaderHint,
      @NonNull AppCompatTextView formBuilderValidationByClickHeaderKnowMoreTV,
      @NonNull RecyclerView formBuilderValidationByClickHeaderRV,
      @NonNull ConstraintLayout formBuilderValidationByClickHeadersContainerCL,
      @NonNull AppCompatTextView formBuilderValidationByClickHeadersTV,
      @NonNull AppCompatTextView formBuilderValidationByClickHint,
      @NonNull AppCompatTextView formBuilderValidationByClickKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationByClickTV,
      @NonNull LinearLayout formBuilderValidationLL,
      @NonNull AppCompatCheckBox formBuilderValidationMaxCB,
      @NonNull ConstraintLayout formBuilderValidationMaxContainerCL,
      @NonNull AppCompatEditText formBuilderValidationMaxET,
      @NonNull AppCompatTextView formBuilderValidationMaxHint,
      @NonNull AppCompatTextView formBuilderValidationMaxKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationMaxTV,
      @NonNull AppCompatCheckBox formBuilderValidationMinCB,
      @NonNull ConstraintLayout formBuilderValidationMinContainerCL,
      @NonNull AppCompatEditText formBuilderValidationMinET,
      @NonNull AppCompatTextView formBuilderValidationMinHint,
      @NonNull AppCompatTextView formBuilderValidationMinKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationMinTV,
      @NonNull AppCompatCheckBox formBuilderValidationMobileCB,
      @NonNull ConstraintLayout formBuilderValidationMobileContainerCL,
      @NonNull AppCompatTextView formBuilderValidationMobileHint,
      @NonNull AppCompatTextView formBuilderValidationMobileKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationMobileTV,
      @NonNull AppCompatCheckBox formBuilderValidationRegexCB,
      @NonNull ConstraintLayout formBuilderValidationRegexContainerCL,
      @NonNull AppCompatEditText formBuilderValidationRegexET,
      @NonNull AppCompatTextView formBuilderValidationRegexHint,
      @NonNull AppCompatTextView formBuilderValidationRegexKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationRegexTV,
      @NonNull LinearLayout formBuilderValuesLL,
      @NonNull AppCompatCheckBox formBuilderVideoDurationLimitCB,
      @NonNull ConstraintLayout formBuilderVideoDurationLimitContainerCL,
      @NonNull AppCompatEditText formBuilderVideoDurationLimitET,
      @NonNull AppCompatTextView formBuilderVideoDurationLimitHint,
      @NonNull AppCompatTextView formBuilderVideoDurationLimitKnowMoreTV,
      @NonNull AppCompatTextView formBuilderVideoDurationLimitTV,
      @NonNull AppCompatCheckBox formCDCityCB, @NonNull AppCompatCheckBox formCDCountryCB,
      @NonNull AppCompatCheckBox formCDDistrictCB, @NonNull AppCompatCheckBox formCDProvinceCB,
      @NonNull AppCompatCheckBox formCDTownshipCB, @NonNull AppCompatCheckBox formCDVillageCB) {
    // Each assignment stores the reference it is handed; no view is created or changed here, so
    // every field points into the same tree that getRoot returns.
    this.rootView = rootView;
    this.ChooseGalleryHint = ChooseGalleryHint;
    this.ComputationalHint = ComputationalHint;
    this.DisplayConditionDivider = DisplayConditionDivider;
    this.DisplayConditionsHint = DisplayConditionsHint;
    this.ForAdminHint = ForAdminHint;
    this.FormBuilderCascadeLevelHint = FormBuilderCascadeLevelHint;
    this.FormBuilderOptions = FormBuilderOptions;
    this.HideCharHint = HideCharHint;
    this.InSummaryHint = InSummaryHint;
    this.OptionsHint = OptionsHint;
    this.ReadOnlyForNonAdminsHint = ReadOnlyForNonAdminsHint;
    this.ReadOnlyHint = ReadOnlyHint;
    this.TableHint = TableHint;
    this.formBuilderAutoCompleteContainerCL = formBuilderAutoCompleteContainerCL;
    this.formBuilderAutoCompleteET = formBuilderAutoCompleteET;
    this.formBuilderAutoCompleteHeaderAddIV = formBuilderAutoCompleteHeaderAddIV;
    this.formBuilderAutoCompleteHeaderHint = formBuilderAutoCompleteHeaderHint;
    this.formBuilderAutoCompleteHeaderKnowMoreTV = formBuilderAutoCompleteHeaderKnowMoreTV;
    this.formBuilderAutoCompleteHeaderRV = formBuilderAutoCompleteHeaderRV;
    this.formBuilderAutoCompleteHeadersContainerCL = formBuilderAutoCompleteHeadersContainerCL;
    this.formBuilderAutoCompleteHeadersTV = formBuilderAutoCompleteHeadersTV;
    this.formBuilderAutoCompleteHint = formBuilderAutoCompleteHint;
    this.formBuilderAutoCompleteKnowMoreTV = formBuilderAutoCompleteKnowMoreTV;
    this.formBuilderAutoCompleteTV = formBuilderAutoCompleteTV;
    this.formBuilderCascadeComboBoxLL = formBuilderCascadeComboBoxLL;
    this.formBuilderCascadeFetchUrlBT = formBuilderCascadeFetchUrlBT;
    this.formBuilderCascadeHeaderKeyET = formBuilderCascadeHeaderKeyET;
    this.formBuilderCascadeLevelAddIV = formBuilderCascadeLevelAddIV;
    this.formBuilderCascadeLevelDLV = formBuilderCascadeLevelDLV;
    this.formBuilderCascadeLevelTitle = formBuilderCascadeLevelTitle;
    this.formBuilderCascadeUrlET = formBuilderCascadeUrlET;
    this.formBuilderChoiceTypeMultiRB = formBuilderChoiceTypeMultiRB;
    this.formBuilderChoiceTypeRG = formBuilderChoiceTypeRG;
    this.formBuilderChoiceTypeSingleRB = formBuilderChoiceTypeSingleRB;
    this.formBuilderCodeET = formBuilderCodeET;
    this.formBuilderCodeTIL = formBuilderCodeTIL;
    this.formBuilderColorCP = formBuilderColorCP;
    this.formBuilderColorLL = formBuilderColorLL;
    this.formBuilderComputationalContainerLL = formBuilderComputationalContainerLL;
    this.formBuilderComputationalKnowMoreTV = formBuilderComputationalKnowMoreTV;
    this.formBuilderComputationalTitle = formBuilderComputationalTitle;
    this.formBuilderCountryDivisionsListLL = formBuilderCountryDivisionsListLL;
    this.formBuilderDefaultValueContainerCL = formBuilderDefaultValueContainerCL;
    this.formBuilderDefaultValueElementRV = formBuilderDefaultValueElementRV;
    this.formBuilderDefaultValueHint = formBuilderDefaultValueHint;
    this.formBuilderDefaultValueKnowMoreTV = formBuilderDefaultValueKnowMoreTV;
    this.formBuilderDefaultValueTV = formBuilderDefaultValueTV;
    this.formBuilderDeleteDisplayConditionsIV = formBuilderDeleteDisplayConditionsIV;
    this.formBuilderDisplayConditionContainerLL = formBuilderDisplayConditionContainerLL;
    this.formBuilderDisplayConditionsKnowMoreTV = formBuilderDisplayConditionsKnowMoreTV;
    this.formBuilderDisplayConditionsTV = formBuilderDisplayConditionsTV;
    this.formBuilderDisplayConditionsTitle = formBuilderDisplayConditionsTitle;
    this.formBuilderEditComputationalIV = formBuilderEditComputationalIV;
    this.formBuilderEditDisplayConditionsIV = formBuilderEditDisplayConditionsIV;
    this.formBuilderEditTableIV = formBuilderEditTableIV;
    this.formBuilderFieldHintTV = formBuilderFieldHintTV;
    this.formBuilderFileSizeLimitCB = formBuilderFileSizeLimitCB;
    this.formBuilderFileSizeLimitContainerCL = formBuilderFileSizeLimitContainerCL;
    this.formBuilderFileSizeLimitET = formBuilderFileSizeLimitET;
    this.formBuilderFileSizeLimitHint = formBuilderFileSizeLimitHint;
    this.formBuilderFileSizeLimitKnowMoreTV = formBuilderFileSizeLimitKnowMoreTV;
    this.formBuilderFileSizeLimitTV = formBuilderFileSizeLimitTV;
    this.formBuilderFileTypesCB = formBuilderFileTypesCB;
    this.formBuilderFileTypesContainerCL = formBuilderFileTypesContainerCL;
    this.formBuilderFileTypesET = formBuilderFileTypesET;
    this.formBuilderFileTypesHint = formBuilderFileTypesHint;
    this.formBuilderFileTypesKnowMoreTV = formBuilderFileTypesKnowMoreTV;
    this.formBuilderFileTypesSelectedTV = formBuilderFileTypesSelectedTV;
    this.formBuilderFileTypesTV = formBuilderFileTypesTV;
    this.formBuilderFlagsCanChooseFromGalleryCB = formBuilderFlagsCanChooseFromGalleryCB;
    this.formBuilderFlagsCanChooseFromGalleryContainerCL = formBuilderFlagsCanChooseFromGalleryContainerCL;
    this.formBuilderFlagsCanChooseFromGalleryKnowMoreTV = formBuilderFlagsCanChooseFromGalleryKnowMoreTV;
    this.formBuilderFlagsCanChooseFromGalleryTitle = formBuilderFlagsCanChooseFromGalleryTitle;
    this.formBuilderFlagsContainerLL = formBuilderFlagsContainerLL;
    this.formBuilderFlagsForAdminCB = formBuilderFlagsForAdminCB;
    this.formBuilderFlagsForAdminContainerCL = formBuilderFlagsForAdminContainerCL;
    this.formBuilderFlagsForAdminKnowMoreTV = formBuilderFlagsForAdminKnowMoreTV;
    this.formBuilderFlagsForAdminTitle = formBuilderFlagsForAdminTitle;
    this.formBuilderFlagsHideCharCB = formBuilderFlagsHideCharCB;
    this.formBuilderFlagsHideCharContainerCL = formBuilderFlagsHideCharContainerCL;
    this.formBuilderFlagsHideCharKnowMoreTV = formBuilderFlagsHideCharKnowMoreTV;
    this.formBuilderFlagsHideCharTitle = formBuilderFlagsHideCharTitle;
    this.formBuilderFlagsInSummaryCB = formBuilderFlagsInSummaryCB;
    this.formBuilderFlagsInSummaryContainerCL = formBuilderFlagsInSummaryContainerCL;
    this.formBuilderFlagsInSummaryKnowMoreTV = formBuilderFlagsInSummaryKnowMoreTV;
    this.formBuilderFlagsInSummaryTitle = formBuilderFlagsInSummaryTitle;
    this.formBuilderFlagsIsCurrentCB = formBuilderFlagsIsCurrentCB;
    this.formBuilderFlagsIsJustShowForNonAdminCB = formBuilderFlagsIsJustShowForNonAdminCB;
    this.formBuilderFlagsIsPriceCB = formBuilderFlagsIsPriceCB;
    this.formBuilderFlagsManualBarcodeCB = formBuilderFlagsManualBarcodeCB;
    this.formBuilderFlagsReadOnlyCB = formBuilderFlagsReadOnlyCB;
    this.formBuilderFlagsReadOnlyContainerCL = formBuilderFlagsReadOnlyContainerCL;
    this.formBuilderFlagsReadOnlyForNonAdminsCB = formBuilderFlagsReadOnlyForNonAdminsCB;
    this.formBuilderFlagsReadOnlyForNonAdminsContainerCL = formBuilderFlagsReadOnlyForNonAdminsContainerCL;
    this.formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV = formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV;
    this.formBuilderFlagsReadOnlyForNonAdminsTitle = formBuilderFlagsReadOnlyForNonAdminsTitle;
    this.formBuilderFlagsReadOnlyKnowMoreTV = formBuilderFlagsReadOnlyKnowMoreTV;
    this.formBuilderFlagsReadOnlyTitle = formBuilderFlagsReadOnlyTitle;
    this.formBuilderFlagsRequiredCB = formBuilderFlagsRequiredCB;
    this.formBuilderHintET = formBuilderHintET;
    this.formBuilderHintTIL = formBuilderHintTIL;
    this.formBuilderMaskCB = formBuilderMaskCB;
    this.formBuilderMaskContainerCL = formBuilderMaskContainerCL;
    this.formBuilderMaskET = formBuilderMaskET;
    this.formBuilderMaskHelpTV = formBuilderMaskHelpTV;
    this.formBuilderMaskHint = formBuilderMaskHint;
    this.formBuilderMaskKnowMoreTV = formBuilderMaskKnowMoreTV;
    this.formBuilderMaskTV = formBuilderMaskTV;
    this.formBuilderMaxFileCountCB = formBuilderMaxFileCountCB;
    this.formBuilderMaxFileCountContainerCL = formBuilderMaxFileCountContainerCL;
    this.formBuilderMaxFileCountET = formBuilderMaxFileCountET;
    this.formBuilderMaxFileCountHint = formBuilderMaxFileCountHint;
    this.formBuilderMaxFileCountKnowMoreTV = formBuilderMaxFileCountKnowMoreTV;
    this.formBuilderMaxFileCountTV = formBuilderMaxFileCountTV;
    this.formBuilderMaxUserCountCB = formBuilderMaxUserCountCB;
    this.formBuilderMaxUserCountContainerCL = formBuilderMaxUserCountContainerCL;
    this.formBuilderMaxUserCountET = formBuilderMaxUserCountET;
    this.formBuilderMaxUserCountHint = formBuilderMaxUserCountHint;
    this.formBuilderMaxUserCountKnowMoreTV = formBuilderMaxUserCountKnowMoreTV;
    this.formBuilderMaxUserCountTV = formBuilderMaxUserCountTV;
    this.formBuilderMoreOptionsTV = formBuilderMoreOptionsTV;
    this.formBuilderOptionsContainerCL = formBuilderOptionsContainerCL;
    this.formBuilderOptionsET = formBuilderOptionsET;
    this.formBuilderOptionsKnowMoreTV = formBuilderOptionsKnowMoreTV;
    this.formBuilderTableContainerLL = formBuilderTableContainerLL;
    this.formBuilderTableKnowMoreTV = formBuilderTableKnowMoreTV;
    this.formBuilderTableTitle = formBuilderTableTitle;
    this.formBuilderTextTypeMultiRB = formBuilderTextTypeMultiRB;
    this.formBuilderTextTypeRG = formBuilderTextTypeRG;
    this.formBuilderTextTypeSingleRB = formBuilderTextTypeSingleRB;
    this.formBuilderTitleET = formBuilderTitleET;
    this.formBuilderValidationByClickContainerCL = formBuilderValidationByClickContainerCL;
    this.formBuilderValidationByClickET = formBuilderValidationByClickET;
    this.formBuilderValidationByClickHeaderAddIV = formBuilderValidationByClickHeaderAddIV;
    this.formBuilderValidationByClickHeaderHint = formBuilderValidationByClickHeaderHint;
    this.formBuilderValidationByClickHeaderKnowMoreTV = formBuilderValidationByClickHeaderKnowMoreTV;
    this.formBuilderValidationByClickHeaderRV = formBuilderValidationByClickHeaderRV;
    this.formBuilderValidationByClickHeadersContainerCL = formBuilderValidationByClickHeadersContainerCL;
    this.formBuilderValidationByClickHeadersTV = formBuilderValidationByClickHeadersTV;
    this.formBuilderValidationByClickHint = formBuilderValidationByClickHint;
    this.formBuilderValidationByClickKnowMoreTV = formBuilderValidationByClickKnowMoreTV;
    this.formBuilderValidationByClickTV = formBuilderValidationByClickTV;
    this.formBuilderValidationLL = formBuilderValidationLL;
    this.formBuilderValidationMaxCB = formBuilderValidationMaxCB;
    this.formBuilderValidationMaxContainerCL = formBuilderValidationMaxContainerCL;
    this.formBuilderValidationMaxET = formBuilderValidationMaxET;
    this.formBuilderValidationMaxHint = formBuilderValidationMaxHint;
    this.formBuilderValidationMaxKnowMoreTV = formBuilderValidationMaxKnowMoreTV;
    this.formBuilderValidationMaxTV = formBuilderValidationMaxTV;
    this.formBuilderValidationMinCB = formBuilderValidationMinCB;
    this.formBuilderValidationMinContainerCL = formBuilderValidationMinContainerCL;
    this.formBuilderValidationMinET = formBuilderValidationMinET;
    this.formBuilderValidationMinHint = formBuilderValidationMinHint;
    this.formBuilderValidationMinKnowMoreTV = formBuilderValidationMinKnowMoreTV;
    this.formBuilderValidationMinTV = formBuilderValidationMinTV;
    this.formBuilderValidationMobileCB = formBuilderValidationMobileCB;
    this.formBuilderValidationMobileContainerCL = formBuilderValidationMobileContainerCL;
    this.formBuilderValidationMobileHint = formBuilderValidationMobileHint;
    this.formBuilderValidationMobileKnowMoreTV = formBuilderValidationMobileKnowMoreTV;
    this.formBuilderValidationMobileTV = formBuilderValidationMobileTV;
    this.formBuilderValidationRegexCB = formBuilderValidationRegexCB;
    this.formBuilderValidationRegexContainerCL = formBuilderValidationRegexContainerCL;
    this.formBuilderValidationRegexET = formBuilderValidationRegexET;
    this.formBuilderValidationRegexHint = formBuilderValidationRegexHint;
    this.formBuilderValidationRegexKnowMoreTV = formBuilderValidationRegexKnowMoreTV;
    this.formBuilderValidationRegexTV = formBuilderValidationRegexTV;
    this.formBuilderValuesLL = formBuilderValuesLL;
    this.formBuilderVideoDurationLimitCB = formBuilderVideoDurationLimitCB;
    this.formBuilderVideoDurationLimitContainerCL = formBuilderVideoDurationLimitContainerCL;
    this.formBuilderVideoDurationLimitET = formBuilderVideoDurationLimitET;
    this.formBuilderVideoDurationLimitHint = formBuilderVideoDurationLimitHint;
    this.formBuilderVideoDurationLimitKnowMoreTV = formBuilderVideoDurationLimitKnowMoreTV;
    this.formBuilderVideoDurationLimitTV = formBuilderVideoDurationLimitTV;
    this.formCDCityCB = formCDCityCB;
    this.formCDCountryCB = formCDCountryCB;
    this.formCDDistrictCB = formCDDistrictCB;
    this.formCDProvinceCB = formCDProvinceCB;
    this.formCDTownshipCB = formCDTownshipCB;
    // Last assignment. Adding a view to this binding means adding a field, a constructor
    // parameter, an assignment here, a lookup block in bind and an argument in bind's constructor
    // call, each at the same sorted position.
    this.formCDVillageCB = formCDVillageCB;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type ScrollView, so callers can use
   * ScrollView methods without a cast; it returns the same instance on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, the inflater has no container
   * from which to build layout params for the root, so the layout_ attributes on the root element
   * take effect only once the caller adds the view to a container.
   */
  @NonNull
  public static FormBuilderEditFieldFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives the parent to the inflater so that layout params for the root can be built from it, but
   * leaves attaching to the code below.
   */
  @NonNull
  public static FormBuilderEditFieldFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater.inflate returns the parent rather
    // than the new view when asked to attach, and bind needs the inflated ScrollView itself.
    View root = inflater.inflate(R.layout.form_builder_edit_field_frag, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only from root downward, so attaching first does not change which views it
    // finds.
    return bind(root);
  }

  @NonNull
  public static FormBuilderEditFieldFragBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out to the exception after this block.
    int id;
    // The label and the String declared after this block share the name missingId; Java keeps
    // labels and variables in separate namespaces, so the names do not clash. id needs no initial
    // value because each check assigns it before its lookup, so at any break it already holds the
    // ID that was not found, and the compiler can prove it is assigned when control leaves the
    // block.
    missingId: {
      // id is set before the lookup, not after, so that a break leaves it naming this lookup. For
      // example, if this text view were absent, findViewById returns null, the break skips every
      // later lookup, and the exception names the resource of _chooseGalleryHint.
      id = R.id._chooseGalleryHint;
      // findViewById checks rootView itself and then its descendants, returning the first match of
      // a depth-first search, so if two views share an ID the one found first is bound. Assigning
      // the result to a typed local casts it, so a view of another class under this ID throws
      // ClassCastException here instead of yielding null.
      AppCompatTextView ChooseGalleryHint = rootView.findViewById(id);
      if (ChooseGalleryHint == null) {
        break missingId;
      }

      id = R.id._computationalHint;
      AppCompatTextView ComputationalHint = rootView.findViewById(id);
      if (ComputationalHint == null) {
        break missingId;
      }

      // Because this lookup is typed as plain View, it fails only when the ID is absent, never
      // because of the view's class.
      id = R.id._displayConditionDivider;
      View DisplayConditionDivider = rootView.findViewById(id);
      if (DisplayConditionDivider == null) {
        break missingId;
      }

      id = R.id._displayConditionsHint;
      AppCompatTextView DisplayConditionsHint = rootView.findViewById(id);
      if (DisplayConditionsHint == null) {
        break missingId;
      }

      id = R.id._forAdminHint;
      AppCompatTextView ForAdminHint = rootView.findViewById(id);
      if (ForAdminHint == null) {
        break missingId;
      }

      id = R.id._formBuilderCascadeLevelHint;
      AppCompatTextView FormBuilderCascadeLevelHint = rootView.findViewById(id);
      if (FormBuilderCascadeLevelHint == null) {
        break missingId;
      }

      // The view under this ID must be a TextInputLayout or a subclass; any other container with
      // the same ID fails the cast here.
      id = R.id._formBuilderOptions;
      TextInputLayout FormBuilderOptions = rootView.findViewById(id);
      if (FormBuilderOptions == null) {
        break missingId;
      }

      id = R.id._hideCharHint;
      AppCompatTextView HideCharHint = rootView.findViewById(id);
      if (HideCharHint == null) {
        break missingId;
      }

      id = R.id._inSummaryHint;
      AppCompatTextView InSummaryHint = rootView.findViewById(id);
      if (InSummaryHint == null) {
        break missingId;
      }

      id = R.id._optionsHint;
      AppCompatTextView OptionsHint = rootView.findViewById(id);
      if (OptionsHint == null) {
        break missingId;
      }

      id = R.id._readOnlyForNonAdminsHint;
      AppCompatTextView ReadOnlyForNonAdminsHint = rootView.findViewById(id);
      if (ReadOnlyForNonAdminsHint == null) {
        break missingId;
      }

      id = R.id._readOnlyHint;
      AppCompatTextView ReadOnlyHint = rootView.findViewById(id);
      if (ReadOnlyHint == null) {
        break missingId;
      }

      id = R.id._tableHint;
      AppCompatTextView TableHint = rootView.findViewById(id);
      if (TableHint == null) {
        break missingId;
      }

      // From here on, each ID has the same spelling as its field, unlike the underscore-prefixed
      // IDs above.
      id = R.id.formBuilderAutoCompleteContainerCL;
      ConstraintLayout formBuilderAutoCompleteContainerCL = rootView.findViewById(id);
      if (formBuilderAutoCompleteContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteET;
      AppCompatEditText formBuilderAutoCompleteET = rootView.findViewById(id);
      if (formBuilderAutoCompleteET == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderAddIV;
      AppCompatImageView formBuilderAutoCompleteHeaderAddIV = rootView.findViewById(id);
      if (formBuilderAutoCompleteHeaderAddIV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderHint;
      AppCompatTextView formBuilderAutoCompleteHeaderHint = rootView.findViewById(id);
      if (formBuilderAutoCompleteHeaderHint == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderKnowMoreTV;
      AppCompatTextView formBuilderAutoCompleteHeaderKnowMoreTV = rootView.findViewById(id);
      if (formBuilderAutoCompleteHeaderKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderRV;
      RecyclerView formBuilderAutoCompleteHeaderRV = rootView.findViewById(id);
      if (formBuilderAutoCompleteHeaderRV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeadersContainerCL;
      ConstraintLayout formBuilderAutoCompleteHeadersContainerCL = rootView.findViewById(id);
      if (formBuilderAutoCompleteHeadersContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeadersTV;
      AppCompatTextView formBuilderAutoCompleteHeadersTV = rootView.findViewById(id);
      if (formBuilderAutoCompleteHeadersTV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHint;
      AppCompatTextView formBuilderAutoCompleteHint = rootView.findViewById(id);
      if (formBuilderAutoCompleteHint == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteKnowMoreTV;
      AppCompatTextView formBuilderAutoCompleteKnowMoreTV = rootView.findViewById(id);
      if (formBuilderAutoCompleteKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteTV;
      AppCompatTextView formBuilderAutoCompleteTV = rootView.findViewById(id);
      if (formBuilderAutoCompleteTV == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeComboBoxLL;
      LinearLayout formBuilderCascadeComboBoxLL = rootView.findViewById(id);
      if (formBuilderCascadeComboBoxLL == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeFetchUrlBT;
      AppCompatButton formBuilderCascadeFetchUrlBT = rootView.findViewById(id);
      if (formBuilderCascadeFetchUrlBT == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeHeaderKeyET;
      TextInputEditText formBuilderCascadeHeaderKeyET = rootView.findViewById(id);
      if (formBuilderCascadeHeaderKeyET == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeLevelAddIV;
      AppCompatImageView formBuilderCascadeLevelAddIV = rootView.findViewById(id);
      if (formBuilderCascadeLevelAddIV == null) {
        break missingId;
      }

      // The layout must provide a DragListView under this ID, and the import ties this class to
      // the draglistview library at compile time as well.
      id = R.id.formBuilderCascadeLevelDLV;
      DragListView formBuilderCascadeLevelDLV = rootView.findViewById(id);
      if (formBuilderCascadeLevelDLV == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeLevelTitle;
      AppCompatTextView formBuilderCascadeLevelTitle = rootView.findViewById(id);
      if (formBuilderCascadeLevelTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeUrlET;
      TextInputEditText formBuilderCascadeUrlET = rootView.findViewById(id);
      if (formBuilderCascadeUrlET == null) {
        break missingId;
      }

      id = R.id.formBuilderChoiceTypeMultiRB;
      RadioButton formBuilderChoiceTypeMultiRB = rootView.findViewById(id);
      if (formBuilderChoiceTypeMultiRB == null) {
        break missingId;
      }

      // The group is looked up between its two buttons only because of name order; the lookup
      // order does not follow how the views nest in the layout.
      id = R.id.formBuilderChoiceTypeRG;
      RadioGroup formBuilderChoiceTypeRG = rootView.findViewById(id);
      if (formBuilderChoiceTypeRG == null) {
        break missingId;
      }

      id = R.id.formBuilderChoiceTypeSingleRB;
      RadioButton formBuilderChoiceTypeSingleRB = rootView.findViewById(id);
      if (formBuilderChoiceTypeSingleRB == null) {
        break missingId;
      }

      id = R.id.formBuilderCodeET;
      TextInputEditText formBuilderCodeET = rootView.findViewById(id);
      if (formBuilderCodeET == null) {
        break missingId;
      }

      id = R.id.formBuilderCodeTIL;
      TextInputLayout formBuilderCodeTIL = rootView.findViewById(id);
      if (formBuilderCodeTIL == null) {
        break missingId;
      }

      // As with the DragListView, the layout must use the ColorPalette class, or a subclass of it,
      // under this ID.
      id = R.id.formBuilderColorCP;
      ColorPalette formBuilderColorCP = rootView.findViewById(id);
      if (formBuilderColorCP == null) {
        break missingId;
      }

      id = R.id.formBuilderColorLL;
      LinearLayout formBuilderColorLL = rootView.findViewById(id);
      if (formBuilderColorLL == null) {
        break missingId;
      }

      id = R.id.formBuilderComputationalContainerLL;
      ConstraintLayout formBuilderComputationalContainerLL = rootView.findViewById(id);
      if (formBuilderComputationalContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderComputationalKnowMoreTV;
      AppCompatTextView formBuilderComputationalKnowMoreTV = rootView.findViewById(id);
      if (formBuilderComputationalKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderComputationalTitle;
      AppCompatTextView formBuilderComputationalTitle = rootView.findViewById(id);
      if (formBuilderComputationalTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderCountryDivisionsListLL;
      LinearLayout formBuilderCountryDivisionsListLL = rootView.findViewById(id);
      if (formBuilderCountryDivisionsListLL == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueContainerCL;
      ConstraintLayout formBuilderDefaultValueContainerCL = rootView.findViewById(id);
      if (formBuilderDefaultValueContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueElementRV;
      RecyclerView formBuilderDefaultValueElementRV = rootView.findViewById(id);
      if (formBuilderDefaultValueElementRV == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueHint;
      AppCompatTextView formBuilderDefaultValueHint = rootView.findViewById(id);
      if (formBuilderDefaultValueHint == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueKnowMoreTV;
      AppCompatTextView formBuilderDefaultValueKnowMoreTV = rootView.findViewById(id);
      if (formBuilderDefaultValueKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueTV;
      AppCompatTextView formBuilderDefaultValueTV = rootView.findViewById(id);
      if (formBuilderDefaultValueTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDeleteDisplayConditionsIV;
      AppCompatImageView formBuilderDeleteDisplayConditionsIV = rootView.findViewById(id);
      if (formBuilderDeleteDisplayConditionsIV == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionContainerLL;
      ConstraintLayout formBuilderDisplayConditionContainerLL = rootView.findViewById(id);
      if (formBuilderDisplayConditionContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionsKnowMoreTV;
      AppCompatTextView formBuilderDisplayConditionsKnowMoreTV = rootView.findViewById(id);
      if (formBuilderDisplayConditionsKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionsTV;
      AppCompatTextView formBuilderDisplayConditionsTV = rootView.findViewById(id);
      if (formBuilderDisplayConditionsTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionsTitle;
      AppCompatTextView formBuilderDisplayConditionsTitle = rootView.findViewById(id);
      if (formBuilderDisplayConditionsTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderEditComputationalIV;
      AppCompatImageView formBuilderEditComputationalIV = rootView.findViewById(id);
      if (formBuilderEditComputationalIV == null) {
        break missingId;
      }

      id = R.id.formBuilderEditDisplayConditionsIV;
      AppCompatImageView formBuilderEditDisplayConditionsIV = rootView.findViewById(id);
      if (formBuilderEditDisplayConditionsIV == null) {
        break missingId;
      }

      id = R.id.formBuilderEditTableIV;
      AppCompatImageView formBuilderEditTableIV = rootView.findViewById(id);
      if (formBuilderEditTableIV == null) {
        break missingId;
      }

      id = R.id.formBuilderFieldHintTV;
      AppCompatTextView formBuilderFieldHintTV = rootView.findViewById(id);
      if (formBuilderFieldHintTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitCB;
      AppCompatCheckBox formBuilderFileSizeLimitCB = rootView.findViewById(id);
      if (formBuilderFileSizeLimitCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitContainerCL;
      ConstraintLayout formBuilderFileSizeLimitContainerCL = rootView.findViewById(id);
      if (formBuilderFileSizeLimitContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitET;
      AppCompatEditText formBuilderFileSizeLimitET = rootView.findViewById(id);
      if (formBuilderFileSizeLimitET == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitHint;
      AppCompatTextView formBuilderFileSizeLimitHint = rootView.findViewById(id);
      if (formBuilderFileSizeLimitHint == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitKnowMoreTV;
      AppCompatTextView formBuilderFileSizeLimitKnowMoreTV = rootView.findViewById(id);
      if (formBuilderFileSizeLimitKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitTV;
      AppCompatTextView formBuilderFileSizeLimitTV = rootView.findViewById(id);
      if (formBuilderFileSizeLimitTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesCB;
      AppCompatCheckBox formBuilderFileTypesCB = rootView.findViewById(id);
      if (formBuilderFileTypesCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesContainerCL;
      ConstraintLayout formBuilderFileTypesContainerCL = rootView.findViewById(id);
      if (formBuilderFileTypesContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesET;
      AppCompatEditText formBuilderFileTypesET = rootView.findViewById(id);
      if (formBuilderFileTypesET == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesHint;
      AppCompatTextView formBuilderFileTypesHint = rootView.findViewById(id);
      if (formBuilderFileTypesHint == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesKnowMoreTV;
      AppCompatTextView formBuilderFileTypesKnowMoreTV = rootView.findViewById(id);
      if (formBuilderFileTypesKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesSelectedTV;
      AppCompatTextView formBuilderFileTypesSelectedTV = rootView.findViewById(id);
      if (formBuilderFileTypesSelectedTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesTV;
      AppCompatTextView formBuilderFileTypesTV = rootView.findViewById(id);
      if (formBuilderFileTypesTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryCB;
      AppCompatCheckBox formBuilderFlagsCanChooseFromGalleryCB = rootView.findViewById(id);
      if (formBuilderFlagsCanChooseFromGalleryCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryContainerCL;
      ConstraintLayout formBuilderFlagsCanChooseFromGalleryContainerCL = rootView.findViewById(id);
      if (formBuilderFlagsCanChooseFromGalleryContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryKnowMoreTV;
      AppCompatTextView formBuilderFlagsCanChooseFromGalleryKnowMoreTV = rootView.findViewById(id);
      if (formBuilderFlagsCanChooseFromGalleryKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryTitle;
      AppCompatTextView formBuilderFlagsCanChooseFromGalleryTitle = rootView.findViewById(id);
      if (formBuilderFlagsCanChooseFromGalleryTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsContainerLL;
      LinearLayout formBuilderFlagsContainerLL = rootView.findViewById(id);
      if (formBuilderFlagsContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminCB;
      AppCompatCheckBox formBuilderFlagsForAdminCB = rootView.findViewById(id);
      if (formBuilderFlagsForAdminCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminContainerCL;
      ConstraintLayout formBuilderFlagsForAdminContainerCL = rootView.findViewById(id);
      if (formBuilderFlagsForAdminContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminKnowMoreTV;
      AppCompatTextView formBuilderFlagsForAdminKnowMoreTV = rootView.findViewById(id);
      if (formBuilderFlagsForAdminKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminTitle;
      AppCompatTextView formBuilderFlagsForAdminTitle = rootView.findViewById(id);
      if (formBuilderFlagsForAdminTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharCB;
      AppCompatCheckBox formBuilderFlagsHideCharCB = rootView.findViewById(id);
      if (formBuilderFlagsHideCharCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharContainerCL;
      ConstraintLayout formBuilderFlagsHideCharContainerCL = rootView.findViewById(id);
      if (formBuilderFlagsHideCharContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharKnowMoreTV;
      AppCompatTextView formBuilderFlagsHideCharKnowMoreTV = rootView.findViewById(id);
      if (formBuilderFlagsHideCharKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharTitle;
      AppCompatTextView formBuilderFlagsHideCharTitle = rootView.findViewById(id);
      if (formBuilderFlagsHideCharTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryCB;
      AppCompatCheckBox formBuilderFlagsInSummaryCB = rootView.findViewById(id);
      if (formBuilderFlagsInSummaryCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryContainerCL;
      ConstraintLayout formBuilderFlagsInSummaryContainerCL = rootView.findViewById(id);
      if (formBuilderFlagsInSummaryContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryKnowMoreTV;
      AppCompatTextView formBuilderFlagsInSummaryKnowMoreTV = rootView.findViewById(id);
      if (formBuilderFlagsInSummaryKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryTitle;
      AppCompatTextView formBuilderFlagsInSummaryTitle = rootView.findViewById(id);
      if (formBuilderFlagsInSummaryTitle == null) {
        break missingId;
      }

      // These check boxes are looked up one after another with no container lookups between them;
      // as elsewhere, the order follows their names only.
      id = R.id.formBuilderFlagsIsCurrentCB;
      AppCompatCheckBox formBuilderFlagsIsCurrentCB = rootView.findViewById(id);
      if (formBuilderFlagsIsCurrentCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsIsJustShowForNonAdminCB;
      AppCompatCheckBox formBuilderFlagsIsJustShowForNonAdminCB = rootView.findViewById(id);
      if (formBuilderFlagsIsJustShowForNonAdminCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsIsPriceCB;
      AppCompatCheckBox formBuilderFlagsIsPriceCB = rootView.findViewById(id);
      if (formBuilderFlagsIsPriceCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsManualBarcodeCB;
      AppCompatCheckBox formBuilderFlagsManualBarcodeCB = rootView.findViewById(id);
      if (formBuilderFlagsManualBarcodeCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyCB;
      AppCompatCheckBox formBuilderFlagsReadOnlyCB = rootView.findViewById(id);
      if (formBuilderFlagsReadOnlyCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyContainerCL;
      ConstraintLayout formBuilderFlagsReadOnlyContainerCL = rootView.findViewById(id);
      if (formBuilderFlagsReadOnlyContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsCB;
      AppCompatCheckBox formBuilderFlagsReadOnlyForNonAdminsCB = rootView.findViewById(id);
      if (formBuilderFlagsReadOnlyForNonAdminsCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsContainerCL;
      ConstraintLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL = rootView.findViewById(id);
      if (formBuilderFlagsReadOnlyForNonAdminsContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV;
      AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV = rootView.findViewById(id);
      if (formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsTitle;
      AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsTitle = rootView.findViewById(id);
      if (formBuilderFlagsReadOnlyForNonAdminsTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyKnowMoreTV;
      AppCompatTextView formBuilderFlagsReadOnlyKnowMoreTV = rootView.findViewById(id);
      if (formBuilderFlagsReadOnlyKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyTitle;
      AppCompatTextView formBuilderFlagsReadOnlyTitle = rootView.findViewById(id);
      if (formBuilderFlagsReadOnlyTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsRequiredCB;
      AppCompatCheckBox formBuilderFlagsRequiredCB = rootView.findViewById(id);
      if (formBuilderFlagsRequiredCB == null) {
        break missingId;
      }

      id = R.id.formBuilderHintET;
      TextInputEditText formBuilderHintET = rootView.findViewById(id);
      if (formBuilderHintET == null) {
        break missingId;
      }

      id = R.id.formBuilderHintTIL;
      TextInputLayout formBuilderHintTIL = rootView.findViewById(id);
      if (formBuilderHintTIL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskCB;
      AppCompatCheckBox formBuilderMaskCB = rootView.findViewById(id);
      if (formBuilderMaskCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskContainerCL;
      ConstraintLayout formBuilderMaskContainerCL = rootView.findViewById(id);
      if (formBuilderMaskContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskET;
      AppCompatEditText formBuilderMaskET = rootView.findViewById(id);
      if (formBuilderMaskET == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskHelpTV;
      AppCompatTextView formBuilderMaskHelpTV = rootView.findViewById(id);
      if (formBuilderMaskHelpTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskHint;
      AppCompatTextView formBuilderMaskHint = rootView.findViewById(id);
      if (formBuilderMaskHint == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskKnowMoreTV;
      AppCompatTextView formBuilderMaskKnowMoreTV = rootView.findViewById(id);
      if (formBuilderMaskKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskTV;
      AppCompatTextView formBuilderMaskTV = rootView.findViewById(id);
      if (formBuilderMaskTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountCB;
      AppCompatCheckBox formBuilderMaxFileCountCB = rootView.findViewById(id);
      if (formBuilderMaxFileCountCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountContainerCL;
      ConstraintLayout formBuilderMaxFileCountContainerCL = rootView.findViewById(id);
      if (formBuilderMaxFileCountContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountET;
      AppCompatEditText formBuilderMaxFileCountET = rootView.findViewById(id);
      if (formBuilderMaxFileCountET == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountHint;
      AppCompatTextView formBuilderMaxFileCountHint = rootView.findViewById(id);
      if (formBuilderMaxFileCountHint == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountKnowMoreTV;
      AppCompatTextView formBuilderMaxFileCountKnowMoreTV = rootView.findViewById(id);
      if (formBuilderMaxFileCountKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountTV;
      AppCompatTextView formBuilderMaxFileCountTV = rootView.findViewById(id);
      if (formBuilderMaxFileCountTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountCB;
      AppCompatCheckBox formBuilderMaxUserCountCB = rootView.findViewById(id);
      if (formBuilderMaxUserCountCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountContainerCL;
      ConstraintLayout formBuilderMaxUserCountContainerCL = rootView.findViewById(id);
      if (formBuilderMaxUserCountContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountET;
      AppCompatEditText formBuilderMaxUserCountET = rootView.findViewById(id);
      if (formBuilderMaxUserCountET == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountHint;
      AppCompatTextView formBuilderMaxUserCountHint = rootView.findViewById(id);
      if (formBuilderMaxUserCountHint == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountKnowMoreTV;
      AppCompatTextView formBuilderMaxUserCountKnowMoreTV = rootView.findViewById(id);
      if (formBuilderMaxUserCountKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountTV;
      AppCompatTextView formBuilderMaxUserCountTV = rootView.findViewById(id);
      if (formBuilderMaxUserCountTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMoreOptionsTV;
      AppCompatTextView formBuilderMoreOptionsTV = rootView.findViewById(id);
      if (formBuilderMoreOptionsTV == null) {
        break missingId;
      }

      id = R.id.formBuilderOptionsContainerCL;
      ConstraintLayout formBuilderOptionsContainerCL = rootView.findViewById(id);
      if (formBuilderOptionsContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderOptionsET;
      TextInputEditText formBuilderOptionsET = rootView.findViewById(id);
      if (formBuilderOptionsET == null) {
        break missingId;
      }

      id = R.id.formBuilderOptionsKnowMoreTV;
      AppCompatTextView formBuilderOptionsKnowMoreTV = rootView.findViewById(id);
      if (formBuilderOptionsKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderTableContainerLL;
      ConstraintLayout formBuilderTableContainerLL = rootView.findViewById(id);
      if (formBuilderTableContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderTableKnowMoreTV;
      AppCompatTextView formBuilderTableKnowMoreTV = rootView.findViewById(id);
      if (formBuilderTableKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderTableTitle;
      AppCompatTextView formBuilderTableTitle = rootView.findViewById(id);
      if (formBuilderTableTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeMultiRB;
      RadioButton formBuilderTextTypeMultiRB = rootView.findViewById(id);
      if (formBuilderTextTypeMultiRB == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeRG;
      RadioGroup formBuilderTextTypeRG = rootView.findViewById(id);
      if (formBuilderTextTypeRG == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeSingleRB;
      RadioButton formBuilderTextTypeSingleRB = rootView.findViewById(id);
      if (formBuilderTextTypeSingleRB == null) {
        break missingId;
      }

      id = R.id.formBuilderTitleET;
      TextInputEditText formBuilderTitleET = rootView.findViewById(id);
      if (formBuilderTitleET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickContainerCL;
      ConstraintLayout formBuilderValidationByClickContainerCL = rootView.findViewById(id);
      if (formBuilderValidationByClickContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickET;
      AppCompatEditText formBuilderValidationByClickET = rootView.findViewById(id);
      if (formBuilderValidationByClickET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderAddIV;
      AppCompatImageView formBuilderValidationByClickHeaderAddIV = rootView.findViewById(id);
      if (formBuilderValidationByClickHeaderAddIV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderHint;
      AppCompatTextView formBuilderValidationByClickHeaderHint = rootView.findViewById(id);
      if (formBuilderValidationByClickHeaderHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderKnowMoreTV;
      AppCompatTextView formBuilderValidationByClickHeaderKnowMoreTV = rootView.findViewById(id);
      if (formBuilderValidationByClickHeaderKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderRV;
      RecyclerView formBuilderValidationByClickHeaderRV = rootView.findViewById(id);
      if (formBuilderValidationByClickHeaderRV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeadersContainerCL;
      ConstraintLayout formBuilderValidationByClickHeadersContainerCL = rootView.findViewById(id);
      if (formBuilderValidationByClickHeadersContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeadersTV;
      AppCompatTextView formBuilderValidationByClickHeadersTV = rootView.findViewById(id);
      if (formBuilderValidationByClickHeadersTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHint;
      AppCompatTextView formBuilderValidationByClickHint = rootView.findViewById(id);
      if (formBuilderValidationByClickHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickKnowMoreTV;
      AppCompatTextView formBuilderValidationByClickKnowMoreTV = rootView.findViewById(id);
      if (formBuilderValidationByClickKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickTV;
      AppCompatTextView formBuilderValidationByClickTV = rootView.findViewById(id);
      if (formBuilderValidationByClickTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationLL;
      LinearLayout formBuilderValidationLL = rootView.findViewById(id);
      if (formBuilderValidationLL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxCB;
      AppCompatCheckBox formBuilderValidationMaxCB = rootView.findViewById(id);
      if (formBuilderValidationMaxCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxContainerCL;
      ConstraintLayout formBuilderValidationMaxContainerCL = rootView.findViewById(id);
      if (formBuilderValidationMaxContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxET;
      AppCompatEditText formBuilderValidationMaxET = rootView.findViewById(id);
      if (formBuilderValidationMaxET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxHint;
      AppCompatTextView formBuilderValidationMaxHint = rootView.findViewById(id);
      if (formBuilderValidationMaxHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxKnowMoreTV;
      AppCompatTextView formBuilderValidationMaxKnowMoreTV = rootView.findViewById(id);
      if (formBuilderValidationMaxKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxTV;
      AppCompatTextView formBuilderValidationMaxTV = rootView.findViewById(id);
      if (formBuilderValidationMaxTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinCB;
      AppCompatCheckBox formBuilderValidationMinCB = rootView.findViewById(id);
      if (formBuilderValidationMinCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinContainerCL;
      ConstraintLayout formBuilderValidationMinContainerCL = rootView.findViewById(id);
      if (formBuilderValidationMinContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinET;
      AppCompatEditText formBuilderValidationMinET = rootView.findViewById(id);
      if (formBuilderValidationMinET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinHint;
      AppCompatTextView formBuilderValidationMinHint = rootView.findViewById(id);
      if (formBuilderValidationMinHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinKnowMoreTV;
      AppCompatTextView formBuilderValidationMinKnowMoreTV = rootView.findViewById(id);
      if (formBuilderValidationMinKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinTV;
      AppCompatTextView formBuilderValidationMinTV = rootView.findViewById(id);
      if (formBuilderValidationMinTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileCB;
      AppCompatCheckBox formBuilderValidationMobileCB = rootView.findViewById(id);
      if (formBuilderValidationMobileCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileContainerCL;
      ConstraintLayout formBuilderValidationMobileContainerCL = rootView.findViewById(id);
      if (formBuilderValidationMobileContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileHint;
      AppCompatTextView formBuilderValidationMobileHint = rootView.findViewById(id);
      if (formBuilderValidationMobileHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileKnowMoreTV;
      AppCompatTextView formBuilderValidationMobileKnowMoreTV = rootView.findViewById(id);
      if (formBuilderValidationMobileKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileTV;
      AppCompatTextView formBuilderValidationMobileTV = rootView.findViewById(id);
      if (formBuilderValidationMobileTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexCB;
      AppCompatCheckBox formBuilderValidationRegexCB = rootView.findViewById(id);
      if (formBuilderValidationRegexCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexContainerCL;
      ConstraintLayout formBuilderValidationRegexContainerCL = rootView.findViewById(id);
      if (formBuilderValidationRegexContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexET;
      AppCompatEditText formBuilderValidationRegexET = rootView.findViewById(id);
      if (formBuilderValidationRegexET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexHint;
      AppCompatTextView formBuilderValidationRegexHint = rootView.findViewById(id);
      if (formBuilderValidationRegexHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexKnowMoreTV;
      AppCompatTextView formBuilderValidationRegexKnowMoreTV = rootView.findViewById(id);
      if (formBuilderValidationRegexKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexTV;
      AppCompatTextView formBuilderValidationRegexTV = rootView.findViewById(id);
      if (formBuilderValidationRegexTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValuesLL;
      LinearLayout formBuilderValuesLL = rootView.findViewById(id);
      if (formBuilderValuesLL == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitCB;
      AppCompatCheckBox formBuilderVideoDurationLimitCB = rootView.findViewById(id);
      if (formBuilderVideoDurationLimitCB == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitContainerCL;
      ConstraintLayout formBuilderVideoDurationLimitContainerCL = rootView.findViewById(id);
      if (formBuilderVideoDurationLimitContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitET;
      AppCompatEditText formBuilderVideoDurationLimitET = rootView.findViewById(id);
      if (formBuilderVideoDurationLimitET == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitHint;
      AppCompatTextView formBuilderVideoDurationLimitHint = rootView.findViewById(id);
      if (formBuilderVideoDurationLimitHint == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitKnowMoreTV;
      AppCompatTextView formBuilderVideoDurationLimitKnowMoreTV = rootView.findViewById(id);
      if (formBuilderVideoDurationLimitKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitTV;
      AppCompatTextView formBuilderVideoDurationLimitTV = rootView.findViewById(id);
      if (formBuilderVideoDurationLimitTV == null) {
        break missingId;
      }

      // The formCD check boxes are the final lookups, so a layout that lacks only one of them
      // fails after every earlier view has been found.
      id = R.id.formCDCityCB;
      AppCompatCheckBox formCDCityCB = rootView.findViewById(id);
      if (formCDCityCB == null) {
        break missingId;
      }

      id = R.id.formCDCountryCB;
      AppCompatCheckBox formCDCountryCB = rootView.findViewById(id);
      if (formCDCountryCB == null) {
        break missingId;
      }

      id = R.id.formCDDistrictCB;
      AppCompatCheckBox formCDDistrictCB = rootView.findViewById(id);
      if (formCDDistrictCB == null) {
        break missingId;
      }

      id = R.id.formCDProvinceCB;
      AppCompatCheckBox formCDProvinceCB = rootView.findViewById(id);
      if (formCDProvinceCB == null) {
        break missingId;
      }

      id = R.id.formCDTownshipCB;
      AppCompatCheckBox formCDTownshipCB = rootView.findViewById(id);
      if (formCDTownshipCB == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means every lookup returned a view.
      id = R.id.formCDVillageCB;
      AppCompatCheckBox formCDVillageCB = rootView.findViewById(id);
      if (formCDVillageCB == null) {
        break missingId;
      }

      // Only here is rootView cast to ScrollView, so a root of another class throws
      // ClassCastException after all lookups have succeeded, while a missing view throws first.
      // The argument list must follow the constructor's parameter order one for one.
      return new FormBuilderEditFieldFragBinding((ScrollView) rootView, ChooseGalleryHint,
          ComputationalHint, DisplayConditionDivider, DisplayConditionsHint, ForAdminHint,
          FormBuilderCascadeLevelHint, FormBuilderOptions, HideCharHint, InSummaryHint,
          OptionsHint, ReadOnlyForNonAdminsHint, ReadOnlyHint, TableHint,
          formBuilderAutoCompleteContainerCL, formBuilderAutoCompleteET,
          formBuilderAutoCompleteHeaderAddIV, formBuilderAutoCompleteHeaderHint,
          formBuilderAutoCompleteHeaderKnowMoreTV, formBuilderAutoCompleteHeaderRV,
          formBuilderAutoCompleteHeadersContainerCL, formBuilderAutoCompleteHeadersTV,
          formBuilderAutoCompleteHint, formBuilderAutoCompleteKnowMoreTV, formBuilderAutoCompleteTV,
          formBuilderCascadeComboBoxLL, formBuilderCascadeFetchUrlBT, formBuilderCascadeHeaderKeyET,
          formBuilderCascadeLevelAddIV, formBuilderCascadeLevelDLV, formBuilderCascadeLevelTitle,
          formBuilderCascadeUrlET, formBuilderChoiceTypeMultiRB, formBuilderChoiceTypeRG,
          formBuilderChoiceTypeSingleRB, formBuilderCodeET, formBuilderCodeTIL, formBuilderColorCP,
          formBuilderColorLL, formBuilderComputationalContainerLL,
          formBuilderComputationalKnowMoreTV, formBuilderComputationalTitle,
          formBuilderCountryDivisionsListLL, formBuilderDefaultValueContainerCL,
          formBuilderDefaultValueElementRV, formBuilderDefaultValueHint,
          formBuilderDefaultValueKnowMoreTV, formBuilderDefaultValueTV,
          formBuilderDeleteDisplayConditionsIV, formBuilderDisplayConditionContainerLL,
          formBuilderDisplayConditionsKnowMoreTV, formBuilderDisplayConditionsTV,
          formBuilderDisplayConditionsTitle, formBuilderEditComputationalIV,
          formBuilderEditDisplayConditionsIV, formBuilderEditTableIV, formBuilderFieldHintTV,
          formBuilderFileSizeLimitCB, formBuilderFileSizeLimitContainerCL, formBuilderFileSizeLimitET,
          formBuilderFileSizeLimitHint, formBuilderFileSizeLimitKnowMoreTV,
          formBuilderFileSizeLimitTV, formBuilderFileTypesCB, formBuilderFileTypesContainerCL,
          formBuilderFileTypesET, formBuilderFileTypesHint, formBuilderFileTypesKnowMoreTV,
          formBuilderFileTypesSelectedTV, formBuilderFileTypesTV,
          formBuilderFlagsCanChooseFromGalleryCB, formBuilderFlagsCanChooseFromGalleryContainerCL,
          formBuilderFlagsCanChooseFromGalleryKnowMoreTV, formBuilderFlagsCanChooseFromGalleryTitle,
          formBuilderFlagsContainerLL, formBuilderFlagsForAdminCB,
          formBuilderFlagsForAdminContainerCL, formBuilderFlagsForAdminKnowMoreTV,
          formBuilderFlagsForAdminTitle, formBuilderFlagsHideCharCB,
          formBuilderFlagsHideCharContainerCL, formBuilderFlagsHideCharKnowMoreTV,
          formBuilderFlagsHideCharTitle, formBuilderFlagsInSummaryCB,
          formBuilderFlagsInSummaryContainerCL, formBuilderFlagsInSummaryKnowMoreTV,
          formBuilderFlagsInSummaryTitle, formBuilderFlagsIsCurrentCB,
          formBuilderFlagsIsJustShowForNonAdminCB, formBuilderFlagsIsPriceCB,
          formBuilderFlagsManualBarcodeCB, formBuilderFlagsReadOnlyCB,
          formBuilderFlagsReadOnlyContainerCL, formBuilderFlagsReadOnlyForNonAdminsCB,
          formBuilderFlagsReadOnlyForNonAdminsContainerCL,
          formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV, formBuilderFlagsReadOnlyForNonAdminsTitle,
          formBuilderFlagsReadOnlyKnowMoreTV, formBuilderFlagsReadOnlyTitle,
          formBuilderFlagsRequiredCB, formBuilderHintET, formBuilderHintTIL, formBuilderMaskCB,
          formBuilderMaskContainerCL, formBuilderMaskET, formBuilderMaskHelpTV,
          formBuilderMaskHint, formBuilderMaskKnowMoreTV, formBuilderMaskTV,
          formBuilderMaxFileCountCB, formBuilderMaxFileCountContainerCL, formBuilderMaxFileCountET,
          formBuilderMaxFileCountHint, formBuilderMaxFileCountKnowMoreTV, formBuilderMaxFileCountTV,
          formBuilderMaxUserCountCB, formBuilderMaxUserCountContainerCL, formBuilderMaxUserCountET,
          formBuilderMaxUserCountHint, formBuilderMaxUserCountKnowMoreTV, formBuilderMaxUserCountTV,
          formBuilderMoreOptionsTV, formBuilderOptionsContainerCL, formBuilderOptionsET,
          formBuilderOptionsKnowMoreTV, formBuilderTableContainerLL, formBuilderTableKnowMoreTV,
          formBuilderTableTitle, formBuilderTextTypeMultiRB, formBuilderTextTypeRG,
          formBuilderTextTypeSingleRB, formBuilderTitleET,
          formBuilderValidationByClickContainerCL, formBuilderValidationByClickET,
          formBuilderValidationByClickHeaderAddIV, formBuilderValidationByClickHeaderHint,
          formBuilderValidationByClickHeaderKnowMoreTV, formBuilderValidationByClickHeaderRV,
          formBuilderValidationByClickHeadersContainerCL, formBuilderValidationByClickHeadersTV,
          formBuilderValidationByClickHint, formBuilderValidationByClickKnowMoreTV,
          formBuilderValidationByClickTV, formBuilderValidationLL, formBuilderValidationMaxCB,
          formBuilderValidationMaxContainerCL, formBuilderValidationMaxET,
          formBuilderValidationMaxHint, formBuilderValidationMaxKnowMoreTV,
          formBuilderValidationMaxTV, formBuilderValidationMinCB,
          formBuilderValidationMinContainerCL, formBuilderValidationMinET,
          formBuilderValidationMinHint, formBuilderValidationMinKnowMoreTV,
          formBuilderValidationMinTV, formBuilderValidationMobileCB,
          formBuilderValidationMobileContainerCL, formBuilderValidationMobileHint,
          formBuilderValidationMobileKnowMoreTV, formBuilderValidationMobileTV,
          formBuilderValidationRegexCB, formBuilderValidationRegexContainerCL,
          formBuilderValidationRegexET, formBuilderValidationRegexHint,
          formBuilderValidationRegexKnowMoreTV, formBuilderValidationRegexTV,
          formBuilderValuesLL, formBuilderVideoDurationLimitCB,
          formBuilderVideoDurationLimitContainerCL, formBuilderVideoDurationLimitET,
          formBuilderVideoDurationLimitHint, formBuilderVideoDurationLimitKnowMoreTV,
          formBuilderVideoDurationLimitTV, formCDCityCB, formCDCountryCB, formCDDistrictCB,
          formCDProvinceCB, formCDTownshipCB, formCDVillageCB);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    // getResourceName turns it into a readable name of the form package:id/entry, for example
    // ending in id/formBuilderCodeTIL if that lookup failed, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no partial binding can exist. Callers that catch
    // errors from bind should expect this type, and ClassCastException for a wrong view class.
    // Only the first missing ID in lookup order is reported; if several are absent, adding one
    // back reveals the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
