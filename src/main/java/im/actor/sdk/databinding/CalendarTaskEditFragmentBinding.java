/*
 * Gives typed, non-null access to the views of the calendar_task_edit_fragment layout, whose root
 * is a ScrollView. It holds the same 29 views under the same ids as the reminder binding, but
 * inflates a different layout resource. Both inflate methods inflate that layout and pass its root
 * to bind, which looks up each view in a fixed order and builds the object only if none is null.
 * Otherwise it throws a NullPointerException naming the first missing id, so no half-filled
 * instance exists. All fields are final and set once in the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.modules.project.view.TagInput;
import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class CalendarTaskEditFragmentBinding implements ViewBinding {
  /**
   * The root view passed to bind, held as a ScrollView; it is private and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * As with every public view field below, bind has confirmed this lookup is non-null before the
   * constructor runs, which is what backs the NonNull annotation.
   */
  @NonNull
  public final CheckBox accepted;

  @NonNull
  public final LinearLayout acceptedContainer;

  @NonNull
  public final Button assign;

  @NonNull
  public final EditText budget;

  @NonNull
  public final LinearLayout budgetContainer;

  @NonNull
  public final Button customFields;

  @NonNull
  public final LinearLayout customFieldsContainer;

  /**
   * A TextInputEditText, a subclass of EditText, unlike the plain EditText fields budget,
   * estimatedTime, spentTime and weight; callers get the narrower type directly.
   */
  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final Button dueDate;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final EditText estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  /**
   * The binding only locates this RecyclerView; the caller must still attach a layout manager and
   * adapter before it shows any rows.
   */
  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * Comes from the id progress_percent, the only underscored id in this layout; the field is its
   * camel-case form.
   */
  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final EditText spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final Button startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final Spinner status;

  @NonNull
  public final LinearLayout superContainer;

  /**
   * The view under R.id.tags must be a TagInput or a subclass, or the implicit cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TagInput tags;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final EditText weight;

  @NonNull
  public final LinearLayout weightContainer;

  /**
   * Private, so only bind can create instances, and only after all 29 lookups have passed; each
   * argument is stored as given.
   */
  private CalendarTaskEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox accepted, @NonNull LinearLayout acceptedContainer, @NonNull Button assign,
      @NonNull EditText budget, @NonNull LinearLayout budgetContainer,
      @NonNull Button customFields, @NonNull LinearLayout customFieldsContainer,
      @NonNull TextInputEditText description, @NonNull DividerView divider, @NonNull Button dueDate,
      @NonNull LinearLayout dueDateContainer, @NonNull EditText estimatedTime,
      @NonNull LinearLayout estimatedTimeContainer, @NonNull RecyclerView members,
      @NonNull LinearLayout membersContainer, @NonNull SeekBar progress,
      @NonNull LinearLayout progressContainer, @NonNull TextView progressPercent,
      @NonNull EditText spentTime, @NonNull LinearLayout spentTimeContainer,
      @NonNull Button startDate, @NonNull LinearLayout startDateContainer, @NonNull Spinner status,
      @NonNull LinearLayout superContainer, @NonNull TagInput tags,
      @NonNull LinearLayout tagsContainer, @NonNull TextInputEditText title, @NonNull EditText weight,
      @NonNull LinearLayout weightContainer) {
    this.rootView = rootView;
    this.accepted = accepted;
    this.acceptedContainer = acceptedContainer;
    this.assign = assign;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.customFields = customFields;
    this.customFieldsContainer = customFieldsContainer;
    this.description = description;
    this.divider = divider;
    this.dueDate = dueDate;
    this.dueDateContainer = dueDateContainer;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.members = members;
    this.membersContainer = membersContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.status = status;
    this.superContainer = superContainer;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.title = title;
    this.weight = weight;
    this.weightContainer = weightContainer;
  }

  /**
   * Returns the same ScrollView on every call; it is the top view of the inflated layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no container layout params
   * and must be added by the caller.
   */
  @NonNull
  public static CalendarTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets layout params built from it, but attach is always
    // false, so the inflater returns the root itself, which bind needs and later casts.
    View root = inflater.inflate(R.layout.calendar_task_edit_fragment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly; the
    // root is added before bind, so a later lookup failure still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only this inflated root and its descendants.
    return bind(root);
  }

  @NonNull
  public static CalendarTaskEditFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    // A labelled block gives every failed check one shared exit to the error path; the final
    // statement inside returns, so the block is never completed normally.
    missingId: {
      // id is assigned before each lookup so that after a break it names the view that was not
      // found; the first failure in this order wins, so if accepted and weight are both missing,
      // only accepted is reported.
      id = R.id.accepted;
      CheckBox accepted = rootView.findViewById(id);
      if (accepted == null) {
        break missingId;
      }

      id = R.id.acceptedContainer;
      LinearLayout acceptedContainer = rootView.findViewById(id);
      if (acceptedContainer == null) {
        break missingId;
      }

      id = R.id.assign;
      Button assign = rootView.findViewById(id);
      if (assign == null) {
        break missingId;
      }

      id = R.id.budget;
      EditText budget = rootView.findViewById(id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.budgetContainer;
      LinearLayout budgetContainer = rootView.findViewById(id);
      if (budgetContainer == null) {
        break missingId;
      }

      id = R.id.customFields;
      Button customFields = rootView.findViewById(id);
      if (customFields == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      LinearLayout customFieldsContainer = rootView.findViewById(id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dueDate;
      Button dueDate = rootView.findViewById(id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = rootView.findViewById(id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      EditText estimatedTime = rootView.findViewById(id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.estimatedTimeContainer;
      LinearLayout estimatedTimeContainer = rootView.findViewById(id);
      if (estimatedTimeContainer == null) {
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

      // This id is generated from progress_percent in the layout; renaming it there means changing
      // this reference too.
      id = R.id.progress_percent;
      TextView progressPercent = rootView.findViewById(id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.spentTime;
      EditText spentTime = rootView.findViewById(id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.spentTimeContainer;
      LinearLayout spentTimeContainer = rootView.findViewById(id);
      if (spentTimeContainer == null) {
        break missingId;
      }

      id = R.id.startDate;
      Button startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = rootView.findViewById(id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.status;
      Spinner status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.superContainer;
      LinearLayout superContainer = rootView.findViewById(id);
      if (superContainer == null) {
        break missingId;
      }

      id = R.id.tags;
      TagInput tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = rootView.findViewById(id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightContainer;
      LinearLayout weightContainer = rootView.findViewById(id);
      if (weightContainer == null) {
        break missingId;
      }

      // Casts only after all 29 lookups succeed; a root that is not a ScrollView throws
      // ClassCastException here, not the NullPointerException below.
      return new CalendarTaskEditFragmentBinding((ScrollView) rootView, accepted, acceptedContainer,
          assign, budget, budgetContainer, customFields, customFieldsContainer, description,
          divider, dueDate, dueDateContainer, estimatedTime, estimatedTimeContainer, members,
          membersContainer, progress, progressContainer, progressPercent, spentTime,
          spentTimeContainer, startDate, startDateContainer, status, superContainer, tags,
          tagsContainer, title, weight, weightContainer);
    }
    // Converts the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the NonNull return type true and reports a layout mismatch at bind time
    // rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
