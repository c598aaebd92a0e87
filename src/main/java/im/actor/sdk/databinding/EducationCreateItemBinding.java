/*
 * Gives typed access to the eight required child views of the education_create_item layout, whose
 * root must be a ScrollView. Both inflate overloads build the tree from that layout and pass it to
 * bind. bind looks up each child by ID in a fixed order and either builds the binding with all of
 * them or throws, naming the first ID it could not find.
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

public final class EducationCreateItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton educationItemAvatarBT;

  @NonNull
  public final AppCompatImageView educationItemAvatarIV;

  @NonNull
  public final TextInputEditText educationItemDescET;

  @NonNull
  public final TextInputLayout educationItemDescLayout;

  @NonNull
  public final AppCompatSpinner educationItemSectionSP;

  @NonNull
  public final TextView educationItemSectionTV;

  @NonNull
  public final TextInputEditText educationItemTitleET;

  @NonNull
  public final TextInputLayout educationItemTitleLayout;

  /**
   * Only bind calls this, after it has checked every argument for null, so each public field is
   * non-null for the life of the binding.
   */
  private EducationCreateItemBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton educationItemAvatarBT,
      @NonNull AppCompatImageView educationItemAvatarIV,
      @NonNull TextInputEditText educationItemDescET,
      @NonNull TextInputLayout educationItemDescLayout,
      @NonNull AppCompatSpinner educationItemSectionSP, @NonNull TextView educationItemSectionTV,
      @NonNull TextInputEditText educationItemTitleET,
      @NonNull TextInputLayout educationItemTitleLayout) {
    this.rootView = rootView;
    this.educationItemAvatarBT = educationItemAvatarBT;
    this.educationItemAvatarIV = educationItemAvatarIV;
    this.educationItemDescET = educationItemDescET;
    this.educationItemDescLayout = educationItemDescLayout;
    this.educationItemSectionSP = educationItemSectionSP;
    this.educationItemSectionTV = educationItemSectionTV;
    this.educationItemTitleET = educationItemTitleET;
    this.educationItemTitleLayout = educationItemTitleLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationCreateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationCreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.education_create_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationCreateItemBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the error path can name the view that was missing.
    int id;
    missingId: {
      // Order matters only for reporting: if several views are absent, the first one checked here
      // is the one named.
      id = R.id.educationItemAvatarBT;
      AppCompatImageButton educationItemAvatarBT = rootView.findViewById(id);
      if (educationItemAvatarBT == null) {
        break missingId;
      }

      id = R.id.educationItemAvatarIV;
      AppCompatImageView educationItemAvatarIV = rootView.findViewById(id);
      if (educationItemAvatarIV == null) {
        break missingId;
      }

      id = R.id.educationItemDescET;
      TextInputEditText educationItemDescET = rootView.findViewById(id);
      if (educationItemDescET == null) {
        break missingId;
      }

      id = R.id.educationItemDescLayout;
      TextInputLayout educationItemDescLayout = rootView.findViewById(id);
      if (educationItemDescLayout == null) {
        break missingId;
      }

      id = R.id.educationItemSectionSP;
      AppCompatSpinner educationItemSectionSP = rootView.findViewById(id);
      if (educationItemSectionSP == null) {
        break missingId;
      }

      id = R.id.educationItemSectionTV;
      TextView educationItemSectionTV = rootView.findViewById(id);
      if (educationItemSectionTV == null) {
        break missingId;
      }

      id = R.id.educationItemTitleET;
      TextInputEditText educationItemTitleET = rootView.findViewById(id);
      if (educationItemTitleET == null) {
        break missingId;
      }

      id = R.id.educationItemTitleLayout;
      TextInputLayout educationItemTitleLayout = rootView.findViewById(id);
      if (educationItemTitleLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView, after all the child
      // lookups have passed.
      return new EducationCreateItemBinding((ScrollView) rootView, educationItemAvatarBT,
          educationItemAvatarIV, educationItemDescET, educationItemDescLayout,
          educationItemSectionSP, educationItemSectionTV, educationItemTitleET,
          educationItemTitleLayout);
    }
    // getResourceName yields the full package:type/entry name, for example ending in
    // id/educationItemTitleLayout when that view was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
