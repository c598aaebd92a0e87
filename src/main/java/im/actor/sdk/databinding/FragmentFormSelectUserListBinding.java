/*
 * Binds the fragment_form_select_user_list layout to six typed view fields under a
 * ConstraintLayout root. inflate builds the tree, adds it to a parent if asked, then passes the
 * root to bind. bind looks up each view by id in a fixed order. It returns a fully filled
 * instance, or throws NullPointerException naming the first id it could not find. Callers use
 * getRoot for the whole layout and the public fields for its parts.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentFormSelectUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final TextInputEditText searchField;

  /**
   * Private, so instances come only from bind, where every view has already been checked to be
   * non-null.
   */
  private FragmentFormSelectUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collection, @NonNull LinearLayout empty,
      @NonNull AppCompatImageView emptyImage, @NonNull TextView emptyText,
      @NonNull TextInputLayout input, @NonNull TextInputEditText searchField) {
    this.rootView = rootView;
    this.collection = collection;
    this.empty = empty;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.input = input;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormSelectUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormSelectUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout's root; inflating with attach would return the parent
    // instead. Any given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_form_select_user_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormSelectUserListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // break exits this block with id left at the failed lookup, so the message below always names
    // that view.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_image;
      AppCompatImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputLayout input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.searchField;
      TextInputEditText searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the view passed to bind to be
      // a ConstraintLayout.
      return new FragmentFormSelectUserListBinding((ConstraintLayout) rootView, collection, empty,
          emptyImage, emptyText, input, searchField);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
