/*
 * Binds the attach_adapter_document_item layout to typed fields: a caption text view, an inner
 * LinearLayout container and a FileView. The inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and then delegate to bind. bind resolves the three
 * views by id in a fixed order and throws a NullPointerException that names the first one it
 * cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class AttachAdapterDocumentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView documentCaption;

  @NonNull
  public final LinearLayout fileAttachContainer;

  @NonNull
  public final FileView fileView;

  /**
   * Private, so a binding can only exist after bind has found all three views.
   */
  private AttachAdapterDocumentItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView documentCaption, @NonNull LinearLayout fileAttachContainer,
      @NonNull FileView fileView) {
    this.rootView = rootView;
    this.documentCaption = documentCaption;
    this.fileAttachContainer = fileAttachContainer;
    this.fileView = fileView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the inflated view itself. A true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.attach_adapter_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterDocumentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.documentCaption;
      AppCompatTextView documentCaption = rootView.findViewById(id);
      if (documentCaption == null) {
        break missingId;
      }

      id = R.id.fileAttachContainer;
      LinearLayout fileAttachContainer = rootView.findViewById(id);
      if (fileAttachContainer == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: if both fileAttachContainer and fileView
      // are absent, only fileAttachContainer is named.
      id = R.id.fileView;
      FileView fileView = rootView.findViewById(id);
      if (fileView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view of another type throws
      // ClassCastException even when all three ids resolve.
      return new AttachAdapterDocumentItemBinding((LinearLayout) rootView, documentCaption,
          fileAttachContainer, fileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
