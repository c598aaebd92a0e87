/*
 * Gives typed, non-null fields for every widget in the project task edit layout, so a screen can
 * use them without repeated ID lookups. The two-argument-free inflate forwards to the
 * three-argument inflate, which builds the view tree from the layout resource, adds it to a parent
 * if asked, and passes the root to bind. bind finds each required child by ID in a fixed order and
 * throws on the first one absent, so an instance exists only when every view was found. The object
 * keeps no state beyond these view references and does no work after construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Instances come only from bind, since the constructor is private; inflate also ends in bind, so
 * every public path applies the same all-or-nothing lookup of required views.
 */
public final class ProjectTaskEditFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once by the constructor, and bind passes a value only
   * after a null check, so callers can use any field without checking it for null.
   */
  @NonNull
  public final AppCompatImageView addAttach;

  @NonNull
  public final AppCompatImageView addChecklistItem;

  @NonNull
  public final AppCompatTextView attachCounter;

  @NonNull
  public final LinearLayout attachHeader;

  @NonNull
  public final RecyclerView attachment;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  /**
   * Typed as the project's own DecimalEditText, so the layout must declare that class, or a
   * subclass of it, for this ID, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final DecimalEditText budget;

  @NonNull
  public final LinearLayout budgetContainer;

  @NonNull
  public final AppCompatTextView budgetHint;

  @NonNull
  public final AppCompatTextView checkListPercent;

  @NonNull
  public final AppCompatTextView checkListTitle;

  /**
   * Typed as DragListView from the draglistview library, so the layout element with this ID must
   * be that widget or a subclass.
   */
  @NonNull
  public final DragListView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  @NonNull
  public final AppCompatEditText checklistItem;

  @NonNull
  public final RecyclerView collection;

  /**
   * Declared only as View, so any widget class under this ID satisfies the lookup; callers get
   * only the base View methods without casting.
   */
  @NonNull
  public final View collectionDivider;

  @NonNull
  public final AppCompatEditText description;

  /**
   * Uses the project's OvalValueView type, shared with startDate, so both layout elements must be
   * that class for bind to succeed.
   */
  @NonNull
  public final OvalValueView dueDate;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final AppCompatTextView emptyAttach;

  @NonNull
  public final AppCompatTextView emptyDueDate;

  @NonNull
  public final AppCompatTextView emptyMembers;

  @NonNull
  public final AppCompatTextView emptyStartDate;

  @NonNull
  public final AppCompatTextView emptyTag;

  @NonNull
  public final AppCompatEditText estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  @NonNull
  public final AppCompatTextView estimatedTimeHint;

  @NonNull
  public final LinearLayout listSelectorContainer;

  @NonNull
  public final AppCompatSpinner listSelectorSP;

  /**
   * A NestedScrollView, so callers scrolling the task form work through this field rather than
   * through the root.
   */
  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final AppCompatTextView progressPercent;

  @NonNull
  public final AppCompatTextView progressTitle;

  @NonNull
  public final LinearLayout projectAddChecklistLL;

  @NonNull
  public final AppCompatButton projectStatusBT;

  @NonNull
  public final AppCompatTextView projectTaskDetailsTV;

  @NonNull
  public final AppCompatTextView projectTaskNoTV;

  @NonNull
  public final AppCompatTextView showChat;

  /**
   * A ConstraintLayout distinct from the root one; it is a child found by ID, not the object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout showChatBg;

  @NonNull
  public final LinearLayout showChatContainer;

  @NonNull
  public final AppCompatEditText spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final AppCompatTextView spentTimeHint;

  @NonNull
  public final OvalValueView startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final LinearLayout tagsNotEmptyContainer;

  @NonNull
  public final AppCompatEditText titleET;

  @NonNull
  public final AppCompatTextView unreadBadge;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  @NonNull
  public final AppCompatEditText weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * The parameter order must match the argument order in bind's constructor call. Many neighbours
   * share a type, such as the runs of LinearLayout and AppCompatTextView parameters, so swapping
   * two of them still compiles but wires the wrong widget to a field. Adding a view needs a field,
   * a parameter, an assignment here, a lookup in bind and an argument in the call, all kept in
   * step.
   */
  private ProjectTaskEditFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addAttach, @NonNull AppCompatImageView addChecklistItem,
      @NonNull AppCompatTextView attachCounter, @NonNull LinearLayout attachHeader,
      @NonNull RecyclerView attachment, @NonNull LinearLayout attachmentContainer,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull DecimalEditText budget,
      @NonNull LinearLayout budgetContainer, @NonNull AppCompatTextView budgetHint,
      @NonNull AppCompatTextView checkListPercent, @NonNull AppCompatTextView checkListTitle,
      @NonNull DragListView checklist, @NonNull LinearLayout checklistContainer,
      @NonNull AppCompatEditText checklistItem, @NonNull RecyclerView collection,
      @NonNull View collectionDivider, @NonNull AppCompatEditText description,
      @NonNull OvalValueView dueDate, @NonNull LinearLayout dueDateContainer,
      @NonNull AppCompatTextView emptyAttach, @NonNull AppCompatTextView emptyDueDate,
      @NonNull AppCompatTextView emptyMembers, @NonNull AppCompatTextView emptyStartDate,
      @NonNull AppCompatTextView emptyTag, @NonNull AppCompatEditText estimatedTime,
      @NonNull LinearLayout estimatedTimeContainer, @NonNull AppCompatTextView estimatedTimeHint,
      @NonNull LinearLayout listSelectorContainer, @NonNull AppCompatSpinner listSelectorSP,
      @NonNull NestedScrollView mainContainer, @NonNull RecyclerView members,
      @NonNull LinearLayout membersContainer, @NonNull SeekBar progress,
      @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView progressPercent,
      @NonNull AppCompatTextView progressTitle, @NonNull LinearLayout projectAddChecklistLL,
      @NonNull AppCompatButton projectStatusBT, @NonNull AppCompatTextView projectTaskDetailsTV,
      @NonNull AppCompatTextView projectTaskNoTV, @NonNull AppCompatTextView showChat,
      @NonNull ConstraintLayout showChatBg, @NonNull LinearLayout showChatContainer,
      @NonNull AppCompatEditText spentTime, @NonNull LinearLayout spentTimeContainer,
      @NonNull AppCompatTextView spentTimeHint, @NonNull OvalValueView startDate,
      @NonNull LinearLayout startDateContainer, @NonNull RecyclerView tags,
      @NonNull LinearLayout tagsContainer, @NonNull LinearLayout tagsNotEmptyContainer,
      @NonNull AppCompatEditText titleET, @NonNull AppCompatTextView unreadBadge,
      @NonNull FrameLayout voicePlayerNotificationContainer, @NonNull AppCompatEditText weight,
      @NonNull LinearLayout weightContainer, @NonNull AppCompatTextView weightHint) {
    // Plain one-to-one assignments with no copying or checks; the non-null guarantee comes
    // entirely from bind having tested each value first.
    this.rootView = rootView;
    this.addAttach = addAttach;
    this.addChecklistItem = addChecklistItem;
    this.attachCounter = attachCounter;
    this.attachHeader = attachHeader;
    this.attachment = attachment;
    this.attachmentContainer = attachmentContainer;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.budgetHint = budgetHint;
    this.checkListPercent = checkListPercent;
    this.checkListTitle = checkListTitle;
    this.checklist = checklist;
    this.checklistContainer = checklistContainer;
    this.checklistItem = checklistItem;
    this.collection = collection;
    this.collectionDivider = collectionDivider;
    this.description = description;
    this.dueDate = dueDate;
    this.dueDateContainer = dueDateContainer;
    this.emptyAttach = emptyAttach;
    this.emptyDueDate = emptyDueDate;
    this.emptyMembers = emptyMembers;
    this.emptyStartDate = emptyStartDate;
    this.emptyTag = emptyTag;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.estimatedTimeHint = estimatedTimeHint;
    this.listSelectorContainer = listSelectorContainer;
    this.listSelectorSP = listSelectorSP;
    this.mainContainer = mainContainer;
    this.members = members;
    this.membersContainer = membersContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.progressTitle = progressTitle;
    this.projectAddChecklistLL = projectAddChecklistLL;
    this.projectStatusBT = projectStatusBT;
    this.projectTaskDetailsTV = projectTaskDetailsTV;
    this.projectTaskNoTV = projectTaskNoTV;
    this.showChat = showChat;
    this.showChatBg = showChatBg;
    this.showChatContainer = showChatContainer;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.spentTimeHint = spentTimeHint;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.tagsNotEmptyContainer = tagsNotEmptyContainer;
    this.titleET = titleET;
    this.unreadBadge = unreadBadge;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  /**
   * Returns the root handed to bind; the child fields all refer to views inside this tree, so this
   * is the view to display for them to appear.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without layout parameters from any
   * container and is not attached anywhere; the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static ProjectTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls addView on it
   * directly. When parent is given but attachToParent is false, the parent still supplies layout
   * parameters during inflation without the root being added.
   */
  @NonNull
  public static ProjectTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it.
    // LayoutInflater.inflate returns the parent instead of the new root when it attaches, and bind
    // needs the layout root itself.
    View root = inflater.inflate(R.layout.project_task_edit_fragment, parent, false);
    // Attaching here, after inflation, keeps root pointing at the inflated layout while still
    // honouring the caller's request.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated layout makes this throw, so inflate never
    // returns a partly bound object.
    return bind(root);
  }

  /**
   * Each required view is searched for with findViewById on rootView, which checks rootView and
   * its descendants. Lookups run in alphabetical order of field name and stop at the first miss.
   * The method works on any view whose tree holds these IDs, but the root must be a
   * ConstraintLayout for the final cast to pass.
   */
  @NonNull
  public static ProjectTaskEditFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is left early by break on a miss, skipping the constructor call and
    // reaching the error path below with id still holding the ID just tried.
    missingId: {
      // id is set before each lookup so that, on a miss, it names the failing view. For example,
      // if the layout lacks checklist, every lookup from addAttach through checkListTitle
      // succeeds, id becomes R.id.checklist, the lookup returns null, and the thrown message names
      // that resource.
      id = R.id.addAttach;
      AppCompatImageView addAttach = rootView.findViewById(id);
      if (addAttach == null) {
        break missingId;
      }

      id = R.id.addChecklistItem;
      AppCompatImageView addChecklistItem = rootView.findViewById(id);
      if (addChecklistItem == null) {
        break missingId;
      }

      id = R.id.attachCounter;
      AppCompatTextView attachCounter = rootView.findViewById(id);
      if (attachCounter == null) {
        break missingId;
      }

      id = R.id.attachHeader;
      LinearLayout attachHeader = rootView.findViewById(id);
      if (attachHeader == null) {
        break missingId;
      }

      id = R.id.attachment;
      RecyclerView attachment = rootView.findViewById(id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.attachmentContainer;
      LinearLayout attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      // findViewById is generic, so the local's declared type sets the cast; a view with this ID
      // of an unrelated class throws ClassCastException here rather than returning null.
      id = R.id.budget;
      DecimalEditText budget = rootView.findViewById(id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.budgetContainer;
      LinearLayout budgetContainer = rootView.findViewById(id);
      if (budgetContainer == null) {
        break missingId;
      }

      id = R.id.budgetHint;
      AppCompatTextView budgetHint = rootView.findViewById(id);
      if (budgetHint == null) {
        break missingId;
      }

      id = R.id.checkListPercent;
      AppCompatTextView checkListPercent = rootView.findViewById(id);
      if (checkListPercent == null) {
        break missingId;
      }

      id = R.id.checkListTitle;
      AppCompatTextView checkListTitle = rootView.findViewById(id);
      if (checkListTitle == null) {
        break missingId;
      }

      // A null check covers only absence; a wrong class is reported by ClassCastException at the
      // assignment, not by the missing-ID message below.
      id = R.id.checklist;
      DragListView checklist = rootView.findViewById(id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.checklistContainer;
      LinearLayout checklistContainer = rootView.findViewById(id);
      if (checklistContainer == null) {
        break missingId;
      }

      id = R.id.checklistItem;
      AppCompatEditText checklistItem = rootView.findViewById(id);
      if (checklistItem == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      // Because the local is a plain View, this lookup fails only when no view with the ID exists
      // in the tree.
      id = R.id.collectionDivider;
      View collectionDivider = rootView.findViewById(id);
      if (collectionDivider == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatEditText description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // dueDate and startDate share the OvalValueView type, and both must be present for the
      // binding to be built.
      id = R.id.dueDate;
      OvalValueView dueDate = rootView.findViewById(id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = rootView.findViewById(id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.emptyAttach;
      AppCompatTextView emptyAttach = rootView.findViewById(id);
      if (emptyAttach == null) {
        break missingId;
      }

      id = R.id.emptyDueDate;
      AppCompatTextView emptyDueDate = rootView.findViewById(id);
      if (emptyDueDate == null) {
        break missingId;
      }

      id = R.id.emptyMembers;
      AppCompatTextView emptyMembers = rootView.findViewById(id);
      if (emptyMembers == null) {
        break missingId;
      }

      id = R.id.emptyStartDate;
      AppCompatTextView emptyStartDate = rootView.findViewById(id);
      if (emptyStartDate == null) {
        break missingId;
      }

      id = R.id.emptyTag;
      AppCompatTextView emptyTag = rootView.findViewById(id);
      if (emptyTag == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      AppCompatEditText estimatedTime = rootView.findViewById(id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.estimatedTimeContainer;
      LinearLayout estimatedTimeContainer = rootView.findViewById(id);
      if (estimatedTimeContainer == null) {
        break missingId;
      }

      id = R.id.estimatedTimeHint;
      AppCompatTextView estimatedTimeHint = rootView.findViewById(id);
      if (estimatedTimeHint == null) {
        break missingId;
      }

      id = R.id.listSelectorContainer;
      LinearLayout listSelectorContainer = rootView.findViewById(id);
      if (listSelectorContainer == null) {
        break missingId;
      }

      id = R.id.listSelectorSP;
      AppCompatSpinner listSelectorSP = rootView.findViewById(id);
      if (listSelectorSP == null) {
        break missingId;
      }

      // If two views in the tree share an ID, findViewById returns whichever it meets first in its
      // traversal, so each ID here should be unique within the layout.
      id = R.id.mainContainer;
      NestedScrollView mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = rootView.findViewById(id);
      if (members == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = rootView.findViewById(id);
      if (membersContainer == null) {
        break missingId;
      }

      // SeekBar here is the framework widget, so the layout element must be android.widget.SeekBar
      // or a subclass.
      id = R.id.progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressPercent;
      AppCompatTextView progressPercent = rootView.findViewById(id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.progressTitle;
      AppCompatTextView progressTitle = rootView.findViewById(id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.projectAddChecklistLL;
      LinearLayout projectAddChecklistLL = rootView.findViewById(id);
      if (projectAddChecklistLL == null) {
        break missingId;
      }

      id = R.id.projectStatusBT;
      AppCompatButton projectStatusBT = rootView.findViewById(id);
      if (projectStatusBT == null) {
        break missingId;
      }

      id = R.id.projectTaskDetailsTV;
      AppCompatTextView projectTaskDetailsTV = rootView.findViewById(id);
      if (projectTaskDetailsTV == null) {
        break missingId;
      }

      id = R.id.projectTaskNoTV;
      AppCompatTextView projectTaskNoTV = rootView.findViewById(id);
      if (projectTaskNoTV == null) {
        break missingId;
      }

      id = R.id.showChat;
      AppCompatTextView showChat = rootView.findViewById(id);
      if (showChat == null) {
        break missingId;
      }

      // Found by ID as a child; it is not the root, which is cast separately when the object is
      // built.
      id = R.id.showChatBg;
      ConstraintLayout showChatBg = rootView.findViewById(id);
      if (showChatBg == null) {
        break missingId;
      }

      id = R.id.showChatContainer;
      LinearLayout showChatContainer = rootView.findViewById(id);
      if (showChatContainer == null) {
        break missingId;
      }

      id = R.id.spentTime;
      AppCompatEditText spentTime = rootView.findViewById(id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.spentTimeContainer;
      LinearLayout spentTimeContainer = rootView.findViewById(id);
      if (spentTimeContainer == null) {
        break missingId;
      }

      id = R.id.spentTimeHint;
      AppCompatTextView spentTimeHint = rootView.findViewById(id);
      if (spentTimeHint == null) {
        break missingId;
      }

      id = R.id.startDate;
      OvalValueView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = rootView.findViewById(id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = rootView.findViewById(id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tagsNotEmptyContainer;
      LinearLayout tagsNotEmptyContainer = rootView.findViewById(id);
      if (tagsNotEmptyContainer == null) {
        break missingId;
      }

      id = R.id.titleET;
      AppCompatEditText titleET = rootView.findViewById(id);
      if (titleET == null) {
        break missingId;
      }

      // The lookups run strictly in this order, so when several views are missing only the first
      // in alphabetical order is reported.
      id = R.id.unreadBadge;
      AppCompatTextView unreadBadge = rootView.findViewById(id);
      if (unreadBadge == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = rootView.findViewById(id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.weight;
      AppCompatEditText weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightContainer;
      LinearLayout weightContainer = rootView.findViewById(id);
      if (weightContainer == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local holds a non-null view and the block returns
      // without reaching the error path.
      id = R.id.weightHint;
      AppCompatTextView weightHint = rootView.findViewById(id);
      if (weightHint == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException when the root is not a ConstraintLayout, even
      // after every child was found. The arguments follow the constructor's parameter order
      // exactly.
      return new ProjectTaskEditFragmentBinding((ConstraintLayout) rootView, addAttach,
          addChecklistItem, attachCounter, attachHeader, attachment, attachmentContainer,
          audioPlayerNotificationContainer, budget, budgetContainer, budgetHint, checkListPercent,
          checkListTitle, checklist, checklistContainer, checklistItem, collection,
          collectionDivider, description, dueDate, dueDateContainer, emptyAttach, emptyDueDate,
          emptyMembers, emptyStartDate, emptyTag, estimatedTime, estimatedTimeContainer,
          estimatedTimeHint, listSelectorContainer, listSelectorSP, mainContainer, members,
          membersContainer, progress, progressContainer, progressPercent, progressTitle,
          projectAddChecklistLL, projectStatusBT, projectTaskDetailsTV, projectTaskNoTV, showChat,
          showChatBg, showChatContainer, spentTime, spentTimeContainer, spentTimeHint, startDate,
          startDateContainer, tags, tagsContainer, tagsNotEmptyContainer, titleET, unreadBadge,
          voicePlayerNotificationContainer, weight, weightContainer, weightHint);
    }
    // Reached only through a break, so id is the first required ID that was not found;
    // getResourceName turns it into the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the guarantee that every field of a binding is set.
    // The message has the fixed prefix followed by the resource name, which points to the layout
    // element to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
