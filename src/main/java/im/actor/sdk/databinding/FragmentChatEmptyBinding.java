/*
 * Binds the fragment_chat_empty layout, whose only required child is the emptyHint text view under
 * a FrameLayout root. inflate inflates the layout and then calls bind, which builds an instance
 * only if emptyHint is found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentChatEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyHint;

  private FragmentChatEmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyHint) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, since it is then passed to addView.
    View root = inflater.inflate(R.layout.fragment_chat_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, a failure always names emptyHint. A root that is not a FrameLayout throws
   * ClassCastException at construction.
   */
  @NonNull
  public static FragmentChatEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyHint;
      TextView emptyHint = rootView.findViewById(id);
      if (emptyHint == null) {
        break missingId;
      }

      return new FragmentChatEmptyBinding((FrameLayout) rootView, emptyHint);
    }
    // Resolves the numeric ID to a name ending in id/emptyHint for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
