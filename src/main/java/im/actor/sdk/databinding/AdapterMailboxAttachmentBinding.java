/*
 * Binds the views of the adapter_mailbox_attachment layout to typed, non-null fields: an action
 * image, an icon, name and size texts, and a CircularView progress indicator, all under a
 * LinearLayout root. inflate inflates the layout and calls bind. bind finds the five children by
 * id, in a fixed order, before calling the private constructor. If one is absent, it throws a
 * NullPointerException with that id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class AdapterMailboxAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Typed as CircularView from com.droidkit.progress. If the view with id progress is of another
   * class, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircularView progress;

  @NonNull
  public final TextView size;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private AdapterMailboxAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView action, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull CircularView progress, @NonNull TextView size) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.name = name;
    this.progress = progress;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMailboxAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes parent only for layout params and never attaches. When attachToParent is
   * true, the root is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static AdapterMailboxAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_mailbox_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMailboxAttachmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each id is recorded before its lookup, so the code after the block knows which view was
    // missing. If name is absent, action and icon were found, and progress and size are not
    // searched.
    missingId: {
      id = R.id.action;
      AppCompatImageView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, after all lookups have succeeded. A root of another
      // type throws a ClassCastException.
      return new AdapterMailboxAttachmentBinding((LinearLayout) rootView, action, icon, name,
          progress, size);
    }
    // getResourceName resolves the recorded id to "package:type/entry" text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
