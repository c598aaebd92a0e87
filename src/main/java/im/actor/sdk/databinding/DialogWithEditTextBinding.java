/*
 * Gives typed access to the dialog_with_edit_text layout, a LinearLayout root holding a text view
 * and a Material TextInputLayout with a TextInputEditText. inflate builds the tree and passes it
 * to bind. bind finds each of the three children by id and returns a binding holding them. At the
 * first miss it throws a NullPointerException naming that id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class DialogWithEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dialogHintTV;

  @NonNull
  public final TextInputEditText dialogTitle;

  /**
   * Found by its own id, independently of dialogTitle. bind does not check that the edit text
   * actually sits inside this container.
   */
  @NonNull
  public final TextInputLayout dialogTitleContainer;

  private DialogWithEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dialogHintTV, @NonNull TextInputEditText dialogTitle,
      @NonNull TextInputLayout dialogTitleContainer) {
    this.rootView = rootView;
    this.dialogHintTV = dialogHintTV;
    this.dialogTitle = dialogTitle;
    this.dialogTitleContainer = dialogTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params. addView attaches
    // afterward when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_with_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithEditTextBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups go hint, edit text, container. For example, if the container is missing, the first
      // two have been found, id holds R.id.dialogTitleContainer, and that is the name reported.
      id = R.id.dialogHintTV;
      AppCompatTextView dialogHintTV = rootView.findViewById(id);
      if (dialogHintTV == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextInputEditText dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitleContainer;
      TextInputLayout dialogTitleContainer = rootView.findViewById(id);
      if (dialogTitleContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all three
      // lookups succeed.
      return new DialogWithEditTextBinding((LinearLayout) rootView, dialogHintTV, dialogTitle,
          dialogTitleContainer);
    }
    // getResourceName expands the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
