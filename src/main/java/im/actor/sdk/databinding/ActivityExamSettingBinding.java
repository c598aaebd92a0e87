/*
 * Inflates activity_exam_setting and looks up its two required child views by id, keeping them
 * next to the root for direct access. Both inflate overloads end in bind, which either returns a
 * complete binding or throws naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Binding for activity_exam_setting: a toolbar above the frame that hosts the settings fragment.
 */
public final class ActivityExamSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Toolbar topToolbar;

  private ActivityExamSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content, @NonNull Toolbar topToolbar) {
    this.rootView = rootView;
    this.content = content;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand. This way the layout's own root, not the
    // parent, reaches bind. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_exam_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking. A break therefore leaves id holding the view that
    // was missing.
    missingId: {
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      Toolbar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityExamSettingBinding((LinearLayout) rootView, content, topToolbar);
    }
    // getResourceName gives a readable name such as package:id/content for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
