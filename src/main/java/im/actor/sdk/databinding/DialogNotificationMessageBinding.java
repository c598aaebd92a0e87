/*
 * Gives typed access to the dialog_notification_message layout, a LinearLayout root holding a
 * button and a text view. inflate builds the tree and passes it to bind. bind finds both children
 * by id and stores them in final fields, or throws a NullPointerException naming the first id it
 * cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogNotificationMessageBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is kept private so callers reach it only
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogNotificationMessageCancelBT;

  @NonNull
  public final AppCompatTextView dialogNotificationMessageTV;

  private DialogNotificationMessageBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogNotificationMessageCancelBT,
      @NonNull AppCompatTextView dialogNotificationMessageTV) {
    this.rootView = rootView;
    this.dialogNotificationMessageCancelBT = dialogNotificationMessageCancelBT;
    this.dialogNotificationMessageTV = dialogNotificationMessageTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root. When attachToParent is
    // true it is added through addView instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_notification_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationMessageBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The button is searched first. If it is missing, id still holds its id and the text view is
      // never looked up, so the error names the button even when both views are absent.
      id = R.id.dialogNotificationMessageCancelBT;
      Button dialogNotificationMessageCancelBT = rootView.findViewById(id);
      if (dialogNotificationMessageCancelBT == null) {
        break missingId;
      }

      id = R.id.dialogNotificationMessageTV;
      AppCompatTextView dialogNotificationMessageTV = rootView.findViewById(id);
      if (dialogNotificationMessageTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after both
      // lookups succeed.
      return new DialogNotificationMessageBinding((LinearLayout) rootView,
          dialogNotificationMessageCancelBT, dialogNotificationMessageTV);
    }
    // getResourceName maps the numeric id to its package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
