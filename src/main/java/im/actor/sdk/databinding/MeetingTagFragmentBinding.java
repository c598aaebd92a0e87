/*
 * Binds the meeting_tag_fragment layout, a ConstraintLayout root that contains a single
 * RecyclerView, tagItems. Inflating and binding an existing view both finish in bind, which
 * returns a binding holding that list or throws if it is missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class MeetingTagFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tagItems;

  private MeetingTagFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tagItems) {
    this.rootView = rootView;
    this.tagItems = tagItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. It is added to parent only
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.meeting_tag_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingTagFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so a break here always means tagItems was not found.
    missingId: {
      id = R.id.tagItems;
      RecyclerView tagItems = rootView.findViewById(id);
      if (tagItems == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new MeetingTagFragmentBinding((ConstraintLayout) rootView, tagItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
