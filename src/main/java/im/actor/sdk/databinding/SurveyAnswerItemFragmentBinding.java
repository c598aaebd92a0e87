/*
 * Gives typed access to the views of the survey_answer_item_fragment layout: a NestedScrollView
 * root and eleven views found under it. Among them are a RecyclerView, an AppCompatEditText, a
 * RadioGroup, two RadioButtons, an AppCompatRatingBar, and views of the AudioView, FileView and
 * MediaViewFlexible types. Either inflate overload builds the tree and passes its root to bind,
 * which resolves each id once and feeds the private constructor. Callers then use the final public
 * fields, and a layout lacking any of the eleven ids fails inside bind with that id's resource
 * name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

/**
 * All twelve view references, root included, are fixed at construction; binding a different tree
 * means calling bind on that root, not updating this object.
 */
public final class SurveyAnswerItemFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView surveyAnswerChoicesRV;

  @NonNull
  public final AppCompatEditText surveyAnswerET;

  @NonNull
  public final RadioButton surveyAnswerNoRB;

  @NonNull
  public final AudioView surveyAnswerQuestionAV;

  @NonNull
  public final FileView surveyAnswerQuestionFV;

  @NonNull
  public final MediaViewFlexible surveyAnswerQuestionMV;

  @NonNull
  public final AppCompatTextView surveyAnswerQuestionTV;

  @NonNull
  public final AppCompatRatingBar surveyAnswerRB;

  @NonNull
  public final RadioGroup surveyAnswerRG;

  @NonNull
  public final AppCompatTextView surveyAnswerRequiredTV;

  @NonNull
  public final RadioButton surveyAnswerYesRB;

  /**
   * Takes the root first and then the views in the same order that bind looks them up.
   */
  private SurveyAnswerItemFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView surveyAnswerChoicesRV, @NonNull AppCompatEditText surveyAnswerET,
      @NonNull RadioButton surveyAnswerNoRB, @NonNull AudioView surveyAnswerQuestionAV,
      @NonNull FileView surveyAnswerQuestionFV, @NonNull MediaViewFlexible surveyAnswerQuestionMV,
      @NonNull AppCompatTextView surveyAnswerQuestionTV, @NonNull AppCompatRatingBar surveyAnswerRB,
      @NonNull RadioGroup surveyAnswerRG, @NonNull AppCompatTextView surveyAnswerRequiredTV,
      @NonNull RadioButton surveyAnswerYesRB) {
    this.rootView = rootView;
    this.surveyAnswerChoicesRV = surveyAnswerChoicesRV;
    this.surveyAnswerET = surveyAnswerET;
    this.surveyAnswerNoRB = surveyAnswerNoRB;
    this.surveyAnswerQuestionAV = surveyAnswerQuestionAV;
    this.surveyAnswerQuestionFV = surveyAnswerQuestionFV;
    this.surveyAnswerQuestionMV = surveyAnswerQuestionMV;
    this.surveyAnswerQuestionTV = surveyAnswerQuestionTV;
    this.surveyAnswerRB = surveyAnswerRB;
    this.surveyAnswerRG = surveyAnswerRG;
    this.surveyAnswerRequiredTV = surveyAnswerRequiredTV;
    this.surveyAnswerYesRB = surveyAnswerYesRB;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving layout params and attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false here and done by addView below, so bind always receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.survey_answer_item_fragment, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches the whole subtree of rootView, so each id must be present somewhere
   * under it; the two RadioButtons are found this way too, not through surveyAnswerRG.
   */
  @NonNull
  public static SurveyAnswerItemFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups run in the alphabetical order of the id names, so when several views are absent, the
    // error names the first of them in that order.
    missingId: {
      id = R.id.surveyAnswerChoicesRV;
      RecyclerView surveyAnswerChoicesRV = rootView.findViewById(id);
      if (surveyAnswerChoicesRV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerET;
      AppCompatEditText surveyAnswerET = rootView.findViewById(id);
      if (surveyAnswerET == null) {
        break missingId;
      }

      id = R.id.surveyAnswerNoRB;
      RadioButton surveyAnswerNoRB = rootView.findViewById(id);
      if (surveyAnswerNoRB == null) {
        break missingId;
      }

      id = R.id.surveyAnswerQuestionAV;
      AudioView surveyAnswerQuestionAV = rootView.findViewById(id);
      if (surveyAnswerQuestionAV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerQuestionFV;
      FileView surveyAnswerQuestionFV = rootView.findViewById(id);
      if (surveyAnswerQuestionFV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerQuestionMV;
      MediaViewFlexible surveyAnswerQuestionMV = rootView.findViewById(id);
      if (surveyAnswerQuestionMV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerQuestionTV;
      AppCompatTextView surveyAnswerQuestionTV = rootView.findViewById(id);
      if (surveyAnswerQuestionTV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerRB;
      AppCompatRatingBar surveyAnswerRB = rootView.findViewById(id);
      if (surveyAnswerRB == null) {
        break missingId;
      }

      id = R.id.surveyAnswerRG;
      RadioGroup surveyAnswerRG = rootView.findViewById(id);
      if (surveyAnswerRG == null) {
        break missingId;
      }

      id = R.id.surveyAnswerRequiredTV;
      AppCompatTextView surveyAnswerRequiredTV = rootView.findViewById(id);
      if (surveyAnswerRequiredTV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerYesRB;
      RadioButton surveyAnswerYesRB = rootView.findViewById(id);
      if (surveyAnswerYesRB == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView, even when all
      // eleven lookups succeeded.
      return new SurveyAnswerItemFragmentBinding((NestedScrollView) rootView,
          surveyAnswerChoicesRV, surveyAnswerET, surveyAnswerNoRB, surveyAnswerQuestionAV,
          surveyAnswerQuestionFV, surveyAnswerQuestionMV, surveyAnswerQuestionTV, surveyAnswerRB,
          surveyAnswerRG, surveyAnswerRequiredTV, surveyAnswerYesRB);
    }
    // Example: a layout without surveyAnswerRB passes the first seven lookups and stops at the
    // eighth with id equal to R.id.surveyAnswerRB, and the message carries that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
