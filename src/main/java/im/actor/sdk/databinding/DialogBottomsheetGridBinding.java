/*
 * Holds typed references to the views of the dialog_bottomsheet_grid layout, a LinearLayout root
 * with an ExpandableHeightGridView and a title TextView. Callers either inflate the layout through
 * one of the inflate overloads, both of which end in bind, or call bind on a root that is already
 * inflated. bind looks up each child once and throws if any is absent, so a returned instance
 * always holds non-null views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;
import im.actor.sdk.R;

public final class DialogBottomsheetGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableHeightGridView bottomSheetGrid;

  @NonNull
  public final TextView bottomSheetTitleTV;

  private DialogBottomsheetGridBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableHeightGridView bottomSheetGrid,
      @NonNull TextView bottomSheetTitleTV) {
    this.rootView = rootView;
    this.bottomSheetGrid = bottomSheetGrid;
    this.bottomSheetTitleTV = bottomSheetTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the parent only supplies layout
    // parameters and attaching is done by hand below. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetGridBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.bottomSheetGrid;
      ExpandableHeightGridView bottomSheetGrid = rootView.findViewById(id);
      if (bottomSheetGrid == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitleTV;
      TextView bottomSheetTitleTV = rootView.findViewById(id);
      if (bottomSheetTitleTV == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogBottomsheetGridBinding((LinearLayout) rootView, bottomSheetGrid,
          bottomSheetTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
