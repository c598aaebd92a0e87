/*
 * Binds the fragment_edit_admin layout, a ScrollView root with twelve named views, into public
 * final fields holding text views, linear containers and two DividerViews. The inflate overloads
 * inflate the layout and pass it to bind, and bind may also be called on a tree inflated
 * elsewhere. bind checks ids in field order from delete to rootContainer and stops at the first
 * one not found, throwing a NullPointerException that names it, so the private constructor only
 * receives non-null views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentEditAdminBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return it without a cast; rootContainer is a different
   * view, since the root must be a ScrollView while rootContainer is cast to LinearLayout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout deleteContainer;

  @NonNull
  public final TextView deleteHint;

  @NonNull
  public final LinearLayout generalBlock;

  @NonNull
  public final LinearLayout groupTypeContainer;

  @NonNull
  public final TextView groupTypeTitle;

  @NonNull
  public final TextView groupTypeValue;

  @NonNull
  public final TextView ownership;

  @NonNull
  public final DividerView ownershipDiv;

  @NonNull
  public final TextView permissions;

  @NonNull
  public final DividerView permissionsDiv;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Called only from bind once all twelve lookups have succeeded; each argument goes straight into
   * its field.
   */
  private FragmentEditAdminBinding(@NonNull ScrollView rootView, @NonNull TextView delete,
      @NonNull LinearLayout deleteContainer, @NonNull TextView deleteHint,
      @NonNull LinearLayout generalBlock, @NonNull LinearLayout groupTypeContainer,
      @NonNull TextView groupTypeTitle, @NonNull TextView groupTypeValue,
      @NonNull TextView ownership, @NonNull DividerView ownershipDiv,
      @NonNull TextView permissions, @NonNull DividerView permissionsDiv,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.delete = delete;
    this.deleteContainer = deleteContainer;
    this.deleteHint = deleteHint;
    this.generalBlock = generalBlock;
    this.groupTypeContainer = groupTypeContainer;
    this.groupTypeTitle = groupTypeTitle;
    this.groupTypeValue = groupTypeValue;
    this.ownership = ownership;
    this.ownershipDiv = ownershipDiv;
    this.permissions = permissions;
    this.permissionsDiv = permissionsDiv;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the XML root are dropped until the view
   * is added to a container.
   */
  @NonNull
  public static FragmentEditAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to layout params only; the addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any tree with a ScrollView root holding these twelve ids can be bound, because findViewById
   * searches the whole subtree; a view of the wrong class under an id throws ClassCastException at
   * its cast rather than the NullPointerException below.
   */
  @NonNull
  public static FragmentEditAdminBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // If delete through groupTypeValue are present but ownership is missing, id was last set to
    // R.id.ownership, so the exception names ownership and the remaining four ids are never
    // checked.
    missingId: {
      id = R.id.delete;
      TextView delete = (TextView) rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteContainer;
      LinearLayout deleteContainer = (LinearLayout) rootView.findViewById(id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.deleteHint;
      TextView deleteHint = (TextView) rootView.findViewById(id);
      if (deleteHint == null) {
        break missingId;
      }

      id = R.id.generalBlock;
      LinearLayout generalBlock = (LinearLayout) rootView.findViewById(id);
      if (generalBlock == null) {
        break missingId;
      }

      id = R.id.groupTypeContainer;
      LinearLayout groupTypeContainer = (LinearLayout) rootView.findViewById(id);
      if (groupTypeContainer == null) {
        break missingId;
      }

      id = R.id.groupTypeTitle;
      TextView groupTypeTitle = (TextView) rootView.findViewById(id);
      if (groupTypeTitle == null) {
        break missingId;
      }

      id = R.id.groupTypeValue;
      TextView groupTypeValue = (TextView) rootView.findViewById(id);
      if (groupTypeValue == null) {
        break missingId;
      }

      id = R.id.ownership;
      TextView ownership = (TextView) rootView.findViewById(id);
      if (ownership == null) {
        break missingId;
      }

      id = R.id.ownershipDiv;
      DividerView ownershipDiv = (DividerView) rootView.findViewById(id);
      if (ownershipDiv == null) {
        break missingId;
      }

      id = R.id.permissions;
      TextView permissions = (TextView) rootView.findViewById(id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.permissionsDiv;
      DividerView permissionsDiv = (DividerView) rootView.findViewById(id);
      if (permissionsDiv == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      LinearLayout rootContainer = (LinearLayout) rootView.findViewById(id);
      if (rootContainer == null) {
        break missingId;
      }

      return new FragmentEditAdminBinding((ScrollView) rootView, delete, deleteContainer,
          deleteHint, generalBlock, groupTypeContainer, groupTypeTitle, groupTypeValue, ownership,
          ownershipDiv, permissions, permissionsDiv, rootContainer);
    }
    // Resolving the name uses the root's Resources; an id without a name makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
