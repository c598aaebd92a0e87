/*
 * Gives typed access to the acvitity_search resource: a FrameLayout root holding a result
 * ListView, an emptySearch LinearLayout, a nothing-found text view and an IndeterminateView
 * progress indicator. inflate builds the tree, and bind collects the four children by id. bind
 * throws with the first missing id's resource name. All four are required, so no field of a
 * returned binding is null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.IndeterminateView;

import im.actor.sdk.R;

public final class AcvititySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptySearch;

  @NonNull
  public final IndeterminateView progress;

  @NonNull
  public final ListView resultList;

  @NonNull
  public final TextView searchNothingFound;

  private AcvititySearchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptySearch, @NonNull IndeterminateView progress,
      @NonNull ListView resultList, @NonNull TextView searchNothingFound) {
    this.rootView = rootView;
    this.emptySearch = emptySearch;
    this.progress = progress;
    this.resultList = resultList;
    this.searchNothingFound = searchNothingFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcvititySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. parent only lends layout params, and addView attaches
   * afterwards, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AcvititySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acvitity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is emptySearch, progress, resultList, searchNothingFound. For example, a layout
   * lacking both progress and resultList breaks at R.id.progress and reports only that one.
   */
  @NonNull
  public static AcvititySearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emptySearch;
      LinearLayout emptySearch = rootView.findViewById(id);
      if (emptySearch == null) {
        break missingId;
      }

      id = R.id.progress;
      IndeterminateView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.resultList;
      ListView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      // Unlike the others, this view's id is search_nothing_found, which differs in form from the
      // field name searchNothingFound.
      id = R.id.search_nothing_found;
      TextView searchNothingFound = rootView.findViewById(id);
      if (searchNothingFound == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new AcvititySearchBinding((FrameLayout) rootView, emptySearch, progress, resultList,
          searchNothingFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
