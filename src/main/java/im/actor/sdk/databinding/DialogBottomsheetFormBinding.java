/*
 * Binds the dialog_bottomsheet_form layout, rooted at a LinearLayout, to six required children: a
 * header container, two AppCompatTextViews, an ExpandableHeightGridView, the NestedScrollView
 * holding them and a title TextView. inflate builds the layout and passes its root to bind. bind
 * looks up the children in a fixed order and builds the binding only if all six are present,
 * otherwise it throws naming the first missing id. The references are final, so one instance
 * always points into the same view tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;
import im.actor.sdk.R;

/**
 * getRoot() returns the outer LinearLayout; the public fields reach the form's parts directly
 * without further lookups.
 */
public final class DialogBottomsheetFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetFormDescHeaderLL;

  @NonNull
  public final AppCompatTextView bottomSheetFormElementHeaderTV;

  @NonNull
  public final AppCompatTextView bottomSheetFormElementNoteTV;

  /**
   * Typed as the project's ExpandableHeightGridView from the showcase module, so the layout must
   * declare that class at this id; any other class throws ClassCastException in bind.
   */
  @NonNull
  public final ExpandableHeightGridView bottomSheetFormGV;

  /**
   * The scroll container is a required view in its own right, separate from the grid and text
   * views it may wrap.
   */
  @NonNull
  public final NestedScrollView bottomSheetFormNestedSV;

  @NonNull
  public final TextView bottomSheetFormTitleTV;

  /**
   * Private; bind calls it only once all six lookups have returned non-null views.
   */
  private DialogBottomsheetFormBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetFormDescHeaderLL,
      @NonNull AppCompatTextView bottomSheetFormElementHeaderTV,
      @NonNull AppCompatTextView bottomSheetFormElementNoteTV,
      @NonNull ExpandableHeightGridView bottomSheetFormGV,
      @NonNull NestedScrollView bottomSheetFormNestedSV,
      @NonNull TextView bottomSheetFormTitleTV) {
    this.rootView = rootView;
    this.bottomSheetFormDescHeaderLL = bottomSheetFormDescHeaderLL;
    this.bottomSheetFormElementHeaderTV = bottomSheetFormElementHeaderTV;
    this.bottomSheetFormElementNoteTV = bottomSheetFormElementNoteTV;
    this.bottomSheetFormGV = bottomSheetFormGV;
    this.bottomSheetFormNestedSV = bottomSheetFormNestedSV;
    this.bottomSheetFormTitleTV = bottomSheetFormTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns this layout's root; the optional attach below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so with both the header container and the title missing, the
      // error names the header container.
      id = R.id.bottomSheetFormDescHeaderLL;
      LinearLayout bottomSheetFormDescHeaderLL = rootView.findViewById(id);
      if (bottomSheetFormDescHeaderLL == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormElementHeaderTV;
      AppCompatTextView bottomSheetFormElementHeaderTV = rootView.findViewById(id);
      if (bottomSheetFormElementHeaderTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormElementNoteTV;
      AppCompatTextView bottomSheetFormElementNoteTV = rootView.findViewById(id);
      if (bottomSheetFormElementNoteTV == null) {
        break missingId;
      }

      // A grid view of another class at this id fails here with ClassCastException, not with the
      // missing-view exception.
      id = R.id.bottomSheetFormGV;
      ExpandableHeightGridView bottomSheetFormGV = rootView.findViewById(id);
      if (bottomSheetFormGV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormNestedSV;
      NestedScrollView bottomSheetFormNestedSV = rootView.findViewById(id);
      if (bottomSheetFormNestedSV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormTitleTV;
      TextView bottomSheetFormTitleTV = rootView.findViewById(id);
      if (bottomSheetFormTitleTV == null) {
        break missingId;
      }

      // Runs only when no check left the block early; the root must be a LinearLayout for this
      // cast to succeed.
      return new DialogBottomsheetFormBinding((LinearLayout) rootView, bottomSheetFormDescHeaderLL,
          bottomSheetFormElementHeaderTV, bottomSheetFormElementNoteTV, bottomSheetFormGV,
          bottomSheetFormNestedSV, bottomSheetFormTitleTV);
    }
    // The id left by the failed check becomes a name of the form package:id/entry, e.g. ending in
    // id/bottomSheetFormGV when the grid is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException keeps this binding's failure the same as in the other
    // bindings, so a caller that handles one case handles them all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
