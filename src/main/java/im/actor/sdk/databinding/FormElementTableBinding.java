/*
 * Binds the form_element_table layout to eight typed child views, among them a RecyclerView for
 * records and an add-record image, under a LinearLayout root. Callers get an instance from
 * inflate, which inflates and then calls bind, or from bind on an existing tree. bind resolves the
 * ids one after another and stops at the first that is missing, reporting it by resource name. The
 * fields are final, so a binding always points at the views of the tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormElementTableBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the neighbouring element bindings, because the table layout's
   * root is cast to that class in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the resource id add_record. The field name is the camel-case form, so the id stays
   * add_record in R.
   */
  @NonNull
  public final AppCompatImageView addRecord;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final FloatingActionButton formElementEditFAB;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  @NonNull
  public final RecyclerView formTableRecordsRV;

  private FormElementTableBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addRecord, @NonNull AppCompatImageView formEditRowHandle,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull RecyclerView formTableRecordsRV) {
    this.rootView = rootView;
    this.addRecord = addRecord;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formTableRecordsRV = formTableRecordsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params. Attaching happens through addView so that
   * the value passed to bind is the layout root, not the parent. A null parent with attachToParent
   * true fails at addView.
   */
  @NonNull
  public static FormElementTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_element_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementTableBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // On a break, control skips the return and reaches the name lookup with id set to the failing
    // view's id.
    missingId: {
      // add_record is tried first, so if it is missing the message names it even when other ids
      // are missing too.
      id = R.id.add_record;
      AppCompatImageView addRecord = rootView.findViewById(id);
      if (addRecord == null) {
        break missingId;
      }

      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = rootView.findViewById(id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementEditFAB;
      FloatingActionButton formElementEditFAB = rootView.findViewById(id);
      if (formElementEditFAB == null) {
        break missingId;
      }

      id = R.id.formElementHint;
      AppCompatTextView formElementHint = rootView.findViewById(id);
      if (formElementHint == null) {
        break missingId;
      }

      id = R.id.formElementReq;
      AppCompatTextView formElementReq = rootView.findViewById(id);
      if (formElementReq == null) {
        break missingId;
      }

      id = R.id.formElementSelectItemCB;
      AppCompatCheckBox formElementSelectItemCB = rootView.findViewById(id);
      if (formElementSelectItemCB == null) {
        break missingId;
      }

      id = R.id.formElementTitle;
      AppCompatTextView formElementTitle = rootView.findViewById(id);
      if (formElementTitle == null) {
        break missingId;
      }

      id = R.id.formTableRecordsRV;
      RecyclerView formTableRecordsRV = rootView.findViewById(id);
      if (formTableRecordsRV == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FormElementTableBinding((LinearLayout) rootView, addRecord, formEditRowHandle,
          formElementEditFAB, formElementHint, formElementReq, formElementSelectItemCB,
          formElementTitle, formTableRecordsRV);
    }
    // Example: if formTableRecordsRV is absent, the first seven lookups succeed and id ends as
    // R.id.formTableRecordsRV. The resource name built from it, in the form
    // package:id/formTableRecordsRV, is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
