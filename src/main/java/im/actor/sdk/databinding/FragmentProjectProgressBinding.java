/*
 * Inflates the fragment_project_progress layout and wraps its LinearLayout root and six child
 * views in an object with final fields. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and then call bind. bind finds each id in a fixed
 * order and builds the binding only when all of them exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Instances exist only through bind, so each public field refers to a view that was found under
 * the root.
 */
public final class FragmentProjectProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView progressSetting;

  @NonNull
  public final AppCompatTextView projProgEmptyTv;

  @NonNull
  public final ProgressBar projectProgress;

  @NonNull
  public final LinearLayout projectProgressContainer;

  @NonNull
  public final TextView projectProgressText;

  @NonNull
  public final AppCompatTextView projectProgressTitle;

  /**
   * Reached only from bind, which passes the views in this parameter order after checking each for
   * null.
   */
  private FragmentProjectProgressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView progressSetting, @NonNull AppCompatTextView projProgEmptyTv,
      @NonNull ProgressBar projectProgress, @NonNull LinearLayout projectProgressContainer,
      @NonNull TextView projectProgressText, @NonNull AppCompatTextView projectProgressTitle) {
    this.rootView = rootView;
    this.progressSetting = progressSetting;
    this.projProgEmptyTv = projProgEmptyTv;
    this.projectProgress = projectProgress;
    this.projectProgressContainer = projectProgressContainer;
    this.projectProgressText = projectProgressText;
    this.projectProgressTitle = projectProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned unattached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the layout root; if attachToParent is true, a null
    // parent would make the addView call below throw.
    View root = inflater.inflate(R.layout.fragment_project_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout containing all six ids, or bind throws
   * ClassCastException or NullPointerException.
   */
  @NonNull
  public static FragmentProjectProgressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.progressSetting;
      AppCompatImageView progressSetting = rootView.findViewById(id);
      if (progressSetting == null) {
        break missingId;
      }

      // The resource id uses the underscore form while the field uses camel case, so searching the
      // layout for the field name will not find this view.
      id = R.id.proj_prog_emptyTv;
      AppCompatTextView projProgEmptyTv = rootView.findViewById(id);
      if (projProgEmptyTv == null) {
        break missingId;
      }

      id = R.id.projectProgress;
      ProgressBar projectProgress = rootView.findViewById(id);
      if (projectProgress == null) {
        break missingId;
      }

      id = R.id.projectProgressContainer;
      LinearLayout projectProgressContainer = rootView.findViewById(id);
      if (projectProgressContainer == null) {
        break missingId;
      }

      id = R.id.projectProgressText;
      TextView projectProgressText = rootView.findViewById(id);
      if (projectProgressText == null) {
        break missingId;
      }

      id = R.id.projectProgressTitle;
      AppCompatTextView projectProgressTitle = rootView.findViewById(id);
      if (projectProgressTitle == null) {
        break missingId;
      }

      // Cast after all lookups succeed; a root of another type still fails here with
      // ClassCastException.
      return new FragmentProjectProgressBinding((LinearLayout) rootView, progressSetting,
          projProgEmptyTv, projectProgress, projectProgressContainer, projectProgressText,
          projectProgressTitle);
    }
    // Reached only by a break, with id naming the first view not found; getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
