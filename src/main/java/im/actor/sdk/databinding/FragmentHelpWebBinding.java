/*
 * Holds typed references to the ten child views of the fragment_help_web layout plus its
 * CoordinatorLayout root, so callers reach them without repeated findViewById calls. Callers
 * either inflate the layout through one of the inflate overloads, which both end in bind, or pass
 * an already inflated view straight to bind. bind looks up every required id in a fixed order and
 * builds an instance only when all ten are found; otherwise it throws naming the first id that was
 * absent. Every field is final and set once in the private constructor, so a binding never changes
 * after creation.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.help.view.adapter.HelpOptionsView;
import im.actor.sdk.view.CustomWebView;

/**
 * The constructor is private, so an instance can only be obtained through the static inflate and
 * bind factories.
 */
public final class FragmentHelpWebBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final HelpOptionsView headView;

  @NonNull
  public final CustomWebView helpBottomSheetWV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button reloadBTN;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final TextView titleTop;

  @NonNull
  public final LinearLayout toolbarTop;

  private FragmentHelpWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull ConstraintLayout bottomSheet,
      @NonNull HelpOptionsView headView, @NonNull CustomWebView helpBottomSheetWV,
      @NonNull ProgressBar progressBar, @NonNull Button reloadBTN,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout sheetCancel,
      @NonNull TextView titleTop, @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomSheet = bottomSheet;
    this.headView = headView;
    this.helpBottomSheetWV = helpBottomSheetWV;
    this.progressBar = progressBar;
    this.reloadBTN = reloadBTN;
    this.scrollView = scrollView;
    this.sheetCancel = sheetCancel;
    this.titleTop = titleTop;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent during inflation and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a given parent only supplies layout params, and attaching is done separately by
    // addView.
    View root = inflater.inflate(R.layout.fragment_help_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpWebBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress so that, after a break, the error below can name
    // exactly the view that was missing.
    int id;
    // Any failed lookup breaks out to the code after this block; reaching the return at its end
    // means all ten views were found.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.headView;
      HelpOptionsView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.helpBottomSheetWV;
      CustomWebView helpBottomSheetWV = rootView.findViewById(id);
      if (helpBottomSheetWV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reloadBTN;
      Button reloadBTN = rootView.findViewById(id);
      if (reloadBTN == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = rootView.findViewById(id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.titleTop;
      TextView titleTop = rootView.findViewById(id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = rootView.findViewById(id);
      if (toolbarTop == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CoordinatorLayout; any other root type
      // raises ClassCastException here even if every child was found.
      return new FragmentHelpWebBinding((CoordinatorLayout) rootView, backBtn, bottomSheet,
          headView, helpBottomSheetWV, progressBar, reloadBTN, scrollView, sheetCancel, titleTop,
          toolbarTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message; for example, if only scrollView is absent, id still holds R.id.scrollView because
    // the earlier lookups succeeded and the later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
