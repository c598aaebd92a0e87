/*
 * Wraps an inflated group info layout whose root is a CoordinatorLayout, and exposes its 27 child
 * views as typed, non-null fields. A caller gets an instance in one of two ways: inflate builds
 * the layout from R.layout.fragment_group_info and hands its root to bind, or the caller passes an
 * already inflated view to bind directly. bind resolves every child by ID before it constructs the
 * object, so an instance exists only when all views were found. If any view is absent, bind throws
 * NullPointerException naming the first missing ID. The object holds no state beyond these view
 * references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentGroupInfoBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot. bind casts the view passed to it to this
   * CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatTextView groupInfoAboutTV;

  @NonNull
  public final AppCompatTextView groupInfoAddMemberTV;

  @NonNull
  public final AppCompatTextView groupInfoAdministrationTV;

  @NonNull
  public final AvatarView groupInfoAvatarAV;

  @NonNull
  public final AppCompatTextView groupInfoBlockedMembersTV;

  @NonNull
  public final CollapsingToolbarLayout groupInfoCTL;

  @NonNull
  public final LinearLayout groupInfoDescriptionContainerLL;

  @NonNull
  public final SwitchCompat groupInfoEnableNotificationsSW;

  @NonNull
  public final LinearLayout groupInfoExtContainerLL;

  @NonNull
  public final AppCompatTextView groupInfoLeaveTV;

  @NonNull
  public final LinearLayout groupInfoNotificationsContLL;

  @NonNull
  public final LinearLayout groupInfoParentContainerLL;

  @NonNull
  public final AppCompatImageView groupInfoParentIconIV;

  @NonNull
  public final LinearLayout groupInfoParentLinkLL;

  @NonNull
  public final AppCompatTextView groupInfoParentNameTV;

  @NonNull
  public final FrameLayout groupInfoProjectProgressContainerFL;

  @NonNull
  public final LinearLayout groupInfoProjectProgressLL;

  @NonNull
  public final AppCompatTextView groupInfoReportTV;

  @NonNull
  public final FrameLayout groupInfoSharedContentFL;

  @NonNull
  public final LinearLayout groupInfoShortNameContainerLL;

  @NonNull
  public final AppCompatTextView groupInfoShortNameLinkTV;

  @NonNull
  public final AppCompatTextView groupInfoShortNameTV;

  @NonNull
  public final LinearLayout groupInfoShortcutContainerLL;

  @NonNull
  public final AppCompatTextView groupInfoSubtitleTV;

  @NonNull
  public final AppCompatTextView groupInfoTitleTV;

  @NonNull
  public final AppCompatTextView groupInfoVoiceCallTV;

  /**
   * The constructor is private, so bind is the only way to create an instance. Its argument list
   * must stay in step with the field list and with the lookups in bind whenever a view is added or
   * removed.
   */
  private FragmentGroupInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatTextView groupInfoAboutTV,
      @NonNull AppCompatTextView groupInfoAddMemberTV,
      @NonNull AppCompatTextView groupInfoAdministrationTV, @NonNull AvatarView groupInfoAvatarAV,
      @NonNull AppCompatTextView groupInfoBlockedMembersTV,
      @NonNull CollapsingToolbarLayout groupInfoCTL,
      @NonNull LinearLayout groupInfoDescriptionContainerLL,
      @NonNull SwitchCompat groupInfoEnableNotificationsSW,
      @NonNull LinearLayout groupInfoExtContainerLL, @NonNull AppCompatTextView groupInfoLeaveTV,
      @NonNull LinearLayout groupInfoNotificationsContLL,
      @NonNull LinearLayout groupInfoParentContainerLL,
      @NonNull AppCompatImageView groupInfoParentIconIV,
      @NonNull LinearLayout groupInfoParentLinkLL, @NonNull AppCompatTextView groupInfoParentNameTV,
      @NonNull FrameLayout groupInfoProjectProgressContainerFL,
      @NonNull LinearLayout groupInfoProjectProgressLL,
      @NonNull AppCompatTextView groupInfoReportTV,
      @NonNull FrameLayout groupInfoSharedContentFL,
      @NonNull LinearLayout groupInfoShortNameContainerLL,
      @NonNull AppCompatTextView groupInfoShortNameLinkTV,
      @NonNull AppCompatTextView groupInfoShortNameTV,
      @NonNull LinearLayout groupInfoShortcutContainerLL,
      @NonNull AppCompatTextView groupInfoSubtitleTV, @NonNull AppCompatTextView groupInfoTitleTV,
      @NonNull AppCompatTextView groupInfoVoiceCallTV) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.groupInfoAboutTV = groupInfoAboutTV;
    this.groupInfoAddMemberTV = groupInfoAddMemberTV;
    this.groupInfoAdministrationTV = groupInfoAdministrationTV;
    this.groupInfoAvatarAV = groupInfoAvatarAV;
    this.groupInfoBlockedMembersTV = groupInfoBlockedMembersTV;
    this.groupInfoCTL = groupInfoCTL;
    this.groupInfoDescriptionContainerLL = groupInfoDescriptionContainerLL;
    this.groupInfoEnableNotificationsSW = groupInfoEnableNotificationsSW;
    this.groupInfoExtContainerLL = groupInfoExtContainerLL;
    this.groupInfoLeaveTV = groupInfoLeaveTV;
    this.groupInfoNotificationsContLL = groupInfoNotificationsContLL;
    this.groupInfoParentContainerLL = groupInfoParentContainerLL;
    this.groupInfoParentIconIV = groupInfoParentIconIV;
    this.groupInfoParentLinkLL = groupInfoParentLinkLL;
    this.groupInfoParentNameTV = groupInfoParentNameTV;
    this.groupInfoProjectProgressContainerFL = groupInfoProjectProgressContainerFL;
    this.groupInfoProjectProgressLL = groupInfoProjectProgressLL;
    this.groupInfoReportTV = groupInfoReportTV;
    this.groupInfoSharedContentFL = groupInfoSharedContentFL;
    this.groupInfoShortNameContainerLL = groupInfoShortNameContainerLL;
    this.groupInfoShortNameLinkTV = groupInfoShortNameLinkTV;
    this.groupInfoShortNameTV = groupInfoShortNameTV;
    this.groupInfoShortcutContainerLL = groupInfoShortcutContainerLL;
    this.groupInfoSubtitleTV = groupInfoSubtitleTV;
    this.groupInfoTitleTV = groupInfoTitleTV;
    this.groupInfoVoiceCallTV = groupInfoVoiceCallTV;
  }

  /**
   * Returns the root typed as CoordinatorLayout, narrowing the plain View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent gives the inflater no parent from which to build LayoutParams. The
   * root's layout_ attributes in the XML are therefore not applied, and the root is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is passed only so it can create
    // LayoutParams for the root. Attaching is done below with addView because
    // LayoutInflater.inflate returns the parent, not the inflated root, when it attaches itself.
    // bind must receive the root.
    View root = inflater.inflate(R.layout.fragment_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup uses break to jump out of this labeled block straight to the error code
    // that follows it. Only a run in which every lookup succeeds reaches the return inside the
    // block.
    missingId: {
      // id is reassigned before each lookup, so at any break it holds exactly the ID that failed.
      // The code after the block turns that ID into a name.
      id = R.id.appBarLayout;
      // findViewById searches rootView and its descendants, and returns null when no view has this
      // ID. The result is assigned to the declared type without a check, so a view with this ID
      // but of another class fails here with ClassCastException.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.groupInfoAboutTV;
      AppCompatTextView groupInfoAboutTV = rootView.findViewById(id);
      if (groupInfoAboutTV == null) {
        break missingId;
      }

      id = R.id.groupInfoAddMemberTV;
      AppCompatTextView groupInfoAddMemberTV = rootView.findViewById(id);
      if (groupInfoAddMemberTV == null) {
        break missingId;
      }

      id = R.id.groupInfoAdministrationTV;
      AppCompatTextView groupInfoAdministrationTV = rootView.findViewById(id);
      if (groupInfoAdministrationTV == null) {
        break missingId;
      }

      id = R.id.groupInfoAvatarAV;
      AvatarView groupInfoAvatarAV = rootView.findViewById(id);
      if (groupInfoAvatarAV == null) {
        break missingId;
      }

      id = R.id.groupInfoBlockedMembersTV;
      AppCompatTextView groupInfoBlockedMembersTV = rootView.findViewById(id);
      if (groupInfoBlockedMembersTV == null) {
        break missingId;
      }

      // Lookups run in order of ID name, and that order decides which ID is reported when several
      // are absent. For example, if both groupInfoCTL and groupInfoLeaveTV are missing, the break
      // fires here and only groupInfoCTL is named.
      id = R.id.groupInfoCTL;
      CollapsingToolbarLayout groupInfoCTL = rootView.findViewById(id);
      if (groupInfoCTL == null) {
        break missingId;
      }

      id = R.id.groupInfoDescriptionContainerLL;
      LinearLayout groupInfoDescriptionContainerLL = rootView.findViewById(id);
      if (groupInfoDescriptionContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoEnableNotificationsSW;
      SwitchCompat groupInfoEnableNotificationsSW = rootView.findViewById(id);
      if (groupInfoEnableNotificationsSW == null) {
        break missingId;
      }

      id = R.id.groupInfoExtContainerLL;
      LinearLayout groupInfoExtContainerLL = rootView.findViewById(id);
      if (groupInfoExtContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoLeaveTV;
      AppCompatTextView groupInfoLeaveTV = rootView.findViewById(id);
      if (groupInfoLeaveTV == null) {
        break missingId;
      }

      id = R.id.groupInfoNotificationsContLL;
      LinearLayout groupInfoNotificationsContLL = rootView.findViewById(id);
      if (groupInfoNotificationsContLL == null) {
        break missingId;
      }

      id = R.id.groupInfoParentContainerLL;
      LinearLayout groupInfoParentContainerLL = rootView.findViewById(id);
      if (groupInfoParentContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoParentIconIV;
      AppCompatImageView groupInfoParentIconIV = rootView.findViewById(id);
      if (groupInfoParentIconIV == null) {
        break missingId;
      }

      id = R.id.groupInfoParentLinkLL;
      LinearLayout groupInfoParentLinkLL = rootView.findViewById(id);
      if (groupInfoParentLinkLL == null) {
        break missingId;
      }

      id = R.id.groupInfoParentNameTV;
      AppCompatTextView groupInfoParentNameTV = rootView.findViewById(id);
      if (groupInfoParentNameTV == null) {
        break missingId;
      }

      id = R.id.groupInfoProjectProgressContainerFL;
      FrameLayout groupInfoProjectProgressContainerFL = rootView.findViewById(id);
      if (groupInfoProjectProgressContainerFL == null) {
        break missingId;
      }

      id = R.id.groupInfoProjectProgressLL;
      LinearLayout groupInfoProjectProgressLL = rootView.findViewById(id);
      if (groupInfoProjectProgressLL == null) {
        break missingId;
      }

      id = R.id.groupInfoReportTV;
      AppCompatTextView groupInfoReportTV = rootView.findViewById(id);
      if (groupInfoReportTV == null) {
        break missingId;
      }

      id = R.id.groupInfoSharedContentFL;
      FrameLayout groupInfoSharedContentFL = rootView.findViewById(id);
      if (groupInfoSharedContentFL == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameContainerLL;
      LinearLayout groupInfoShortNameContainerLL = rootView.findViewById(id);
      if (groupInfoShortNameContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameLinkTV;
      AppCompatTextView groupInfoShortNameLinkTV = rootView.findViewById(id);
      if (groupInfoShortNameLinkTV == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameTV;
      AppCompatTextView groupInfoShortNameTV = rootView.findViewById(id);
      if (groupInfoShortNameTV == null) {
        break missingId;
      }

      id = R.id.groupInfoShortcutContainerLL;
      LinearLayout groupInfoShortcutContainerLL = rootView.findViewById(id);
      if (groupInfoShortcutContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoSubtitleTV;
      AppCompatTextView groupInfoSubtitleTV = rootView.findViewById(id);
      if (groupInfoSubtitleTV == null) {
        break missingId;
      }

      id = R.id.groupInfoTitleTV;
      AppCompatTextView groupInfoTitleTV = rootView.findViewById(id);
      if (groupInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.groupInfoVoiceCallTV;
      AppCompatTextView groupInfoVoiceCallTV = rootView.findViewById(id);
      if (groupInfoVoiceCallTV == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all lookups succeed. A root of another
      // type therefore passes every lookup and then fails here with ClassCastException, not with
      // the missing-view error.
      return new FragmentGroupInfoBinding((CoordinatorLayout) rootView, appBarLayout,
          groupInfoAboutTV, groupInfoAddMemberTV, groupInfoAdministrationTV, groupInfoAvatarAV,
          groupInfoBlockedMembersTV, groupInfoCTL, groupInfoDescriptionContainerLL,
          groupInfoEnableNotificationsSW, groupInfoExtContainerLL, groupInfoLeaveTV,
          groupInfoNotificationsContLL, groupInfoParentContainerLL, groupInfoParentIconIV,
          groupInfoParentLinkLL, groupInfoParentNameTV, groupInfoProjectProgressContainerFL,
          groupInfoProjectProgressLL, groupInfoReportTV, groupInfoSharedContentFL,
          groupInfoShortNameContainerLL, groupInfoShortNameLinkTV, groupInfoShortNameTV,
          groupInfoShortcutContainerLL, groupInfoSubtitleTV, groupInfoTitleTV, groupInfoVoiceCallTV);
    }
    // getResourceName maps the numeric ID back to its resource name, in the form package:id/entry.
    // For example, if only the last lookup failed, the message ends with id/groupInfoVoiceCallTV.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull contract. A caller that
    // wants a fallback has to catch the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
