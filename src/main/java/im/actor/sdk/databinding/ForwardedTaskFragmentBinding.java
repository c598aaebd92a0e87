/*
 * Binds the views of the forwarded task fragment layout to typed, final fields, so callers reach
 * them without repeated lookups. Either inflate overload inflates the layout and hands the new
 * tree to bind. bind looks up each of the 24 required child views by ID and builds an instance
 * only once every one of them is found. The tree's root must itself be a NestedScrollView, which
 * getRoot returns. An instance holds no other state: each field is set once in the private
 * constructor and never changes.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * A view binding class for view forwarded_task_fragment.xml
 */
public final class ForwardedTaskFragmentBinding implements ViewBinding {
  /**
   * The tree root passed to bind, kept private and exposed through getRoot with the narrower
   * NestedScrollView type rather than plain View.
   */
  private final NestedScrollView rootView;

  /**
   * Each public field below holds the child found under the matching R.id in bind. None is null in
   * any instance, because bind throws before construction if a lookup fails. Field names follow
   * the XML IDs in camel case; for example progressPercent comes from progress_percent.
   */
  public final TextInputEditText budget;

  public final TextInputLayout budgetContainer;

  public final ProgressBar checkListPb;

  public final TextView checkListPercentTv;

  public final DragListView checklist;

  public final LinearLayout checklistContainer;

  public final LinearLayout checklistWrapper;

  public final TextInputEditText description;

  public final Button dueDate;

  public final LinearLayout dueDateContainer;

  public final TextInputEditText estimatedTime;

  public final TextInputLayout estimatedTimeContainer;

  public final SeekBar progress;

  public final LinearLayout progressContainer;

  public final TextView progressPercent;

  public final TextInputEditText spentTime;

  public final TextInputLayout spentTimeContainer;

  public final Button startDate;

  public final LinearLayout startDateContainer;

  public final AppCompatSpinner status;

  public final LinearLayout superContainer;

  public final TextInputEditText titleET;

  public final TextInputEditText weight;

