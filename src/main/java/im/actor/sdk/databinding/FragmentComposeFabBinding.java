/*
 * Wraps the inflated compose-FAB layout so callers reach its CoordinatorLayout root and its one
 * floating action button through typed fields instead of repeated lookups. Either inflate overload
 * turns the layout resource into a view tree and hands it to bind, which finds the button and
 * builds the instance. bind can also be called directly on a tree that is already inflated.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FragmentComposeFabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabButton;

  private FragmentComposeFabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeFabBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container,
    // and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added below, so this method controls attachment. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_compose_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeFabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabButton;
      FloatingActionButton fabButton = (FloatingActionButton) rootView.findViewById(id);
      // A missing button breaks out of the labeled block, so the error below can name the resource
      // ID that failed.
      if (fabButton == null) {
        break missingId;
      }

      return new FragmentComposeFabBinding((CoordinatorLayout) rootView, fabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
