/*
 * Inflates activity_intro and resolves its three required views by id into final fields next to
 * the root. Both inflate overloads finish in bind, so any binding in hand has all three views. A
 * layout lacking one makes bind throw with the missing id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Binding for activity_intro: the version line and the loading progress with its percentage.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView introAppInfoVersionTV;

  @NonNull
  public final ProgressBar introProgressPB;

  @NonNull
  public final TextView introProgressPercentTV;

  private ActivityIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView introAppInfoVersionTV, @NonNull ProgressBar introProgressPB, @NonNull TextView introProgressPercentTV) {
    this.rootView = rootView;
    this.introAppInfoVersionTV = introAppInfoVersionTV;
    this.introProgressPB = introProgressPB;
    this.introProgressPercentTV = introProgressPercentTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's root rather than the
    // parent. It is then added to the parent only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first missing view. id keeps that view's id
    // for the error below.
    missingId: {
      id = R.id.introAppInfoVersionTV;
      TextView introAppInfoVersionTV = rootView.findViewById(id);
      if (introAppInfoVersionTV == null) {
        break missingId;
      }

      id = R.id.introProgressPB;
      ProgressBar introProgressPB = rootView.findViewById(id);
      if (introProgressPB == null) {
        break missingId;
      }

      id = R.id.introProgressPercentTV;
      TextView introProgressPercentTV = rootView.findViewById(id);
      if (introProgressPercentTV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element has to be one.
      return new ActivityIntroBinding((LinearLayout) rootView, introAppInfoVersionTV, introProgressPB, introProgressPercentTV);
    }
    // The message names the resource, e.g. package:id/introProgressPB, rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
