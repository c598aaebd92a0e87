/*
 * Binds a row layout whose ConstraintLayout root holds two floating action buttons, a text view,
 * an image view and a plain View, exposing each as a final field. Either inflate overload creates
 * the tree and hands it to bind, which resolves the five children by id. bind then either returns
 * a fully populated binding or throws naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormComputationFomulaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton formComputationFormulaEditFAB;

  /**
   * Held as a plain View, so any widget class declared under this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View formComputationFormulaFieldLine;

  @NonNull
  public final AppCompatTextView formComputationFormulaFieldTV;

  @NonNull
  public final AppCompatImageView formComputationFormulaOperationIV;

  @NonNull
  public final FloatingActionButton formComputationFormulaRemoveFAB;

  private FormComputationFomulaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton formComputationFormulaEditFAB,
      @NonNull View formComputationFormulaFieldLine,
      @NonNull AppCompatTextView formComputationFormulaFieldTV,
      @NonNull AppCompatImageView formComputationFormulaOperationIV,
      @NonNull FloatingActionButton formComputationFormulaRemoveFAB) {
    this.rootView = rootView;
    this.formComputationFormulaEditFAB = formComputationFormulaEditFAB;
    this.formComputationFormulaFieldLine = formComputationFormulaFieldLine;
    this.formComputationFormulaFieldTV = formComputationFormulaFieldTV;
    this.formComputationFormulaOperationIV = formComputationFormulaOperationIV;
    this.formComputationFormulaRemoveFAB = formComputationFormulaRemoveFAB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFomulaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFomulaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the row root instead of parent,
    // which bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.form_computation_fomula_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFomulaItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the first missing
    // view; e.g. if only formComputationFormulaOperationIV is absent, the first three lookups
    // succeed and the error names that id.
    missingId: {
      id = R.id.formComputationFormulaEditFAB;
      FloatingActionButton formComputationFormulaEditFAB = rootView.findViewById(id);
      if (formComputationFormulaEditFAB == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaFieldLine;
      View formComputationFormulaFieldLine = rootView.findViewById(id);
      if (formComputationFormulaFieldLine == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaFieldTV;
      AppCompatTextView formComputationFormulaFieldTV = rootView.findViewById(id);
      if (formComputationFormulaFieldTV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaOperationIV;
      AppCompatImageView formComputationFormulaOperationIV = rootView.findViewById(id);
      if (formComputationFormulaOperationIV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaRemoveFAB;
      FloatingActionButton formComputationFormulaRemoveFAB = rootView.findViewById(id);
      if (formComputationFormulaRemoveFAB == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; getRoot returns this same
      // object.
      return new FormComputationFomulaItemBinding((ConstraintLayout) rootView,
          formComputationFormulaEditFAB, formComputationFormulaFieldLine, formComputationFormulaFieldTV,
          formComputationFormulaOperationIV, formComputationFormulaRemoveFAB);
    }
    // Only reached through a break; the int id is turned into its resource name so the
    // NullPointerException message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
