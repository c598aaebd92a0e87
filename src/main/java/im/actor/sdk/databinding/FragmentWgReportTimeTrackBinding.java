/*
 * Builds a typed holder for the views of the fragment_wg_report_time_track layout, so callers
 * reach each view through a field instead of repeated id lookups. Either inflate overload creates
 * the hierarchy from that layout and hands its root to bind. bind finds every required view by id
 * and passes them all to the private constructor; it can also be called directly on a hierarchy
 * inflated elsewhere. An instance exists only after all twenty-seven child views were found, so
 * every public field is non-null, and each call builds a new holder around the hierarchy it was
 * given.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Every field is final and set once in the constructor, and the constructor is private, so the
 * static bind method is the only path to an instance and a built holder never changes which views
 * it points to.
 */
public final class FragmentWgReportTimeTrackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as plain View because the dividers are only looked up and never cast, so a view of
   * any type carrying this id satisfies bind.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  /**
   * Each row has a ConstraintLayout container, a lay_text LinearLayout, a label and a value text;
   * only the start and end date rows also carry an icon, and the three total-hour rows have none.
   */
  @NonNull
  public final ConstraintLayout endDateContainer;

  @NonNull
  public final AppCompatTextView endDateText;

  @NonNull
  public final AppCompatImageView iconEndDate;

  @NonNull
  public final AppCompatImageView iconStartDate;

  @NonNull
  public final AppCompatTextView labelEndDate;

  @NonNull
  public final AppCompatTextView labelStartDate;

  @NonNull
  public final AppCompatTextView labelTotalHourMiscellaneous;

  @NonNull
  public final AppCompatTextView labelTotalHourNetTimeTrack;

  @NonNull
  public final AppCompatTextView labelTotalHourTimeTrack;

  @NonNull
  public final LinearLayout layTextEndDate;

  @NonNull
  public final LinearLayout layTextStartDate;

  @NonNull
  public final LinearLayout layTextTotalHourMiscellaneous;

  @NonNull
  public final LinearLayout layTextTotalHourNetTimeTrack;

  @NonNull
  public final LinearLayout layTextTotalHourTimeTrack;

  @NonNull
  public final ConstraintLayout startDateContainer;

  @NonNull
  public final AppCompatTextView startDateText;

  @NonNull
  public final ConstraintLayout totalHourMiscellaneousContainer;

  @NonNull
  public final AppCompatTextView totalHourMiscellaneousText;

  @NonNull
  public final ConstraintLayout totalHourNetTimeTrackContainer;

  @NonNull
  public final AppCompatTextView totalHourNetTimeTrackText;

  @NonNull
  public final ConstraintLayout totalHourTimeTrackContainer;

  @NonNull
  public final AppCompatTextView totalHourTimeTrackText;

  /**
   * Arguments are positional and many share a type, so adding or removing a view means changing
   * the field, this parameter list, the lookup in bind and the argument order of bind's
   * constructor call together; swapping two AppCompatTextView arguments would still compile but
   * store the wrong views.
   */
  private FragmentWgReportTimeTrackBinding(@NonNull ScrollView rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull ConstraintLayout endDateContainer,
      @NonNull AppCompatTextView endDateText, @NonNull AppCompatImageView iconEndDate,
      @NonNull AppCompatImageView iconStartDate, @NonNull AppCompatTextView labelEndDate,
      @NonNull AppCompatTextView labelStartDate,
      @NonNull AppCompatTextView labelTotalHourMiscellaneous,
      @NonNull AppCompatTextView labelTotalHourNetTimeTrack,
      @NonNull AppCompatTextView labelTotalHourTimeTrack, @NonNull LinearLayout layTextEndDate,
      @NonNull LinearLayout layTextStartDate, @NonNull LinearLayout layTextTotalHourMiscellaneous,
      @NonNull LinearLayout layTextTotalHourNetTimeTrack,
      @NonNull LinearLayout layTextTotalHourTimeTrack,
      @NonNull ConstraintLayout startDateContainer, @NonNull AppCompatTextView startDateText,
      @NonNull ConstraintLayout totalHourMiscellaneousContainer,
      @NonNull AppCompatTextView totalHourMiscellaneousText,
      @NonNull ConstraintLayout totalHourNetTimeTrackContainer,
      @NonNull AppCompatTextView totalHourNetTimeTrackText,
      @NonNull ConstraintLayout totalHourTimeTrackContainer,
      @NonNull AppCompatTextView totalHourTimeTrackText) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.endDateContainer = endDateContainer;
    this.endDateText = endDateText;
    this.iconEndDate = iconEndDate;
    this.iconStartDate = iconStartDate;
    this.labelEndDate = labelEndDate;
    this.labelStartDate = labelStartDate;
    this.labelTotalHourMiscellaneous = labelTotalHourMiscellaneous;
    this.labelTotalHourNetTimeTrack = labelTotalHourNetTimeTrack;
    this.labelTotalHourTimeTrack = labelTotalHourTimeTrack;
    this.layTextEndDate = layTextEndDate;
    this.layTextStartDate = layTextStartDate;
    this.layTextTotalHourMiscellaneous = layTextTotalHourMiscellaneous;
    this.layTextTotalHourNetTimeTrack = layTextTotalHourNetTimeTrack;
    this.layTextTotalHourTimeTrack = layTextTotalHourTimeTrack;
    this.startDateContainer = startDateContainer;
    this.startDateText = startDateText;
    this.totalHourMiscellaneousContainer = totalHourMiscellaneousContainer;
    this.totalHourMiscellaneousText = totalHourMiscellaneousText;
    this.totalHourNetTimeTrackContainer = totalHourNetTimeTrackContainer;
    this.totalHourNetTimeTrackText = totalHourNetTimeTrackText;
    this.totalHourTimeTrackContainer = totalHourTimeTrackContainer;
    this.totalHourTimeTrackText = totalHourTimeTrackText;
  }

  /**
   * Returns the same ScrollView that bind received, which lets code written against ViewBinding
   * reach the hierarchy's root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentWgReportTimeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it only to build layout params for the root, and the
   * root is attached afterwards by addView. If attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static FragmentWgReportTimeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than parent;
    // bind needs that root to cast it to ScrollView.
    View root = inflater.inflate(R.layout.fragment_wg_report_time_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any hierarchy whose root is a ScrollView containing every listed id, whether or not it
   * came from inflate; findViewById searches the root and all its descendants, so the ids may sit
   * at any depth. Each cast assumes the view with that id has the declared type, and a different
   * type throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentWgReportTimeTrackBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first missing one aborts binding.
    int id;
    // Breaking out of this labeled block skips the return while id still holds the id that failed,
    // so the code after the block knows which one to report. Lookups run in field-name order, so
    // when several views are absent only the first in that order is named; e.g. with divider3 and
    // endDateText both absent, the message names divider3.
    missingId: {
      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.endDateContainer;
      ConstraintLayout endDateContainer = (ConstraintLayout) rootView.findViewById(id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.endDateText;
      AppCompatTextView endDateText = (AppCompatTextView) rootView.findViewById(id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.icon_end_date;
      AppCompatImageView iconEndDate = (AppCompatImageView) rootView.findViewById(id);
      if (iconEndDate == null) {
        break missingId;
      }

      id = R.id.icon_start_date;
      AppCompatImageView iconStartDate = (AppCompatImageView) rootView.findViewById(id);
      if (iconStartDate == null) {
        break missingId;
      }

      id = R.id.label_end_date;
      AppCompatTextView labelEndDate = (AppCompatTextView) rootView.findViewById(id);
      if (labelEndDate == null) {
        break missingId;
      }

      id = R.id.label_start_date;
      AppCompatTextView labelStartDate = (AppCompatTextView) rootView.findViewById(id);
      if (labelStartDate == null) {
        break missingId;
      }

      id = R.id.label_totalHourMiscellaneous;
      AppCompatTextView labelTotalHourMiscellaneous = (AppCompatTextView) rootView.findViewById(id);
      if (labelTotalHourMiscellaneous == null) {
        break missingId;
      }

      id = R.id.label_totalHourNetTimeTrack;
      AppCompatTextView labelTotalHourNetTimeTrack = (AppCompatTextView) rootView.findViewById(id);
      if (labelTotalHourNetTimeTrack == null) {
        break missingId;
      }

      id = R.id.label_totalHourTimeTrack;
      AppCompatTextView labelTotalHourTimeTrack = (AppCompatTextView) rootView.findViewById(id);
      if (labelTotalHourTimeTrack == null) {
        break missingId;
      }

      id = R.id.lay_text_end_date;
      LinearLayout layTextEndDate = (LinearLayout) rootView.findViewById(id);
      if (layTextEndDate == null) {
        break missingId;
      }

      id = R.id.lay_text_start_date;
      LinearLayout layTextStartDate = (LinearLayout) rootView.findViewById(id);
      if (layTextStartDate == null) {
        break missingId;
      }

      id = R.id.lay_text_totalHourMiscellaneous;
      LinearLayout layTextTotalHourMiscellaneous = (LinearLayout) rootView.findViewById(id);
      if (layTextTotalHourMiscellaneous == null) {
        break missingId;
      }

      id = R.id.lay_text_totalHourNetTimeTrack;
      LinearLayout layTextTotalHourNetTimeTrack = (LinearLayout) rootView.findViewById(id);
      if (layTextTotalHourNetTimeTrack == null) {
        break missingId;
      }

      id = R.id.lay_text_totalHourTimeTrack;
      LinearLayout layTextTotalHourTimeTrack = (LinearLayout) rootView.findViewById(id);
      if (layTextTotalHourTimeTrack == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      ConstraintLayout startDateContainer = (ConstraintLayout) rootView.findViewById(id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateText;
      AppCompatTextView startDateText = (AppCompatTextView) rootView.findViewById(id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.totalHourMiscellaneousContainer;
      ConstraintLayout totalHourMiscellaneousContainer = (ConstraintLayout) rootView.findViewById(id);
      if (totalHourMiscellaneousContainer == null) {
        break missingId;
      }

      id = R.id.totalHourMiscellaneousText;
      AppCompatTextView totalHourMiscellaneousText = (AppCompatTextView) rootView.findViewById(id);
      if (totalHourMiscellaneousText == null) {
        break missingId;
      }

      id = R.id.totalHourNetTimeTrackContainer;
      ConstraintLayout totalHourNetTimeTrackContainer = (ConstraintLayout) rootView.findViewById(id);
      if (totalHourNetTimeTrackContainer == null) {
        break missingId;
      }

      id = R.id.totalHourNetTimeTrackText;
      AppCompatTextView totalHourNetTimeTrackText = (AppCompatTextView) rootView.findViewById(id);
      if (totalHourNetTimeTrackText == null) {
        break missingId;
      }

      id = R.id.totalHourTimeTrackContainer;
      ConstraintLayout totalHourTimeTrackContainer = (ConstraintLayout) rootView.findViewById(id);
      if (totalHourTimeTrackContainer == null) {
        break missingId;
      }

      id = R.id.totalHourTimeTrackText;
      AppCompatTextView totalHourTimeTrackText = (AppCompatTextView) rootView.findViewById(id);
      if (totalHourTimeTrackText == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded, so no constructor argument is null;
      // the ScrollView cast of rootView happens here, after the lookups.
      return new FragmentWgReportTimeTrackBinding((ScrollView) rootView, divider1, divider2,
          divider3, divider4, divider5, endDateContainer, endDateText, iconEndDate, iconStartDate,
          labelEndDate, labelStartDate, labelTotalHourMiscellaneous, labelTotalHourNetTimeTrack,
          labelTotalHourTimeTrack, layTextEndDate, layTextStartDate, layTextTotalHourMiscellaneous,
          layTextTotalHourNetTimeTrack, layTextTotalHourTimeTrack, startDateContainer,
          startDateText, totalHourMiscellaneousContainer, totalHourMiscellaneousText,
          totalHourNetTimeTrackContainer, totalHourNetTimeTrackText,
          totalHourTimeTrackContainer, totalHourTimeTrackText);
    }
    // Turns the numeric id into its resource name of the form package:id/entry so the message
    // shows a readable id; e.g. a missing icon_end_date gives "Missing required view with ID:
    // ...:id/icon_end_date".
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
