/*
 * Gives typed, non-null field access to every view of the read-only project task layout, so
 * callers do not have to look each one up by id. Both inflate overloads build
 * R.layout.project_task_read_only_fragment and pass its root to bind. bind looks up each child id
 * in a fixed order and feeds the results to the private constructor, which stores them in final
 * fields. If any id is not found, bind throws at once, so a binding that exists always has all of
 * its views.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Instances can come only from inflate or bind, since the constructor is private; the fields never
 * change after that.
 */
public final class ProjectTaskReadOnlyFragmentBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which is the accessor the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attachCounter;

  @NonNull
  public final RecyclerView attachment;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final AppCompatTextView budget;

  @NonNull
  public final LinearLayout budgetContainer;

  @NonNull
  public final AppCompatTextView budgetHint;

  @NonNull
  public final AppCompatTextView checkListPercent;

  @NonNull
  public final AppCompatTextView checkListTitle;

  /**
   * Typed as DragListView from the draglistview library, so callers get that class's API without a
   * cast.
   */
  @NonNull
  public final DragListView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  @NonNull
  public final RecyclerView collection;

  /**
   * Declared as plain View, so only the base View API is available without a cast.
   */
  @NonNull
  public final View collectionDivider;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * A custom OvalValueView; this binding only finds and holds it.
   */
  @NonNull
  public final OvalValueView dueDate;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final AppCompatTextView dueDateHint;

  @NonNull
  public final AppCompatTextView estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  @NonNull
  public final AppCompatTextView estimatedTimeHint;

  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  /**
   * Held as a SeekBar, so callers get its progress API directly.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final AppCompatTextView progressPercent;

  @NonNull
  public final AppCompatTextView progressTitle;

  @NonNull
  public final AppCompatButton projectStatusBT;

  @NonNull
  public final AppCompatTextView projectTaskDetailsTV;

  @NonNull
  public final AppCompatTextView projectTaskNoTV;

  @NonNull
  public final AppCompatTextView showChat;

  @NonNull
  public final ConstraintLayout showChatBg;

  @NonNull
  public final LinearLayout showChatContainer;

  @NonNull
  public final AppCompatTextView spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final AppCompatTextView spentTimeHint;

  @NonNull
  public final OvalValueView startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final AppCompatTextView startDateHint;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final AppCompatTextView unreadBadge;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  @NonNull
  public final AppCompatTextView weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * Takes the root and then each found view in the same order that bind looks them up. Each value
   * is stored in the field of the same name.
   */
  private ProjectTaskReadOnlyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attachCounter, @NonNull RecyclerView attachment,
      @NonNull LinearLayout attachmentContainer,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull AppCompatTextView budget,
      @NonNull LinearLayout budgetContainer, @NonNull AppCompatTextView budgetHint,
      @NonNull AppCompatTextView checkListPercent, @NonNull AppCompatTextView checkListTitle,
      @NonNull DragListView checklist, @NonNull LinearLayout checklistContainer,
      @NonNull RecyclerView collection, @NonNull View collectionDivider,
      @NonNull AppCompatTextView description, @NonNull LinearLayout descriptionContainer,
      @NonNull OvalValueView dueDate, @NonNull LinearLayout dueDateContainer,
      @NonNull AppCompatTextView dueDateHint, @NonNull AppCompatTextView estimatedTime,
      @NonNull LinearLayout estimatedTimeContainer, @NonNull AppCompatTextView estimatedTimeHint,
      @NonNull NestedScrollView mainContainer, @NonNull RecyclerView members,
      @NonNull LinearLayout membersContainer, @NonNull SeekBar progress,
      @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView progressPercent,
      @NonNull AppCompatTextView progressTitle, @NonNull AppCompatButton projectStatusBT,
      @NonNull AppCompatTextView projectTaskDetailsTV, @NonNull AppCompatTextView projectTaskNoTV,
      @NonNull AppCompatTextView showChat, @NonNull ConstraintLayout showChatBg,
      @NonNull LinearLayout showChatContainer, @NonNull AppCompatTextView spentTime,
      @NonNull LinearLayout spentTimeContainer, @NonNull AppCompatTextView spentTimeHint,
      @NonNull OvalValueView startDate, @NonNull LinearLayout startDateContainer,
      @NonNull AppCompatTextView startDateHint, @NonNull RecyclerView tags,
      @NonNull LinearLayout tagsContainer, @NonNull AppCompatTextView titleTV,
      @NonNull AppCompatTextView unreadBadge,
      @NonNull FrameLayout voicePlayerNotificationContainer, @NonNull AppCompatTextView weight,
      @NonNull LinearLayout weightContainer, @NonNull AppCompatTextView weightHint) {
    this.rootView = rootView;
    this.attachCounter = attachCounter;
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
    this.collection = collection;
    this.collectionDivider = collectionDivider;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.dueDate = dueDate;
    this.dueDateContainer = dueDateContainer;
    this.dueDateHint = dueDateHint;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.estimatedTimeHint = estimatedTimeHint;
    this.mainContainer = mainContainer;
    this.members = members;
    this.membersContainer = membersContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.progressTitle = progressTitle;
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
    this.startDateHint = startDateHint;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.titleTV = titleTV;
    this.unreadBadge = unreadBadge;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  /**
   * Returns the ConstraintLayout that bind was given, narrowing the View return type of the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach. The root then gets no layout params from
   * a parent until something adds it to one.
   */
  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and, only when attachToParent is true, adds the new root to parent. A null
   * parent together with true throws NullPointerException on the addView call.
   */
  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Because
    // attachToParent is false here, inflate returns the new root itself, not the parent, which is
    // the view bind must search.
    View root = inflater.inflate(R.layout.project_task_read_only_fragment, parent, false);
    // Attaching is done by hand after inflation, so the root bound below is the same whether or
    // not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // The views are located only after the root is fully inflated.
    return bind(root);
  }

  /**
   * Builds a binding from a root inflated elsewhere. Each lookup searches rootView and its
   * descendants. A null rootView fails with NullPointerException on the first lookup. A root that
   * is not a ConstraintLayout fails with ClassCastException, but only after every child is found.
   */
  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // Reaching the end of this block means every lookup succeeded and the method returns. Leaving
    // it early by break falls through to the throw after the block.
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that failed.
      id = R.id.attachCounter;
      // findViewById returns a generic type, so a view found under this id with an incompatible
      // class throws ClassCastException here rather than returning null.
      AppCompatTextView attachCounter = rootView.findViewById(id);
      if (attachCounter == null) {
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

      id = R.id.budget;
      AppCompatTextView budget = rootView.findViewById(id);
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

      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.collectionDivider;
      View collectionDivider = rootView.findViewById(id);
      if (collectionDivider == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = rootView.findViewById(id);
      if (descriptionContainer == null) {
        break missingId;
      }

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

      id = R.id.dueDateHint;
      AppCompatTextView dueDateHint = rootView.findViewById(id);
      if (dueDateHint == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      AppCompatTextView estimatedTime = rootView.findViewById(id);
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

      // The scrolling container is looked up like any other child, so it must carry this id in the
      // layout.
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
      AppCompatTextView spentTime = rootView.findViewById(id);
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

      id = R.id.startDateHint;
      AppCompatTextView startDateHint = rootView.findViewById(id);
      if (startDateHint == null) {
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

      id = R.id.titleTV;
      AppCompatTextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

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
      AppCompatTextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightContainer;
      LinearLayout weightContainer = rootView.findViewById(id);
      if (weightContainer == null) {
        break missingId;
      }

      id = R.id.weightHint;
      AppCompatTextView weightHint = rootView.findViewById(id);
      if (weightHint == null) {
        break missingId;
      }

      // Runs only after all the lookups above found their views. The argument order must match the
      // constructor's parameter list exactly, because many parameters share a type and a swap
      // would still compile.
      return new ProjectTaskReadOnlyFragmentBinding((ConstraintLayout) rootView, attachCounter,
          attachment, attachmentContainer, audioPlayerNotificationContainer, budget,
          budgetContainer, budgetHint, checkListPercent, checkListTitle, checklist,
          checklistContainer, collection, collectionDivider, description, descriptionContainer,
          dueDate, dueDateContainer, dueDateHint, estimatedTime, estimatedTimeContainer,
          estimatedTimeHint, mainContainer, members, membersContainer, progress, progressContainer,
          progressPercent, progressTitle, projectStatusBT, projectTaskDetailsTV, projectTaskNoTV,
          showChat, showChatBg, showChatContainer, spentTime, spentTimeContainer, spentTimeHint,
          startDate, startDateContainer, startDateHint, tags, tagsContainer, titleTV, unreadBadge,
          voicePlayerNotificationContainer, weight, weightContainer, weightHint);
    }
    // Only the first missing id is reported, since the block stops at the first failed lookup. For
    // example, if both budget and weight were absent, only budget's resource name would appear.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is in package:type/entry form, so the message shows the missing id's name
    // instead of its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
