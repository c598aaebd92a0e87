/*
 * Binds picker_color_item by inflating its views straight into a caller-supplied parent and then
 * keeping that parent as the binding's root. Only selected_checkmark is looked up, and no type
 * cast is applied to the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class PickerColorItemBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, which after inflate is the
   * caller's parent, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView selectedCheckmark;

  private PickerColorItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView selectedCheckmark) {
    this.rootView = rootView;
    this.selectedCheckmark = selectedCheckmark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message parent. Otherwise inflate would return a detached view, and
    // bind would then be called on null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent. The lookup that follows therefore
    // runs over all of parent's children, not just the new ones.
    inflater.inflate(R.layout.picker_color_item, parent);
    return bind(parent);
  }

  @NonNull
  public static PickerColorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.selected_checkmark;
      AppCompatImageView selectedCheckmark = rootView.findViewById(id);
      if (selectedCheckmark == null) {
        break missingId;
      }

      return new PickerColorItemBinding(rootView, selectedCheckmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
