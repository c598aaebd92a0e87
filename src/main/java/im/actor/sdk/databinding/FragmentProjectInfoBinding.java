/*
 * Inflates the fragment_project_info layout and gathers thirty of its views, plus the
 * CoordinatorLayout root, into one object whose public final fields let callers reach each view
 * without calling findViewById themselves. Both inflate overloads end in bind. bind looks up every
 * id under the root in a fixed order and passes all the results to the private constructor. If any
 * lookup returns null, bind stops at that id and throws, so a binding either exists with every
 * field set or is never created. The stored references are final and never change after
 * construction, although the views they point to remain mutable.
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

/**
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and bind calls it only after each lookup has returned a view.
 */
public final class FragmentProjectInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers can use it without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView basicInfoArrow;

  @NonNull
  public final LinearLayout projectExtContainerLL;

  @NonNull
  public final AppCompatTextView projectInfoAboutTV;

  @NonNull
  public final AppCompatTextView projectInfoAddMemberTV;

  @NonNull
  public final AppCompatTextView projectInfoAdministrationTV;

  @NonNull
  public final AppCompatTextView projectInfoAdvancedSettingsTV;

  /**
   * The only field whose type comes from this SDK's own view package rather than from the
   * platform, AndroidX or Material libraries, so bind fails with a ClassCastException rather than
   * a null check if the layout puts another view type under this id.
   */
  @NonNull
  public final AvatarView projectInfoAvatarAV;

  /**
   * Found by id under the root like the other views, even though CoordinatorLayout and
   * AppBarLayout usually nest it; findViewById searches the whole subtree, so nesting depth does
   * not matter.
   */
  @NonNull
  public final CollapsingToolbarLayout projectInfoCTL;

  @NonNull
  public final LinearLayout projectInfoDescriptionContainerLL;

  /**
   * The notifications toggle is a SwitchCompat, so its checked state is read and set through this
   * reference; the binding itself never touches that state.
   */
  @NonNull
  public final SwitchCompat projectInfoEnableNotificationsSW;

  @NonNull
  public final AppCompatTextView projectInfoGeneralSettingsTV;

  @NonNull
  public final AppCompatTextView projectInfoLeaveTV;

  @NonNull
  public final AppCompatTextView projectInfoListsTV;

  @NonNull
  public final LinearLayout projectInfoNotificationsContLL;

  @NonNull
  public final LinearLayout projectInfoParentContainerLL;

  @NonNull
  public final AppCompatImageView projectInfoParentIconIV;

  @NonNull
  public final AppCompatTextView projectInfoParentNameTV;

  @NonNull
  public final FrameLayout projectInfoProjectProgressContainerFL;

  @NonNull
  public final LinearLayout projectInfoProjectProgressLL;

  @NonNull
  public final AppCompatTextView projectInfoReportTV;

  @NonNull
  public final FrameLayout projectInfoSharedContentFL;

  @NonNull
  public final LinearLayout projectInfoShortNameContainerLL;

  @NonNull
  public final LinearLayout projectInfoShortNameLinkContainerLL;

  @NonNull
  public final AppCompatTextView projectInfoShortNameLinkTV;

  @NonNull
  public final AppCompatTextView projectInfoShortNameTV;

  @NonNull
  public final LinearLayout projectInfoShortcutContainerLL;

  @NonNull
  public final AppCompatTextView projectInfoSubtitleTV;

  @NonNull
  public final AppCompatTextView projectInfoTagsTV;

  @NonNull
  public final AppCompatTextView projectInfoTitleTV;

  /**
   * Most parameters share the type AppCompatTextView or LinearLayout, so passing two of them in
   * swapped order in bind would still compile and silently wire each field to the other view; the
   * argument order in bind must match this list exactly.
   */
  private FragmentProjectInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView basicInfoArrow,
      @NonNull LinearLayout projectExtContainerLL, @NonNull AppCompatTextView projectInfoAboutTV,
      @NonNull AppCompatTextView projectInfoAddMemberTV,
      @NonNull AppCompatTextView projectInfoAdministrationTV,
      @NonNull AppCompatTextView projectInfoAdvancedSettingsTV,
      @NonNull AvatarView projectInfoAvatarAV,
      @NonNull CollapsingToolbarLayout projectInfoCTL,
      @NonNull LinearLayout projectInfoDescriptionContainerLL,
      @NonNull SwitchCompat projectInfoEnableNotificationsSW,
      @NonNull AppCompatTextView projectInfoGeneralSettingsTV,
      @NonNull AppCompatTextView projectInfoLeaveTV, @NonNull AppCompatTextView projectInfoListsTV,
      @NonNull LinearLayout projectInfoNotificationsContLL,
      @NonNull LinearLayout projectInfoParentContainerLL,
      @NonNull AppCompatImageView projectInfoParentIconIV,
      @NonNull AppCompatTextView projectInfoParentNameTV,
      @NonNull FrameLayout projectInfoProjectProgressContainerFL,
      @NonNull LinearLayout projectInfoProjectProgressLL,
      @NonNull AppCompatTextView projectInfoReportTV,
      @NonNull FrameLayout projectInfoSharedContentFL,
      @NonNull LinearLayout projectInfoShortNameContainerLL,
      @NonNull LinearLayout projectInfoShortNameLinkContainerLL,
      @NonNull AppCompatTextView projectInfoShortNameLinkTV,
      @NonNull AppCompatTextView projectInfoShortNameTV,
      @NonNull LinearLayout projectInfoShortcutContainerLL,
      @NonNull AppCompatTextView projectInfoSubtitleTV, @NonNull AppCompatTextView projectInfoTagsTV,
      @NonNull AppCompatTextView projectInfoTitleTV) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.basicInfoArrow = basicInfoArrow;
    this.projectExtContainerLL = projectExtContainerLL;
    this.projectInfoAboutTV = projectInfoAboutTV;
    this.projectInfoAddMemberTV = projectInfoAddMemberTV;
    this.projectInfoAdministrationTV = projectInfoAdministrationTV;
    this.projectInfoAdvancedSettingsTV = projectInfoAdvancedSettingsTV;
    this.projectInfoAvatarAV = projectInfoAvatarAV;
    this.projectInfoCTL = projectInfoCTL;
    this.projectInfoDescriptionContainerLL = projectInfoDescriptionContainerLL;
    this.projectInfoEnableNotificationsSW = projectInfoEnableNotificationsSW;
    this.projectInfoGeneralSettingsTV = projectInfoGeneralSettingsTV;
    this.projectInfoLeaveTV = projectInfoLeaveTV;
    this.projectInfoListsTV = projectInfoListsTV;
    this.projectInfoNotificationsContLL = projectInfoNotificationsContLL;
    this.projectInfoParentContainerLL = projectInfoParentContainerLL;
    this.projectInfoParentIconIV = projectInfoParentIconIV;
    this.projectInfoParentNameTV = projectInfoParentNameTV;
    this.projectInfoProjectProgressContainerFL = projectInfoProjectProgressContainerFL;
    this.projectInfoProjectProgressLL = projectInfoProjectProgressLL;
    this.projectInfoReportTV = projectInfoReportTV;
    this.projectInfoSharedContentFL = projectInfoSharedContentFL;
    this.projectInfoShortNameContainerLL = projectInfoShortNameContainerLL;
    this.projectInfoShortNameLinkContainerLL = projectInfoShortNameLinkContainerLL;
    this.projectInfoShortNameLinkTV = projectInfoShortNameLinkTV;
    this.projectInfoShortNameTV = projectInfoShortNameTV;
    this.projectInfoShortcutContainerLL = projectInfoShortcutContainerLL;
    this.projectInfoSubtitleTV = projectInfoSubtitleTV;
    this.projectInfoTagsTV = projectInfoTagsTV;
    this.projectInfoTitleTV = projectInfoTitleTV;
  }

  /**
   * Returns the view bind received, which is the inflated layout root when the binding came from
   * inflate; callers hand this to the fragment or add it to a container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a container; the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentProjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentProjectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than the parent,
    // which bind needs; the parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_project_info, parent, false);
    // Attaching after inflation, instead of letting the inflater do it, keeps the returned root
    // equal to the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated layout surfaces here as the exception thrown by bind.
    return bind(root);
  }

  /**
   * Accepts any view, not only one made by inflate, so it can wrap a root that was inflated
   * elsewhere; the view must be a CoordinatorLayout and must contain every id below, or bind
   * throws.
   */
  @NonNull
  public static FragmentProjectInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first view that is missing.
    int id;
    // The labeled block replaces thirty nested ifs: falling off its end is impossible because the
    // block finishes with a return, so control reaches the code after it only through a break.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed
      // rather than the next or the previous one.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.basicInfoArrow;
      AppCompatImageView basicInfoArrow = rootView.findViewById(id);
      if (basicInfoArrow == null) {
        break missingId;
      }

      id = R.id.projectExtContainerLL;
      LinearLayout projectExtContainerLL = rootView.findViewById(id);
      if (projectExtContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoAboutTV;
      AppCompatTextView projectInfoAboutTV = rootView.findViewById(id);
      if (projectInfoAboutTV == null) {
        break missingId;
      }

      id = R.id.projectInfoAddMemberTV;
      AppCompatTextView projectInfoAddMemberTV = rootView.findViewById(id);
      if (projectInfoAddMemberTV == null) {
        break missingId;
      }

      id = R.id.projectInfoAdministrationTV;
      AppCompatTextView projectInfoAdministrationTV = rootView.findViewById(id);
      if (projectInfoAdministrationTV == null) {
        break missingId;
      }

      id = R.id.projectInfoAdvancedSettingsTV;
      AppCompatTextView projectInfoAdvancedSettingsTV = rootView.findViewById(id);
      if (projectInfoAdvancedSettingsTV == null) {
        break missingId;
      }

      id = R.id.projectInfoAvatarAV;
      AvatarView projectInfoAvatarAV = rootView.findViewById(id);
      if (projectInfoAvatarAV == null) {
        break missingId;
      }

      id = R.id.projectInfoCTL;
      CollapsingToolbarLayout projectInfoCTL = rootView.findViewById(id);
      if (projectInfoCTL == null) {
        break missingId;
      }

      id = R.id.projectInfoDescriptionContainerLL;
      LinearLayout projectInfoDescriptionContainerLL = rootView.findViewById(id);
      if (projectInfoDescriptionContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoEnableNotificationsSW;
      SwitchCompat projectInfoEnableNotificationsSW = rootView.findViewById(id);
      if (projectInfoEnableNotificationsSW == null) {
        break missingId;
      }

      id = R.id.projectInfoGeneralSettingsTV;
      AppCompatTextView projectInfoGeneralSettingsTV = rootView.findViewById(id);
      if (projectInfoGeneralSettingsTV == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields, so when several views are missing, only the
      // first in this order is named; if both projectInfoTagsTV and projectInfoTitleTV are absent,
      // the message names projectInfoTagsTV.
      id = R.id.projectInfoLeaveTV;
      AppCompatTextView projectInfoLeaveTV = rootView.findViewById(id);
      if (projectInfoLeaveTV == null) {
        break missingId;
      }

      id = R.id.projectInfoListsTV;
      AppCompatTextView projectInfoListsTV = rootView.findViewById(id);
      if (projectInfoListsTV == null) {
        break missingId;
      }

      id = R.id.projectInfoNotificationsContLL;
      LinearLayout projectInfoNotificationsContLL = rootView.findViewById(id);
      if (projectInfoNotificationsContLL == null) {
        break missingId;
      }

      id = R.id.projectInfoParentContainerLL;
      LinearLayout projectInfoParentContainerLL = rootView.findViewById(id);
      if (projectInfoParentContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoParentIconIV;
      AppCompatImageView projectInfoParentIconIV = rootView.findViewById(id);
      if (projectInfoParentIconIV == null) {
        break missingId;
      }

      id = R.id.projectInfoParentNameTV;
      AppCompatTextView projectInfoParentNameTV = rootView.findViewById(id);
      if (projectInfoParentNameTV == null) {
        break missingId;
      }

      id = R.id.projectInfoProjectProgressContainerFL;
      FrameLayout projectInfoProjectProgressContainerFL = rootView.findViewById(id);
      if (projectInfoProjectProgressContainerFL == null) {
        break missingId;
      }

      id = R.id.projectInfoProjectProgressLL;
      LinearLayout projectInfoProjectProgressLL = rootView.findViewById(id);
      if (projectInfoProjectProgressLL == null) {
        break missingId;
      }

      id = R.id.projectInfoReportTV;
      AppCompatTextView projectInfoReportTV = rootView.findViewById(id);
      if (projectInfoReportTV == null) {
        break missingId;
      }

      id = R.id.projectInfoSharedContentFL;
      FrameLayout projectInfoSharedContentFL = rootView.findViewById(id);
      if (projectInfoSharedContentFL == null) {
        break missingId;
      }

      id = R.id.projectInfoShortNameContainerLL;
      LinearLayout projectInfoShortNameContainerLL = rootView.findViewById(id);
      if (projectInfoShortNameContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoShortNameLinkContainerLL;
      LinearLayout projectInfoShortNameLinkContainerLL = rootView.findViewById(id);
      if (projectInfoShortNameLinkContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoShortNameLinkTV;
      AppCompatTextView projectInfoShortNameLinkTV = rootView.findViewById(id);
      if (projectInfoShortNameLinkTV == null) {
        break missingId;
      }

      id = R.id.projectInfoShortNameTV;
      AppCompatTextView projectInfoShortNameTV = rootView.findViewById(id);
      if (projectInfoShortNameTV == null) {
        break missingId;
      }

      id = R.id.projectInfoShortcutContainerLL;
      LinearLayout projectInfoShortcutContainerLL = rootView.findViewById(id);
      if (projectInfoShortcutContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoSubtitleTV;
      AppCompatTextView projectInfoSubtitleTV = rootView.findViewById(id);
      if (projectInfoSubtitleTV == null) {
        break missingId;
      }

      id = R.id.projectInfoTagsTV;
      AppCompatTextView projectInfoTagsTV = rootView.findViewById(id);
      if (projectInfoTagsTV == null) {
        break missingId;
      }

      // This is the last lookup; only after it succeeds does control reach the constructor call.
      id = R.id.projectInfoTitleTV;
      AppCompatTextView projectInfoTitleTV = rootView.findViewById(id);
      if (projectInfoTitleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a CoordinatorLayout, even if every
      // child view was found.
      return new FragmentProjectInfoBinding((CoordinatorLayout) rootView, appBarLayout,
          basicInfoArrow, projectExtContainerLL, projectInfoAboutTV, projectInfoAddMemberTV,
          projectInfoAdministrationTV, projectInfoAdvancedSettingsTV, projectInfoAvatarAV,
          projectInfoCTL, projectInfoDescriptionContainerLL, projectInfoEnableNotificationsSW,
          projectInfoGeneralSettingsTV, projectInfoLeaveTV, projectInfoListsTV,
          projectInfoNotificationsContLL, projectInfoParentContainerLL, projectInfoParentIconIV,
          projectInfoParentNameTV, projectInfoProjectProgressContainerFL,
          projectInfoProjectProgressLL, projectInfoReportTV, projectInfoSharedContentFL,
          projectInfoShortNameContainerLL, projectInfoShortNameLinkContainerLL,
          projectInfoShortNameLinkTV, projectInfoShortNameTV, projectInfoShortcutContainerLL,
          projectInfoSubtitleTV, projectInfoTagsTV, projectInfoTitleTV);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message tells which layout entry is absent instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding and need
    // no null checks on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
