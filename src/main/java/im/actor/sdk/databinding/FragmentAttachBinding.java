/*
 * Gives typed access to the views of the fragment_attach layout: image buttons, text views, a
 * TabLayout, a ViewPager2 and several containers inside a CoordinatorLayout root. An inflate
 * overload builds the tree and hands the root to bind. bind looks up twelve views by id and uses
 * the root itself as attachFragment. It throws with the first missing id's name, or else returns a
 * binding whose fields are all non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.actor.sdk.R;

public final class FragmentAttachBinding implements ViewBinding {
  /**
   * The same object as attachFragment, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final and set once by the constructor, which bind calls only when every
   * lookup succeeded.
   */
  @NonNull
  public final AppCompatImageView attachCancelIV;

  @NonNull
  public final CoordinatorLayout attachFragment;

  @NonNull
  public final TextView attachSelectedTV;

  @NonNull
  public final AppCompatImageView attachSend;

  @NonNull
  public final LinearLayout attachSendLL;

  @NonNull
  public final TabLayout attachShareMenuTL;

  @NonNull
  public final FrameLayout attachTopMenuFL;

  @NonNull
  public final ViewPager2 attachVP;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayout bottomSheetBehaviorCL;

  @NonNull
  public final FrameLayout sheetCancelAttach;

  @NonNull
  public final TextView titleTop;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Private, so instances come only from bind; bind passes the arguments in parameter order, and
   * several share a type, so reordering them would compile but bind the wrong views.
   */
  private FragmentAttachBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView attachCancelIV, @NonNull CoordinatorLayout attachFragment,
      @NonNull TextView attachSelectedTV, @NonNull AppCompatImageView attachSend,
      @NonNull LinearLayout attachSendLL, @NonNull TabLayout attachShareMenuTL,
      @NonNull FrameLayout attachTopMenuFL, @NonNull ViewPager2 attachVP,
      @NonNull AppCompatImageView backBtn, @NonNull LinearLayout bottomSheetBehaviorCL,
      @NonNull FrameLayout sheetCancelAttach, @NonNull TextView titleTop,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.attachCancelIV = attachCancelIV;
    this.attachFragment = attachFragment;
    this.attachSelectedTV = attachSelectedTV;
    this.attachSend = attachSend;
    this.attachSendLL = attachSendLL;
    this.attachShareMenuTL = attachShareMenuTL;
    this.attachTopMenuFL = attachTopMenuFL;
    this.attachVP = attachVP;
    this.backBtn = backBtn;
    this.bottomSheetBehaviorCL = bottomSheetBehaviorCL;
    this.sheetCancelAttach = sheetCancelAttach;
    this.titleTop = titleTop;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that bind expects;
    // addView does the attaching and throws NullPointerException if attachToParent is true with a
    // null parent.
    View root = inflater.inflate(R.layout.fragment_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break exits with id still set to the lookup that returned null, so the exception names the
    // first missing view in lookup order.
    missingId: {
      id = R.id.attachCancelIV;
      AppCompatImageView attachCancelIV = rootView.findViewById(id);
      if (attachCancelIV == null) {
        break missingId;
      }

      // Uses the root itself rather than a lookup, so no null check is needed; a root that is not
      // a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout attachFragment = (CoordinatorLayout) rootView;

      id = R.id.attachSelectedTV;
      TextView attachSelectedTV = rootView.findViewById(id);
      if (attachSelectedTV == null) {
        break missingId;
      }

      id = R.id.attachSend;
      AppCompatImageView attachSend = rootView.findViewById(id);
      if (attachSend == null) {
        break missingId;
      }

      id = R.id.attachSendLL;
      LinearLayout attachSendLL = rootView.findViewById(id);
      if (attachSendLL == null) {
        break missingId;
      }

      id = R.id.attachShareMenuTL;
      TabLayout attachShareMenuTL = rootView.findViewById(id);
      if (attachShareMenuTL == null) {
        break missingId;
      }

      id = R.id.attachTopMenuFL;
      FrameLayout attachTopMenuFL = rootView.findViewById(id);
      if (attachTopMenuFL == null) {
        break missingId;
      }

      id = R.id.attachVP;
      // ViewPager2 and TabLayout come from libraries, and the assignment requires the view at each
      // id to be of that class or a subclass.
      ViewPager2 attachVP = rootView.findViewById(id);
      if (attachVP == null) {
        break missingId;
      }

      id = R.id.backBtn;
      AppCompatImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomSheetBehaviorCL;
      LinearLayout bottomSheetBehaviorCL = rootView.findViewById(id);
      if (bottomSheetBehaviorCL == null) {
        break missingId;
      }

      id = R.id.sheetCancelAttach;
      FrameLayout sheetCancelAttach = rootView.findViewById(id);
      if (sheetCancelAttach == null) {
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

      // Reached only when all twelve id lookups succeeded; rootView is cast again for the root,
      // while the earlier cast fills attachFragment.
      return new FragmentAttachBinding((CoordinatorLayout) rootView, attachCancelIV, attachFragment,
          attachSelectedTV, attachSend, attachSendLL, attachShareMenuTL, attachTopMenuFL, attachVP,
          backBtn, bottomSheetBehaviorCL, sheetCancelAttach, titleTop, toolbarTop);
    }
    // getResourceName turns the failing id into a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
