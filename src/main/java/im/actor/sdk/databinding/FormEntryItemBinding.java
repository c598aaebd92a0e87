/*
 * Binds the form_entry_item layout to fourteen typed references: the root LinearLayout plus
 * thirteen required children looked up by id. inflate creates the tree from
 * R.layout.form_entry_item and calls bind. bind either finds every child and returns a filled
 * instance, or stops at the first missing one and throws a NullPointerException that names it. All
 * fields are final and set once, so pointing at a different view tree needs a new bind call.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class FormEntryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView badgeCount;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatCheckBox formEntryCB;

  @NonNull
  public final AppCompatTextView formEntryItemDraftTV;

  @NonNull
  public final AppCompatImageView formEntryItemPendingIV;

  /**
   * Found by id like the other children. Because findViewById also matches the root itself, this
   * field refers to the same view as rootView if the root carries this id.
   */
  @NonNull
  public final LinearLayout formEntryItemRootLL;

  @NonNull
  public final LinearLayout formEntrySenderInfoLL;

  @NonNull
  public final AppCompatTextView formNewBadge;

  @NonNull
  public final AppCompatTextView owner;

  /**
   * Argument order must match the call in bind. Several parameters share a type (six
   * AppCompatTextView, three LinearLayout), so swapping two of them still compiles but binds the
   * wrong views.
   */
  private FormEntryItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView badgeCount, @NonNull AppCompatTextView date,
      @NonNull LinearLayout descContainer, @NonNull AppCompatTextView description,
      @NonNull DividerView divider, @NonNull AppCompatCheckBox formEntryCB,
      @NonNull AppCompatTextView formEntryItemDraftTV,
      @NonNull AppCompatImageView formEntryItemPendingIV,
      @NonNull LinearLayout formEntryItemRootLL, @NonNull LinearLayout formEntrySenderInfoLL,
      @NonNull AppCompatTextView formNewBadge, @NonNull AppCompatTextView owner) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeCount = badgeCount;
    this.date = date;
    this.descContainer = descContainer;
    this.description = description;
    this.divider = divider;
    this.formEntryCB = formEntryCB;
    this.formEntryItemDraftTV = formEntryItemDraftTV;
    this.formEntryItemPendingIV = formEntryItemPendingIV;
    this.formEntryItemRootLL = formEntryItemRootLL;
    this.formEntrySenderInfoLL = formEntrySenderInfoLL;
    this.formNewBadge = formNewBadge;
    this.owner = owner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root. Attaching is left to addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.form_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order only decides which id the error names. For example, if both badgeCount and
    // owner are missing, the exception names badgeCount, because the break happens at the first
    // failure.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      AppCompatTextView badgeCount = rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.descContainer;
      LinearLayout descContainer = rootView.findViewById(id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.formEntryCB;
      AppCompatCheckBox formEntryCB = rootView.findViewById(id);
      if (formEntryCB == null) {
        break missingId;
      }

      id = R.id.formEntryItemDraftTV;
      AppCompatTextView formEntryItemDraftTV = rootView.findViewById(id);
      if (formEntryItemDraftTV == null) {
        break missingId;
      }

      id = R.id.formEntryItemPendingIV;
      AppCompatImageView formEntryItemPendingIV = rootView.findViewById(id);
      if (formEntryItemPendingIV == null) {
        break missingId;
      }

      id = R.id.formEntryItemRootLL;
      LinearLayout formEntryItemRootLL = rootView.findViewById(id);
      if (formEntryItemRootLL == null) {
        break missingId;
      }

      id = R.id.formEntrySenderInfoLL;
      LinearLayout formEntrySenderInfoLL = rootView.findViewById(id);
      if (formEntrySenderInfoLL == null) {
        break missingId;
      }

      id = R.id.formNewBadge;
      AppCompatTextView formNewBadge = rootView.findViewById(id);
      if (formNewBadge == null) {
        break missingId;
      }

      id = R.id.owner;
      AppCompatTextView owner = rootView.findViewById(id);
      if (owner == null) {
        break missingId;
      }

      // Every child was found. The cast then requires the layout root to be a LinearLayout, or it
      // throws a ClassCastException.
      return new FormEntryItemBinding((LinearLayout) rootView, avatar, badgeCount, date,
          descContainer, description, divider, formEntryCB, formEntryItemDraftTV,
          formEntryItemPendingIV, formEntryItemRootLL, formEntrySenderInfoLL, formNewBadge, owner);
    }
    // id holds the id whose lookup failed. getResourceName turns it into the package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
