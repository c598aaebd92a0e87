package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Use the {@link #inflate} or
 * {@link #bind} static methods to get a valid instance of {@link WorkspaceFragmentBinding}.
 */
public final class WorkspaceFragmentBinding implements ViewBinding {
  /**
   * The LinearLayout root of the layout. Its one required child is calendar.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout calendar;

  /**
   * Called only from bind(), after calendar has been found non-null.
   */
  private WorkspaceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout calendar) {
    this.rootView = rootView;
    this.calendar = calendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link WorkspaceFragmentBinding} from the given
   * {@link LayoutInflater}.
   */
  @NonNull
  public static WorkspaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link WorkspaceFragmentBinding} from the given
   * {@link LayoutInflater}. Automatically attaches the new view to the {@code root} if
   * {@code attachToRoot} is {@code true}.
   */
  @NonNull
  public static WorkspaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed as false, so the parent is used only for layout params. addView below
    // handles attaching.
    View root_ = inflater.inflate(R.layout.workspace_fragment, root, false);
    // A true attachToRoot with a null root throws a NullPointerException at addView.
    if(attachToRoot) {
      root.addView(root_);
    }
    return WorkspaceFragmentBinding.bind(root_);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of
   * {@link WorkspaceFragmentBinding}.
   *
   * @throws NullPointerException if any required view has a null value.
   */
  @NonNull
  public static WorkspaceFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break always leaves id set to the calendar ID.
    missingId: {
      id = R.id.calendar;
      FrameLayout calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      // If the root view is not a LinearLayout, this cast throws ClassCastException.
      return new WorkspaceFragmentBinding((LinearLayout) rootView, calendar);
    }
    // getResourceName throws Resources.NotFoundException if the ID cannot be named in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
