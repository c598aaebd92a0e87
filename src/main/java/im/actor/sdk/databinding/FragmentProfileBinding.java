/*
 * Binds the fragment_profile layout: a CoordinatorLayout root and twenty-five views under it, from
 * LinearLayouts and TextViews to a FloatingActionButton, a SwitchCompat and the DividerView and
 * AvatarView classes, become final fields. Either inflate overload feeds its new tree to bind, and
 * bind may also wrap a tree built elsewhere; it looks up each id in turn and calls the private
 * constructor only when all are found. Every public field is therefore non-null for the binding's
 * lifetime, and the first missing id is reported through a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout because bind casts the root to that class; it stays private and is
   * exposed through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each field is final and set once in the constructor, so a view later removed or replaced in
   * the tree is still the one held here.
   */
  @NonNull
  public final LinearLayout avatarContainer;

  /**
   * Bound from the generic id container. findViewById stops at the first match it reaches,
   * starting with the root, so if this id occurred more than once in the tree only that first view
   * would be held here; the same holds for divider.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView deleteChatIcon;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final FloatingActionButton profileAddOrChatFAB;

  @NonNull
  public final AvatarView profileAvatarAV;

  @NonNull
  public final LinearLayout profileBlockLL;

  @NonNull
  public final TextView profileBlockTV;

  @NonNull
  public final LinearLayout profileContactsContainerLL;

  @NonNull
  public final LinearLayout profileDeleteChatLL;

  @NonNull
  public final TextView profileDeleteChatTitleTV;

  /**
   * Declared SwitchCompat; a view with this id whose class is neither SwitchCompat nor a subclass
   * makes bind fail with ClassCastException at the assignment rather than with the missing-view
   * exception.
   */
  @NonNull
  public final SwitchCompat profileEnableNotificationsSC;

  @NonNull
  public final LinearLayout profileExtContainerLL;

  @NonNull
  public final TextView profileLastSeenTV;

  /**
   * DividerView and AvatarView come from im.actor.sdk.view; bind requires the views carrying these
   * ids to be of those classes or their subclasses.
   */
  @NonNull
  public final DividerView profileMessageDV;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final LinearLayout profileNewMessageLL;

  @NonNull
  public final LinearLayout profileNotificationsLL;

  @NonNull
  public final LinearLayout profileNotificationsPickerLL;

  @NonNull
  public final LinearLayout profileReportActionLL;

  @NonNull
  public final DividerView profileVideoCallDV;

  @NonNull
  public final LinearLayout profileVideoCallLL;

  @NonNull
  public final LinearLayout profileVoiceCallLL;

  /**
   * Snake_case ids such as report_action_icon map to camelCase fields; ids already in camelCase,
   * like most in this layout, keep their spelling.
   */
  @NonNull
  public final AppCompatImageView reportActionIcon;

  @NonNull
  public final TextView settingsNotificationsPickerTitle;

  /**
   * Private, so the twenty-five views come in only through bind, which has checked each for null;
   * the constructor itself only stores them.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout avatarContainer, @NonNull LinearLayout container,
      @NonNull ImageView deleteChatIcon, @NonNull DividerView divider,
      @NonNull FloatingActionButton profileAddOrChatFAB, @NonNull AvatarView profileAvatarAV,
      @NonNull LinearLayout profileBlockLL, @NonNull TextView profileBlockTV,
      @NonNull LinearLayout profileContactsContainerLL, @NonNull LinearLayout profileDeleteChatLL,
      @NonNull TextView profileDeleteChatTitleTV,
      @NonNull SwitchCompat profileEnableNotificationsSC,
      @NonNull LinearLayout profileExtContainerLL, @NonNull TextView profileLastSeenTV,
      @NonNull DividerView profileMessageDV, @NonNull TextView profileNameTV,
      @NonNull LinearLayout profileNewMessageLL, @NonNull LinearLayout profileNotificationsLL,
      @NonNull LinearLayout profileNotificationsPickerLL,
      @NonNull LinearLayout profileReportActionLL, @NonNull DividerView profileVideoCallDV,
      @NonNull LinearLayout profileVideoCallLL, @NonNull LinearLayout profileVoiceCallLL,
      @NonNull AppCompatImageView reportActionIcon,
      @NonNull TextView settingsNotificationsPickerTitle) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.container = container;
    this.deleteChatIcon = deleteChatIcon;
    this.divider = divider;
    this.profileAddOrChatFAB = profileAddOrChatFAB;
    this.profileAvatarAV = profileAvatarAV;
    this.profileBlockLL = profileBlockLL;
    this.profileBlockTV = profileBlockTV;
    this.profileContactsContainerLL = profileContactsContainerLL;
    this.profileDeleteChatLL = profileDeleteChatLL;
    this.profileDeleteChatTitleTV = profileDeleteChatTitleTV;
    this.profileEnableNotificationsSC = profileEnableNotificationsSC;
    this.profileExtContainerLL = profileExtContainerLL;
    this.profileLastSeenTV = profileLastSeenTV;
    this.profileMessageDV = profileMessageDV;
    this.profileNameTV = profileNameTV;
    this.profileNewMessageLL = profileNewMessageLL;
    this.profileNotificationsLL = profileNotificationsLL;
    this.profileNotificationsPickerLL = profileNotificationsPickerLL;
    this.profileReportActionLL = profileReportActionLL;
    this.profileVideoCallDV = profileVideoCallDV;
    this.profileVideoCallLL = profileVideoCallLL;
    this.profileVoiceCallLL = profileVoiceCallLL;
    this.reportActionIcon = reportActionIcon;
    this.settingsNotificationsPickerTitle = settingsNotificationsPickerTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that bind received; no view is created or looked up here.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means LayoutInflater leaves the root's layout_ attributes unresolved and attaches
    // the tree to nothing; the caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attaching stays false here and is done
    // by hand below, so inflate hands back the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView on a null parent
      // throws NullPointerException before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters only for reporting: with profileNameTV and profileVoiceCallLL both absent, the
    // message names profileNameTV, because its lookup comes first and the block is left there.
    missingId: {
      id = R.id.avatarContainer;
      LinearLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deleteChatIcon;
      ImageView deleteChatIcon = rootView.findViewById(id);
      if (deleteChatIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profileAddOrChatFAB;
      FloatingActionButton profileAddOrChatFAB = rootView.findViewById(id);
      if (profileAddOrChatFAB == null) {
        break missingId;
      }

      id = R.id.profileAvatarAV;
      AvatarView profileAvatarAV = rootView.findViewById(id);
      if (profileAvatarAV == null) {
        break missingId;
      }

      id = R.id.profileBlockLL;
      LinearLayout profileBlockLL = rootView.findViewById(id);
      if (profileBlockLL == null) {
        break missingId;
      }

      id = R.id.profileBlockTV;
      TextView profileBlockTV = rootView.findViewById(id);
      if (profileBlockTV == null) {
        break missingId;
      }

      id = R.id.profileContactsContainerLL;
      LinearLayout profileContactsContainerLL = rootView.findViewById(id);
      if (profileContactsContainerLL == null) {
        break missingId;
      }

      id = R.id.profileDeleteChatLL;
      LinearLayout profileDeleteChatLL = rootView.findViewById(id);
      if (profileDeleteChatLL == null) {
        break missingId;
      }

      id = R.id.profileDeleteChatTitleTV;
      TextView profileDeleteChatTitleTV = rootView.findViewById(id);
      if (profileDeleteChatTitleTV == null) {
        break missingId;
      }

      id = R.id.profileEnableNotificationsSC;
      SwitchCompat profileEnableNotificationsSC = rootView.findViewById(id);
      if (profileEnableNotificationsSC == null) {
        break missingId;
      }

      id = R.id.profileExtContainerLL;
      LinearLayout profileExtContainerLL = rootView.findViewById(id);
      if (profileExtContainerLL == null) {
        break missingId;
      }

      id = R.id.profileLastSeenTV;
      TextView profileLastSeenTV = rootView.findViewById(id);
      if (profileLastSeenTV == null) {
        break missingId;
      }

      id = R.id.profileMessageDV;
      DividerView profileMessageDV = rootView.findViewById(id);
      if (profileMessageDV == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = rootView.findViewById(id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.profileNewMessageLL;
      LinearLayout profileNewMessageLL = rootView.findViewById(id);
      if (profileNewMessageLL == null) {
        break missingId;
      }

      id = R.id.profileNotificationsLL;
      LinearLayout profileNotificationsLL = rootView.findViewById(id);
      if (profileNotificationsLL == null) {
        break missingId;
      }

      id = R.id.profileNotificationsPickerLL;
      LinearLayout profileNotificationsPickerLL = rootView.findViewById(id);
      if (profileNotificationsPickerLL == null) {
        break missingId;
      }

      id = R.id.profileReportActionLL;
      LinearLayout profileReportActionLL = rootView.findViewById(id);
      if (profileReportActionLL == null) {
        break missingId;
      }

      id = R.id.profileVideoCallDV;
      DividerView profileVideoCallDV = rootView.findViewById(id);
      if (profileVideoCallDV == null) {
        break missingId;
      }

      id = R.id.profileVideoCallLL;
      LinearLayout profileVideoCallLL = rootView.findViewById(id);
      if (profileVideoCallLL == null) {
        break missingId;
      }

      id = R.id.profileVoiceCallLL;
      LinearLayout profileVoiceCallLL = rootView.findViewById(id);
      if (profileVoiceCallLL == null) {
        break missingId;
      }

      id = R.id.report_action_icon;
      AppCompatImageView reportActionIcon = rootView.findViewById(id);
      if (reportActionIcon == null) {
        break missingId;
      }

      id = R.id.settings_notifications_picker_title;
      TextView settingsNotificationsPickerTitle = rootView.findViewById(id);
      if (settingsNotificationsPickerTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups found a view; the cast then throws
      // ClassCastException if the root is not a CoordinatorLayout, which no earlier check looks
      // at.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, avatarContainer, container,
          deleteChatIcon, divider, profileAddOrChatFAB, profileAvatarAV, profileBlockLL,
          profileBlockTV, profileContactsContainerLL, profileDeleteChatLL, profileDeleteChatTitleTV,
          profileEnableNotificationsSC, profileExtContainerLL, profileLastSeenTV, profileMessageDV,
          profileNameTV, profileNewMessageLL, profileNotificationsLL, profileNotificationsPickerLL,
          profileReportActionLL, profileVideoCallDV, profileVideoCallLL, profileVoiceCallLL,
          reportActionIcon, settingsNotificationsPickerTitle);
    }
    // getResourceName turns the int into package:type/entry text, e.g. a name ending in
    // id/settings_notifications_picker_title when that last lookup fails; the String shares its
    // name with the label without clashing, since Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
