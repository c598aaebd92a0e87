/*
 * Gives typed access to the views of the pick_tag_fragment layout, so callers use final fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required ID once, in a fixed order. It either returns an instance with
 * every field set or throws, naming the first ID it could not find. An instance holds only the
 * CoordinatorLayout root and the seventeen views found under it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

/**
 * Every public field is assigned once in the constructor and is non-null, because bind calls the
 * constructor only after all seventeen lookups succeed.
 */
public final class PickTagFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a CoordinatorLayout. bind casts the view it is
   * given to that type, so a layout whose root is of another class fails with ClassCastException
   * even when every child is found.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final AppCompatImageView tagAddBT;

  @NonNull
  public final LinearLayout tagAddLL;

  @NonNull
  public final AppCompatImageView tagCancelBT;

  @NonNull
  public final AppCompatImageView tagCancelTopBT;

  @NonNull
  public final CardView tagColorCV;

  /**
   * Typed as the SDK's ColorPalette view, so the layout element with this ID must be that class or
   * a subclass. Otherwise the assignment inside bind throws ClassCastException, because
   * findViewById returns whatever type the variable asks for.
   */
  @NonNull
  public final ColorPalette tagColorPalette;

  @NonNull
  public final CardView tagColorPaletteHolderCV;

  @NonNull
  public final AppCompatImageView tagDoneBT;

  @NonNull
  public final AppCompatImageView tagDoneTopBT;

  @NonNull
  public final AppCompatImageView tagEditBT;

  @NonNull
  public final AppCompatImageView tagEditTopBT;

  @NonNull
  public final AppCompatEditText tagNameET;

  @NonNull
  public final RecyclerView tagRV;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Private, so instances come only from bind. The constructor checks nothing itself, and the
   * non-null promise on each argument rests on the lookups done there.
   */
  private PickTagFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull FrameLayout sheetCancel,
      @NonNull AppCompatImageView tagAddBT, @NonNull LinearLayout tagAddLL,
      @NonNull AppCompatImageView tagCancelBT, @NonNull AppCompatImageView tagCancelTopBT,
      @NonNull CardView tagColorCV, @NonNull ColorPalette tagColorPalette,
      @NonNull CardView tagColorPaletteHolderCV, @NonNull AppCompatImageView tagDoneBT,
      @NonNull AppCompatImageView tagDoneTopBT, @NonNull AppCompatImageView tagEditBT,
      @NonNull AppCompatImageView tagEditTopBT, @NonNull AppCompatEditText tagNameET,
      @NonNull RecyclerView tagRV, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sheetCancel = sheetCancel;
    this.tagAddBT = tagAddBT;
    this.tagAddLL = tagAddLL;
    this.tagCancelBT = tagCancelBT;
    this.tagCancelTopBT = tagCancelTopBT;
    this.tagColorCV = tagColorCV;
    this.tagColorPalette = tagColorPalette;
    this.tagColorPaletteHolderCV = tagColorPaletteHolderCV;
    this.tagDoneBT = tagDoneBT;
    this.tagDoneTopBT = tagDoneTopBT;
    this.tagEditBT = tagEditBT;
    this.tagEditTopBT = tagEditTopBT;
    this.tagNameET = tagNameET;
    this.tagRV = tagRV;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve
   * against, and the new tree is left detached.
   */
  @NonNull
  public static PickTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always passing false lets the inflater build the root's layout params
    // from the parent and still return the layout's own root. Passing attachToParent here instead
    // would make inflate return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.pick_tag_fragment, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    // Attaching before bind does not change the lookups, which start from the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required IDs, not only one built by inflate.
   * findViewById searches rootView and all its descendants, so the IDs may sit at any depth.
   */
  @NonNull
  public static PickTagFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so when a null result breaks out of this
    // block, id names exactly the view that failed. Lookups run in the listed order: if both
    // tagAddBT and toolbar were absent, only tagAddBT would be reported.
    missingId: {
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = rootView.findViewById(id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.tagAddBT;
      AppCompatImageView tagAddBT = rootView.findViewById(id);
      if (tagAddBT == null) {
        break missingId;
      }

      id = R.id.tagAddLL;
      LinearLayout tagAddLL = rootView.findViewById(id);
      if (tagAddLL == null) {
        break missingId;
      }

      id = R.id.tagCancelBT;
      AppCompatImageView tagCancelBT = rootView.findViewById(id);
      if (tagCancelBT == null) {
        break missingId;
      }

      id = R.id.tagCancelTopBT;
      AppCompatImageView tagCancelTopBT = rootView.findViewById(id);
      if (tagCancelTopBT == null) {
        break missingId;
      }

      id = R.id.tagColorCV;
      CardView tagColorCV = rootView.findViewById(id);
      if (tagColorCV == null) {
        break missingId;
      }

      id = R.id.tagColorPalette;
      ColorPalette tagColorPalette = rootView.findViewById(id);
      if (tagColorPalette == null) {
        break missingId;
      }

      id = R.id.tagColorPaletteHolderCV;
      CardView tagColorPaletteHolderCV = rootView.findViewById(id);
      if (tagColorPaletteHolderCV == null) {
        break missingId;
      }

      id = R.id.tagDoneBT;
      AppCompatImageView tagDoneBT = rootView.findViewById(id);
      if (tagDoneBT == null) {
        break missingId;
      }

      id = R.id.tagDoneTopBT;
      AppCompatImageView tagDoneTopBT = rootView.findViewById(id);
      if (tagDoneTopBT == null) {
        break missingId;
      }

      id = R.id.tagEditBT;
      AppCompatImageView tagEditBT = rootView.findViewById(id);
      if (tagEditBT == null) {
        break missingId;
      }

      id = R.id.tagEditTopBT;
      AppCompatImageView tagEditTopBT = rootView.findViewById(id);
      if (tagEditTopBT == null) {
        break missingId;
      }

      id = R.id.tagNameET;
      AppCompatEditText tagNameET = rootView.findViewById(id);
      if (tagNameET == null) {
        break missingId;
      }

      id = R.id.tagRV;
      RecyclerView tagRV = rootView.findViewById(id);
      if (tagRV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = rootView.findViewById(id);
      if (toolbarTop == null) {
        break missingId;
      }

      return new PickTagFragmentBinding((CoordinatorLayout) rootView, bottomSheet, sheetCancel,
          tagAddBT, tagAddLL, tagCancelBT, tagCancelTopBT, tagColorCV, tagColorPalette,
          tagColorPaletteHolderCV, tagDoneBT, tagDoneTopBT, tagEditBT, tagEditTopBT, tagNameET,
          tagRV, toolbar, toolbarTop);
    }
    // Reached only through one of the breaks above. getResourceName turns the numeric ID into its
    // package:type/entry name, so when the tagRV lookup fails, the message ends in id/tagRV rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
