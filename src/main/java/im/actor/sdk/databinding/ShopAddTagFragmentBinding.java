/*
 * Binds the add-tag layout under a FrameLayout root. It holds three AppCompatImageViews, an
 * AppCompatEditText, an AppCompatCheckBox, two CardViews, a ColorPalette and two LinearLayouts.
 * inflate creates the tree and delegates to bind, which resolves all ten children in a fixed
 * order. If any child is missing, bind throws and names the first absent id. The private
 * constructor only stores the found views, so every public field is non-null and final once a
 * binding exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class ShopAddTagFragmentBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind, so getRoot returns it with that type and
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView projectTagAddBT;

  @NonNull
  public final LinearLayout projectTagAddLL;

  @NonNull
  public final AppCompatImageView projectTagCancelBT;

  @NonNull
  public final CardView projectTagColorCV;

  /**
   * ColorPalette is a custom view from the SDK's color picker package. bind requires the view with
   * this id to be of that class, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ColorPalette projectTagColorPalette;

  @NonNull
  public final CardView projectTagColorPaletteHolderCV;

  @NonNull
  public final AppCompatImageView projectTagDoneBT;

  @NonNull
  public final AppCompatEditText projectTagNameET;

  @NonNull
  public final AppCompatCheckBox shopTagIsFilterableCB;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private and called only by bind, once all ten views were found. It copies the references
   * without further checks.
   */
  private ShopAddTagFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView projectTagAddBT, @NonNull LinearLayout projectTagAddLL,
      @NonNull AppCompatImageView projectTagCancelBT, @NonNull CardView projectTagColorCV,
      @NonNull ColorPalette projectTagColorPalette,
      @NonNull CardView projectTagColorPaletteHolderCV,
      @NonNull AppCompatImageView projectTagDoneBT, @NonNull AppCompatEditText projectTagNameET,
      @NonNull AppCompatCheckBox shopTagIsFilterableCB, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.projectTagAddBT = projectTagAddBT;
    this.projectTagAddLL = projectTagAddLL;
    this.projectTagCancelBT = projectTagCancelBT;
    this.projectTagColorCV = projectTagColorCV;
    this.projectTagColorPalette = projectTagColorPalette;
    this.projectTagColorPaletteHolderCV = projectTagColorPaletteHolderCV;
    this.projectTagDoneBT = projectTagDoneBT;
    this.projectTagNameET = projectTagNameET;
    this.shopTagIsFilterableCB = shopTagIsFilterableCB;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopAddTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAddTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, or through the one-argument inflate, the returned root has no
    // parent and the caller must add it. With true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.shop_add_tag_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopAddTagFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before calling findViewById, which searches the root and its descendants.
    // For example, if projectTagColorPalette is absent, id holds its value at the break, so the
    // message names that id. Later views such as toolbar are never checked.
    missingId: {
      id = R.id.projectTagAddBT;
      AppCompatImageView projectTagAddBT = rootView.findViewById(id);
      if (projectTagAddBT == null) {
        break missingId;
      }

      id = R.id.projectTagAddLL;
      LinearLayout projectTagAddLL = rootView.findViewById(id);
      if (projectTagAddLL == null) {
        break missingId;
      }

      id = R.id.projectTagCancelBT;
      AppCompatImageView projectTagCancelBT = rootView.findViewById(id);
      if (projectTagCancelBT == null) {
        break missingId;
      }

      id = R.id.projectTagColorCV;
      CardView projectTagColorCV = rootView.findViewById(id);
      if (projectTagColorCV == null) {
        break missingId;
      }

      id = R.id.projectTagColorPalette;
      ColorPalette projectTagColorPalette = rootView.findViewById(id);
      if (projectTagColorPalette == null) {
        break missingId;
      }

      id = R.id.projectTagColorPaletteHolderCV;
      CardView projectTagColorPaletteHolderCV = rootView.findViewById(id);
      if (projectTagColorPaletteHolderCV == null) {
        break missingId;
      }

      id = R.id.projectTagDoneBT;
      AppCompatImageView projectTagDoneBT = rootView.findViewById(id);
      if (projectTagDoneBT == null) {
        break missingId;
      }

      id = R.id.projectTagNameET;
      AppCompatEditText projectTagNameET = rootView.findViewById(id);
      if (projectTagNameET == null) {
        break missingId;
      }

      id = R.id.shopTagIsFilterableCB;
      AppCompatCheckBox shopTagIsFilterableCB = rootView.findViewById(id);
      if (shopTagIsFilterableCB == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null. The cast of the root to
      // FrameLayout is then the only remaining way this call can fail, with a ClassCastException.
      return new ShopAddTagFragmentBinding((FrameLayout) rootView, projectTagAddBT,
          projectTagAddLL, projectTagCancelBT, projectTagColorCV, projectTagColorPalette,
          projectTagColorPaletteHolderCV, projectTagDoneBT, projectTagNameET,
          shopTagIsFilterableCB, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
