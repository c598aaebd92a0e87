/*
 * Binds the fragment_project_administration layout: a ScrollView root and fourteen views under it,
 * mostly LinearLayout containers plus AppCompatTextViews and one plain View, become final fields.
 * Either inflate overload builds the tree and passes it to bind, which can also wrap an existing
 * tree; bind looks up the ids in a fixed order and constructs the binding only after all are
 * found. Each public field is non-null for the binding's lifetime, and the first missing id in
 * lookup order is reported by a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentProjectAdministrationBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the root to it; callers get it back through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field is final and set only by the constructor, so it keeps pointing at the view found
   * during bind even if the tree is changed later.
   */
  @NonNull
  public final LinearLayout projectAdministrationBlockedMembersContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationCloneContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationDeleteContainerLL;

  @NonNull
  public final AppCompatTextView projectAdministrationDeleteHintTV;

  @NonNull
  public final AppCompatTextView projectAdministrationDeleteTV;

  @NonNull
  public final LinearLayout projectAdministrationExportContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationGroupTypeContainerLL;

  @NonNull
  public final AppCompatTextView projectAdministrationGroupTypeTitleTV;

  @NonNull
  public final AppCompatTextView projectAdministrationGroupTypeValueTV;

  @NonNull
  public final LinearLayout projectAdministrationOwnershipContainerLL;

  /**
   * Declared as plain View, so any view class carrying this id is accepted; each of the other
   * thirteen lookups throws ClassCastException for a view that is not of its declared class or a
   * subclass.
   */
  @NonNull
  public final View projectAdministrationOwnershipDividerVI;

  @NonNull
  public final AppCompatTextView projectAdministrationOwnershipTV;

  @NonNull
  public final LinearLayout projectAdministrationSchedulingContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationStatusContainerLL;

  private FragmentProjectAdministrationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout projectAdministrationBlockedMembersContainerLL,
      @NonNull LinearLayout projectAdministrationCloneContainerLL,
      @NonNull LinearLayout projectAdministrationDeleteContainerLL,
      @NonNull AppCompatTextView projectAdministrationDeleteHintTV,
      @NonNull AppCompatTextView projectAdministrationDeleteTV,
      @NonNull LinearLayout projectAdministrationExportContainerLL,
      @NonNull LinearLayout projectAdministrationGroupTypeContainerLL,
      @NonNull AppCompatTextView projectAdministrationGroupTypeTitleTV,
      @NonNull AppCompatTextView projectAdministrationGroupTypeValueTV,
      @NonNull LinearLayout projectAdministrationOwnershipContainerLL,
      @NonNull View projectAdministrationOwnershipDividerVI,
      @NonNull AppCompatTextView projectAdministrationOwnershipTV,
      @NonNull LinearLayout projectAdministrationSchedulingContainerLL,
      @NonNull LinearLayout projectAdministrationStatusContainerLL) {
    this.rootView = rootView;
    this.projectAdministrationBlockedMembersContainerLL = projectAdministrationBlockedMembersContainerLL;
    this.projectAdministrationCloneContainerLL = projectAdministrationCloneContainerLL;
    this.projectAdministrationDeleteContainerLL = projectAdministrationDeleteContainerLL;
    this.projectAdministrationDeleteHintTV = projectAdministrationDeleteHintTV;
    this.projectAdministrationDeleteTV = projectAdministrationDeleteTV;
    this.projectAdministrationExportContainerLL = projectAdministrationExportContainerLL;
    this.projectAdministrationGroupTypeContainerLL = projectAdministrationGroupTypeContainerLL;
    this.projectAdministrationGroupTypeTitleTV = projectAdministrationGroupTypeTitleTV;
    this.projectAdministrationGroupTypeValueTV = projectAdministrationGroupTypeValueTV;
    this.projectAdministrationOwnershipContainerLL = projectAdministrationOwnershipContainerLL;
    this.projectAdministrationOwnershipDividerVI = projectAdministrationOwnershipDividerVI;
    this.projectAdministrationOwnershipTV = projectAdministrationOwnershipTV;
    this.projectAdministrationSchedulingContainerLL = projectAdministrationSchedulingContainerLL;
    this.projectAdministrationStatusContainerLL = projectAdministrationStatusContainerLL;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root bind was given, unchanged; nothing is inflated or looked up here.
    return rootView;
  }

  @NonNull
  public static FragmentProjectAdministrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater does not turn the root's layout_ attributes into
    // LayoutParams, and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectAdministrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its LayoutParams type to the root; attaching is kept false and done
    // below so that inflate returns the root, not the parent.
    View root = inflater.inflate(R.layout.fragment_project_administration, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent or this throws
      // NullPointerException before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectAdministrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order and only the first failure counts. If both
    // projectAdministrationExportContainerLL and projectAdministrationStatusContainerLL were
    // absent, the block would break at the export lookup, the sixth of fourteen, and the status
    // lookup would never run.
    missingId: {
      // findViewById also tests the root itself before its descendants, so an id set on the
      // ScrollView would bind the root here.
      id = R.id.projectAdministrationBlockedMembersContainerLL;
      LinearLayout projectAdministrationBlockedMembersContainerLL = rootView.findViewById(id);
      if (projectAdministrationBlockedMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationCloneContainerLL;
      LinearLayout projectAdministrationCloneContainerLL = rootView.findViewById(id);
      if (projectAdministrationCloneContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteContainerLL;
      LinearLayout projectAdministrationDeleteContainerLL = rootView.findViewById(id);
      if (projectAdministrationDeleteContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteHintTV;
      AppCompatTextView projectAdministrationDeleteHintTV = rootView.findViewById(id);
      if (projectAdministrationDeleteHintTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteTV;
      AppCompatTextView projectAdministrationDeleteTV = rootView.findViewById(id);
      if (projectAdministrationDeleteTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationExportContainerLL;
      LinearLayout projectAdministrationExportContainerLL = rootView.findViewById(id);
      if (projectAdministrationExportContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeContainerLL;
      LinearLayout projectAdministrationGroupTypeContainerLL = rootView.findViewById(id);
      if (projectAdministrationGroupTypeContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeTitleTV;
      AppCompatTextView projectAdministrationGroupTypeTitleTV = rootView.findViewById(id);
      if (projectAdministrationGroupTypeTitleTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeValueTV;
      AppCompatTextView projectAdministrationGroupTypeValueTV = rootView.findViewById(id);
      if (projectAdministrationGroupTypeValueTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipContainerLL;
      LinearLayout projectAdministrationOwnershipContainerLL = rootView.findViewById(id);
      if (projectAdministrationOwnershipContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipDividerVI;
      View projectAdministrationOwnershipDividerVI = rootView.findViewById(id);
      if (projectAdministrationOwnershipDividerVI == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipTV;
      AppCompatTextView projectAdministrationOwnershipTV = rootView.findViewById(id);
      if (projectAdministrationOwnershipTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationSchedulingContainerLL;
      LinearLayout projectAdministrationSchedulingContainerLL = rootView.findViewById(id);
      if (projectAdministrationSchedulingContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationStatusContainerLL;
      LinearLayout projectAdministrationStatusContainerLL = rootView.findViewById(id);
      if (projectAdministrationStatusContainerLL == null) {
        break missingId;
      }

      // All fourteen views were found when control reaches here; the cast throws
      // ClassCastException if the root is not a ScrollView, a case none of the lookups checks.
      return new FragmentProjectAdministrationBinding((ScrollView) rootView,
          projectAdministrationBlockedMembersContainerLL, projectAdministrationCloneContainerLL,
          projectAdministrationDeleteContainerLL, projectAdministrationDeleteHintTV,
          projectAdministrationDeleteTV, projectAdministrationExportContainerLL,
          projectAdministrationGroupTypeContainerLL, projectAdministrationGroupTypeTitleTV,
          projectAdministrationGroupTypeValueTV, projectAdministrationOwnershipContainerLL,
          projectAdministrationOwnershipDividerVI, projectAdministrationOwnershipTV,
          projectAdministrationSchedulingContainerLL, projectAdministrationStatusContainerLL);
    }
    // getResourceName renders the id as package:type/entry, so the message ends with the id's
    // entry name, e.g. id/projectAdministrationDeleteTV; the label and this String share a name
    // without conflict because Java keeps labels separate from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
