/*
 * Binds the fragment_dialogs layout to typed, final references to fifteen of its views under a
 * RelativeLayout root, so callers reach them without repeated lookups. Control runs from either
 * inflate overload into bind, and bind can also be called on a view inflated elsewhere. bind looks
 * up each view by id in a fixed order and passes them all to the private constructor. The first id
 * not found aborts construction with a NullPointerException naming that id, so an instance never
 * holds a null view; an instance keeps no state beyond these references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;

public final class FragmentDialogsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the root is typed as RelativeLayout rather than
   * View; bind casts the passed view to this type, so a layout with a different root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView addFilter;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView editFilterBackground;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final HorizontalDragListView filters;

  @NonNull
  public final RelativeLayout filtersContainer;

  @NonNull
  public final AppCompatImageView filtersSetting;

  @NonNull
  public final LinearLayout filtersSettingContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout syncInProgress;

  @NonNull
  public final TextView syncText;

  @NonNull
  public final TextView waitText;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is assigned
   * once with a non-null view.
   */
  private FragmentDialogsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView addFilter, @NonNull RecyclerView collection,
      @NonNull DividerView divider, @NonNull AppCompatImageView editFilterBackground,
      @NonNull ConstraintLayout empty, @NonNull AppCompatImageView emptyImage,
      @NonNull TextView emptyText, @NonNull HorizontalDragListView filters,
      @NonNull RelativeLayout filtersContainer, @NonNull AppCompatImageView filtersSetting,
      @NonNull LinearLayout filtersSettingContainer, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout syncInProgress, @NonNull TextView syncText, @NonNull TextView waitText) {
    this.rootView = rootView;
    this.addFilter = addFilter;
    this.collection = collection;
    this.divider = divider;
    this.editFilterBackground = editFilterBackground;
    this.empty = empty;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.filters = filters;
    this.filtersContainer = filtersContainer;
    this.filtersSetting = filtersSetting;
    this.filtersSettingContainer = filtersSettingContainer;
    this.progressBar = progressBar;
    this.syncInProgress = syncInProgress;
    this.syncText = syncText;
    this.waitText = waitText;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout so callers can use the root
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the XML root are not resolved against
   * any container; use the three-argument overload when a parent is known.
   */
  @NonNull
  public static FragmentDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so the parent only supplies
   * layout params and the view is added by the explicit addView; parent must be non-null whenever
   * attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout and holds all fifteen ids, since findViewById
   * searches the root and its descendants; each found view is cast to its field type, so a
   * different class under the same id throws ClassCastException instead of the exception below.
   */
  @NonNull
  public static FragmentDialogsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that returned null;
    // if addFilter is found but collection is not, the break leaves id equal to R.id.collection,
    // the message names collection, and the thirteen later ids are never checked.
    missingId: {
      id = R.id.addFilter;
      AppCompatImageView addFilter = (AppCompatImageView) rootView.findViewById(id);
      if (addFilter == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = (RecyclerView) rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = (DividerView) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editFilterBackground;
      AppCompatImageView editFilterBackground = (AppCompatImageView) rootView.findViewById(id);
      if (editFilterBackground == null) {
        break missingId;
      }

      id = R.id.empty;
      ConstraintLayout empty = (ConstraintLayout) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_image;
      AppCompatImageView emptyImage = (AppCompatImageView) rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filters;
      HorizontalDragListView filters = (HorizontalDragListView) rootView.findViewById(id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.filtersContainer;
      RelativeLayout filtersContainer = (RelativeLayout) rootView.findViewById(id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = R.id.filtersSetting;
      AppCompatImageView filtersSetting = (AppCompatImageView) rootView.findViewById(id);
      if (filtersSetting == null) {
        break missingId;
      }

      id = R.id.filtersSettingContainer;
      LinearLayout filtersSettingContainer = (LinearLayout) rootView.findViewById(id);
      if (filtersSettingContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sync_in_progress;
      LinearLayout syncInProgress = (LinearLayout) rootView.findViewById(id);
      if (syncInProgress == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = (TextView) rootView.findViewById(id);
      if (syncText == null) {
        break missingId;
      }

      id = R.id.wait_text;
      TextView waitText = (TextView) rootView.findViewById(id);
      if (waitText == null) {
        break missingId;
      }

      return new FragmentDialogsBinding((RelativeLayout) rootView, addFilter, collection, divider,
          editFilterBackground, empty, emptyImage, emptyText, filters, filtersContainer,
          filtersSetting, filtersSettingContainer, progressBar, syncInProgress, syncText, waitText);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry for the
    // message; an id with no name makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
