/*
 * Gives typed access to the views of the file_view layout, covering both the plain-file widgets
 * and the photo and video widgets. bind requires all of them to exist together in one tree.
 * inflate creates the tree from R.layout.file_view and passes it to bind, which resolves all
 * thirteen child ids. A single missing id aborts with a NullPointerException naming it. The two
 * inner ConstraintLayouts are found by id rather than taken from the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

/**
 * All fields are final and set once, so a binding describes one view tree for its whole life.
 */
public final class FileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fileImage;

  @NonNull
  public final ConstraintLayout fileViewFileRootCL;

  @NonNull
  public final FrameLayout fileViewPhotoCenterActionFL;

  @NonNull
  public final AppCompatImageView fileViewPhotoCenterActionIV;

  @NonNull
  public final SimpleDraweeView fileViewPhotoImageDV;

  @NonNull
  public final CircularView fileViewPhotoProgressCV;

  @NonNull
  public final ConstraintLayout fileViewPhotoRootCL;

  @NonNull
  public final CardView fileViewPhotoVideoDurationRootCV;

  @NonNull
  public final TextView fileViewPhotoVideoDurationTV;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView sign;

  @NonNull
  public final TextView sizeAndDate;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FileViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView fileImage,
      @NonNull ConstraintLayout fileViewFileRootCL,
      @NonNull FrameLayout fileViewPhotoCenterActionFL,
      @NonNull AppCompatImageView fileViewPhotoCenterActionIV,
      @NonNull SimpleDraweeView fileViewPhotoImageDV,
      @NonNull CircularView fileViewPhotoProgressCV,
      @NonNull ConstraintLayout fileViewPhotoRootCL,
      @NonNull CardView fileViewPhotoVideoDurationRootCV,
      @NonNull TextView fileViewPhotoVideoDurationTV, @NonNull TextView name,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView sign,
      @NonNull TextView sizeAndDate) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.fileViewFileRootCL = fileViewFileRootCL;
    this.fileViewPhotoCenterActionFL = fileViewPhotoCenterActionFL;
    this.fileViewPhotoCenterActionIV = fileViewPhotoCenterActionIV;
    this.fileViewPhotoImageDV = fileViewPhotoImageDV;
    this.fileViewPhotoProgressCV = fileViewPhotoProgressCV;
    this.fileViewPhotoRootCL = fileViewPhotoRootCL;
    this.fileViewPhotoVideoDurationRootCV = fileViewPhotoVideoDurationRootCV;
    this.fileViewPhotoVideoDurationTV = fileViewPhotoVideoDurationTV;
    this.name = name;
    this.progressBar = progressBar;
    this.sign = sign;
    this.sizeAndDate = sizeAndDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means parent must be non-null when
    // attachToParent is true; a null parent there makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Any null lookup jumps past the return to the throw, so either all thirteen views are found
    // or no binding is made.
    missingId: {
      // Every view must exist in the layout, including ones a caller keeps hidden. A hidden view
      // is still found, since findViewById does not depend on visibility.
      id = R.id.fileImage;
      AppCompatImageView fileImage = (AppCompatImageView) rootView.findViewById(id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.fileViewFileRootCL;
      ConstraintLayout fileViewFileRootCL = (ConstraintLayout) rootView.findViewById(id);
      if (fileViewFileRootCL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoCenterActionFL;
      FrameLayout fileViewPhotoCenterActionFL = (FrameLayout) rootView.findViewById(id);
      if (fileViewPhotoCenterActionFL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoCenterActionIV;
      AppCompatImageView fileViewPhotoCenterActionIV = (AppCompatImageView) rootView.findViewById(id);
      if (fileViewPhotoCenterActionIV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoImageDV;
      SimpleDraweeView fileViewPhotoImageDV = (SimpleDraweeView) rootView.findViewById(id);
      if (fileViewPhotoImageDV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoProgressCV;
      CircularView fileViewPhotoProgressCV = (CircularView) rootView.findViewById(id);
      if (fileViewPhotoProgressCV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoRootCL;
      ConstraintLayout fileViewPhotoRootCL = (ConstraintLayout) rootView.findViewById(id);
      if (fileViewPhotoRootCL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoVideoDurationRootCV;
      CardView fileViewPhotoVideoDurationRootCV = (CardView) rootView.findViewById(id);
      if (fileViewPhotoVideoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoVideoDurationTV;
      TextView fileViewPhotoVideoDurationTV = (TextView) rootView.findViewById(id);
      if (fileViewPhotoVideoDurationTV == null) {
        break missingId;
      }

      // Generic ids such as name, progressBar and sign are matched anywhere under the root. If a
      // nested view reuses one of them, the lookup may return that view instead of the intended
      // one.
      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sign;
      AppCompatImageView sign = (AppCompatImageView) rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.sizeAndDate;
      TextView sizeAndDate = (TextView) rootView.findViewById(id);
      if (sizeAndDate == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all lookups, so a wrong root type
      // throws ClassCastException rather than the missing-view error.
      return new FileViewBinding((ConstraintLayout) rootView, fileImage, fileViewFileRootCL,
          fileViewPhotoCenterActionFL, fileViewPhotoCenterActionIV, fileViewPhotoImageDV,
          fileViewPhotoProgressCV, fileViewPhotoRootCL, fileViewPhotoVideoDurationRootCV,
          fileViewPhotoVideoDurationTV, name, progressBar, sign, sizeAndDate);
    }
    // The int id becomes its resource name for the message. For example, a layout lacking
    // sizeAndDate gives a message ending in the entry name sizeAndDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
