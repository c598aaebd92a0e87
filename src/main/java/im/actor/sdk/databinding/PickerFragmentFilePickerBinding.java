/*
 * Binds the three views of picker_fragment_file_picker, a ConstraintLayout root holding a
 * RecyclerView, an image and a status text. inflate creates the tree and passes its root to bind.
 * bind looks up each ID once and returns an instance only when all three exist; otherwise it
 * throws, naming the first one absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class PickerFragmentFilePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is exposed. Setting its adapter and layout manager is left to whoever holds the
   * binding.
   */
  @NonNull
  public final RecyclerView pickerFragCollectionRV;

  @NonNull
  public final AppCompatImageView pickerFragEmptyIV;

  @NonNull
  public final AppCompatTextView pickerFragStatusTV;

  private PickerFragmentFilePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pickerFragCollectionRV, @NonNull AppCompatImageView pickerFragEmptyIV,
      @NonNull AppCompatTextView pickerFragStatusTV) {
    this.rootView = rootView;
    this.pickerFragCollectionRV = pickerFragCollectionRV;
    this.pickerFragEmptyIV = pickerFragEmptyIV;
    this.pickerFragStatusTV = pickerFragStatusTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerFragmentFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerFragmentFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. The view stays detached here, so
    // bind receives the ConstraintLayout root itself.
    View root = inflater.inflate(R.layout.picker_fragment_file_picker, parent, false);
    // Attaching is a separate step so the caller chooses it. A true value with a null parent fails
    // in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerFragmentFilePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each found view goes into a local of the field's type. An element with the right ID but the
    // wrong class fails with ClassCastException at that assignment.
    missingId: {
      id = R.id.pickerFragCollectionRV;
      RecyclerView pickerFragCollectionRV = rootView.findViewById(id);
      if (pickerFragCollectionRV == null) {
        break missingId;
      }

      id = R.id.pickerFragEmptyIV;
      AppCompatImageView pickerFragEmptyIV = rootView.findViewById(id);
      if (pickerFragEmptyIV == null) {
        break missingId;
      }

      id = R.id.pickerFragStatusTV;
      AppCompatTextView pickerFragStatusTV = rootView.findViewById(id);
      if (pickerFragStatusTV == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The cast then requires the root to
      // be a ConstraintLayout.
      return new PickerFragmentFilePickerBinding((ConstraintLayout) rootView,
          pickerFragCollectionRV, pickerFragEmptyIV, pickerFragStatusTV);
    }
    // id still holds the failed lookup's ID, which getResourceName resolves for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
