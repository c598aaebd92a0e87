/*
 * Binds the forum home fragment layout, a ConstraintLayout holding a FrameLayout named content and
 * a floating action button. bind resolves the two ids in turn and builds the binding only if both
 * exist; otherwise it throws with the missing view's name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

/**
 * A view binding class for the layout file res/layout/forum_home_fragment.xml.
 */
public final class ForumHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FloatingActionButton forumAddFB;

  private ForumHomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
      @NonNull FloatingActionButton forumAddFB) {
    this.rootView = rootView;
    this.content = content;
    this.forumAddFB = forumAddFB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because addView below does the
    // attaching. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.forum_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumHomeFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The content frame is checked before the button, so when both are absent the message names
    // content.
    missingId: {
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.forumAddFB;
      FloatingActionButton forumAddFB = rootView.findViewById(id);
      if (forumAddFB == null) {
        break missingId;
      }

      // Both children passed their null checks, so the constructor's @NonNull arguments hold.
      return new ForumHomeFragmentBinding((ConstraintLayout) rootView, content, forumAddFB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
