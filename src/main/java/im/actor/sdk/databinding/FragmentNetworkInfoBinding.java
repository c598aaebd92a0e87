/*
 * Wraps one inflated fragment_network_info layout and hands out typed references to its views, so
 * callers reach them through fields instead of repeated findViewById calls. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each required id in a fixed order under
 * the root and, only if every one is found, calls the private constructor to store them. A missing
 * id ends the lookup early and raises a NullPointerException that names the first absent view. The
 * root must be a CoordinatorLayout, and every reference is final once the binding exists.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Instances come only from bind, since the constructor is private; each one holds thirty-two view
 * fields plus the root.
 */
public final class FragmentNetworkInfoBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it already typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView netInfoAboutTV;

  @NonNull
  public final AppCompatTextView netInfoAddMemberTV;

  /**
   * Declared as plain View, so the layout may use any view class under this id without failing the
   * cast in bind, and callers get only View methods through this field.
   */
  @NonNull
  public final View netInfoAdminDivider1;

  @NonNull
  public final View netInfoAdminDivider2;

  @NonNull
  public final AppCompatTextView netInfoAdministrationTV;

  /**
   * The binding only stores the AppBarLayout and the CollapsingToolbarLayout below; nothing here
   * configures their scrolling or collapsing.
   */
  @NonNull
  public final AppBarLayout netInfoAppbarLayout;

  /**
   * bind requires the layout to declare AvatarView, or a subclass of it, under netInfoAvatarAV;
   * any other class makes the implicit cast in bind throw ClassCastException.
   */
  @NonNull
  public final AvatarView netInfoAvatarAV;

  @NonNull
  public final FrameLayout netInfoBackgroundFL;

  @NonNull
  public final AppCompatTextView netInfoBlockedMembersTV;

  @NonNull
  public final CollapsingToolbarLayout netInfoCTL;

  /**
   * The switch is stored as a view only; bind attaches no listener and reads no checked state.
   */
  @NonNull
  public final SwitchCompat netInfoEnableNotificationsSW;

  @NonNull
  public final AppCompatTextView netInfoInfoTV;

  @NonNull
  public final AppCompatTextView netInfoLeaveTV;

  @NonNull
  public final LinearLayout netInfoLinkLL;

  @NonNull
  public final AppCompatTextView netInfoLinkTV;

  @NonNull
  public final View netInfoMembersDivider1;

  @NonNull
  public final View netInfoMembersDivider2;

  @NonNull
  public final AppCompatTextView netInfoMembersTV;

  @NonNull
  public final LinearLayout netInfoNotificationsContLL;

  @NonNull
  public final LinearLayout netInfoParentContainerLL;

  @NonNull
  public final AppCompatImageView netInfoParentIconIV;

  @NonNull
  public final AppCompatTextView netInfoParentNameTV;

  @NonNull
  public final AppCompatTextView netInfoReportTV;

  @NonNull
  public final FrameLayout netInfoSharedContentFL;

  @NonNull
  public final AppCompatTextView netInfoShortNameTV;

  @NonNull
  public final LinearLayout netInfoShortcutContainerLL;

  @NonNull
  public final AppCompatTextView netInfoSubtitleTV;

  @NonNull
  public final AppCompatTextView netInfoTitleTV;

  @NonNull
  public final Toolbar netInfoToolbar;

  @NonNull
  public final CardView netInfoTypeCV;

  /**
   * Unlike most text fields here, this one is typed as the framework TextView, so an
   * AppCompatTextView in the layout also matches, but AppCompat-only methods need a cast.
   */
  @NonNull
  public final TextView netInfoTypeTV;

  @NonNull
  public final LinearLayout networkExtContainerLL;

  /**
   * Receives every view already resolved by bind, in the same order as bind's argument list;
   * adding a view means extending the fields, this parameter list, the assignments and the bind
   * call together, with the order kept aligned.
   */
  private FragmentNetworkInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView netInfoAboutTV, @NonNull AppCompatTextView netInfoAddMemberTV,
      @NonNull View netInfoAdminDivider1, @NonNull View netInfoAdminDivider2,
      @NonNull AppCompatTextView netInfoAdministrationTV, @NonNull AppBarLayout netInfoAppbarLayout,
      @NonNull AvatarView netInfoAvatarAV, @NonNull FrameLayout netInfoBackgroundFL,
      @NonNull AppCompatTextView netInfoBlockedMembersTV,
      @NonNull CollapsingToolbarLayout netInfoCTL,
      @NonNull SwitchCompat netInfoEnableNotificationsSW, @NonNull AppCompatTextView netInfoInfoTV,
      @NonNull AppCompatTextView netInfoLeaveTV, @NonNull LinearLayout netInfoLinkLL,
      @NonNull AppCompatTextView netInfoLinkTV, @NonNull View netInfoMembersDivider1,
      @NonNull View netInfoMembersDivider2, @NonNull AppCompatTextView netInfoMembersTV,
      @NonNull LinearLayout netInfoNotificationsContLL,
      @NonNull LinearLayout netInfoParentContainerLL,
      @NonNull AppCompatImageView netInfoParentIconIV,
      @NonNull AppCompatTextView netInfoParentNameTV, @NonNull AppCompatTextView netInfoReportTV,
      @NonNull FrameLayout netInfoSharedContentFL, @NonNull AppCompatTextView netInfoShortNameTV,
      @NonNull LinearLayout netInfoShortcutContainerLL,
      @NonNull AppCompatTextView netInfoSubtitleTV, @NonNull AppCompatTextView netInfoTitleTV,
      @NonNull Toolbar netInfoToolbar, @NonNull CardView netInfoTypeCV,
      @NonNull TextView netInfoTypeTV, @NonNull LinearLayout networkExtContainerLL) {
    this.rootView = rootView;
    this.netInfoAboutTV = netInfoAboutTV;
    this.netInfoAddMemberTV = netInfoAddMemberTV;
    this.netInfoAdminDivider1 = netInfoAdminDivider1;
    this.netInfoAdminDivider2 = netInfoAdminDivider2;
    this.netInfoAdministrationTV = netInfoAdministrationTV;
    this.netInfoAppbarLayout = netInfoAppbarLayout;
    this.netInfoAvatarAV = netInfoAvatarAV;
    this.netInfoBackgroundFL = netInfoBackgroundFL;
    this.netInfoBlockedMembersTV = netInfoBlockedMembersTV;
    this.netInfoCTL = netInfoCTL;
    this.netInfoEnableNotificationsSW = netInfoEnableNotificationsSW;
    this.netInfoInfoTV = netInfoInfoTV;
    this.netInfoLeaveTV = netInfoLeaveTV;
    this.netInfoLinkLL = netInfoLinkLL;
    this.netInfoLinkTV = netInfoLinkTV;
    this.netInfoMembersDivider1 = netInfoMembersDivider1;
    this.netInfoMembersDivider2 = netInfoMembersDivider2;
    this.netInfoMembersTV = netInfoMembersTV;
    this.netInfoNotificationsContLL = netInfoNotificationsContLL;
    this.netInfoParentContainerLL = netInfoParentContainerLL;
    this.netInfoParentIconIV = netInfoParentIconIV;
    this.netInfoParentNameTV = netInfoParentNameTV;
    this.netInfoReportTV = netInfoReportTV;
    this.netInfoSharedContentFL = netInfoSharedContentFL;
    this.netInfoShortNameTV = netInfoShortNameTV;
    this.netInfoShortcutContainerLL = netInfoShortcutContainerLL;
    this.netInfoSubtitleTV = netInfoSubtitleTV;
    this.netInfoTitleTV = netInfoTitleTV;
    this.netInfoToolbar = netInfoToolbar;
    this.netInfoTypeCV = netInfoTypeCV;
    this.netInfoTypeTV = netInfoTypeTV;
    this.networkExtContainerLL = networkExtContainerLL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the exact view passed to bind, which is the top of the inflated tree when the
    // binding was built through inflate.
    return rootView;
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams, and the tree stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the parent only supplies LayoutParams for
    // the root. Attaching, when requested, is done by the addView below, so the view bound is the
    // inflated layout rather than the parent that LayoutInflater would return on attach.
    View root = inflater.inflate(R.layout.fragment_network_info, parent, false);
    // A true flag with a null parent reaches parent.addView and fails with NullPointerException,
    // so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the error below.
    int id;
    // The labeled block lets each failed lookup jump straight past the return to the error code
    // below it; the return at the end of the block is the only normal exit, so reaching the code
    // after the block means a lookup failed.
    missingId: {
      id = R.id.netInfoAboutTV;
      // findViewById searches rootView and its descendants; the generic result is cast to the
      // local's type, so a view of another class under this id throws ClassCastException instead
      // of breaking out.
      AppCompatTextView netInfoAboutTV = rootView.findViewById(id);
      if (netInfoAboutTV == null) {
        // Lookups run in field order and stop at the first null, so when several ids are absent
        // only the first one is reported, for example netInfoAboutTV before netInfoAddMemberTV.
        break missingId;
      }

      id = R.id.netInfoAddMemberTV;
      AppCompatTextView netInfoAddMemberTV = rootView.findViewById(id);
      if (netInfoAddMemberTV == null) {
        break missingId;
      }

      id = R.id.netInfoAdminDivider1;
      View netInfoAdminDivider1 = rootView.findViewById(id);
      if (netInfoAdminDivider1 == null) {
        break missingId;
      }

      id = R.id.netInfoAdminDivider2;
      View netInfoAdminDivider2 = rootView.findViewById(id);
      if (netInfoAdminDivider2 == null) {
        break missingId;
      }

      id = R.id.netInfoAdministrationTV;
      AppCompatTextView netInfoAdministrationTV = rootView.findViewById(id);
      if (netInfoAdministrationTV == null) {
        break missingId;
      }

      id = R.id.netInfoAppbarLayout;
      AppBarLayout netInfoAppbarLayout = rootView.findViewById(id);
      if (netInfoAppbarLayout == null) {
        break missingId;
      }

      id = R.id.netInfoAvatarAV;
      AvatarView netInfoAvatarAV = rootView.findViewById(id);
      if (netInfoAvatarAV == null) {
        break missingId;
      }

      id = R.id.netInfoBackgroundFL;
      FrameLayout netInfoBackgroundFL = rootView.findViewById(id);
      if (netInfoBackgroundFL == null) {
        break missingId;
      }

      id = R.id.netInfoBlockedMembersTV;
      AppCompatTextView netInfoBlockedMembersTV = rootView.findViewById(id);
      if (netInfoBlockedMembersTV == null) {
        break missingId;
      }

      id = R.id.netInfoCTL;
      CollapsingToolbarLayout netInfoCTL = rootView.findViewById(id);
      if (netInfoCTL == null) {
        break missingId;
      }

      id = R.id.netInfoEnableNotificationsSW;
      SwitchCompat netInfoEnableNotificationsSW = rootView.findViewById(id);
      if (netInfoEnableNotificationsSW == null) {
        break missingId;
      }

      id = R.id.netInfoInfoTV;
      AppCompatTextView netInfoInfoTV = rootView.findViewById(id);
      if (netInfoInfoTV == null) {
        break missingId;
      }

      id = R.id.netInfoLeaveTV;
      AppCompatTextView netInfoLeaveTV = rootView.findViewById(id);
      if (netInfoLeaveTV == null) {
        break missingId;
      }

      id = R.id.netInfoLinkLL;
      // Worked case: if netInfoLinkLL is absent, the thirteen views found before it are discarded,
      // id still holds R.id.netInfoLinkLL at the break, and the message names that id.
      LinearLayout netInfoLinkLL = rootView.findViewById(id);
      if (netInfoLinkLL == null) {
        break missingId;
      }

      id = R.id.netInfoLinkTV;
      AppCompatTextView netInfoLinkTV = rootView.findViewById(id);
      if (netInfoLinkTV == null) {
        break missingId;
      }

      id = R.id.netInfoMembersDivider1;
      View netInfoMembersDivider1 = rootView.findViewById(id);
      if (netInfoMembersDivider1 == null) {
        break missingId;
      }

      id = R.id.netInfoMembersDivider2;
      View netInfoMembersDivider2 = rootView.findViewById(id);
      if (netInfoMembersDivider2 == null) {
        break missingId;
      }

      id = R.id.netInfoMembersTV;
      AppCompatTextView netInfoMembersTV = rootView.findViewById(id);
      if (netInfoMembersTV == null) {
        break missingId;
      }

      id = R.id.netInfoNotificationsContLL;
      LinearLayout netInfoNotificationsContLL = rootView.findViewById(id);
      if (netInfoNotificationsContLL == null) {
        break missingId;
      }

      id = R.id.netInfoParentContainerLL;
      LinearLayout netInfoParentContainerLL = rootView.findViewById(id);
      if (netInfoParentContainerLL == null) {
        break missingId;
      }

      id = R.id.netInfoParentIconIV;
      AppCompatImageView netInfoParentIconIV = rootView.findViewById(id);
      if (netInfoParentIconIV == null) {
        break missingId;
      }

      id = R.id.netInfoParentNameTV;
      AppCompatTextView netInfoParentNameTV = rootView.findViewById(id);
      if (netInfoParentNameTV == null) {
        break missingId;
      }

      id = R.id.netInfoReportTV;
      AppCompatTextView netInfoReportTV = rootView.findViewById(id);
      if (netInfoReportTV == null) {
        break missingId;
      }

      id = R.id.netInfoSharedContentFL;
      FrameLayout netInfoSharedContentFL = rootView.findViewById(id);
      if (netInfoSharedContentFL == null) {
        break missingId;
      }

      id = R.id.netInfoShortNameTV;
      AppCompatTextView netInfoShortNameTV = rootView.findViewById(id);
      if (netInfoShortNameTV == null) {
        break missingId;
      }

      id = R.id.netInfoShortcutContainerLL;
      LinearLayout netInfoShortcutContainerLL = rootView.findViewById(id);
      if (netInfoShortcutContainerLL == null) {
        break missingId;
      }

      id = R.id.netInfoSubtitleTV;
      AppCompatTextView netInfoSubtitleTV = rootView.findViewById(id);
      if (netInfoSubtitleTV == null) {
        break missingId;
      }

      id = R.id.netInfoTitleTV;
      AppCompatTextView netInfoTitleTV = rootView.findViewById(id);
      if (netInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.netInfoToolbar;
      Toolbar netInfoToolbar = rootView.findViewById(id);
      if (netInfoToolbar == null) {
        break missingId;
      }

      id = R.id.netInfoTypeCV;
      CardView netInfoTypeCV = rootView.findViewById(id);
      if (netInfoTypeCV == null) {
        break missingId;
      }

      id = R.id.netInfoTypeTV;
      TextView netInfoTypeTV = rootView.findViewById(id);
      if (netInfoTypeTV == null) {
        break missingId;
      }

      id = R.id.networkExtContainerLL;
      LinearLayout networkExtContainerLL = rootView.findViewById(id);
      if (networkExtContainerLL == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all thirty-two lookups succeed, so a root
      // of another class fails here with ClassCastException, not with the missing-view error.
      return new FragmentNetworkInfoBinding((CoordinatorLayout) rootView, netInfoAboutTV,
          netInfoAddMemberTV, netInfoAdminDivider1, netInfoAdminDivider2, netInfoAdministrationTV,
          netInfoAppbarLayout, netInfoAvatarAV, netInfoBackgroundFL, netInfoBlockedMembersTV,
          netInfoCTL, netInfoEnableNotificationsSW, netInfoInfoTV, netInfoLeaveTV, netInfoLinkLL,
          netInfoLinkTV, netInfoMembersDivider1, netInfoMembersDivider2, netInfoMembersTV,
          netInfoNotificationsContLL, netInfoParentContainerLL, netInfoParentIconIV,
          netInfoParentNameTV, netInfoReportTV, netInfoSharedContentFL, netInfoShortNameTV,
          netInfoShortcutContainerLL, netInfoSubtitleTV, netInfoTitleTV, netInfoToolbar,
          netInfoTypeCV, netInfoTypeTV, networkExtContainerLL);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message is readable; an id these resources do not know would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null was dereferenced, so code
    // that catches failures from bind sees this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
