/*
 * Binds the form_item_list layout, whose root must be a LinearLayout, to four required children:
 * two AppCompatTextView, one RecyclerView and one AppCompatImageView. inflate builds the tree from
 * R.layout.form_item_list and passes it to bind. bind looks up the children in a fixed order and
 * returns an instance only when all four exist. Otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormItemListBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView formEntryDescriptionTV;

  @NonNull
  public final RecyclerView formEntryDetailRV;

  @NonNull
  public final AppCompatImageView formEntryLocationIV;

  @NonNull
  public final AppCompatTextView formEntryTitleTV;

  /**
   * formEntryDescriptionTV and formEntryTitleTV share a type, so swapping them in the call from
   * bind would compile but bind the wrong views.
   */
  private FormItemListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView formEntryDescriptionTV,
      @NonNull RecyclerView formEntryDetailRV,
      @NonNull AppCompatImageView formEntryLocationIV,
      @NonNull AppCompatTextView formEntryTitleTV) {
    this.rootView = rootView;
    this.formEntryDescriptionTV = formEntryDescriptionTV;
    this.formEntryDetailRV = formEntryDetailRV;
    this.formEntryLocationIV = formEntryLocationIV;
    this.formEntryTitleTV = formEntryTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. With attachToParent true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.form_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order sets which id is reported. For example, with formEntryDetailRV and
    // formEntryTitleTV both missing, the exception names formEntryDetailRV.
    missingId: {
      id = R.id.formEntryDescriptionTV;
      AppCompatTextView formEntryDescriptionTV = rootView.findViewById(id);
      if (formEntryDescriptionTV == null) {
        break missingId;
      }

      id = R.id.formEntryDetailRV;
      RecyclerView formEntryDetailRV = rootView.findViewById(id);
      if (formEntryDetailRV == null) {
        break missingId;
      }

      id = R.id.formEntryLocationIV;
      AppCompatImageView formEntryLocationIV = rootView.findViewById(id);
      if (formEntryLocationIV == null) {
        break missingId;
      }

      id = R.id.formEntryTitleTV;
      AppCompatTextView formEntryTitleTV = rootView.findViewById(id);
      if (formEntryTitleTV == null) {
        break missingId;
      }

      // All four children exist. The root still has to be a LinearLayout, or this cast throws a
      // ClassCastException.
      return new FormItemListBinding((LinearLayout) rootView, formEntryDescriptionTV,
          formEntryDetailRV, formEntryLocationIV, formEntryTitleTV);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
