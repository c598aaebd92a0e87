/*
 * Builds a typed holder for the views of the fragment_wg_time_track layout. The inflate overloads
 * create the hierarchy from that layout and pass its root to bind. bind looks up each of the
 * thirty-three required child views by id, and the private constructor stores them in final public
 * fields next to the root ScrollView. A holder is only ever returned with all views present, so no
 * field is null; a missing view instead stops binding with an exception naming that view's id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * All fields are final and assigned once in the private constructor, so bind is the only way to
 * get an instance and the references it holds never change afterwards.
 */
public final class FragmentWgTimeTrackBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to ScrollView; a layout whose root element is another type
   * fails that cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final AppCompatTextView dateText;

  /**
   * The only editable view this holder exposes; descriptionEditText and descriptionTextInput are
   * separate ids, and bind requires both to be present.
   */
  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final TextInputLayout descriptionTextInput;

  /**
   * Six dividers are bound as plain View with no cast, so any view type carrying these ids is
   * accepted.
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

  @NonNull
  public final View divider6;

  /**
   * Rows share a pattern: a ConstraintLayout container, a lay_text LinearLayout, a label, a value
   * text and an icon, for the date, entrance time, exit time, time track and miscellaneous works
   * rows.
   */
  @NonNull
  public final ConstraintLayout entranceTimeContainer;

  @NonNull
  public final AppCompatTextView entranceTimeText;

  @NonNull
  public final ConstraintLayout exitTimeContainer;

  @NonNull
  public final AppCompatTextView exitTimeText;

  /**
   * Unlike the report layout's total rows, each of the five rows here has an icon, and all five
   * are required by bind.
   */
  @NonNull
  public final AppCompatImageView iconDate;

  @NonNull
  public final AppCompatImageView iconEntrance;

  @NonNull
  public final AppCompatImageView iconExit;

  @NonNull
  public final AppCompatImageView iconMiscellaneousWorks;

  @NonNull
  public final AppCompatImageView iconTimeTrack;

  @NonNull
  public final AppCompatTextView labelDate;

  @NonNull
  public final AppCompatTextView labelEntranceTime;

  @NonNull
  public final AppCompatTextView labelExitTime;

  @NonNull
  public final AppCompatTextView labelMiscellaneousWorks;

  @NonNull
  public final AppCompatTextView labelTimeTrack;

  @NonNull
  public final LinearLayout layTextDate;

  @NonNull
  public final LinearLayout layTextEntranceTime;

  @NonNull
  public final LinearLayout layTextExitTime;

  @NonNull
  public final LinearLayout layTextMiscellaneousWorks;

  @NonNull
  public final LinearLayout layTextTimeTrack;

  @NonNull
  public final ConstraintLayout miscellaneousWorksContainer;

  @NonNull
  public final AppCompatTextView miscellaneousWorksText;

  @NonNull
  public final ConstraintLayout timeTrackContainer;

  @NonNull
  public final AppCompatTextView timeTrackText;

  /**
   * Thirty-four positional parameters, many of the same type, so the field list, this signature,
   * the lookups and the argument order of the call in bind must be kept in step; mismatching two
   * same-typed arguments would compile yet store views under the wrong fields.
   */
  private FragmentWgTimeTrackBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout dateContainer, @NonNull AppCompatTextView dateText,
      @NonNull TextInputEditText descriptionEditText,
      @NonNull TextInputLayout descriptionTextInput, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6,
      @NonNull ConstraintLayout entranceTimeContainer,
      @NonNull AppCompatTextView entranceTimeText,
      @NonNull ConstraintLayout exitTimeContainer, @NonNull AppCompatTextView exitTimeText,
      @NonNull AppCompatImageView iconDate, @NonNull AppCompatImageView iconEntrance,
      @NonNull AppCompatImageView iconExit, @NonNull AppCompatImageView iconMiscellaneousWorks,
      @NonNull AppCompatImageView iconTimeTrack, @NonNull AppCompatTextView labelDate,
      @NonNull AppCompatTextView labelEntranceTime, @NonNull AppCompatTextView labelExitTime,
      @NonNull AppCompatTextView labelMiscellaneousWorks,
      @NonNull AppCompatTextView labelTimeTrack, @NonNull LinearLayout layTextDate,
      @NonNull LinearLayout layTextEntranceTime, @NonNull LinearLayout layTextExitTime,
      @NonNull LinearLayout layTextMiscellaneousWorks,
      @NonNull LinearLayout layTextTimeTrack,
      @NonNull ConstraintLayout miscellaneousWorksContainer,
      @NonNull AppCompatTextView miscellaneousWorksText,
      @NonNull ConstraintLayout timeTrackContainer, @NonNull AppCompatTextView timeTrackText) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.dateText = dateText;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextInput = descriptionTextInput;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.entranceTimeContainer = entranceTimeContainer;
    this.entranceTimeText = entranceTimeText;
    this.exitTimeContainer = exitTimeContainer;
    this.exitTimeText = exitTimeText;
    this.iconDate = iconDate;
    this.iconEntrance = iconEntrance;
    this.iconExit = iconExit;
    this.iconMiscellaneousWorks = iconMiscellaneousWorks;
    this.iconTimeTrack = iconTimeTrack;
    this.labelDate = labelDate;
    this.labelEntranceTime = labelEntranceTime;
    this.labelExitTime = labelExitTime;
    this.labelMiscellaneousWorks = labelMiscellaneousWorks;
    this.labelTimeTrack = labelTimeTrack;
    this.layTextDate = layTextDate;
    this.layTextEntranceTime = layTextEntranceTime;
    this.layTextExitTime = layTextExitTime;
    this.layTextMiscellaneousWorks = layTextMiscellaneousWorks;
    this.layTextTimeTrack = layTextTimeTrack;
    this.miscellaneousWorksContainer = miscellaneousWorksContainer;
    this.miscellaneousWorksText = miscellaneousWorksText;
    this.timeTrackContainer = timeTrackContainer;
    this.timeTrackText = timeTrackText;
  }

  /**
   * Returns the ScrollView passed to bind, unchanged, as required by ViewBinding.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the returned root has no layout params from
   * any container.
   */
  @NonNull
  public static FragmentWgTimeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params during inflation; attaching is a separate
   * addView step taken only when attachToParent is true, and in that case parent must not be null
   * since addView is called on it.
   */
  @NonNull
  public static FragmentWgTimeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's root instead of
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_wg_time_track, parent, false);
    // Attaching happens before bind, so if binding then throws, the inflated root stays added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the holder's construction are left to bind, so the inflated and the
    // externally supplied paths share the same checks.
    return bind(root);
  }

  /**
   * Usable on any hierarchy whose root is a ScrollView holding all thirty-three ids; findViewById
   * also checks the root and every descendant at any depth. Casts assume the declared types, so an
   * id bound to a view of another class throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static FragmentWgTimeTrackBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first missing one aborts binding.
    int id;
    // Each failed lookup breaks out of this block with id set to the id just tried, skipping the
    // return and landing on the throw below. Lookups follow field-name order, so only the first
    // absent view in that order is reported; e.g. if exitTimeText and timeTrackText are both
    // absent, the message names exitTimeText.
    missingId: {
      id = R.id.dateContainer;
      ConstraintLayout dateContainer = (ConstraintLayout) rootView.findViewById(id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = (AppCompatTextView) rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      // Cast to the Material TextInputEditText class, so a plain EditText with this id would fail
      // the cast rather than be reported as missing.
      id = R.id.descriptionEditText;
      TextInputEditText descriptionEditText = (TextInputEditText) rootView.findViewById(id);
      if (descriptionEditText == null) {
        break missingId;
      }

      // The TextInputLayout is looked up on its own id, so the layout must give it one even though
      // descriptionEditText is found separately.
      id = R.id.descriptionTextInput;
      TextInputLayout descriptionTextInput = (TextInputLayout) rootView.findViewById(id);
      if (descriptionTextInput == null) {
        break missingId;
      }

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

      id = R.id.divider6;
      View divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.entranceTimeContainer;
      ConstraintLayout entranceTimeContainer = (ConstraintLayout) rootView.findViewById(id);
      if (entranceTimeContainer == null) {
        break missingId;
      }

      id = R.id.entranceTimeText;
      AppCompatTextView entranceTimeText = (AppCompatTextView) rootView.findViewById(id);
      if (entranceTimeText == null) {
        break missingId;
      }

      id = R.id.exitTimeContainer;
      ConstraintLayout exitTimeContainer = (ConstraintLayout) rootView.findViewById(id);
      if (exitTimeContainer == null) {
        break missingId;
      }

      id = R.id.exitTimeText;
      AppCompatTextView exitTimeText = (AppCompatTextView) rootView.findViewById(id);
      if (exitTimeText == null) {
        break missingId;
      }

      id = R.id.icon_date;
      AppCompatImageView iconDate = (AppCompatImageView) rootView.findViewById(id);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.icon_entrance;
      AppCompatImageView iconEntrance = (AppCompatImageView) rootView.findViewById(id);
      if (iconEntrance == null) {
        break missingId;
      }

      id = R.id.icon_exit;
      AppCompatImageView iconExit = (AppCompatImageView) rootView.findViewById(id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.icon_miscellaneousWorks;
      AppCompatImageView iconMiscellaneousWorks = (AppCompatImageView) rootView.findViewById(id);
      if (iconMiscellaneousWorks == null) {
        break missingId;
      }

      id = R.id.icon_time_track;
      AppCompatImageView iconTimeTrack = (AppCompatImageView) rootView.findViewById(id);
      if (iconTimeTrack == null) {
        break missingId;
      }

      id = R.id.label_date;
      AppCompatTextView labelDate = (AppCompatTextView) rootView.findViewById(id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_entranceTime;
      AppCompatTextView labelEntranceTime = (AppCompatTextView) rootView.findViewById(id);
      if (labelEntranceTime == null) {
        break missingId;
      }

      id = R.id.label_exitTime;
      AppCompatTextView labelExitTime = (AppCompatTextView) rootView.findViewById(id);
      if (labelExitTime == null) {
        break missingId;
      }

      id = R.id.label_miscellaneousWorks;
      AppCompatTextView labelMiscellaneousWorks = (AppCompatTextView) rootView.findViewById(id);
      if (labelMiscellaneousWorks == null) {
        break missingId;
      }

      id = R.id.label_time_track;
      AppCompatTextView labelTimeTrack = (AppCompatTextView) rootView.findViewById(id);
      if (labelTimeTrack == null) {
        break missingId;
      }

      id = R.id.lay_text_date;
      LinearLayout layTextDate = (LinearLayout) rootView.findViewById(id);
      if (layTextDate == null) {
        break missingId;
      }

      id = R.id.lay_text_entranceTime;
      LinearLayout layTextEntranceTime = (LinearLayout) rootView.findViewById(id);
      if (layTextEntranceTime == null) {
        break missingId;
      }

      id = R.id.lay_text_exitTime;
      LinearLayout layTextExitTime = (LinearLayout) rootView.findViewById(id);
      if (layTextExitTime == null) {
        break missingId;
      }

      id = R.id.lay_text_miscellaneousWorks;
      LinearLayout layTextMiscellaneousWorks = (LinearLayout) rootView.findViewById(id);
      if (layTextMiscellaneousWorks == null) {
        break missingId;
      }

      id = R.id.lay_text_time_track;
      LinearLayout layTextTimeTrack = (LinearLayout) rootView.findViewById(id);
      if (layTextTimeTrack == null) {
        break missingId;
      }

      id = R.id.miscellaneousWorksContainer;
      ConstraintLayout miscellaneousWorksContainer = (ConstraintLayout) rootView.findViewById(id);
      if (miscellaneousWorksContainer == null) {
        break missingId;
      }

      id = R.id.miscellaneousWorksText;
      AppCompatTextView miscellaneousWorksText = (AppCompatTextView) rootView.findViewById(id);
      if (miscellaneousWorksText == null) {
        break missingId;
      }

      id = R.id.timeTrackContainer;
      ConstraintLayout timeTrackContainer = (ConstraintLayout) rootView.findViewById(id);
      if (timeTrackContainer == null) {
        break missingId;
      }

      id = R.id.timeTrackText;
      AppCompatTextView timeTrackText = (AppCompatTextView) rootView.findViewById(id);
      if (timeTrackText == null) {
        break missingId;
      }

      // Only reached after every lookup returned a view, so the constructor gets no nulls;
      // rootView is cast to ScrollView at this point, after all lookups.
      return new FragmentWgTimeTrackBinding((ScrollView) rootView, dateContainer, dateText,
          descriptionEditText, descriptionTextInput, divider1, divider2, divider3, divider4,
          divider5, divider6, entranceTimeContainer, entranceTimeText, exitTimeContainer,
          exitTimeText, iconDate, iconEntrance, iconExit, iconMiscellaneousWorks, iconTimeTrack,
          labelDate, labelEntranceTime, labelExitTime, labelMiscellaneousWorks, labelTimeTrack,
          layTextDate, layTextEntranceTime, layTextExitTime, layTextMiscellaneousWorks,
          layTextTimeTrack, miscellaneousWorksContainer, miscellaneousWorksText,
          timeTrackContainer, timeTrackText);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into the
    // package:id/entry form, e.g. a missing icon_exit gives "Missing required view with ID:
    // ...:id/icon_exit".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a holder with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
