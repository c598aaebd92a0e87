/*
 * Holds typed references to every view in the fragment_edit_permissions layout. Its root is a
 * FrameLayout holding a ScrollView, a CircularProgressBar and rows of views. Most rows share a
 * name prefix and give three views: a LinearLayout container, a TextView and a CheckBox, for
 * example showJoinLeaveContainer, showJoinLeaveTitle and showJoinLeaveValue. Both inflate
 * overloads end in bind. Bind resolves the ids one at a time and either returns a fully populated
 * binding or throws on the first absent view, so no field of a built instance is null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;

public final class FragmentEditPermissionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public rootContainer
   * field, because bind passes the root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView canAdminsEditTitle;

  @NonNull
  public final CheckBox canAdminsEditValue;

  /**
   * Bind looks this up as R.id.canAdmisEditContainer, spelled exactly like the field, so the field
   * name follows the layout id.
   */
  @NonNull
  public final LinearLayout canAdmisEditContainer;

  @NonNull
  public final LinearLayout canEditContainer;

  @NonNull
  public final TextView canEditTitle;

  @NonNull
  public final CheckBox canEditValue;

  @NonNull
  public final LinearLayout canMembersInviteContainer;

  @NonNull
  public final TextView canMembersInviteTitle;

  @NonNull
  public final CheckBox canMembersInviteValue;

  /**
   * The disableSendFilesToGroup and disableSendMessagesToGroup rows use the suffixes CB, Container
   * and TV instead of Value, Container and Title. Their CheckBox and TextView are therefore the CB
   * and TV fields.
   */
  @NonNull
  public final CheckBox disableSendFilesToGroupCB;

  @NonNull
  public final LinearLayout disableSendFilesToGroupContainer;

  @NonNull
  public final TextView disableSendFilesToGroupTV;

  @NonNull
  public final CheckBox disableSendMessagesToGroupCB;

  @NonNull
  public final LinearLayout disableSendMessagesToGroupContainer;

  @NonNull
  public final TextView disableSendMessagesToGroupTV;

  /**
   * Looked up by id like the row containers, but it has no matching Title or Value views.
   */
  @NonNull
  public final LinearLayout generalBlock;

  @NonNull
  public final LinearLayout makeMembersGuestAtJoinContainer;

  @NonNull
  public final TextView makeMembersGuestAtJoinTitle;

  @NonNull
  public final CheckBox makeMembersGuestAtJoinValue;

  /**
   * The CircularProgressBar comes from the castorflex library rather than android.widget. Bind
   * still finds it with the same generic findViewById as the platform views.
   */
  @NonNull
  public final CircularProgressBar progress;

  /**
   * Never looked up by id: bind assigns it the root view itself, so rootContainer and getRoot()
   * are always the same object.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final LinearLayout showAdminsToMembersContainer;

  @NonNull
  public final TextView showAdminsToMembersTitle;

  @NonNull
  public final CheckBox showAdminsToMembersValue;

  @NonNull
  public final LinearLayout showJoinLeaveContainer;

  @NonNull
  public final TextView showJoinLeaveTitle;

  @NonNull
  public final CheckBox showJoinLeaveValue;

  @NonNull
  public final LinearLayout showMembersToMembersContainer;

  @NonNull
  public final TextView showMembersToMembersTitle;

  @NonNull
  public final CheckBox showMembersToMembersValue;

  @NonNull
  public final LinearLayout showMessagesToMembersContainer;

  @NonNull
  public final TextView showMessagesToMembersTitle;

  @NonNull
  public final CheckBox showMessagesToMembersValue;

  /**
   * The parameters are positional and many share a type. Swapping two TextView or CheckBox
   * arguments would still compile but would wire the wrong view to a field.
   */
  private FragmentEditPermissionsBinding(@NonNull FrameLayout rootView,
                                         @NonNull TextView canAdminsEditTitle,
                                         @NonNull CheckBox canAdminsEditValue,
                                         @NonNull LinearLayout canAdmisEditContainer,
                                         @NonNull LinearLayout canEditContainer,
                                         @NonNull TextView canEditTitle,
                                         @NonNull CheckBox canEditValue,
                                         @NonNull LinearLayout canMembersInviteContainer,
                                         @NonNull TextView canMembersInviteTitle,
                                         @NonNull CheckBox canMembersInviteValue,
                                         @NonNull CheckBox disableSendFilesToGroupCB,
                                         @NonNull LinearLayout disableSendFilesToGroupContainer,
                                         @NonNull TextView disableSendFilesToGroupTV,
                                         @NonNull CheckBox disableSendMessagesToGroupCB,
                                         @NonNull LinearLayout disableSendMessagesToGroupContainer,
                                         @NonNull TextView disableSendMessagesToGroupTV,
                                         @NonNull LinearLayout generalBlock,
                                         @NonNull LinearLayout makeMembersGuestAtJoinContainer,
                                         @NonNull TextView makeMembersGuestAtJoinTitle,
                                         @NonNull CheckBox makeMembersGuestAtJoinValue,
                                         @NonNull CircularProgressBar progress,
                                         @NonNull FrameLayout rootContainer,
                                         @NonNull ScrollView scrollContainer,
                                         @NonNull LinearLayout showAdminsToMembersContainer,
                                         @NonNull TextView showAdminsToMembersTitle,
                                         @NonNull CheckBox showAdminsToMembersValue,
                                         @NonNull LinearLayout showJoinLeaveContainer,
                                         @NonNull TextView showJoinLeaveTitle,
                                         @NonNull CheckBox showJoinLeaveValue,
                                         @NonNull LinearLayout showMembersToMembersContainer,
                                         @NonNull TextView showMembersToMembersTitle,
                                         @NonNull CheckBox showMembersToMembersValue,
                                         @NonNull LinearLayout showMessagesToMembersContainer,
                                         @NonNull TextView showMessagesToMembersTitle,
                                         @NonNull CheckBox showMessagesToMembersValue) {
    this.rootView = rootView;
    this.canAdminsEditTitle = canAdminsEditTitle;
    this.canAdminsEditValue = canAdminsEditValue;
    this.canAdmisEditContainer = canAdmisEditContainer;
    this.canEditContainer = canEditContainer;
    this.canEditTitle = canEditTitle;
    this.canEditValue = canEditValue;
    this.canMembersInviteContainer = canMembersInviteContainer;
    this.canMembersInviteTitle = canMembersInviteTitle;
    this.canMembersInviteValue = canMembersInviteValue;
    this.disableSendFilesToGroupCB = disableSendFilesToGroupCB;
    this.disableSendFilesToGroupContainer = disableSendFilesToGroupContainer;
    this.disableSendFilesToGroupTV = disableSendFilesToGroupTV;
    this.disableSendMessagesToGroupCB = disableSendMessagesToGroupCB;
    this.disableSendMessagesToGroupContainer = disableSendMessagesToGroupContainer;
    this.disableSendMessagesToGroupTV = disableSendMessagesToGroupTV;
    this.generalBlock = generalBlock;
    this.makeMembersGuestAtJoinContainer = makeMembersGuestAtJoinContainer;
    this.makeMembersGuestAtJoinTitle = makeMembersGuestAtJoinTitle;
    this.makeMembersGuestAtJoinValue = makeMembersGuestAtJoinValue;
    this.progress = progress;
    this.rootContainer = rootContainer;
    this.scrollContainer = scrollContainer;
    this.showAdminsToMembersContainer = showAdminsToMembersContainer;
    this.showAdminsToMembersTitle = showAdminsToMembersTitle;
    this.showAdminsToMembersValue = showAdminsToMembersValue;
    this.showJoinLeaveContainer = showJoinLeaveContainer;
    this.showJoinLeaveTitle = showJoinLeaveTitle;
    this.showJoinLeaveValue = showJoinLeaveValue;
    this.showMembersToMembersContainer = showMembersToMembersContainer;
    this.showMembersToMembersTitle = showMembersToMembersTitle;
    this.showMembersToMembersValue = showMembersToMembersValue;
    this.showMessagesToMembersContainer = showMessagesToMembersContainer;
    this.showMessagesToMembersTitle = showMessagesToMembersTitle;
    this.showMessagesToMembersValue = showMessagesToMembersValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout rather than View; this works because bind casts the root before
    // construction.
    return rootView;
  }

  @NonNull
  public static FragmentEditPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build LayoutParams from, so the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, since attachment is always false at this call
    // and happens by hand below.
    View root = inflater.inflate(R.layout.fragment_edit_permissions, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and the parent must then be non-null. The root
      // is added before bind runs, so a bind failure leaves the root already attached to the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPermissionsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code below, with
    // id still holding the id that just failed. The label shares the name missingId with the
    // String declared after the block, which Java allows because labels and variables are separate
    // namespaces.
    missingId: {
      // Lookups run in field-name order, so when several views are missing only the first in this
      // order is reported. If both canEditTitle and progress are absent, the message names
      // canEditTitle.
      id = R.id.canAdminsEditTitle;
      // findViewById searches rootView and its descendants and returns the inferred type. If a
      // view with this id exists but is not a TextView, the assignment throws ClassCastException
      // rather than the missing-view error.
      TextView canAdminsEditTitle = rootView.findViewById(id);
      if (canAdminsEditTitle == null) {
        break missingId;
      }

      id = R.id.canAdminsEditValue;
      CheckBox canAdminsEditValue = rootView.findViewById(id);
      if (canAdminsEditValue == null) {
        break missingId;
      }

      id = R.id.canAdmisEditContainer;
      LinearLayout canAdmisEditContainer = rootView.findViewById(id);
      if (canAdmisEditContainer == null) {
        break missingId;
      }

      id = R.id.canEditContainer;
      LinearLayout canEditContainer = rootView.findViewById(id);
      if (canEditContainer == null) {
        break missingId;
      }

      id = R.id.canEditTitle;
      TextView canEditTitle = rootView.findViewById(id);
      if (canEditTitle == null) {
        break missingId;
      }

      id = R.id.canEditValue;
      CheckBox canEditValue = rootView.findViewById(id);
      if (canEditValue == null) {
        break missingId;
      }

      id = R.id.canMembersInviteContainer;
      LinearLayout canMembersInviteContainer = rootView.findViewById(id);
      if (canMembersInviteContainer == null) {
        break missingId;
      }

      id = R.id.canMembersInviteTitle;
      TextView canMembersInviteTitle = rootView.findViewById(id);
      if (canMembersInviteTitle == null) {
        break missingId;
      }

      id = R.id.canMembersInviteValue;
      CheckBox canMembersInviteValue = rootView.findViewById(id);
      if (canMembersInviteValue == null) {
        break missingId;
      }

      id = R.id.disableSendFilesToGroupCB;
      CheckBox disableSendFilesToGroupCB = rootView.findViewById(id);
      if (disableSendFilesToGroupCB == null) {
        break missingId;
      }

      id = R.id.disableSendFilesToGroupContainer;
      LinearLayout disableSendFilesToGroupContainer = rootView.findViewById(id);
      if (disableSendFilesToGroupContainer == null) {
        break missingId;
      }

      id = R.id.disableSendFilesToGroupTV;
      TextView disableSendFilesToGroupTV = rootView.findViewById(id);
      if (disableSendFilesToGroupTV == null) {
        break missingId;
      }

      id = R.id.disableSendMessagesToGroupCB;
      CheckBox disableSendMessagesToGroupCB = rootView.findViewById(id);
      if (disableSendMessagesToGroupCB == null) {
        break missingId;
      }

      id = R.id.disableSendMessagesToGroupContainer;
      LinearLayout disableSendMessagesToGroupContainer = rootView.findViewById(id);
      if (disableSendMessagesToGroupContainer == null) {
        break missingId;
      }

      id = R.id.disableSendMessagesToGroupTV;
      TextView disableSendMessagesToGroupTV = rootView.findViewById(id);
      if (disableSendMessagesToGroupTV == null) {
        break missingId;
      }

      id = R.id.generalBlock;
      // A missing generalBlock is reported before any missing makeMembersGuestAtJoin views,
      // because it comes earlier in this order.
      LinearLayout generalBlock = rootView.findViewById(id);
      if (generalBlock == null) {
        break missingId;
      }

      id = R.id.makeMembersGuestAtJoinContainer;
      LinearLayout makeMembersGuestAtJoinContainer = rootView.findViewById(id);
      if (makeMembersGuestAtJoinContainer == null) {
        break missingId;
      }

      id = R.id.makeMembersGuestAtJoinTitle;
      TextView makeMembersGuestAtJoinTitle = rootView.findViewById(id);
      if (makeMembersGuestAtJoinTitle == null) {
        break missingId;
      }

      id = R.id.makeMembersGuestAtJoinValue;
      CheckBox makeMembersGuestAtJoinValue = rootView.findViewById(id);
      if (makeMembersGuestAtJoinValue == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot break out. It throws ClassCastException if
      // the layout root is not a FrameLayout. id still holds R.id.progress here, which does no
      // harm because id is reset before the next check.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.scrollContainer;
      // The ScrollView is found by id under the root, so it is a descendant of rootContainer, not
      // the root itself.
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.showAdminsToMembersContainer;
      LinearLayout showAdminsToMembersContainer = rootView.findViewById(id);
      if (showAdminsToMembersContainer == null) {
        break missingId;
      }

      id = R.id.showAdminsToMembersTitle;
      TextView showAdminsToMembersTitle = rootView.findViewById(id);
      if (showAdminsToMembersTitle == null) {
        break missingId;
      }

      id = R.id.showAdminsToMembersValue;
      CheckBox showAdminsToMembersValue = rootView.findViewById(id);
      if (showAdminsToMembersValue == null) {
        break missingId;
      }

      id = R.id.showJoinLeaveContainer;
      LinearLayout showJoinLeaveContainer = rootView.findViewById(id);
      if (showJoinLeaveContainer == null) {
        break missingId;
      }

      id = R.id.showJoinLeaveTitle;
      TextView showJoinLeaveTitle = rootView.findViewById(id);
      if (showJoinLeaveTitle == null) {
        break missingId;
      }

      id = R.id.showJoinLeaveValue;
      CheckBox showJoinLeaveValue = rootView.findViewById(id);
      if (showJoinLeaveValue == null) {
        break missingId;
      }

      id = R.id.showMembersToMembersContainer;
      LinearLayout showMembersToMembersContainer = rootView.findViewById(id);
      if (showMembersToMembersContainer == null) {
        break missingId;
      }

      id = R.id.showMembersToMembersTitle;
      TextView showMembersToMembersTitle = rootView.findViewById(id);
      if (showMembersToMembersTitle == null) {
        break missingId;
      }

      id = R.id.showMembersToMembersValue;
      CheckBox showMembersToMembersValue = rootView.findViewById(id);
      if (showMembersToMembersValue == null) {
        break missingId;
      }

      id = R.id.showMessagesToMembersContainer;
      LinearLayout showMessagesToMembersContainer = rootView.findViewById(id);
      if (showMessagesToMembersContainer == null) {
        break missingId;
      }

      id = R.id.showMessagesToMembersTitle;
      TextView showMessagesToMembersTitle = rootView.findViewById(id);
      if (showMessagesToMembersTitle == null) {
        break missingId;
      }

      id = R.id.showMessagesToMembersValue;
      // This is the last lookup; passing it means every required view was found.
      CheckBox showMessagesToMembersValue = rootView.findViewById(id);
      if (showMessagesToMembersValue == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. rootView and rootContainer
      // both receive the same FrameLayout.
      return new FragmentEditPermissionsBinding((FrameLayout) rootView, canAdminsEditTitle,
          canAdminsEditValue, canAdmisEditContainer, canEditContainer, canEditTitle, canEditValue,
          canMembersInviteContainer, canMembersInviteTitle, canMembersInviteValue,
          disableSendFilesToGroupCB, disableSendFilesToGroupContainer, disableSendFilesToGroupTV,
          disableSendMessagesToGroupCB, disableSendMessagesToGroupContainer,
          disableSendMessagesToGroupTV, generalBlock, makeMembersGuestAtJoinContainer,
          makeMembersGuestAtJoinTitle, makeMembersGuestAtJoinValue, progress, rootContainer,
          scrollContainer, showAdminsToMembersContainer, showAdminsToMembersTitle,
          showAdminsToMembersValue, showJoinLeaveContainer, showJoinLeaveTitle, showJoinLeaveValue,
          showMembersToMembersContainer, showMembersToMembersTitle, showMembersToMembersValue,
          showMessagesToMembersContainer, showMessagesToMembersTitle, showMessagesToMembersValue);
    }
    // getResourceName resolves the int id into a package:type/entry string. A missing scroll view
    // therefore gives a message ending in id/scrollContainer instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced. A caller catching it is
    // seeing a layout and binding mismatch, not a null access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
