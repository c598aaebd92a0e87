/*
 * Binds the showcase_home_fragment layout, a LinearLayout root, to five children: two
 * LinearLayouts, an AppCompatImageView, an AppCompatButton and a RecyclerView. Callers either
 * inflate the layout through one of the two inflate overloads, which both delegate to bind, or
 * pass an already inflated view to bind. bind finds each child by id in a fixed order and returns
 * a binding only when all five exist; the first missing one ends the search and triggers an
 * exception that names it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShowcaseHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, set once in the constructor and never reassigned, so it always
   * refers to the view found when bind ran.
   */
  @NonNull
  public final LinearLayout showcaseEmptyRootLL;

  @NonNull
  public final AppCompatImageView showcaseFragmentEmptyImageIV;

  @NonNull
  public final AppCompatButton showcasePermissionReqBT;

  @NonNull
  public final LinearLayout showcasePermissionRootLL;

  @NonNull
  public final RecyclerView showcaseRV;

  private ShowcaseHomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout showcaseEmptyRootLL,
      @NonNull AppCompatImageView showcaseFragmentEmptyImageIV,
      @NonNull AppCompatButton showcasePermissionReqBT,
      @NonNull LinearLayout showcasePermissionRootLL, @NonNull RecyclerView showcaseRV) {
    this.rootView = rootView;
    this.showcaseEmptyRootLL = showcaseEmptyRootLL;
    this.showcaseFragmentEmptyImageIV = showcaseFragmentEmptyImageIV;
    this.showcasePermissionReqBT = showcasePermissionReqBT;
    this.showcasePermissionRootLL = showcasePermissionRootLL;
    this.showcaseRV = showcaseRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent here only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.showcase_home_fragment, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps bind working on the inflated root itself; with attachToParent
      // true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run as showcaseEmptyRootLL, image, button, showcasePermissionRootLL, RecyclerView; if
    // the first four are found but showcaseRV is not, id is left at R.id.showcaseRV and the
    // message names that id.
    missingId: {
      id = R.id.showcaseEmptyRootLL;
      LinearLayout showcaseEmptyRootLL = rootView.findViewById(id);
      if (showcaseEmptyRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseFragmentEmptyImageIV;
      AppCompatImageView showcaseFragmentEmptyImageIV = rootView.findViewById(id);
      if (showcaseFragmentEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.showcasePermissionReqBT;
      AppCompatButton showcasePermissionReqBT = rootView.findViewById(id);
      if (showcasePermissionReqBT == null) {
        break missingId;
      }

      id = R.id.showcasePermissionRootLL;
      LinearLayout showcasePermissionRootLL = rootView.findViewById(id);
      if (showcasePermissionRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseRV;
      RecyclerView showcaseRV = rootView.findViewById(id);
      if (showcaseRV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children were found; any other root
      // type ends in a ClassCastException here.
      return new ShowcaseHomeFragmentBinding((LinearLayout) rootView, showcaseEmptyRootLL,
          showcaseFragmentEmptyImageIV, showcasePermissionReqBT, showcasePermissionRootLL,
          showcaseRV);
    }
    // Only reached by a break; turns the id of the first missing view into its resource name for
    // the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
