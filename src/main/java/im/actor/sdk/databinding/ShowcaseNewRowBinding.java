/*
 * Binds the showcase_new_row layout to typed fields: a ConstraintLayout row with an add button, a
 * text label, a frame and a handle. inflate builds the tree and hands its root to bind. bind finds
 * the four children by id in order and reuses the root itself as showcaseEditRowRoot. A missing
 * child stops binding with an exception that names it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShowcaseNewRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton showcaseAddNewRowIB;

  /**
   * Typed as a plain View, so any view class may carry this id in the layout.
   */
  @NonNull
  public final View showcaseEditRowHandle;

  /**
   * The root view itself, which getRoot also returns.
   */
  @NonNull
  public final ConstraintLayout showcaseEditRowRoot;

  @NonNull
  public final FrameLayout showcaseNewRowFL;

  @NonNull
  public final TextView showcaseNewRowTV;

  private ShowcaseNewRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton showcaseAddNewRowIB, @NonNull View showcaseEditRowHandle,
      @NonNull ConstraintLayout showcaseEditRowRoot, @NonNull FrameLayout showcaseNewRowFL,
      @NonNull TextView showcaseNewRowTV) {
    this.rootView = rootView;
    this.showcaseAddNewRowIB = showcaseAddNewRowIB;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseEditRowRoot = showcaseEditRowRoot;
    this.showcaseNewRowFL = showcaseNewRowFL;
    this.showcaseNewRowTV = showcaseNewRowTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.showcase_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseNewRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.showcaseAddNewRowIB;
      AppCompatImageButton showcaseAddNewRowIB = rootView.findViewById(id);
      if (showcaseAddNewRowIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowHandle;
      View showcaseEditRowHandle = rootView.findViewById(id);
      if (showcaseEditRowHandle == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not a ConstraintLayout throws ClassCastException
      // here, before the last two lookups run.
      ConstraintLayout showcaseEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.showcaseNewRowFL;
      FrameLayout showcaseNewRowFL = rootView.findViewById(id);
      if (showcaseNewRowFL == null) {
        break missingId;
      }

      id = R.id.showcaseNewRowTV;
      TextView showcaseNewRowTV = rootView.findViewById(id);
      if (showcaseNewRowTV == null) {
        break missingId;
      }

      return new ShowcaseNewRowBinding((ConstraintLayout) rootView, showcaseAddNewRowIB,
          showcaseEditRowHandle, showcaseEditRowRoot, showcaseNewRowFL, showcaseNewRowTV);
    }
    // id is the first id that did not resolve; for example, showcaseNewRowFL when the button and
    // handle were found but the frame was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
