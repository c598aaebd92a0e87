/*
 * Gives typed access to the sticker sheet layout: a RelativeLayout root with eight named children.
 * Among them are a bottom sheet container, an add/delete button, a close image, a divider, a name
 * label, a cancel frame and the sticker RecyclerView. inflate produces the view tree and passes it
 * to bind, which fetches each child by id in declaration order and returns a binding only if all
 * eight were found. The fields are final and public, so holders read them directly instead of
 * calling findViewById again.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class StickerRootViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field keeps the capitalised name of its view id. The other fields are camel-cased from
   * ids such as add_delete and stickers_view.
   */
  @NonNull
  public final LinearLayout StickerBottomSheet;

  @NonNull
  public final Button addDelete;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout sheetCancelSticker;

  @NonNull
  public final RecyclerView stickersView;

  private StickerRootViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout StickerBottomSheet, @NonNull Button addDelete,
      @NonNull LinearLayout addLayout, @NonNull AppCompatImageView close,
      @NonNull DividerView divider, @NonNull TextView name,
      @NonNull FrameLayout sheetCancelSticker, @NonNull RecyclerView stickersView) {
    this.rootView = rootView;
    this.StickerBottomSheet = StickerBottomSheet;
    this.addDelete = addDelete;
    this.addLayout = addLayout;
    this.close = close;
    this.divider = divider;
    this.name = name;
    this.sheetCancelSticker = sheetCancelSticker;
    this.stickersView = stickersView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent gets the root only after inflation, and a null parent
    // then fails in addView.
    View root = inflater.inflate(R.layout.sticker_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerRootViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so after a break id identifies exactly the view
      // that failed. For example, if close is missing, the lookups of divider, name,
      // sheetCancelSticker and stickersView never run and the message names close.
      id = R.id.StickerBottomSheet;
      LinearLayout StickerBottomSheet = rootView.findViewById(id);
      if (StickerBottomSheet == null) {
        break missingId;
      }

      id = R.id.add_delete;
      Button addDelete = rootView.findViewById(id);
      if (addDelete == null) {
        break missingId;
      }

      id = R.id.add_layout;
      LinearLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sheetCancelSticker;
      FrameLayout sheetCancelSticker = rootView.findViewById(id);
      if (sheetCancelSticker == null) {
        break missingId;
      }

      id = R.id.stickers_view;
      RecyclerView stickersView = rootView.findViewById(id);
      if (stickersView == null) {
        break missingId;
      }

      // Two arguments are LinearLayouts, so swapping StickerBottomSheet and addLayout would still
      // compile. Keep the arguments in the constructor's parameter order.
      return new StickerRootViewBinding((RelativeLayout) rootView, StickerBottomSheet, addDelete,
          addLayout, close, divider, name, sheetCancelSticker, stickersView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
