/*
 * Holds direct references to every view of the general settings layout, so callers can reach its
 * check boxes, titles, containers, scroll area and progress bar without repeated lookups. Both
 * inflate overloads build the layout and hand its root to bind. bind looks up each required child
 * by ID in a fixed order and passes the results to the private constructor. A binding is made only
 * after every lookup succeeds, so each public field is set once and is non-null for the binding's
 * life. If a required view is absent, bind throws and names the first missing ID rather than
 * returning a partial binding.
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

/**
 * Immutable holder: every field is final and the constructor is private, so instances come only
 * from bind, either directly or through inflate.
 */
public final class FragmentGeneralSettingsBinding implements ViewBinding {
  /**
   * The view that bind received, cast to FrameLayout; getRoot returns it, and it is the same
   * object as projectGSettingsRootContainerFL.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each setting row is a triple of a CheckBox, the LinearLayout holding the row, and a TextView
   * title, all sharing one name prefix; the same pattern repeats for the other row fields below.
   */
  @NonNull
  public final CheckBox projectGSettingsCanAdminsEditCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsCanAdminsEditContainerLL;

  @NonNull
  public final TextView projectGSettingsCanAdminsEditTitleTV;

  @NonNull
  public final CheckBox projectGSettingsCanCommentCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsCanCommentContainerLL;

  @NonNull
  public final TextView projectGSettingsCanCommentTitleTV;

  @NonNull
  public final CheckBox projectGSettingsCanLikeCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsCanLikeContainerLL;

  @NonNull
  public final TextView projectGSettingsCanLikeTitleTV;

  @NonNull
  public final CheckBox projectGSettingsCanMembersEditCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsCanMembersEditContainerLL;

  @NonNull
  public final TextView projectGSettingsCanMembersEditTitleTV;

  @NonNull
  public final CheckBox projectGSettingsCanMembersInviteCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsCanMembersInviteContainerLL;

  @NonNull
  public final TextView projectGSettingsCanMembersInviteTitleTV;

  @NonNull
  public final CheckBox projectGSettingsDisableForwardCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsDisableForwardContainerLL;

  @NonNull
  public final TextView projectGSettingsDisableForwardTitleTV;

  /**
   * Found by ID like the rows, but it belongs to no row triple.
   */
  @NonNull
  public final LinearLayout projectGSettingsGeneralBlockLL;

  @NonNull
  public final CheckBox projectGSettingsMakeMembersGuestAtJoinCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsMakeMembersGuestAtJoinContainerLL;

  @NonNull
  public final TextView projectGSettingsMakeMembersGuestAtJoinTitleTV;

  @NonNull
  public final CircularProgressBar projectGSettingsProgressPB;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout projectGSettingsRootContainerFL;

  @NonNull
  public final ScrollView projectGSettingsScrollContainerSV;

  @NonNull
  public final CheckBox projectGSettingsShowJoinLeaveCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsShowJoinLeaveContainerLL;

  @NonNull
  public final TextView projectGSettingsShowJoinLeaveTitleTV;

  @NonNull
  public final CheckBox projectGSettingsShowMembersToMembersCheckCB;

  @NonNull
  public final LinearLayout projectGSettingsShowMembersToMembersContainerLL;

  @NonNull
  public final TextView projectGSettingsShowMembersToMembersTitleTV;

