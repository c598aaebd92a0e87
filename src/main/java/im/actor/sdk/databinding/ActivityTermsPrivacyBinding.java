/*
 * Gives typed access to the activity_terms_privacy resource, whose root is itself the
 * SwipeRefreshLayout and whose only looked-up child is a text view. bind treats the root as the
 * container and throws, naming the text view's id, if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ActivityTermsPrivacyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout termsPrivacyContainerSRL;

  @NonNull
  public final AppCompatTextView termsPrivacyTextTV;

  private ActivityTermsPrivacyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout termsPrivacyContainerSRL,
      @NonNull AppCompatTextView termsPrivacyTextTV) {
    this.rootView = rootView;
    this.termsPrivacyContainerSRL = termsPrivacyContainerSRL;
    this.termsPrivacyTextTV = termsPrivacyTextTV;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no labeled block here: only one lookup can fail, so the check and throw sit inline.
   */
  @NonNull
  public static ActivityTermsPrivacyBinding bind(@NonNull View rootView) {
    // The container is the root itself, cast rather than found, so it can never be reported
    // missing. A root of another type throws ClassCastException here, before the text view is
    // searched.
    SwipeRefreshLayout termsPrivacyContainerSRL = (SwipeRefreshLayout) rootView;

    int id = R.id.termsPrivacyTextTV;
    AppCompatTextView termsPrivacyTextTV = rootView.findViewById(id);
    if (termsPrivacyTextTV == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same object fills both rootView and termsPrivacyContainerSRL, so getRoot() and that
    // field return one view.
    return new ActivityTermsPrivacyBinding(termsPrivacyContainerSRL, termsPrivacyContainerSRL,
        termsPrivacyTextTV);
  }
}
