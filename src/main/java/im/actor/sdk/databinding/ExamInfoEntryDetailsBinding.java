/*
 * Binds the exam_info_entry_details layout, a LinearLayout root around a single RecyclerView named
 * collection. The inflate overloads inflate the layout and pass it to bind. bind finds the list by
 * id and returns the binding, or throws if the list is missing.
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

public final class ExamInfoEntryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child exposed; any adapter or layout manager must be set on it by the caller.
   */
  @NonNull
  public final RecyclerView collection;

  private ExamInfoEntryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamInfoEntryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamInfoEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_info_entry_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamInfoEntryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // With a single lookup, a failure always names collection in the exception.
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ExamInfoEntryDetailsBinding((LinearLayout) rootView, collection);
    }
    // Reached only when the collection lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
