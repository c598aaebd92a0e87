/*
 * Holds typed references to the views of the about_last_changes_fragment layout: a RelativeLayout
 * root with a RecyclerView and a ProgressBar. Both inflate overloads end in bind, which looks up
 * each child by id once, so callers read fields instead of calling findViewById again.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AboutLastChangesFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final ProgressBar progress;

  private AboutLastChangesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView collection, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.collection = collection;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutLastChangesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutLastChangesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. If attachToParent
    // is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.about_last_changes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutLastChangesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it holding the first missing view, whose
    // resource name goes into the exception. The root cast fails if the layout root is not a
    // RelativeLayout.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new AboutLastChangesFragmentBinding((RelativeLayout) rootView, collection, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
