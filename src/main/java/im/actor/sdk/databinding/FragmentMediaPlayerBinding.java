package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.gw.swipeback.SwipeBackLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.MaxHeightNestedScrollView;

public final class FragmentMediaPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a second ConstraintLayout besides the root; the two are told apart only by their ids
   * during lookup.
   */
  @NonNull
  public final ConstraintLayout mediaPlayerFragmentBottomBarCL;

  @NonNull
  public final CoordinatorLayout mediaPlayerFragmentCaptionContainerCL;

  @NonNull
  public final MaxHeightNestedScrollView mediaPlayerFragmentCaptionContainerNSV;

  @NonNull
  public final AppCompatTextView mediaPlayerFragmentCaptionTV;

  @NonNull
  public final LinearLayout mediaPlayerFragmentControlBarLL;

  @NonNull
  public final LinearLayout mediaPlayerFragmentMessageInfoLL;

  @NonNull
  public final AppCompatTextView mediaPlayerFragmentMessageSenderTV;

  @NonNull
  public final AppCompatTextView mediaPlayerFragmentMessageTimeTV;

  @NonNull
  public final AppCompatSeekBar mediaPlayerFragmentSeekBarSB;

  /**
   * Bottom and Top share the SwipeBackLayout type and differ only in the id used to find them, so
   * they can be swapped without a compile error if ids or arguments are mixed up.
   */
  @NonNull
  public final SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutBottom;

  @NonNull
  public final SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutTop;

  @NonNull
  public final AppCompatTextView mediaPlayerFragmentTimeTV;

  @NonNull
  public final Toolbar mediaPlayerFragmentToolbar;

  @NonNull
  public final ViewPager2 mediaPlayerFragmentViewPagerVP;

  /**
   * Arguments are positional and several share a type (four AppCompatTextView, two LinearLayout,
   * two SwipeBackLayout, two ConstraintLayout), so a call that passes them in the wrong order
   * still compiles. The order must match the one bind uses when it calls this constructor.
   */
  private FragmentMediaPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaPlayerFragmentBottomBarCL,
      @NonNull CoordinatorLayout mediaPlayerFragmentCaptionContainerCL,
      @NonNull MaxHeightNestedScrollView mediaPlayerFragmentCaptionContainerNSV,
      @NonNull AppCompatTextView mediaPlayerFragmentCaptionTV,
      @NonNull LinearLayout mediaPlayerFragmentControlBarLL,
      @NonNull LinearLayout mediaPlayerFragmentMessageInfoLL,
      @NonNull AppCompatTextView mediaPlayerFragmentMessageSenderTV,
      @NonNull AppCompatTextView mediaPlayerFragmentMessageTimeTV,
      @NonNull AppCompatSeekBar mediaPlayerFragmentSeekBarSB,
      @NonNull SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutBottom,
      @NonNull SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutTop,
      @NonNull AppCompatTextView mediaPlayerFragmentTimeTV,
      @NonNull Toolbar mediaPlayerFragmentToolbar, @NonNull ViewPager2 mediaPlayerFragmentViewPagerVP) {
    this.rootView = rootView;
    this.mediaPlayerFragmentBottomBarCL = mediaPlayerFragmentBottomBarCL;
    this.mediaPlayerFragmentCaptionContainerCL = mediaPlayerFragmentCaptionContainerCL;
    this.mediaPlayerFragmentCaptionContainerNSV = mediaPlayerFragmentCaptionContainerNSV;
    this.mediaPlayerFragmentCaptionTV = mediaPlayerFragmentCaptionTV;
    this.mediaPlayerFragmentControlBarLL = mediaPlayerFragmentControlBarLL;
    this.mediaPlayerFragmentMessageInfoLL = mediaPlayerFragmentMessageInfoLL;
    this.mediaPlayerFragmentMessageSenderTV = mediaPlayerFragmentMessageSenderTV;
    this.mediaPlayerFragmentMessageTimeTV = mediaPlayerFragmentMessageTimeTV;
    this.mediaPlayerFragmentSeekBarSB = mediaPlayerFragmentSeekBarSB;
    this.mediaPlayerFragmentSwipeBackLayoutBottom = mediaPlayerFragmentSwipeBackLayoutBottom;
    this.mediaPlayerFragmentSwipeBackLayoutTop = mediaPlayerFragmentSwipeBackLayoutTop;
    this.mediaPlayerFragmentTimeTV = mediaPlayerFragmentTimeTV;
    this.mediaPlayerFragmentToolbar = mediaPlayerFragmentToolbar;
    this.mediaPlayerFragmentViewPagerVP = mediaPlayerFragmentViewPagerVP;
  }

  /**
   * Returns the same ConstraintLayout instance stored at construction on every call; it is the
   * view that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root gets no parent-specific
    // layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attachToRoot stays false so
    // attaching depends solely on the flag checked next.
    View root = inflater.inflate(R.layout.fragment_media_player, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPlayerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in 'id'.
    int id;
    missingId: {
      // The id is assigned before each lookup, so whenever a break jumps out of the block the
      // variable names the view that was just not found.
      id = R.id.mediaPlayerFragmentBottomBarCL;
      ConstraintLayout mediaPlayerFragmentBottomBarCL = rootView.findViewById(id);
      if (mediaPlayerFragmentBottomBarCL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentCaptionContainerCL;
      CoordinatorLayout mediaPlayerFragmentCaptionContainerCL = rootView.findViewById(id);
      if (mediaPlayerFragmentCaptionContainerCL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentCaptionContainerNSV;
      // findViewById is generic and its result is cast to the declared type, so a view with this
      // id of another class raises ClassCastException here rather than the missing-id exception.
      MaxHeightNestedScrollView mediaPlayerFragmentCaptionContainerNSV = rootView.findViewById(id);
      if (mediaPlayerFragmentCaptionContainerNSV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentCaptionTV;
      AppCompatTextView mediaPlayerFragmentCaptionTV = rootView.findViewById(id);
      if (mediaPlayerFragmentCaptionTV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentControlBarLL;
      LinearLayout mediaPlayerFragmentControlBarLL = rootView.findViewById(id);
      if (mediaPlayerFragmentControlBarLL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentMessageInfoLL;
      LinearLayout mediaPlayerFragmentMessageInfoLL = rootView.findViewById(id);
      if (mediaPlayerFragmentMessageInfoLL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentMessageSenderTV;
      AppCompatTextView mediaPlayerFragmentMessageSenderTV = rootView.findViewById(id);
      if (mediaPlayerFragmentMessageSenderTV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentMessageTimeTV;
      AppCompatTextView mediaPlayerFragmentMessageTimeTV = rootView.findViewById(id);
      if (mediaPlayerFragmentMessageTimeTV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentSeekBarSB;
      AppCompatSeekBar mediaPlayerFragmentSeekBarSB = rootView.findViewById(id);
      if (mediaPlayerFragmentSeekBarSB == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentSwipeBackLayoutBottom;
      SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutBottom = rootView.findViewById(id);
      if (mediaPlayerFragmentSwipeBackLayoutBottom == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentSwipeBackLayoutTop;
      SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutTop = rootView.findViewById(id);
      if (mediaPlayerFragmentSwipeBackLayoutTop == null) {
        break missingId;
      }

      // Trace: if only this time label is absent, the first eleven lookups succeed, id is set to
      // R.id.mediaPlayerFragmentTimeTV, findViewById returns null, and the break leaves that id
      // for the message below.
      id = R.id.mediaPlayerFragmentTimeTV;
      AppCompatTextView mediaPlayerFragmentTimeTV = rootView.findViewById(id);
      if (mediaPlayerFragmentTimeTV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentToolbar;
      // The declared type is the AppCompat Toolbar, so a platform android.widget.Toolbar carrying
      // this id would fail the cast.
      Toolbar mediaPlayerFragmentToolbar = rootView.findViewById(id);
      if (mediaPlayerFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentViewPagerVP;
      // This is the fourteenth and last lookup; passing it means every field of the binding can be
      // filled.
      ViewPager2 mediaPlayerFragmentViewPagerVP = rootView.findViewById(id);
      if (mediaPlayerFragmentViewPagerVP == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children were found, so a root
      // of another type surfaces as ClassCastException rather than a missing-id error.
      return new FragmentMediaPlayerBinding((ConstraintLayout) rootView,
          mediaPlayerFragmentBottomBarCL, mediaPlayerFragmentCaptionContainerCL,
          mediaPlayerFragmentCaptionContainerNSV, mediaPlayerFragmentCaptionTV,
          mediaPlayerFragmentControlBarLL, mediaPlayerFragmentMessageInfoLL,
          mediaPlayerFragmentMessageSenderTV, mediaPlayerFragmentMessageTimeTV,
          mediaPlayerFragmentSeekBarSB, mediaPlayerFragmentSwipeBackLayoutBottom,
          mediaPlayerFragmentSwipeBackLayoutTop, mediaPlayerFragmentTimeTV,
          mediaPlayerFragmentToolbar, mediaPlayerFragmentViewPagerVP);
    }
    // getResourceName converts the id kept by the break into its resource name, and the message is
    // built by concatenating that name onto a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
