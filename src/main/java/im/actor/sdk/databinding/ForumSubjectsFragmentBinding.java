/*
 * Gives typed, non-null references to five views of the forum_subjects_fragment layout, whose root
 * must be a ConstraintLayout. Either inflate overload builds the view tree and hands it to bind.
 * bind looks each view up by id in a fixed order and passes the results to the private
 * constructor. A missing id ends binding with a NullPointerException naming that id, so an
 * instance exists only when every view was found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ForumSubjectsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final FrameLayout emptyScreen;

  @NonNull
  public final TextView subjectsEmptyTV;

  @NonNull
  public final DragListView subjectsItemsLV;

  @NonNull
  public final TextView subjectsRegisterTV;

  private ForumSubjectsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImage, @NonNull FrameLayout emptyScreen,
      @NonNull TextView subjectsEmptyTV, @NonNull DragListView subjectsItemsLV,
      @NonNull TextView subjectsRegisterTV) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyScreen = emptyScreen;
    this.subjectsEmptyTV = subjectsEmptyTV;
    this.subjectsItemsLV = subjectsItemsLV;
    this.subjectsRegisterTV = subjectsRegisterTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumSubjectsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumSubjectsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // done separately below. When attachToParent is true the parent must not be null, or
    // parent.addView throws.
    View root = inflater.inflate(R.layout.forum_subjects_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumSubjectsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, when a break leaves the labelled block, it still
    // holds the id of the first view not found. The return inside the block is the only way to
    // skip the throw below.
    missingId: {
      id = R.id.empty_image;
      AppCompatImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyScreen;
      FrameLayout emptyScreen = rootView.findViewById(id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.subjectsEmptyTV;
      TextView subjectsEmptyTV = rootView.findViewById(id);
      if (subjectsEmptyTV == null) {
        break missingId;
      }

      id = R.id.subjectsItemsLV;
      DragListView subjectsItemsLV = rootView.findViewById(id);
      if (subjectsItemsLV == null) {
        break missingId;
      }

      id = R.id.subjectsRegisterTV;
      TextView subjectsRegisterTV = rootView.findViewById(id);
      if (subjectsRegisterTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ForumSubjectsFragmentBinding((ConstraintLayout) rootView, emptyImage, emptyScreen,
          subjectsEmptyTV, subjectsItemsLV, subjectsRegisterTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
