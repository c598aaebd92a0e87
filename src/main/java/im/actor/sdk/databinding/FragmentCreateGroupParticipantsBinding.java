/*
 * Binds the create-group participants screen. It has a ConstraintLayout root with a RecyclerView
 * collection, an empty-state LinearLayout with its image and text, and a search field inside a
 * TextInputLayout. bind looks up the six children in declaration order. It either returns a
 * binding holding all of them or throws a NullPointerException naming the first missing ID. Both
 * inflate overloads create the tree detached and then delegate to bind, so the same checks apply
 * whichever entry point is used.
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

public final class FragmentCreateGroupParticipantsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collection;

  /**
   * empty, emptyImage and emptyText are each resolved from the root, so bind does not check that
   * the image and text sit inside empty.
   */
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

  private FragmentCreateGroupParticipantsBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCreateGroupParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_group_participants, parent, false);
    // With attachToParent true and a null parent, this throws a NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupParticipantsBinding bind(@NonNull View rootView) {
    int id;
    // The search follows the same order. For example, a layout lacking both empty_image and
    // searchField reports only empty_image, since the break happens at the first failure.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = (RecyclerView) rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = (LinearLayout) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_image;
      AppCompatImageView emptyImage = (AppCompatImageView) rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputLayout input = (TextInputLayout) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      // searchField is found by its own ID rather than read from input, so the two are checked as
      // separate requirements.
      id = R.id.searchField;
      TextInputEditText searchField = (TextInputEditText) rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new FragmentCreateGroupParticipantsBinding((ConstraintLayout) rootView, collection,
          empty, emptyImage, emptyText, input, searchField);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
