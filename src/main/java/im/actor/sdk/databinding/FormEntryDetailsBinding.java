/*
 * Binds the form_entry_details layout to typed view references. inflate builds the tree from
 * R.layout.form_entry_details and hands its root to bind, which looks up eight required child
 * views by id and stores them in final fields of a new instance. bind can also wrap a tree that
 * was inflated elsewhere. Every lookup must succeed and the root must be a FrameLayout; otherwise
 * no instance is made and an exception is thrown. The instance keeps no other state, so its fields
 * stay tied to the views found at bind time.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class FormEntryDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final TextView date;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final LinearLayout formEntityContentLL;

  @NonNull
  public final LinearLayout formEntrySenderInfoLL;

  @NonNull
  public final FrameLayout forwardSheet;

  @NonNull
  public final TextView owner;

  /**
   * Private, so an instance exists only after bind has checked every view for null.
   */
  private FormEntryDetailsBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
      @NonNull RecyclerView collection, @NonNull TextView date, @NonNull DividerView divider,
      @NonNull LinearLayout formEntityContentLL, @NonNull LinearLayout formEntrySenderInfoLL,
      @NonNull FrameLayout forwardSheet, @NonNull TextView owner) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.collection = collection;
    this.date = date;
    this.divider = divider;
    this.formEntityContentLL = formEntityContentLL;
    this.formEntrySenderInfoLL = formEntrySenderInfoLL;
    this.forwardSheet = forwardSheet;
    this.owner = owner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a non-null parent is still used to build
    // the root's layout params, and the addView below does the attaching. If attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.form_entry_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntryDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById matches rootView itself as well as its descendants. If two views share an id,
    // the first match found is the one bound.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.formEntityContentLL;
      LinearLayout formEntityContentLL = rootView.findViewById(id);
      if (formEntityContentLL == null) {
        break missingId;
      }

      id = R.id.formEntrySenderInfoLL;
      LinearLayout formEntrySenderInfoLL = rootView.findViewById(id);
      if (formEntrySenderInfoLL == null) {
        break missingId;
      }

      id = R.id.forwardSheet;
      FrameLayout forwardSheet = rootView.findViewById(id);
      if (forwardSheet == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = rootView.findViewById(id);
      if (owner == null) {
        break missingId;
      }

      // All eight lookups have passed by this point. If the layout's root is not a FrameLayout,
      // the cast still fails here with a ClassCastException.
      return new FormEntryDetailsBinding((FrameLayout) rootView, avatar, collection, date, divider,
          formEntityContentLL, formEntrySenderInfoLL, forwardSheet, owner);
    }
    // Reached only through a break, so id still holds the last id assigned. For example, if avatar
    // and collection are found but date is not, id is R.id.date, and getResourceName turns it into
    // the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
