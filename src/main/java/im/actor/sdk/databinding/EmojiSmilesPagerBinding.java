/*
 * Holds typed references to eight views inside the tree inflated from R.layout.emoji_smiles_pager:
 * a ViewPager2, its PagerSlidingTabStrip and scroll wrapper, two image views, and three
 * containers. Both inflate overloads end in bind, which looks each view up once by id. bind then
 * either builds the holder or throws a NullPointerException naming the first id it could not find.
 * The root must be a FrameLayout, and the object keeps only these references, with no other state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import im.actor.sdk.R;
import im.actor.sdk.view.PagerSlidingTabStrip;

public final class EmojiSmilesPagerBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot hands it out as a FrameLayout, the type bind casts it to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backToSmiles;

  @NonNull
  public final ImageView backspace;

  @NonNull
  public final ViewPager2 emojiPager;

  @NonNull
  public final PagerSlidingTabStrip emojiPagerIndicator;

  @NonNull
  public final HorizontalScrollView emojiPagerIndicatorScroll;

  @NonNull
  public final RelativeLayout indicatorContainer;

  @NonNull
  public final LinearLayout stickerIndicatorContainer;

  @NonNull
  public final LinearLayout stickerSwitchContainer;

  /**
   * Private, so instances come only from bind, which supplies every field only after all eight
   * lookups succeeded.
   */
  private EmojiSmilesPagerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backToSmiles, @NonNull ImageView backspace,
      @NonNull ViewPager2 emojiPager, @NonNull PagerSlidingTabStrip emojiPagerIndicator,
      @NonNull HorizontalScrollView emojiPagerIndicatorScroll,
      @NonNull RelativeLayout indicatorContainer,
      @NonNull LinearLayout stickerIndicatorContainer, @NonNull LinearLayout stickerSwitchContainer) {
    this.rootView = rootView;
    this.backToSmiles = backToSmiles;
    this.backspace = backspace;
    this.emojiPager = emojiPager;
    this.emojiPagerIndicator = emojiPagerIndicator;
    this.emojiPagerIndicatorScroll = emojiPagerIndicatorScroll;
    this.indicatorContainer = indicatorContainer;
    this.stickerIndicatorContainer = stickerIndicatorContainer;
    this.stickerSwitchContainer = stickerSwitchContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiSmilesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiSmilesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater derive layout params for the root, while false keeps
    // it detached so the returned view is the layout root itself; attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.emoji_smiles_pager, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiSmilesPagerBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.back_to_smiles;
      // findViewById checks rootView and its descendants; the lookups run in this fixed order, so
      // if two views are absent only the first is reported.
      AppCompatImageView backToSmiles = rootView.findViewById(id);
      if (backToSmiles == null) {
        break missingId;
      }

      id = R.id.backspace;
      ImageView backspace = rootView.findViewById(id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.emoji_pager;
      ViewPager2 emojiPager = rootView.findViewById(id);
      if (emojiPager == null) {
        break missingId;
      }

      id = R.id.emoji_pager_indicator;
      PagerSlidingTabStrip emojiPagerIndicator = rootView.findViewById(id);
      if (emojiPagerIndicator == null) {
        break missingId;
      }

      id = R.id.emoji_pager_indicator_scroll;
      HorizontalScrollView emojiPagerIndicatorScroll = rootView.findViewById(id);
      if (emojiPagerIndicatorScroll == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      RelativeLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.sticker_indicator_container;
      LinearLayout stickerIndicatorContainer = rootView.findViewById(id);
      if (stickerIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.sticker_switch_container;
      LinearLayout stickerSwitchContainer = rootView.findViewById(id);
      if (stickerSwitchContainer == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a FrameLayout.
      return new EmojiSmilesPagerBinding((FrameLayout) rootView, backToSmiles, backspace,
          emojiPager, emojiPagerIndicator, emojiPagerIndicatorScroll, indicatorContainer,
          stickerIndicatorContainer, stickerSwitchContainer);
    }
    // getResourceName returns the full package:type/entry name, so a missing pager yields a
    // message ending in id/emoji_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
