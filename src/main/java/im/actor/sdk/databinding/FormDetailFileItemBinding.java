/*
 * Gives typed access to the form_detail_file_item layout: a FormFileView and an image view next to
 * it, under a LinearLayout root. inflate builds the tree and delegates to bind. bind returns a
 * binding only if both child views are found; otherwise it throws, naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.form.view.FormFileView;
import im.actor.sdk.R;

public final class FormDetailFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the project's own FormFileView type. If the layout places a different view class under
   * this id, the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final FormFileView formDetailFileFV;

  @NonNull
  public final AppCompatImageView formDetailFileRemoveIV;

  private FormDetailFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull FormFileView formDetailFileFV, @NonNull AppCompatImageView formDetailFileRemoveIV) {
    this.rootView = rootView;
    this.formDetailFileFV = formDetailFileFV;
    this.formDetailFileRemoveIV = formDetailFileRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDetailFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDetailFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below, so a true attachToParent with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.form_detail_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDetailFileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in a fixed order, file view first. If both views are missing, the error
      // names formDetailFileFV.
      id = R.id.formDetailFileFV;
      FormFileView formDetailFileFV = rootView.findViewById(id);
      if (formDetailFileFV == null) {
        break missingId;
      }

      id = R.id.formDetailFileRemoveIV;
      AppCompatImageView formDetailFileRemoveIV = rootView.findViewById(id);
      if (formDetailFileRemoveIV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws after both lookups have succeeded.
      return new FormDetailFileItemBinding((LinearLayout) rootView, formDetailFileFV,
          formDetailFileRemoveIV);
    }
    // id still holds the value that failed, so the message gives the full resource name of that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