  /**
   * Takes the root followed by the views in alphabetical order of their names, which is also the
   * order bind passes them. Many parameters share a type, so swapping two arguments of the same
   * type would still compile, and bind's argument list must keep this order.
   */
  private FragmentGeneralSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox projectGSettingsCanAdminsEditCheckCB,
      @NonNull LinearLayout projectGSettingsCanAdminsEditContainerLL,
      @NonNull TextView projectGSettingsCanAdminsEditTitleTV,
      @NonNull CheckBox projectGSettingsCanCommentCheckCB,
      @NonNull LinearLayout projectGSettingsCanCommentContainerLL,
      @NonNull TextView projectGSettingsCanCommentTitleTV,
      @NonNull CheckBox projectGSettingsCanLikeCheckCB,
      @NonNull LinearLayout projectGSettingsCanLikeContainerLL,
      @NonNull TextView projectGSettingsCanLikeTitleTV,
      @NonNull CheckBox projectGSettingsCanMembersEditCheckCB,
      @NonNull LinearLayout projectGSettingsCanMembersEditContainerLL,
      @NonNull TextView projectGSettingsCanMembersEditTitleTV,
      @NonNull CheckBox projectGSettingsCanMembersInviteCheckCB,
      @NonNull LinearLayout projectGSettingsCanMembersInviteContainerLL,
      @NonNull TextView projectGSettingsCanMembersInviteTitleTV,
      @NonNull CheckBox projectGSettingsDisableForwardCheckCB,
      @NonNull LinearLayout projectGSettingsDisableForwardContainerLL,
      @NonNull TextView projectGSettingsDisableForwardTitleTV,
      @NonNull LinearLayout projectGSettingsGeneralBlockLL,
      @NonNull CheckBox projectGSettingsMakeMembersGuestAtJoinCheckCB,
      @NonNull LinearLayout projectGSettingsMakeMembersGuestAtJoinContainerLL,
      @NonNull TextView projectGSettingsMakeMembersGuestAtJoinTitleTV,
      @NonNull CircularProgressBar projectGSettingsProgressPB,
      @NonNull FrameLayout projectGSettingsRootContainerFL,
      @NonNull ScrollView projectGSettingsScrollContainerSV,
      @NonNull CheckBox projectGSettingsShowJoinLeaveCheckCB,
      @NonNull LinearLayout projectGSettingsShowJoinLeaveContainerLL,
      @NonNull TextView projectGSettingsShowJoinLeaveTitleTV,
      @NonNull CheckBox projectGSettingsShowMembersToMembersCheckCB,
      @NonNull LinearLayout projectGSettingsShowMembersToMembersContainerLL,
      @NonNull TextView projectGSettingsShowMembersToMembersTitleTV) {
    this.rootView = rootView;
    this.projectGSettingsCanAdminsEditCheckCB = projectGSettingsCanAdminsEditCheckCB;
    this.projectGSettingsCanAdminsEditContainerLL = projectGSettingsCanAdminsEditContainerLL;
    this.projectGSettingsCanAdminsEditTitleTV = projectGSettingsCanAdminsEditTitleTV;
    this.projectGSettingsCanCommentCheckCB = projectGSettingsCanCommentCheckCB;
    this.projectGSettingsCanCommentContainerLL = projectGSettingsCanCommentContainerLL;
    this.projectGSettingsCanCommentTitleTV = projectGSettingsCanCommentTitleTV;
    this.projectGSettingsCanLikeCheckCB = projectGSettingsCanLikeCheckCB;
    this.projectGSettingsCanLikeContainerLL = projectGSettingsCanLikeContainerLL;
    this.projectGSettingsCanLikeTitleTV = projectGSettingsCanLikeTitleTV;
    this.projectGSettingsCanMembersEditCheckCB = projectGSettingsCanMembersEditCheckCB;
    this.projectGSettingsCanMembersEditContainerLL = projectGSettingsCanMembersEditContainerLL;
    this.projectGSettingsCanMembersEditTitleTV = projectGSettingsCanMembersEditTitleTV;
    this.projectGSettingsCanMembersInviteCheckCB = projectGSettingsCanMembersInviteCheckCB;
    this.projectGSettingsCanMembersInviteContainerLL = projectGSettingsCanMembersInviteContainerLL;
    this.projectGSettingsCanMembersInviteTitleTV = projectGSettingsCanMembersInviteTitleTV;
    this.projectGSettingsDisableForwardCheckCB = projectGSettingsDisableForwardCheckCB;
    this.projectGSettingsDisableForwardContainerLL = projectGSettingsDisableForwardContainerLL;
    this.projectGSettingsDisableForwardTitleTV = projectGSettingsDisableForwardTitleTV;
    this.projectGSettingsGeneralBlockLL = projectGSettingsGeneralBlockLL;
    this.projectGSettingsMakeMembersGuestAtJoinCheckCB = projectGSettingsMakeMembersGuestAtJoinCheckCB;
    this.projectGSettingsMakeMembersGuestAtJoinContainerLL = projectGSettingsMakeMembersGuestAtJoinContainerLL;
    this.projectGSettingsMakeMembersGuestAtJoinTitleTV = projectGSettingsMakeMembersGuestAtJoinTitleTV;
    this.projectGSettingsProgressPB = projectGSettingsProgressPB;
    this.projectGSettingsRootContainerFL = projectGSettingsRootContainerFL;
    this.projectGSettingsScrollContainerSV = projectGSettingsScrollContainerSV;
    this.projectGSettingsShowJoinLeaveCheckCB = projectGSettingsShowJoinLeaveCheckCB;
    this.projectGSettingsShowJoinLeaveContainerLL = projectGSettingsShowJoinLeaveContainerLL;
    this.projectGSettingsShowJoinLeaveTitleTV = projectGSettingsShowJoinLeaveTitleTV;
    this.projectGSettingsShowMembersToMembersCheckCB = projectGSettingsShowMembersToMembersCheckCB;
    this.projectGSettingsShowMembersToMembersContainerLL = projectGSettingsShowMembersToMembersContainerLL;
    this.projectGSettingsShowMembersToMembersTitleTV = projectGSettingsShowMembersToMembersTitleTV;
  }

  /**
   * Satisfies ViewBinding by returning the exact view that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching, so the inflater has
   * no parent to build the root's layout params from.
   */
  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_general_settings and binds it. parent may be null only when
   * attachToParent is false; when attachToParent is true, a null parent makes the addView call
   * below throw a NullPointerException.
   */
  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving the attaching to the check below. If the inflater attached the view
    // itself, it would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    // The root is attached before bind runs, so if a lookup then throws, the root has already been
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root rather than on parent, so the lookups stay within this
    // layout's own views.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by ID. rootView must be a FrameLayout because it is
   * cast for both the root field and projectGSettingsRootContainerFL. Any other type throws
   * ClassCastException at the cast after the progress bar lookup, unless a missing ID is reported
   * first.
   */
  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, so when a lookup returns null, the code after
    // the block can name exactly that view.
    int id;
    // Labeled block used as a single exit: a failed lookup breaks out to the error path, and
    // success returns from inside. Falling past the block therefore always means a view was
    // missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both
      // projectGSettingsCanLikeTitleTV and projectGSettingsShowJoinLeaveTitleTV were absent, only
      // the first would be named. findViewById searches rootView and all its descendants. A view
      // with the right ID but a different class fails with ClassCastException on assignment, not
      // at the null check.
      id = R.id.projectGSettingsCanAdminsEditCheckCB;
      CheckBox projectGSettingsCanAdminsEditCheckCB = rootView.findViewById(id);
      if (projectGSettingsCanAdminsEditCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanAdminsEditContainerLL;
      LinearLayout projectGSettingsCanAdminsEditContainerLL = rootView.findViewById(id);
      if (projectGSettingsCanAdminsEditContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanAdminsEditTitleTV;
      TextView projectGSettingsCanAdminsEditTitleTV = rootView.findViewById(id);
      if (projectGSettingsCanAdminsEditTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanCommentCheckCB;
      CheckBox projectGSettingsCanCommentCheckCB = rootView.findViewById(id);
      if (projectGSettingsCanCommentCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanCommentContainerLL;
      LinearLayout projectGSettingsCanCommentContainerLL = rootView.findViewById(id);
      if (projectGSettingsCanCommentContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanCommentTitleTV;
      TextView projectGSettingsCanCommentTitleTV = rootView.findViewById(id);
      if (projectGSettingsCanCommentTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanLikeCheckCB;
      CheckBox projectGSettingsCanLikeCheckCB = rootView.findViewById(id);
      if (projectGSettingsCanLikeCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanLikeContainerLL;
      LinearLayout projectGSettingsCanLikeContainerLL = rootView.findViewById(id);
      if (projectGSettingsCanLikeContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanLikeTitleTV;
      TextView projectGSettingsCanLikeTitleTV = rootView.findViewById(id);
      if (projectGSettingsCanLikeTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersEditCheckCB;
      CheckBox projectGSettingsCanMembersEditCheckCB = rootView.findViewById(id);
      if (projectGSettingsCanMembersEditCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersEditContainerLL;
      LinearLayout projectGSettingsCanMembersEditContainerLL = rootView.findViewById(id);
      if (projectGSettingsCanMembersEditContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersEditTitleTV;
      TextView projectGSettingsCanMembersEditTitleTV = rootView.findViewById(id);
      if (projectGSettingsCanMembersEditTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersInviteCheckCB;
      CheckBox projectGSettingsCanMembersInviteCheckCB = rootView.findViewById(id);
      if (projectGSettingsCanMembersInviteCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersInviteContainerLL;
      LinearLayout projectGSettingsCanMembersInviteContainerLL = rootView.findViewById(id);
      if (projectGSettingsCanMembersInviteContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersInviteTitleTV;
      TextView projectGSettingsCanMembersInviteTitleTV = rootView.findViewById(id);
      if (projectGSettingsCanMembersInviteTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsDisableForwardCheckCB;
      CheckBox projectGSettingsDisableForwardCheckCB = rootView.findViewById(id);
      if (projectGSettingsDisableForwardCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsDisableForwardContainerLL;
      LinearLayout projectGSettingsDisableForwardContainerLL = rootView.findViewById(id);
      if (projectGSettingsDisableForwardContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsDisableForwardTitleTV;
      TextView projectGSettingsDisableForwardTitleTV = rootView.findViewById(id);
      if (projectGSettingsDisableForwardTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsGeneralBlockLL;
      LinearLayout projectGSettingsGeneralBlockLL = rootView.findViewById(id);
      if (projectGSettingsGeneralBlockLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsMakeMembersGuestAtJoinCheckCB;
      CheckBox projectGSettingsMakeMembersGuestAtJoinCheckCB = rootView.findViewById(id);
      if (projectGSettingsMakeMembersGuestAtJoinCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsMakeMembersGuestAtJoinContainerLL;
      LinearLayout projectGSettingsMakeMembersGuestAtJoinContainerLL = rootView.findViewById(id);
      if (projectGSettingsMakeMembersGuestAtJoinContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsMakeMembersGuestAtJoinTitleTV;
      TextView projectGSettingsMakeMembersGuestAtJoinTitleTV = rootView.findViewById(id);
      if (projectGSettingsMakeMembersGuestAtJoinTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsProgressPB;
      CircularProgressBar projectGSettingsProgressPB = rootView.findViewById(id);
      if (projectGSettingsProgressPB == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the progress bar's ID. The root itself serves as the
      // root container, and a non-FrameLayout root throws ClassCastException here instead of the
      // missing-ID error.
      FrameLayout projectGSettingsRootContainerFL = (FrameLayout) rootView;

      id = R.id.projectGSettingsScrollContainerSV;
      ScrollView projectGSettingsScrollContainerSV = rootView.findViewById(id);
      if (projectGSettingsScrollContainerSV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsShowJoinLeaveCheckCB;
      CheckBox projectGSettingsShowJoinLeaveCheckCB = rootView.findViewById(id);
      if (projectGSettingsShowJoinLeaveCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsShowJoinLeaveContainerLL;
      LinearLayout projectGSettingsShowJoinLeaveContainerLL = rootView.findViewById(id);
      if (projectGSettingsShowJoinLeaveContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsShowJoinLeaveTitleTV;
      TextView projectGSettingsShowJoinLeaveTitleTV = rootView.findViewById(id);
      if (projectGSettingsShowJoinLeaveTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsShowMembersToMembersCheckCB;
      CheckBox projectGSettingsShowMembersToMembersCheckCB = rootView.findViewById(id);
      if (projectGSettingsShowMembersToMembersCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsShowMembersToMembersContainerLL;
      LinearLayout projectGSettingsShowMembersToMembersContainerLL = rootView.findViewById(id);
      if (projectGSettingsShowMembersToMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.projectGSettingsShowMembersToMembersTitleTV;
      TextView projectGSettingsShowMembersToMembersTitleTV = rootView.findViewById(id);
      if (projectGSettingsShowMembersToMembersTitleTV == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the private
      // rootView field, giving the same object as projectGSettingsRootContainerFL, and the
      // arguments follow the constructor's parameter order.
      return new FragmentGeneralSettingsBinding((FrameLayout) rootView,
          projectGSettingsCanAdminsEditCheckCB, projectGSettingsCanAdminsEditContainerLL,
          projectGSettingsCanAdminsEditTitleTV, projectGSettingsCanCommentCheckCB,
          projectGSettingsCanCommentContainerLL, projectGSettingsCanCommentTitleTV,
          projectGSettingsCanLikeCheckCB, projectGSettingsCanLikeContainerLL,
          projectGSettingsCanLikeTitleTV, projectGSettingsCanMembersEditCheckCB,
          projectGSettingsCanMembersEditContainerLL, projectGSettingsCanMembersEditTitleTV,
          projectGSettingsCanMembersInviteCheckCB, projectGSettingsCanMembersInviteContainerLL,
          projectGSettingsCanMembersInviteTitleTV, projectGSettingsDisableForwardCheckCB,
          projectGSettingsDisableForwardContainerLL, projectGSettingsDisableForwardTitleTV,
          projectGSettingsGeneralBlockLL, projectGSettingsMakeMembersGuestAtJoinCheckCB,
          projectGSettingsMakeMembersGuestAtJoinContainerLL,
          projectGSettingsMakeMembersGuestAtJoinTitleTV, projectGSettingsProgressPB,
          projectGSettingsRootContainerFL, projectGSettingsScrollContainerSV,
          projectGSettingsShowJoinLeaveCheckCB, projectGSettingsShowJoinLeaveContainerLL,
          projectGSettingsShowJoinLeaveTitleTV, projectGSettingsShowMembersToMembersCheckCB,
          projectGSettingsShowMembersToMembersContainerLL,
          projectGSettingsShowMembersToMembersTitleTV);
    }
    // Reached only through a break, so id is the view that came back null. getResourceName turns
    // it into its package:type/entry name for the message, and it throws
    // Resources.NotFoundException itself if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an absent field.
    // For a missing projectGSettingsCanLikeTitleTV, the message is the fixed prefix followed by
    // that ID's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
