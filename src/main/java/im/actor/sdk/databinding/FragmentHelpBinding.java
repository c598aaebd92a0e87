/*
 * Wraps an inflated help layout whose root is a ConstraintLayout, and exposes six child views as
 * non-null fields: one ConstraintLayout, one LinearLayout, three TextViews and one
 * AppCompatImageView. inflate builds R.layout.fragment_help and passes the root to bind. bind
 * creates the object only once every view has been found by ID, and otherwise throws
 * NullPointerException naming the first missing ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is found by its own ID, so it is a separate field from rootView. findViewById also
   * checks the root itself, so if the root carried this ID both fields would refer to the same
   * view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout helpFragmentOptions;

  @NonNull
  public final TextView helpFragmentSubsystemDescription;

  @NonNull
  public final TextView helpFragmentTitle;

  @NonNull
  public final AppCompatImageView helpFragmentTitlePic;

  /**
   * Typed as TextView, so the layout may use any TextView subclass for this view, Button included.
   */
  @NonNull
  public final TextView startBtn;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout helpFragmentOptions,
      @NonNull TextView helpFragmentSubsystemDescription, @NonNull TextView helpFragmentTitle,
      @NonNull AppCompatImageView helpFragmentTitlePic, @NonNull TextView startBtn) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.helpFragmentOptions = helpFragmentOptions;
    this.helpFragmentSubsystemDescription = helpFragmentSubsystemDescription;
    this.helpFragmentTitle = helpFragmentTitle;
    this.helpFragmentTitlePic = helpFragmentTitlePic;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing from which to build LayoutParams. The root's
    // layout_ attributes are therefore dropped, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // A true flag requires a non-null parent. addView runs only after inflation, so that bind
    // works on the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.helpFragmentOptions;
      LinearLayout helpFragmentOptions = rootView.findViewById(id);
      if (helpFragmentOptions == null) {
        break missingId;
      }

      id = R.id.helpFragmentSubsystemDescription;
      TextView helpFragmentSubsystemDescription = rootView.findViewById(id);
      if (helpFragmentSubsystemDescription == null) {
        break missingId;
      }

      id = R.id.helpFragmentTitle;
      TextView helpFragmentTitle = rootView.findViewById(id);
      if (helpFragmentTitle == null) {
        break missingId;
      }

      id = R.id.helpFragmentTitlePic;
      AppCompatImageView helpFragmentTitlePic = rootView.findViewById(id);
      if (helpFragmentTitlePic == null) {
        break missingId;
      }

      id = R.id.startBtn;
      TextView startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout passes every lookup and
      // then fails here with ClassCastException.
      return new FragmentHelpBinding((ConstraintLayout) rootView, constraintLayout,
          helpFragmentOptions, helpFragmentSubsystemDescription, helpFragmentTitle,
          helpFragmentTitlePic, startBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
