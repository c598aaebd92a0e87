/*
 * Binds the education item management layout, a LinearLayout root with one required RecyclerView,
 * so callers reach the list through a final field instead of a lookup.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class EducationItemManagementFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view callers place in a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView educationManagementRV;

  private EducationItemManagementFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView educationManagementRV) {
    this.rootView = rootView;
    this.educationManagementRV = educationManagementRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root instead of parent; the manual addView below
    // runs only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.education_item_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationItemManagementFragmentBinding bind(@NonNull View rootView) {
    // Single lookup. If the RecyclerView is absent, the exception names its id, with a message
    // ending in id/educationManagementRV.
    int id = R.id.educationManagementRV;
    RecyclerView educationManagementRV = rootView.findViewById(id);

    if (educationManagementRV == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new EducationItemManagementFragmentBinding((LinearLayout) rootView,
        educationManagementRV);
  }
}
