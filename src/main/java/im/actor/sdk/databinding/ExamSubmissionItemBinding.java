/*
 * Holds typed references to the views of the exam_submission_item layout, so a submission row can
 * be filled without repeated lookups. Callers get an instance only through inflate or bind.
 * inflate builds the tree from R.layout.exam_submission_item and hands its root to bind. bind
 * finds each child by id and fails with a NullPointerException naming the first id it cannot find.
 * The instance never changes after construction, and examChoiceItemContainerLL is the same
 * ConstraintLayout that getRoot returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Every field is final and set once in the private constructor, so a binding cannot be pointed at
 * another view tree; binding a new root gives a new instance.
 */
public final class ExamSubmissionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final ConstraintLayout examChoiceItemContainerLL;

  @NonNull
  public final LinearLayout examSubmissionDescContainerLL;

  @NonNull
  public final AppCompatTextView examSubmissionDescriptionTV;

  @NonNull
  public final AvatarView examSubmissionItemAV;

  @NonNull
  public final AppCompatTextView examSubmissionItemDurationTV;

  @NonNull
  public final AppCompatTextView examSubmissionItemDurationTitleTV;

  @NonNull
  public final AppCompatTextView examSubmissionItemNewBadge;

  @NonNull
  public final AppCompatImageView examSubmissionItemPendingIV;

  @NonNull
  public final AppCompatTextView examSubmissionItemStartTV;

  @NonNull
  public final AppCompatTextView examSubmissionItemStartTitleTV;

  @NonNull
  public final AppCompatImageView examSubmissionItemStatusIV;

  @NonNull
  public final AppCompatTextView examSubmissionItemTitleTV;

  /**
   * Private, so the only way in is bind, which has already checked every argument for null; the
   * constructor itself checks nothing.
   */
  private ExamSubmissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView divider, @NonNull ConstraintLayout examChoiceItemContainerLL,
      @NonNull LinearLayout examSubmissionDescContainerLL,
      @NonNull AppCompatTextView examSubmissionDescriptionTV,
      @NonNull AvatarView examSubmissionItemAV,
      @NonNull AppCompatTextView examSubmissionItemDurationTV,
      @NonNull AppCompatTextView examSubmissionItemDurationTitleTV,
      @NonNull AppCompatTextView examSubmissionItemNewBadge,
      @NonNull AppCompatImageView examSubmissionItemPendingIV,
      @NonNull AppCompatTextView examSubmissionItemStartTV,
      @NonNull AppCompatTextView examSubmissionItemStartTitleTV,
      @NonNull AppCompatImageView examSubmissionItemStatusIV,
      @NonNull AppCompatTextView examSubmissionItemTitleTV) {
    this.rootView = rootView;
    this.divider = divider;
    this.examChoiceItemContainerLL = examChoiceItemContainerLL;
    this.examSubmissionDescContainerLL = examSubmissionDescContainerLL;
    this.examSubmissionDescriptionTV = examSubmissionDescriptionTV;
    this.examSubmissionItemAV = examSubmissionItemAV;
    this.examSubmissionItemDurationTV = examSubmissionItemDurationTV;
    this.examSubmissionItemDurationTitleTV = examSubmissionItemDurationTitleTV;
    this.examSubmissionItemNewBadge = examSubmissionItemNewBadge;
    this.examSubmissionItemPendingIV = examSubmissionItemPendingIV;
    this.examSubmissionItemStartTV = examSubmissionItemStartTV;
    this.examSubmissionItemStartTitleTV = examSubmissionItemStartTitleTV;
    this.examSubmissionItemStatusIV = examSubmissionItemStatusIV;
    this.examSubmissionItemTitleTV = examSubmissionItemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSubmissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root without a parent to take layout
    // params from; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and then added by hand, so parent only
    // supplies the root's layout params. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.exam_submission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a layout that lacks any required id
    // throws here.
    return bind(root);
  }

  @NonNull
  public static ExamSubmissionItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The return at its end is the
    // only path that yields a binding, so no partly filled binding is ever built.
    missingId: {
      id = R.id.divider;
      DividerView divider = (DividerView) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout examChoiceItemContainerLL = (ConstraintLayout) rootView;

      // Lookups run in field order, so when several ids are missing the error names the first one.
      // For example, if both the description container and the title are absent, the message names
      // examSubmissionDescContainerLL.
      id = R.id.examSubmissionDescContainerLL;
      LinearLayout examSubmissionDescContainerLL = (LinearLayout) rootView.findViewById(id);
      if (examSubmissionDescContainerLL == null) {
        break missingId;
      }

      id = R.id.examSubmissionDescriptionTV;
      AppCompatTextView examSubmissionDescriptionTV = (AppCompatTextView) rootView.findViewById(id);
      if (examSubmissionDescriptionTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemAV;
      AvatarView examSubmissionItemAV = (AvatarView) rootView.findViewById(id);
      if (examSubmissionItemAV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemDurationTV;
      AppCompatTextView examSubmissionItemDurationTV = (AppCompatTextView) rootView.findViewById(id);
      if (examSubmissionItemDurationTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemDurationTitleTV;
      AppCompatTextView examSubmissionItemDurationTitleTV = (AppCompatTextView) rootView.findViewById(id);
      if (examSubmissionItemDurationTitleTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemNewBadge;
      AppCompatTextView examSubmissionItemNewBadge = (AppCompatTextView) rootView.findViewById(id);
      if (examSubmissionItemNewBadge == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemPendingIV;
      AppCompatImageView examSubmissionItemPendingIV = (AppCompatImageView) rootView.findViewById(id);
      if (examSubmissionItemPendingIV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemStartTV;
      AppCompatTextView examSubmissionItemStartTV = (AppCompatTextView) rootView.findViewById(id);
      if (examSubmissionItemStartTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemStartTitleTV;
      AppCompatTextView examSubmissionItemStartTitleTV = (AppCompatTextView) rootView.findViewById(id);
      if (examSubmissionItemStartTitleTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemStatusIV;
      AppCompatImageView examSubmissionItemStatusIV = (AppCompatImageView) rootView.findViewById(id);
      if (examSubmissionItemStatusIV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemTitleTV;
      AppCompatTextView examSubmissionItemTitleTV = (AppCompatTextView) rootView.findViewById(id);
      if (examSubmissionItemTitleTV == null) {
        break missingId;
      }

      // The first argument repeats the cast made above for examChoiceItemContainerLL, so rootView
      // and that field end up holding one object.
      return new ExamSubmissionItemBinding((ConstraintLayout) rootView, divider,
          examChoiceItemContainerLL, examSubmissionDescContainerLL, examSubmissionDescriptionTV,
          examSubmissionItemAV, examSubmissionItemDurationTV, examSubmissionItemDurationTitleTV,
          examSubmissionItemNewBadge, examSubmissionItemPendingIV, examSubmissionItemStartTV,
          examSubmissionItemStartTitleTV, examSubmissionItemStatusIV, examSubmissionItemTitleTV);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
