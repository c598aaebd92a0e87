/*
 * Binds the network_performance_fragment layout: a RelativeLayout root holding a RecyclerView, a
 * FloatingActionButton, a TextView and a LinearLayout, each found by id. inflate creates the tree
 * and routes it into bind. bind stops at the first view not found and otherwise stores all four in
 * final fields. getRoot returns the RelativeLayout, so callers reach every view through one
 * object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class NetworkPerformanceFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView messageEmptyTV;

  @NonNull
  public final LinearLayout netPerformanceEmptyListLL;

  private NetworkPerformanceFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView collection, @NonNull FloatingActionButton fab,
      @NonNull TextView messageEmptyTV, @NonNull LinearLayout netPerformanceEmptyListLL) {
    this.rootView = rootView;
    this.collection = collection;
    this.fab = fab;
    this.messageEmptyTV = messageEmptyTV;
    this.netPerformanceEmptyListLL = netPerformanceEmptyListLL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root. When
    // attachToParent is true the root is then added, which requires a non-null parent.
    View root = inflater.inflate(R.layout.network_performance_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.fab;
      // FloatingActionButton comes from the Material Components library. A view with this id of
      // any other class throws ClassCastException at this assignment.
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.messageEmptyTV;
      TextView messageEmptyTV = rootView.findViewById(id);
      if (messageEmptyTV == null) {
        break missingId;
      }

      id = R.id.netPerformanceEmptyListLL;
      LinearLayout netPerformanceEmptyListLL = rootView.findViewById(id);
      if (netPerformanceEmptyListLL == null) {
        break missingId;
      }

      // The four fields are set once here and never replaced, so later changes to the view tree
      // are not reflected in this binding.
      return new NetworkPerformanceFragmentBinding((RelativeLayout) rootView, collection, fab,
          messageEmptyTV, netPerformanceEmptyListLL);
    }
    // If collection and fab exist but messageEmptyTV does not, id is R.id.messageEmptyTV and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
