/*
 * Binds the views of the attach_file_item layout: inflate builds the view tree from that layout,
 * and bind finds five child views by ID under the root and stores them in final fields, with the
 * root cast to ConstraintLayout. Both inflate paths end in bind, so a caller that already holds an
 * inflated view can call bind directly. bind stops at the first ID it cannot find and throws
 * NullPointerException naming it, so a returned binding has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AttachFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox fileCB;

  @NonNull
  public final FrameLayout fileFL;

  @NonNull
  public final AppCompatImageView fileIV;

  @NonNull
  public final TextView fileNameTV;

  @NonNull
  public final TextView fileSizeTV;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private AttachFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox fileCB,
      @NonNull FrameLayout fileFL, @NonNull AppCompatImageView fileIV,
      @NonNull TextView fileNameTV, @NonNull TextView fileSizeTV) {
    this.rootView = rootView;
    this.fileCB = fileCB;
    this.fileFL = fileFL;
    this.fileIV = fileIV;
    this.fileNameTV = fileNameTV;
    this.fileSizeTV = fileSizeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached, and no parent supplies LayoutParams for
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, and parent only
    // supplies LayoutParams here.
    View root = inflater.inflate(R.layout.attach_file_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachFileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.fileCB;
      CheckBox fileCB = rootView.findViewById(id);
      if (fileCB == null) {
        break missingId;
      }

      id = R.id.fileFL;
      FrameLayout fileFL = rootView.findViewById(id);
      if (fileFL == null) {
        break missingId;
      }

      id = R.id.fileIV;
      AppCompatImageView fileIV = rootView.findViewById(id);
      if (fileIV == null) {
        break missingId;
      }

      id = R.id.fileNameTV;
      TextView fileNameTV = rootView.findViewById(id);
      if (fileNameTV == null) {
        break missingId;
      }

      id = R.id.fileSizeTV;
      TextView fileSizeTV = rootView.findViewById(id);
      if (fileSizeTV == null) {
        break missingId;
      }

      return new AttachFileItemBinding((ConstraintLayout) rootView, fileCB, fileFL, fileIV,
          fileNameTV, fileSizeTV);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
