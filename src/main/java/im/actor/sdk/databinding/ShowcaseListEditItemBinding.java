/*
 * Binds the showcase_list_edit_item layout, a ConstraintLayout root, to typed fields for an
 * AvatarView, two TextViews and four ImageViews. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the result to bind. bind resolves seven children by id
 * in a fixed order and fills the eighth field with the root itself. The first id not found stops
 * the sequence and raises an exception naming it, so a returned binding never holds a missing
 * view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class ShowcaseListEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView showcaseDeleteIV;

  @NonNull
  public final ImageView showcaseEditRowHandle;

  @NonNull
  public final AvatarView showcaseListAvatar;

  /**
   * Never looked up by id: bind sets it to the root view, so it is the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout showcaseListEditRoot;

  @NonNull
  public final TextView showcasePeerDescTV;

  @NonNull
  public final TextView showcasePeerNameTV;

  @NonNull
  public final ImageView showcasePeerTypeIV;

  @NonNull
  public final ImageView showcasePendingIV;

  private ShowcaseListEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView showcaseDeleteIV, @NonNull ImageView showcaseEditRowHandle,
      @NonNull AvatarView showcaseListAvatar, @NonNull ConstraintLayout showcaseListEditRoot,
      @NonNull TextView showcasePeerDescTV, @NonNull TextView showcasePeerNameTV,
      @NonNull ImageView showcasePeerTypeIV, @NonNull ImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseDeleteIV = showcaseDeleteIV;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseListAvatar = showcaseListAvatar;
    this.showcaseListEditRoot = showcaseListEditRoot;
    this.showcasePeerDescTV = showcasePeerDescTV;
    this.showcasePeerNameTV = showcasePeerNameTV;
    this.showcasePeerTypeIV = showcasePeerTypeIV;
    this.showcasePendingIV = showcasePendingIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout parameters;
    // attachToParent true later calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.showcase_list_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseListEditItemBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order, each checked right away; if the first six exist and
    // showcasePendingIV does not, id is left at R.id.showcasePendingIV and that name appears in
    // the exception.
    missingId: {
      id = R.id.showcaseDeleteIV;
      ImageView showcaseDeleteIV = rootView.findViewById(id);
      if (showcaseDeleteIV == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowHandle;
      ImageView showcaseEditRowHandle = rootView.findViewById(id);
      if (showcaseEditRowHandle == null) {
        break missingId;
      }

      id = R.id.showcaseListAvatar;
      AvatarView showcaseListAvatar = rootView.findViewById(id);
      if (showcaseListAvatar == null) {
        break missingId;
      }

      // The root itself stands in for showcaseListEditRoot; the cast runs before the later
      // lookups, so a root that is not a ConstraintLayout throws ClassCastException here even when
      // later children are missing.
      ConstraintLayout showcaseListEditRoot = (ConstraintLayout) rootView;

      id = R.id.showcasePeerDescTV;
      TextView showcasePeerDescTV = rootView.findViewById(id);
      if (showcasePeerDescTV == null) {
        break missingId;
      }

      id = R.id.showcasePeerNameTV;
      TextView showcasePeerNameTV = rootView.findViewById(id);
      if (showcasePeerNameTV == null) {
        break missingId;
      }

      id = R.id.showcasePeerTypeIV;
      ImageView showcasePeerTypeIV = rootView.findViewById(id);
      if (showcasePeerTypeIV == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      ImageView showcasePendingIV = rootView.findViewById(id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as showcaseListEditRoot, so both fields
      // hold one object.
      return new ShowcaseListEditItemBinding((ConstraintLayout) rootView, showcaseDeleteIV,
          showcaseEditRowHandle, showcaseListAvatar, showcaseListEditRoot, showcasePeerDescTV,
          showcasePeerNameTV, showcasePeerTypeIV, showcasePendingIV);
    }
    // Reached only by a break from a failed lookup; the id left by that break becomes the full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
