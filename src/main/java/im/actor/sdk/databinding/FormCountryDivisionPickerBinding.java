/*
 * Gives typed access to the widgets of the form_country_division_picker layout: a title, a country
 * hint, and a value text view with a divider for each of five levels (country, province, city or
 * district, township, village). Callers get an instance from inflate or bind and then read the
 * public fields directly. inflate builds the view tree and hands its root to bind. bind finds
 * every required view by id, and only when all are present does it call the private constructor.
 * The binding therefore never holds a partly resolved set of views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormCountryDivisionPickerBinding implements ViewBinding {
  /**
   * The top-level LinearLayout the binding was built from. It is private and reached only through
   * getRoot, which returns it with its concrete type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each division level has a value text view paired with a divider. The dividers are typed as
   * plain View, so code that needs anything beyond View methods would have to cast them.
   */
  @NonNull
  public final View formElementCityOrDistrictValueDivider;

  @NonNull
  public final AppCompatTextView formElementCityOrDistrictValueTV;

  @NonNull
  public final AppCompatTextView formElementCountryHintTV;

  @NonNull
  public final View formElementCountryValueDivider;

  @NonNull
  public final AppCompatTextView formElementCountryValueTV;

  @NonNull
  public final View formElementProvinceValueDivider;

  @NonNull
  public final AppCompatTextView formElementProvinceValueTV;

  /**
   * The title and the country hint stand alone, with no divider paired to either.
   */
  @NonNull
  public final AppCompatTextView formElementTitleTV;

  @NonNull
  public final View formElementTownshipValueDivider;

  @NonNull
  public final AppCompatTextView formElementTownshipValueTV;

  @NonNull
  public final View formElementVillageValueDivider;

  @NonNull
  public final AppCompatTextView formElementVillageValueTV;

  private FormCountryDivisionPickerBinding(@NonNull LinearLayout rootView,
      @NonNull View formElementCityOrDistrictValueDivider,
      @NonNull AppCompatTextView formElementCityOrDistrictValueTV,
      @NonNull AppCompatTextView formElementCountryHintTV,
      @NonNull View formElementCountryValueDivider,
      @NonNull AppCompatTextView formElementCountryValueTV,
      @NonNull View formElementProvinceValueDivider,
      @NonNull AppCompatTextView formElementProvinceValueTV,
      @NonNull AppCompatTextView formElementTitleTV,
      @NonNull View formElementTownshipValueDivider,
      @NonNull AppCompatTextView formElementTownshipValueTV,
      @NonNull View formElementVillageValueDivider,
      @NonNull AppCompatTextView formElementVillageValueTV) {
    this.rootView = rootView;
    this.formElementCityOrDistrictValueDivider = formElementCityOrDistrictValueDivider;
    this.formElementCityOrDistrictValueTV = formElementCityOrDistrictValueTV;
    this.formElementCountryHintTV = formElementCountryHintTV;
    this.formElementCountryValueDivider = formElementCountryValueDivider;
    this.formElementCountryValueTV = formElementCountryValueTV;
    this.formElementProvinceValueDivider = formElementProvinceValueDivider;
    this.formElementProvinceValueTV = formElementProvinceValueTV;
    this.formElementTitleTV = formElementTitleTV;
    this.formElementTownshipValueDivider = formElementTownshipValueDivider;
    this.formElementTownshipValueTV = formElementTownshipValueTV;
    this.formElementVillageValueDivider = formElementVillageValueDivider;
    this.formElementVillageValueTV = formElementVillageValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the same object that was passed to bind, not a copy or a fresh lookup.
    return rootView;
  }

  @NonNull
  public static FormCountryDivisionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The call delegates with no parent. With a null parent, LayoutInflater does not apply the
    // layout_* attributes of the root XML element, so the caller must set layout params if it
    // needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCountryDivisionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when present, is used only to
    // generate layout params. Attaching is done separately with addView, so parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.form_country_division_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById checks rootView itself and then its descendants. The method can therefore bind
   * any view that contains these ids, not only a tree made by inflate.
   */
  @NonNull
  public static FormCountryDivisionPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns every failed lookup into a jump to the single error path after it.
    // Only a complete set of views reaches the return statement.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. Lookups
      // run in a fixed order and the first missing view is the one reported: if both the country
      // hint and the village value were absent, only the country hint would be named.
      id = R.id.formElementCityOrDistrictValueDivider;
      View formElementCityOrDistrictValueDivider = rootView.findViewById(id);
      if (formElementCityOrDistrictValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementCityOrDistrictValueTV;
      AppCompatTextView formElementCityOrDistrictValueTV = rootView.findViewById(id);
      if (formElementCityOrDistrictValueTV == null) {
        break missingId;
      }

      id = R.id.formElementCountryHintTV;
      AppCompatTextView formElementCountryHintTV = rootView.findViewById(id);
      if (formElementCountryHintTV == null) {
        break missingId;
      }

      id = R.id.formElementCountryValueDivider;
      View formElementCountryValueDivider = rootView.findViewById(id);
      if (formElementCountryValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementCountryValueTV;
      AppCompatTextView formElementCountryValueTV = rootView.findViewById(id);
      if (formElementCountryValueTV == null) {
        break missingId;
      }

      id = R.id.formElementProvinceValueDivider;
      View formElementProvinceValueDivider = rootView.findViewById(id);
      if (formElementProvinceValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementProvinceValueTV;
      AppCompatTextView formElementProvinceValueTV = rootView.findViewById(id);
      if (formElementProvinceValueTV == null) {
        break missingId;
      }

      id = R.id.formElementTitleTV;
      AppCompatTextView formElementTitleTV = rootView.findViewById(id);
      if (formElementTitleTV == null) {
        break missingId;
      }

      id = R.id.formElementTownshipValueDivider;
      View formElementTownshipValueDivider = rootView.findViewById(id);
      if (formElementTownshipValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementTownshipValueTV;
      AppCompatTextView formElementTownshipValueTV = rootView.findViewById(id);
      if (formElementTownshipValueTV == null) {
        break missingId;
      }

      id = R.id.formElementVillageValueDivider;
      View formElementVillageValueDivider = rootView.findViewById(id);
      if (formElementVillageValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementVillageValueTV;
      AppCompatTextView formElementVillageValueTV = rootView.findViewById(id);
      if (formElementVillageValueTV == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a LinearLayout
      // throws a ClassCastException here, not the missing-view error.
      return new FormCountryDivisionPickerBinding((LinearLayout) rootView,
          formElementCityOrDistrictValueDivider, formElementCityOrDistrictValueTV,
          formElementCountryHintTV, formElementCountryValueDivider, formElementCountryValueTV,
          formElementProvinceValueDivider, formElementProvinceValueTV, formElementTitleTV,
          formElementTownshipValueDivider, formElementTownshipValueTV,
          formElementVillageValueDivider, formElementVillageValueTV);
    }
    // getResourceName yields the full name in the form package:id/entry. If formElementTitleTV
    // were absent, the message would end in ":id/formElementTitleTV". Because this is a
    // NullPointerException, code that catches NPEs will also catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
