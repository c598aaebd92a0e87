/*
 * Wraps the fragment_intro_slider layout, a ConstraintLayout root with a ViewPager2, a dots
 * container, a bottom container and next and skip buttons. Views come from inflate, which forwards
 * to bind, or from bind alone on a view inflated elsewhere; bind checks all five ids and returns a
 * binding only when every one resolves.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import im.actor.sdk.R;

public final class FragmentIntroSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ViewPager2 introSliderVp;

  @NonNull
  public final LinearLayout layoutDotsLl;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final Button skipBtn;

  private FragmentIntroSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ViewPager2 introSliderVp,
      @NonNull LinearLayout layoutDotsLl, @NonNull Button nextBtn, @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.introSliderVp = introSliderVp;
    this.layoutDotsLl = layoutDotsLl;
    this.nextBtn = nextBtn;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always receives the slider's own root; the parent, if
    // any, is added to only after this returns.
    View root = inflater.inflate(R.layout.fragment_intro_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSliderBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in order; a null from findViewById at any step skips straight to the throw with
    // id still set to that step's resource.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.introSliderVp;
      ViewPager2 introSliderVp = rootView.findViewById(id);
      if (introSliderVp == null) {
        break missingId;
      }

      id = R.id.layoutDotsLl;
      LinearLayout layoutDotsLl = rootView.findViewById(id);
      if (layoutDotsLl == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      // The ConstraintLayout cast ties this binding to layouts whose top element is that type.
      return new FragmentIntroSliderBinding((ConstraintLayout) rootView, bottomContainer,
          introSliderVp, layoutDotsLl, nextBtn, skipBtn);
    }
    // Resolves the failing id to its resource name so the NullPointerException message says which
    // view, for example the skip button, is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
