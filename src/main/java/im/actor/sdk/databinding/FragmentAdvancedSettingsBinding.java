/*
 * Gives typed access to the views of the fragment_advanced_settings layout: a general block, seven
 * sets of CheckBox, LinearLayout and TextView, a button, a circular progress bar and a scroll
 * view. An inflate overload builds the tree and passes its root to bind. bind looks up 25 views by
 * id in a fixed order and uses the root itself, cast to FrameLayout, as the 26th. If a lookup
 * returns null, bind throws with the name of that first missing id. Otherwise the private
 * constructor stores every view in a final field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentAdvancedSettingsBinding implements ViewBinding {
  /**
   * Holds the same FrameLayout object as projectASettingsRootContainerFL, because bind passes the
   * cast root for both arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and is set once in the constructor; bind reaches that
   * constructor only after each lookup returned non-null, so no field of a returned binding is
   * null.
   */
  @NonNull
  public final LinearLayout projectASettingsGeneralBlockLL;

  /**
   * CheckBox, LinearLayout and TextView fields come in sets of three sharing a prefix, one set
   * each for GuestCanSendMessage, JustAdminCanCreate, JustAdminCanMove, MemberCanChangeList,
   * MemberCanChangeStatus, ShowImagePreview and ShowTaskToAssigned; bind looks up each set in the
   * order CheckCB, ContainerLL, TitleTV.
   */
  @NonNull
  public final CheckBox projectASettingsGuestCanSendMessageCheckCB;

  @NonNull
  public final LinearLayout projectASettingsGuestCanSendMessageContainerLL;

  @NonNull
  public final TextView projectASettingsGuestCanSendMessageTitleTV;

  @NonNull
  public final CheckBox projectASettingsJustAdminCanCreateCheckCB;

  @NonNull
  public final LinearLayout projectASettingsJustAdminCanCreateContainerLL;

  @NonNull
  public final TextView projectASettingsJustAdminCanCreateTitleTV;

  @NonNull
  public final CheckBox projectASettingsJustAdminCanMoveCheckCB;

  @NonNull
  public final LinearLayout projectASettingsJustAdminCanMoveContainerLL;

  @NonNull
  public final TextView projectASettingsJustAdminCanMoveTitleTV;

  @NonNull
  public final CheckBox projectASettingsMemberCanChangeListCheckCB;

  @NonNull
  public final LinearLayout projectASettingsMemberCanChangeListContainerLL;

  @NonNull
  public final TextView projectASettingsMemberCanChangeListTitleTV;

  @NonNull
  public final CheckBox projectASettingsMemberCanChangeStatusCheckCB;

  @NonNull
  public final LinearLayout projectASettingsMemberCanChangeStatusContainerLL;

  @NonNull
  public final TextView projectASettingsMemberCanChangeStatusTitleTV;

  /**
   * The button, progress bar and scroll view are single views found by id, the same way as the
   * sets of three.
   */
  @NonNull
  public final Button projectASettingsMoreFieldsBT;

  /**
   * findViewById is typed by the variable it is assigned to, so the layout must declare this class
   * or a subclass at that id, or the assignment in bind throws ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final CircularProgressBar projectASettingsProgressPB;

  /**
   * Not a child view: bind sets this to the root itself, so it needs no id lookup and can never be
   * reported as missing.
   */
  @NonNull
  public final FrameLayout projectASettingsRootContainerFL;

  @NonNull
  public final ScrollView projectASettingsScrollContainerSV;

  @NonNull
  public final CheckBox projectASettingsShowImagePreviewCheckCB;

  @NonNull
  public final LinearLayout projectASettingsShowImagePreviewContainerLL;

  @NonNull
  public final TextView projectASettingsShowImagePreviewTitleTV;

  @NonNull
  public final CheckBox projectASettingsShowTaskToAssignedCheckCB;

  @NonNull
  public final LinearLayout projectASettingsShowTaskToAssignedContainerLL;

  @NonNull
  public final TextView projectASettingsShowTaskToAssignedTitleTV;

  /**
   * Private, so an instance can only come from bind, either directly or through an inflate
   * overload; bind passes the arguments in parameter order, and many are the same type, so two
   * swapped arguments would still compile but would bind the wrong views.
   */
  private FragmentAdvancedSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout projectASettingsGeneralBlockLL,
      @NonNull CheckBox projectASettingsGuestCanSendMessageCheckCB,
      @NonNull LinearLayout projectASettingsGuestCanSendMessageContainerLL,
      @NonNull TextView projectASettingsGuestCanSendMessageTitleTV,
      @NonNull CheckBox projectASettingsJustAdminCanCreateCheckCB,
      @NonNull LinearLayout projectASettingsJustAdminCanCreateContainerLL,
      @NonNull TextView projectASettingsJustAdminCanCreateTitleTV,
      @NonNull CheckBox projectASettingsJustAdminCanMoveCheckCB,
      @NonNull LinearLayout projectASettingsJustAdminCanMoveContainerLL,
      @NonNull TextView projectASettingsJustAdminCanMoveTitleTV,
      @NonNull CheckBox projectASettingsMemberCanChangeListCheckCB,
      @NonNull LinearLayout projectASettingsMemberCanChangeListContainerLL,
      @NonNull TextView projectASettingsMemberCanChangeListTitleTV,
      @NonNull CheckBox projectASettingsMemberCanChangeStatusCheckCB,
      @NonNull LinearLayout projectASettingsMemberCanChangeStatusContainerLL,
      @NonNull TextView projectASettingsMemberCanChangeStatusTitleTV,
      @NonNull Button projectASettingsMoreFieldsBT,
      @NonNull CircularProgressBar projectASettingsProgressPB,
      @NonNull FrameLayout projectASettingsRootContainerFL,
      @NonNull ScrollView projectASettingsScrollContainerSV,
      @NonNull CheckBox projectASettingsShowImagePreviewCheckCB,
      @NonNull LinearLayout projectASettingsShowImagePreviewContainerLL,
      @NonNull TextView projectASettingsShowImagePreviewTitleTV,
      @NonNull CheckBox projectASettingsShowTaskToAssignedCheckCB,
      @NonNull LinearLayout projectASettingsShowTaskToAssignedContainerLL,
      @NonNull TextView projectASettingsShowTaskToAssignedTitleTV) {
    this.rootView = rootView;
    this.projectASettingsGeneralBlockLL = projectASettingsGeneralBlockLL;
    this.projectASettingsGuestCanSendMessageCheckCB = projectASettingsGuestCanSendMessageCheckCB;
    this.projectASettingsGuestCanSendMessageContainerLL = projectASettingsGuestCanSendMessageContainerLL;
    this.projectASettingsGuestCanSendMessageTitleTV = projectASettingsGuestCanSendMessageTitleTV;
    this.projectASettingsJustAdminCanCreateCheckCB = projectASettingsJustAdminCanCreateCheckCB;
    this.projectASettingsJustAdminCanCreateContainerLL = projectASettingsJustAdminCanCreateContainerLL;
    this.projectASettingsJustAdminCanCreateTitleTV = projectASettingsJustAdminCanCreateTitleTV;
    this.projectASettingsJustAdminCanMoveCheckCB = projectASettingsJustAdminCanMoveCheckCB;
    this.projectASettingsJustAdminCanMoveContainerLL = projectASettingsJustAdminCanMoveContainerLL;
    this.projectASettingsJustAdminCanMoveTitleTV = projectASettingsJustAdminCanMoveTitleTV;
    this.projectASettingsMemberCanChangeListCheckCB = projectASettingsMemberCanChangeListCheckCB;
    this.projectASettingsMemberCanChangeListContainerLL = projectASettingsMemberCanChangeListContainerLL;
    this.projectASettingsMemberCanChangeListTitleTV = projectASettingsMemberCanChangeListTitleTV;
    this.projectASettingsMemberCanChangeStatusCheckCB = projectASettingsMemberCanChangeStatusCheckCB;
    this.projectASettingsMemberCanChangeStatusContainerLL = projectASettingsMemberCanChangeStatusContainerLL;
    this.projectASettingsMemberCanChangeStatusTitleTV = projectASettingsMemberCanChangeStatusTitleTV;
    this.projectASettingsMoreFieldsBT = projectASettingsMoreFieldsBT;
    this.projectASettingsProgressPB = projectASettingsProgressPB;
    this.projectASettingsRootContainerFL = projectASettingsRootContainerFL;
    this.projectASettingsScrollContainerSV = projectASettingsScrollContainerSV;
    this.projectASettingsShowImagePreviewCheckCB = projectASettingsShowImagePreviewCheckCB;
    this.projectASettingsShowImagePreviewContainerLL = projectASettingsShowImagePreviewContainerLL;
    this.projectASettingsShowImagePreviewTitleTV = projectASettingsShowImagePreviewTitleTV;
    this.projectASettingsShowTaskToAssignedCheckCB = projectASettingsShowTaskToAssignedCheckCB;
    this.projectASettingsShowTaskToAssignedContainerLL = projectASettingsShowTaskToAssignedContainerLL;
    this.projectASettingsShowTaskToAssignedTitleTV = projectASettingsShowTaskToAssignedTitleTV;
  }

  /**
   * Overrides ViewBinding with a covariant FrameLayout return type, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent; a non-null parent still supplies layout params, and addView attaches only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_advanced_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Every lookup sets id before calling findViewById, so a break leaves id naming exactly the
    // view that was not found; the return at the end of the block is the only way out without
    // throwing.
    missingId: {
      // Lookups run in field order and stop at the first null, so when several ids are absent only
      // the earliest in this sequence appears in the exception.
      id = R.id.projectASettingsGeneralBlockLL;
      LinearLayout projectASettingsGeneralBlockLL = rootView.findViewById(id);
      if (projectASettingsGeneralBlockLL == null) {
        break missingId;
      }

      // findViewById searches rootView and all of its descendants, so a view counts as present at
      // any depth in the tree, not only as a direct child.
      id = R.id.projectASettingsGuestCanSendMessageCheckCB;
      CheckBox projectASettingsGuestCanSendMessageCheckCB = rootView.findViewById(id);
      if (projectASettingsGuestCanSendMessageCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsGuestCanSendMessageContainerLL;
      LinearLayout projectASettingsGuestCanSendMessageContainerLL = rootView.findViewById(id);
      if (projectASettingsGuestCanSendMessageContainerLL == null) {
        break missingId;
      }

      id = R.id.projectASettingsGuestCanSendMessageTitleTV;
      TextView projectASettingsGuestCanSendMessageTitleTV = rootView.findViewById(id);
      if (projectASettingsGuestCanSendMessageTitleTV == null) {
        break missingId;
      }

      // The same three-lookup pattern repeats for each setting; adding a setting means a new
      // triple of fields, constructor parameters, assignments, lookups and arguments in matching
      // positions.
      id = R.id.projectASettingsJustAdminCanCreateCheckCB;
      CheckBox projectASettingsJustAdminCanCreateCheckCB = rootView.findViewById(id);
      if (projectASettingsJustAdminCanCreateCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsJustAdminCanCreateContainerLL;
      LinearLayout projectASettingsJustAdminCanCreateContainerLL = rootView.findViewById(id);
      if (projectASettingsJustAdminCanCreateContainerLL == null) {
        break missingId;
      }

      id = R.id.projectASettingsJustAdminCanCreateTitleTV;
      TextView projectASettingsJustAdminCanCreateTitleTV = rootView.findViewById(id);
      if (projectASettingsJustAdminCanCreateTitleTV == null) {
        break missingId;
      }

      id = R.id.projectASettingsJustAdminCanMoveCheckCB;
      CheckBox projectASettingsJustAdminCanMoveCheckCB = rootView.findViewById(id);
      if (projectASettingsJustAdminCanMoveCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsJustAdminCanMoveContainerLL;
      LinearLayout projectASettingsJustAdminCanMoveContainerLL = rootView.findViewById(id);
      if (projectASettingsJustAdminCanMoveContainerLL == null) {
        break missingId;
      }

      id = R.id.projectASettingsJustAdminCanMoveTitleTV;
      TextView projectASettingsJustAdminCanMoveTitleTV = rootView.findViewById(id);
      if (projectASettingsJustAdminCanMoveTitleTV == null) {
        break missingId;
      }

      id = R.id.projectASettingsMemberCanChangeListCheckCB;
      CheckBox projectASettingsMemberCanChangeListCheckCB = rootView.findViewById(id);
      if (projectASettingsMemberCanChangeListCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsMemberCanChangeListContainerLL;
      LinearLayout projectASettingsMemberCanChangeListContainerLL = rootView.findViewById(id);
      if (projectASettingsMemberCanChangeListContainerLL == null) {
        break missingId;
      }

      id = R.id.projectASettingsMemberCanChangeListTitleTV;
      TextView projectASettingsMemberCanChangeListTitleTV = rootView.findViewById(id);
      if (projectASettingsMemberCanChangeListTitleTV == null) {
        break missingId;
      }

      id = R.id.projectASettingsMemberCanChangeStatusCheckCB;
      CheckBox projectASettingsMemberCanChangeStatusCheckCB = rootView.findViewById(id);
      if (projectASettingsMemberCanChangeStatusCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsMemberCanChangeStatusContainerLL;
      LinearLayout projectASettingsMemberCanChangeStatusContainerLL = rootView.findViewById(id);
      if (projectASettingsMemberCanChangeStatusContainerLL == null) {
        break missingId;
      }

      id = R.id.projectASettingsMemberCanChangeStatusTitleTV;
      TextView projectASettingsMemberCanChangeStatusTitleTV = rootView.findViewById(id);
      if (projectASettingsMemberCanChangeStatusTitleTV == null) {
        break missingId;
      }

      // Lookups for the single views continue in the same order as the fields.
      id = R.id.projectASettingsMoreFieldsBT;
      Button projectASettingsMoreFieldsBT = rootView.findViewById(id);
      if (projectASettingsMoreFieldsBT == null) {
        break missingId;
      }

      id = R.id.projectASettingsProgressPB;
      CircularProgressBar projectASettingsProgressPB = rootView.findViewById(id);
      if (projectASettingsProgressPB == null) {
        break missingId;
      }

      // No check or break is needed: the root is never null, but if it is not a FrameLayout this
      // cast throws ClassCastException before the remaining lookups run; id still holds the
      // progress bar's id here, and the next lookup overwrites it before any break can read it.
      FrameLayout projectASettingsRootContainerFL = (FrameLayout) rootView;

      // Lookups resume with the scroll view, then the two remaining sets of three.
      id = R.id.projectASettingsScrollContainerSV;
      ScrollView projectASettingsScrollContainerSV = rootView.findViewById(id);
      if (projectASettingsScrollContainerSV == null) {
        break missingId;
      }

      id = R.id.projectASettingsShowImagePreviewCheckCB;
      CheckBox projectASettingsShowImagePreviewCheckCB = rootView.findViewById(id);
      if (projectASettingsShowImagePreviewCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsShowImagePreviewContainerLL;
      LinearLayout projectASettingsShowImagePreviewContainerLL = rootView.findViewById(id);
      if (projectASettingsShowImagePreviewContainerLL == null) {
        break missingId;
      }

      id = R.id.projectASettingsShowImagePreviewTitleTV;
      TextView projectASettingsShowImagePreviewTitleTV = rootView.findViewById(id);
      if (projectASettingsShowImagePreviewTitleTV == null) {
        break missingId;
      }

      id = R.id.projectASettingsShowTaskToAssignedCheckCB;
      CheckBox projectASettingsShowTaskToAssignedCheckCB = rootView.findViewById(id);
      if (projectASettingsShowTaskToAssignedCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsShowTaskToAssignedContainerLL;
      LinearLayout projectASettingsShowTaskToAssignedContainerLL = rootView.findViewById(id);
      if (projectASettingsShowTaskToAssignedContainerLL == null) {
        break missingId;
      }

      // Last lookup; a break here still reports this id, because id is assigned just before the
      // call.
      id = R.id.projectASettingsShowTaskToAssignedTitleTV;
      TextView projectASettingsShowTaskToAssignedTitleTV = rootView.findViewById(id);
      if (projectASettingsShowTaskToAssignedTitleTV == null) {
        break missingId;
      }

      // Reached only after all 25 id lookups returned non-null; rootView is cast again and passed
      // as the root, while its earlier cast fills the projectASettingsRootContainerFL argument.
      return new FragmentAdvancedSettingsBinding((FrameLayout) rootView,
          projectASettingsGeneralBlockLL, projectASettingsGuestCanSendMessageCheckCB,
          projectASettingsGuestCanSendMessageContainerLL, projectASettingsGuestCanSendMessageTitleTV,
          projectASettingsJustAdminCanCreateCheckCB, projectASettingsJustAdminCanCreateContainerLL,
          projectASettingsJustAdminCanCreateTitleTV, projectASettingsJustAdminCanMoveCheckCB,
          projectASettingsJustAdminCanMoveContainerLL, projectASettingsJustAdminCanMoveTitleTV,
          projectASettingsMemberCanChangeListCheckCB, projectASettingsMemberCanChangeListContainerLL,
          projectASettingsMemberCanChangeListTitleTV, projectASettingsMemberCanChangeStatusCheckCB,
          projectASettingsMemberCanChangeStatusContainerLL, projectASettingsMemberCanChangeStatusTitleTV,
          projectASettingsMoreFieldsBT, projectASettingsProgressPB, projectASettingsRootContainerFL,
          projectASettingsScrollContainerSV, projectASettingsShowImagePreviewCheckCB,
          projectASettingsShowImagePreviewContainerLL, projectASettingsShowImagePreviewTitleTV,
          projectASettingsShowTaskToAssignedCheckCB, projectASettingsShowTaskToAssignedContainerLL,
          projectASettingsShowTaskToAssignedTitleTV);
    }
    // id holds the failing lookup here, and getResourceName maps it to a name of the form
    // package:id/entry; callers see a NullPointerException for a layout that lacks a required
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