  public final TextInputLayout weightContainer;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The constructor only stores references and does no lookups of its own.
   */
  private ForwardedTaskFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText budget, @NonNull TextInputLayout budgetContainer,
      @NonNull ProgressBar checkListPb, @NonNull TextView checkListPercentTv,
      @NonNull DragListView checklist, @NonNull LinearLayout checklistContainer,
      @NonNull LinearLayout checklistWrapper, @NonNull TextInputEditText description,
      @NonNull Button dueDate, @NonNull LinearLayout dueDateContainer,
      @NonNull TextInputEditText estimatedTime, @NonNull TextInputLayout estimatedTimeContainer,
      @NonNull SeekBar progress, @NonNull LinearLayout progressContainer,
      @NonNull TextView progressPercent, @NonNull TextInputEditText spentTime,
      @NonNull TextInputLayout spentTimeContainer, @NonNull Button startDate,
      @NonNull LinearLayout startDateContainer, @NonNull AppCompatSpinner status,
      @NonNull LinearLayout superContainer, @NonNull TextInputEditText titleET,
      @NonNull TextInputEditText weight, @NonNull TextInputLayout weightContainer) {
    this.rootView = rootView;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.checkListPb = checkListPb;
    this.checkListPercentTv = checkListPercentTv;
    this.checklist = checklist;
    this.checklistContainer = checklistContainer;
    this.checklistWrapper = checklistWrapper;
    this.description = description;
    this.dueDate = dueDate;
    this.dueDateContainer = dueDateContainer;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.status = status;
    this.superContainer = superContainer;
    this.titleET = titleET;
    this.weight = weight;
    this.weightContainer = weightContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same object that was passed to bind, with no lookup.
    return rootView;
  }

  @NonNull
  public static ForwardedTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardedTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attachToParent is true. With false,
    // LayoutInflater returns the layout's own root rather than the parent, and the parent is still
    // used to give that root suitable layout parameters. Attaching is then done by hand below,
    // which leaves root as the view bind expects.
    View root = inflater.inflate(R.layout.forwarded_task_fragment, parent, false);
    // Attaching happens before bind, so the views are already in the parent when the lookups run.
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardedTaskFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup returns null, the break leaves id set
    // to that ID, so the code after the block can name exactly the first missing view.
    int id;
    // A labeled block used as a forward jump. Each failed lookup breaks out to the exception code
    // after the block, while full success returns from inside the block and never reaches that
    // code.
    missingId: {
      id = R.id.budget;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // a view with this ID exists but is not a TextInputEditText, which is a different failure
      // from the null case handled here.
      TextInputEditText budget = (TextInputEditText) rootView.findViewById(id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.budgetContainer;
      TextInputLayout budgetContainer = (TextInputLayout) rootView.findViewById(id);
      if (budgetContainer == null) {
        break missingId;
      }

      id = R.id.checkListPb;
      ProgressBar checkListPb = (ProgressBar) rootView.findViewById(id);
      if (checkListPb == null) {
        break missingId;
      }

      id = R.id.checkListPercentTv;
      TextView checkListPercentTv = (TextView) rootView.findViewById(id);
      if (checkListPercentTv == null) {
        break missingId;
      }

      id = R.id.checklist;
      // The drag-and-drop list is required like every other view, so a layout without it fails
      // binding entirely.
      DragListView checklist = (DragListView) rootView.findViewById(id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.checklistContainer;
      LinearLayout checklistContainer = (LinearLayout) rootView.findViewById(id);
      if (checklistContainer == null) {
        break missingId;
      }

      id = R.id.checklistWrapper;
      LinearLayout checklistWrapper = (LinearLayout) rootView.findViewById(id);
      if (checklistWrapper == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = (TextInputEditText) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dueDate;
      Button dueDate = (Button) rootView.findViewById(id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = (LinearLayout) rootView.findViewById(id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      TextInputEditText estimatedTime = (TextInputEditText) rootView.findViewById(id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.estimatedTimeContainer;
      TextInputLayout estimatedTimeContainer = (TextInputLayout) rootView.findViewById(id);
      if (estimatedTimeContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = (SeekBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = (LinearLayout) rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      // The XML ID here is progress_percent while the field is progressPercent; an error message
      // would report the XML spelling.
      id = R.id.progress_percent;
      TextView progressPercent = (TextView) rootView.findViewById(id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.spentTime;
      TextInputEditText spentTime = (TextInputEditText) rootView.findViewById(id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.spentTimeContainer;
      TextInputLayout spentTimeContainer = (TextInputLayout) rootView.findViewById(id);
      if (spentTimeContainer == null) {
        break missingId;
      }

      id = R.id.startDate;
      Button startDate = (Button) rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = (LinearLayout) rootView.findViewById(id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatSpinner status = (AppCompatSpinner) rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.superContainer;
      LinearLayout superContainer = (LinearLayout) rootView.findViewById(id);
      if (superContainer == null) {
        break missingId;
      }

      id = R.id.titleET;
      TextInputEditText titleET = (TextInputEditText) rootView.findViewById(id);
      if (titleET == null) {
        break missingId;
      }

      id = R.id.weight;
      TextInputEditText weight = (TextInputEditText) rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightContainer;
      TextInputLayout weightContainer = (TextInputLayout) rootView.findViewById(id);
      if (weightContainer == null) {
        break missingId;
      }

      // Reached only when all 24 lookups have succeeded. The root cast still throws
      // ClassCastException if the root is not a NestedScrollView, even though every child was
      // found.
      return new ForwardedTaskFragmentBinding((NestedScrollView) rootView, budget, budgetContainer,
          checkListPb, checkListPercentTv, checklist, checklistContainer, checklistWrapper,
          description, dueDate, dueDateContainer, estimatedTime, estimatedTimeContainer, progress,
          progressContainer, progressPercent, spentTime, spentTimeContainer, startDate,
          startDateContainer, status, superContainer, titleET, weight, weightContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, if
    // checklist is the first view absent, id still equals R.id.checklist and the message ends with
    // "id/checklist". A NullPointerException is thrown instead of returning null, so callers of
    // bind or inflate never get a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
