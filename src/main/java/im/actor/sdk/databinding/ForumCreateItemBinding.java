/*
 * Inflates or wraps the scrollable forum item form and binds its eight controls: an avatar button
 * and image, title and description inputs with their TextInputLayouts, and a section spinner and
 * text view. inflate delegates to bind, which searches the tree for each id in declaration order
 * and constructs the binding only after all eight are found. A single missing view aborts the
 * whole bind with a NullPointerException naming it. Callers read the public fields directly, and
 * getRoot yields the ScrollView.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * A view binding class for the layout file res/layout/forum_create_item.xml.
 */
public final class ForumCreateItemBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so callers of getRoot need no cast; bind casts the given view to this
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton forumItemAvatarBT;

  @NonNull
  public final AppCompatImageView forumItemAvatarIV;

  @NonNull
  public final TextInputEditText forumItemDescET;

  @NonNull
  public final TextInputLayout forumItemDescLayout;

  @NonNull
  public final AppCompatSpinner forumItemSectionSP;

  @NonNull
  public final TextView forumItemSectionTV;

  @NonNull
  public final TextInputEditText forumItemTitleET;

  @NonNull
  public final TextInputLayout forumItemTitleLayout;

  private ForumCreateItemBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton forumItemAvatarBT,
      @NonNull AppCompatImageView forumItemAvatarIV, @NonNull TextInputEditText forumItemDescET,
      @NonNull TextInputLayout forumItemDescLayout,
      @NonNull AppCompatSpinner forumItemSectionSP, @NonNull TextView forumItemSectionTV,
      @NonNull TextInputEditText forumItemTitleET, @NonNull TextInputLayout forumItemTitleLayout) {
    this.rootView = rootView;
    this.forumItemAvatarBT = forumItemAvatarBT;
    this.forumItemAvatarIV = forumItemAvatarIV;
    this.forumItemDescET = forumItemDescET;
    this.forumItemDescLayout = forumItemDescLayout;
    this.forumItemSectionSP = forumItemSectionSP;
    this.forumItemSectionTV = forumItemSectionTV;
    this.forumItemTitleET = forumItemTitleET;
    this.forumItemTitleLayout = forumItemTitleLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumCreateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumCreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // findViewById in bind searches rootView and all its descendants, so each id may sit at any
    // depth under the ScrollView.
    View root = inflater.inflate(R.layout.forum_create_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumCreateItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Eight checks run in sequence. For example, if only the spinner is missing, four lookups
    // succeed, id ends as R.id.forumItemSectionSP, and the last three ids are never checked.
    missingId: {
      id = R.id.forumItemAvatarBT;
      AppCompatImageButton forumItemAvatarBT = rootView.findViewById(id);
      if (forumItemAvatarBT == null) {
        break missingId;
      }

      id = R.id.forumItemAvatarIV;
      AppCompatImageView forumItemAvatarIV = rootView.findViewById(id);
      if (forumItemAvatarIV == null) {
        break missingId;
      }

      id = R.id.forumItemDescET;
      TextInputEditText forumItemDescET = rootView.findViewById(id);
      if (forumItemDescET == null) {
        break missingId;
      }

      id = R.id.forumItemDescLayout;
      TextInputLayout forumItemDescLayout = rootView.findViewById(id);
      if (forumItemDescLayout == null) {
        break missingId;
      }

      id = R.id.forumItemSectionSP;
      AppCompatSpinner forumItemSectionSP = rootView.findViewById(id);
      if (forumItemSectionSP == null) {
        break missingId;
      }

      id = R.id.forumItemSectionTV;
      TextView forumItemSectionTV = rootView.findViewById(id);
      if (forumItemSectionTV == null) {
        break missingId;
      }

      id = R.id.forumItemTitleET;
      TextInputEditText forumItemTitleET = rootView.findViewById(id);
      if (forumItemTitleET == null) {
        break missingId;
      }

      id = R.id.forumItemTitleLayout;
      TextInputLayout forumItemTitleLayout = rootView.findViewById(id);
      if (forumItemTitleLayout == null) {
        break missingId;
      }

      // The ScrollView cast is the last check, so a root of another type fails here with
      // ClassCastException instead of the missing-id message.
      return new ForumCreateItemBinding((ScrollView) rootView, forumItemAvatarBT, forumItemAvatarIV,
          forumItemDescET, forumItemDescLayout, forumItemSectionSP, forumItemSectionTV,
          forumItemTitleET, forumItemTitleLayout);
    }
    // getResourceName expands the int id into a readable package:type/entry string, so the
    // exception text points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
