/*
 * Wraps the picker_item_file layout: a ConstraintLayout row with an image container, an animated
 * check box, a divider, two AppCompat image views, a Fresco SimpleDraweeView, and title, subtitle
 * and type text views. inflate builds the tree and hands it to bind. bind looks up nine children
 * in a fixed sequence and calls the private constructor only once all nine are found, so every
 * public field is non-null on any instance. The binding sets no content, and callers fill in text,
 * images and check state after bind returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;
import im.actor.sdk.view.CircleAnimatedCheckBox;
import im.actor.sdk.view.DividerView;

public final class PickerItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Backed by the view whose id is _imageContainerCL; the id and the field are spelled
   * differently, so a search of the layout for the field name will not find it.
   */
  @NonNull
  public final ConstraintLayout ImageContainerCL;

  @NonNull
  public final CircleAnimatedCheckBox pickerItemCheckBoxCB;

  @NonNull
  public final DividerView pickerItemDivider;

  /**
   * pickerItemImageIV and pickerItemImageSDV are separate required views, so the layout must
   * contain both for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView pickerItemImageIV;

  @NonNull
  public final SimpleDraweeView pickerItemImageSDV;

  @NonNull
  public final AppCompatImageView pickerItemOpenIV;

  @NonNull
  public final AppCompatTextView pickerItemSubtitleTV;

  @NonNull
  public final AppCompatTextView pickerItemTitleTV;

  @NonNull
  public final AppCompatTextView pickerItemTypeTV;

  private PickerItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ImageContainerCL,
      @NonNull CircleAnimatedCheckBox pickerItemCheckBoxCB,
      @NonNull DividerView pickerItemDivider, @NonNull AppCompatImageView pickerItemImageIV,
      @NonNull SimpleDraweeView pickerItemImageSDV, @NonNull AppCompatImageView pickerItemOpenIV,
      @NonNull AppCompatTextView pickerItemSubtitleTV,
      @NonNull AppCompatTextView pickerItemTitleTV, @NonNull AppCompatTextView pickerItemTypeTV) {
    this.rootView = rootView;
    this.ImageContainerCL = ImageContainerCL;
    this.pickerItemCheckBoxCB = pickerItemCheckBoxCB;
    this.pickerItemDivider = pickerItemDivider;
    this.pickerItemImageIV = pickerItemImageIV;
    this.pickerItemImageSDV = pickerItemImageSDV;
    this.pickerItemOpenIV = pickerItemOpenIV;
    this.pickerItemSubtitleTV = pickerItemSubtitleTV;
    this.pickerItemTitleTV = pickerItemTitleTV;
    this.pickerItemTypeTV = pickerItemTypeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the row gets no parent-derived layout
    // parameters and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a given parent only supplies layout parameters, and
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.picker_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Each failed lookup breaks out with id set to that view's id, so the remaining lookups are
    // skipped and only the first missing view is reported.
    missingId: {
      // The resource id has a leading underscore that the field name lacks.
      id = R.id._imageContainerCL;
      ConstraintLayout ImageContainerCL = rootView.findViewById(id);
      if (ImageContainerCL == null) {
        break missingId;
      }

      id = R.id.pickerItemCheckBoxCB;
      CircleAnimatedCheckBox pickerItemCheckBoxCB = rootView.findViewById(id);
      if (pickerItemCheckBoxCB == null) {
        break missingId;
      }

      id = R.id.pickerItemDivider;
      DividerView pickerItemDivider = rootView.findViewById(id);
      if (pickerItemDivider == null) {
        break missingId;
      }

      id = R.id.pickerItemImageIV;
      AppCompatImageView pickerItemImageIV = rootView.findViewById(id);
      if (pickerItemImageIV == null) {
        break missingId;
      }

      id = R.id.pickerItemImageSDV;
      SimpleDraweeView pickerItemImageSDV = rootView.findViewById(id);
      if (pickerItemImageSDV == null) {
        break missingId;
      }

      id = R.id.pickerItemOpenIV;
      AppCompatImageView pickerItemOpenIV = rootView.findViewById(id);
      if (pickerItemOpenIV == null) {
        break missingId;
      }

      id = R.id.pickerItemSubtitleTV;
      AppCompatTextView pickerItemSubtitleTV = rootView.findViewById(id);
      if (pickerItemSubtitleTV == null) {
        break missingId;
      }

      id = R.id.pickerItemTitleTV;
      AppCompatTextView pickerItemTitleTV = rootView.findViewById(id);
      if (pickerItemTitleTV == null) {
        break missingId;
      }

      id = R.id.pickerItemTypeTV;
      AppCompatTextView pickerItemTypeTV = rootView.findViewById(id);
      if (pickerItemTypeTV == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      // Arguments follow the constructor's parameter order, which matches the field order.
      return new PickerItemFileBinding((ConstraintLayout) rootView, ImageContainerCL,
          pickerItemCheckBoxCB, pickerItemDivider, pickerItemImageIV, pickerItemImageSDV,
          pickerItemOpenIV, pickerItemSubtitleTV, pickerItemTitleTV, pickerItemTypeTV);
    }
    // If, for example, pickerItemDivider were absent, id would still be R.id.pickerItemDivider
    // here, and the message would end with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
