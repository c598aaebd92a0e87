/*
 * Binds the fragment_forward_sheet layout to a CoordinatorLayout root holding one NestedScrollView
 * found by id. inflate builds the tree, optionally attaches it, then calls bind. bind returns the
 * pair, or throws NullPointerException with the id's resource name when the view is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentForwardSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Non-null because bind only constructs an instance after finding this view.
   */
  @NonNull
  public final NestedScrollView btmSheetForwardList;

  private FragmentForwardSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView btmSheetForwardList) {
    this.rootView = rootView;
    this.btmSheetForwardList = btmSheetForwardList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout's root; any parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_forward_sheet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardSheetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // A break leaves this block with id still set, which the message below uses.
    missingId: {
      id = R.id.btmSheetForwardList;
      NestedScrollView btmSheetForwardList = rootView.findViewById(id);
      if (btmSheetForwardList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a CoordinatorLayout.
      return new FragmentForwardSheetBinding((CoordinatorLayout) rootView, btmSheetForwardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
