/*
 * Wraps the profile_ext_item layout, a LinearLayout with a title text view and a value text view.
 * inflate builds the tree and passes it to bind. bind requires both text views, looking up the
 * title first, and only then creates the binding, so both fields are non-null on any instance.
 * Callers set the text of each view.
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

public final class ProfileExtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView profileExtTitleTV;

  @NonNull
  public final AppCompatTextView profileExtValueTV;

  private ProfileExtItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView profileExtTitleTV, @NonNull AppCompatTextView profileExtValueTV) {
    this.rootView = rootView;
    this.profileExtTitleTV = profileExtTitleTV;
    this.profileExtValueTV = profileExtValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileExtItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileExtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only gives the root layout parameters, and
    // attachToParent true needs that parent for addView.
    View root = inflater.inflate(R.layout.profile_ext_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileExtItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // The title is looked up before the value, so if both are absent only profileExtTitleTV is
    // reported.
    missingId: {
      id = R.id.profileExtTitleTV;
      AppCompatTextView profileExtTitleTV = rootView.findViewById(id);
      if (profileExtTitleTV == null) {
        break missingId;
      }

      id = R.id.profileExtValueTV;
      AppCompatTextView profileExtValueTV = rootView.findViewById(id);
      if (profileExtValueTV == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ProfileExtItemBinding((LinearLayout) rootView, profileExtTitleTV,
          profileExtValueTV);
    }
    // id holds the id of the first missing text view, and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
