/*
 * Binds the form_file_view layout to typed references: the root ConstraintLayout plus thirteen
 * required children, which include two SimpleDraweeView image views, a CircularView, a CardView
 * and a ProgressBar. inflate builds the tree from R.layout.form_file_view and passes its root to
 * bind. bind fetches each child by id in a fixed order and builds the instance only when all are
 * present. The first missing view ends the lookups with a NullPointerException that names its id.
 * The fields are final, so the binding stays tied to the one view tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

public final class FormFileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView formFileImageSDV;

  /**
   * This is one of two ConstraintLayout children bound by id, the other being
   * formFileViewPhotoRootCL. findViewById can also match the root, so either field equals rootView
   * if the root carries that id.
   */
  @NonNull
  public final ConstraintLayout formFileViewFileRootCL;

  @NonNull
  public final AppCompatTextView formFileViewNameTV;

  @NonNull
  public final FrameLayout formFileViewPhotoCenterActionFL;

  @NonNull
  public final AppCompatImageView formFileViewPhotoCenterActionIV;

  @NonNull
  public final SimpleDraweeView formFileViewPhotoImageDV;

  @NonNull
  public final CircularView formFileViewPhotoProgressCV;

  @NonNull
  public final ConstraintLayout formFileViewPhotoRootCL;

  @NonNull
  public final CardView formFileViewPhotoVideoDurationRootCV;

  @NonNull
  public final AppCompatTextView formFileViewPhotoVideoDurationTV;

  @NonNull
  public final ProgressBar formFileViewProgressBarPB;

  @NonNull
  public final AppCompatImageView formFileViewSignIV;

  @NonNull
  public final AppCompatTextView formFileViewSizeAndDateTV;

  /**
   * Parameters are assigned by position. Same-typed pairs, such as the two SimpleDraweeView, the
   * two ConstraintLayout, the two AppCompatImageView and the three AppCompatTextView, compile in
   * any order, so the call in bind must keep this order.
   */
  private FormFileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView formFileImageSDV,
      @NonNull ConstraintLayout formFileViewFileRootCL,
      @NonNull AppCompatTextView formFileViewNameTV,
      @NonNull FrameLayout formFileViewPhotoCenterActionFL,
      @NonNull AppCompatImageView formFileViewPhotoCenterActionIV,
      @NonNull SimpleDraweeView formFileViewPhotoImageDV,
      @NonNull CircularView formFileViewPhotoProgressCV,
      @NonNull ConstraintLayout formFileViewPhotoRootCL,
      @NonNull CardView formFileViewPhotoVideoDurationRootCV,
      @NonNull AppCompatTextView formFileViewPhotoVideoDurationTV,
      @NonNull ProgressBar formFileViewProgressBarPB,
      @NonNull AppCompatImageView formFileViewSignIV,
      @NonNull AppCompatTextView formFileViewSizeAndDateTV) {
    this.rootView = rootView;
    this.formFileImageSDV = formFileImageSDV;
    this.formFileViewFileRootCL = formFileViewFileRootCL;
    this.formFileViewNameTV = formFileViewNameTV;
    this.formFileViewPhotoCenterActionFL = formFileViewPhotoCenterActionFL;
    this.formFileViewPhotoCenterActionIV = formFileViewPhotoCenterActionIV;
    this.formFileViewPhotoImageDV = formFileViewPhotoImageDV;
    this.formFileViewPhotoProgressCV = formFileViewPhotoProgressCV;
    this.formFileViewPhotoRootCL = formFileViewPhotoRootCL;
    this.formFileViewPhotoVideoDurationRootCV = formFileViewPhotoVideoDurationRootCV;
    this.formFileViewPhotoVideoDurationTV = formFileViewPhotoVideoDurationTV;
    this.formFileViewProgressBarPB = formFileViewProgressBarPB;
    this.formFileViewSignIV = formFileViewSignIV;
    this.formFileViewSizeAndDateTV = formFileViewSizeAndDateTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when a parent is given, so that attaching happens only
    // through addView. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.form_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFileViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before the lookup, so after a break id holds exactly the id that failed.
    // For example, if the first five views are found but formFileViewPhotoImageDV is not, id is
    // R.id.formFileViewPhotoImageDV.
    missingId: {
      id = R.id.formFileImageSDV;
      SimpleDraweeView formFileImageSDV = rootView.findViewById(id);
      if (formFileImageSDV == null) {
        break missingId;
      }

      id = R.id.formFileViewFileRootCL;
      ConstraintLayout formFileViewFileRootCL = rootView.findViewById(id);
      if (formFileViewFileRootCL == null) {
        break missingId;
      }

      id = R.id.formFileViewNameTV;
      AppCompatTextView formFileViewNameTV = rootView.findViewById(id);
      if (formFileViewNameTV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoCenterActionFL;
      FrameLayout formFileViewPhotoCenterActionFL = rootView.findViewById(id);
      if (formFileViewPhotoCenterActionFL == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoCenterActionIV;
      AppCompatImageView formFileViewPhotoCenterActionIV = rootView.findViewById(id);
      if (formFileViewPhotoCenterActionIV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoImageDV;
      SimpleDraweeView formFileViewPhotoImageDV = rootView.findViewById(id);
      if (formFileViewPhotoImageDV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoProgressCV;
      CircularView formFileViewPhotoProgressCV = rootView.findViewById(id);
      if (formFileViewPhotoProgressCV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoRootCL;
      ConstraintLayout formFileViewPhotoRootCL = rootView.findViewById(id);
      if (formFileViewPhotoRootCL == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoVideoDurationRootCV;
      CardView formFileViewPhotoVideoDurationRootCV = rootView.findViewById(id);
      if (formFileViewPhotoVideoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoVideoDurationTV;
      AppCompatTextView formFileViewPhotoVideoDurationTV = rootView.findViewById(id);
      if (formFileViewPhotoVideoDurationTV == null) {
        break missingId;
      }

      id = R.id.formFileViewProgressBarPB;
      ProgressBar formFileViewProgressBarPB = rootView.findViewById(id);
      if (formFileViewProgressBarPB == null) {
        break missingId;
      }

      id = R.id.formFileViewSignIV;
      AppCompatImageView formFileViewSignIV = rootView.findViewById(id);
      if (formFileViewSignIV == null) {
        break missingId;
      }

      id = R.id.formFileViewSizeAndDateTV;
      AppCompatTextView formFileViewSizeAndDateTV = rootView.findViewById(id);
      if (formFileViewSizeAndDateTV == null) {
        break missingId;
      }

      // All thirteen children were found. If the root is not a ConstraintLayout, the cast throws a
      // ClassCastException.
      return new FormFileViewBinding((ConstraintLayout) rootView, formFileImageSDV,
          formFileViewFileRootCL, formFileViewNameTV, formFileViewPhotoCenterActionFL,
          formFileViewPhotoCenterActionIV, formFileViewPhotoImageDV, formFileViewPhotoProgressCV,
          formFileViewPhotoRootCL, formFileViewPhotoVideoDurationRootCV,
          formFileViewPhotoVideoDurationTV, formFileViewProgressBarPB, formFileViewSignIV,
          formFileViewSizeAndDateTV);
    }
    // Converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
