/*
 * Binds the activity_document_picker layout: a ConstraintLayout root with a content FrameLayout, a
 * FloatingActionButton and an overlay FrameLayout. Both inflate overloads end in bind, which looks
 * up the three children by id and builds the binding only when all of them exist.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class ActivityDocumentPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is camelCase, but bind looks it up by R.id.content_frame, so search the layout
   * for that id, not for the field name.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FloatingActionButton mediaFilesUploadFAB;

  @NonNull
  public final FrameLayout overlay;

  private ActivityDocumentPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FloatingActionButton mediaFilesUploadFAB,
      @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.mediaFilesUploadFAB = mediaFilesUploadFAB;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached afterwards if requested, and
    // that throws on a null parent.
    View root = inflater.inflate(R.layout.activity_document_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is content_frame, mediaFilesUploadFAB, overlay. id always holds the id being
    // searched, so a break reports the first missing view.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.mediaFilesUploadFAB;
      FloatingActionButton mediaFilesUploadFAB = rootView.findViewById(id);
      if (mediaFilesUploadFAB == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout, and a mismatch throws
      // ClassCastException.
      return new ActivityDocumentPickerBinding((ConstraintLayout) rootView, contentFrame,
          mediaFilesUploadFAB, overlay);
    }
    // Reached only through a break. The message carries the resource name of the missing view
    // instead of its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
