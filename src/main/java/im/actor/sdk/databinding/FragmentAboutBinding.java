/*
 * Gives typed access to the views of the fragment_about layout: the logo image and three text
 * views. Either inflate overload builds the view tree and hands its root to bind. bind finds each
 * child by id, stops at the first one that is absent and throws with that id's resource name.
 * Otherwise it returns a binding whose fields are all non-null. The layout's root must be a
 * LinearLayout, because bind casts it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Root of the inflated tree as bind received it, cast to LinearLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView aboutLogoIV;

  @NonNull
  public final AppCompatTextView aboutTextTV;

  @NonNull
  public final AppCompatTextView aboutUrlTV;

  @NonNull
  public final AppCompatTextView aboutVersionTV;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView aboutLogoIV,
      @NonNull AppCompatTextView aboutTextTV, @NonNull AppCompatTextView aboutUrlTV,
      @NonNull AppCompatTextView aboutVersionTV) {
    this.rootView = rootView;
    this.aboutLogoIV = aboutLogoIV;
    this.aboutTextTV = aboutTextTV;
    this.aboutUrlTV = aboutUrlTV;
    this.aboutVersionTV = aboutVersionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which bind
    // needs; attachment is done by addView, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the lookup that failed, so only the first
    // absent view is reported; when every view is found, the return inside the block skips the
    // throw.
    missingId: {
      id = R.id.aboutLogoIV;
      AppCompatImageView aboutLogoIV = rootView.findViewById(id);
      if (aboutLogoIV == null) {
        break missingId;
      }

      id = R.id.aboutTextTV;
      AppCompatTextView aboutTextTV = rootView.findViewById(id);
      if (aboutTextTV == null) {
        break missingId;
      }

      id = R.id.aboutUrlTV;
      AppCompatTextView aboutUrlTV = rootView.findViewById(id);
      if (aboutUrlTV == null) {
        break missingId;
      }

      id = R.id.aboutVersionTV;
      AppCompatTextView aboutVersionTV = rootView.findViewById(id);
      if (aboutVersionTV == null) {
        break missingId;
      }

      return new FragmentAboutBinding((LinearLayout) rootView, aboutLogoIV, aboutTextTV, aboutUrlTV,
          aboutVersionTV);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
