/*
 * Binds the survey_choice_item layout, whose LinearLayout root is exposed twice: through getRoot
 * and as surveyChoiceItemContainerLL. inflate creates the tree and passes its root to bind. bind
 * casts the root first and then finds an AppCompatImageView, a FileView, a RadioButton and a
 * TextView by id, throwing with the resource name of the first one that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * surveyChoiceItemContainerLL and getRoot return the same object, so a change made through either
 * one applies to that single LinearLayout.
 */
public final class SurveyChoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id, so it can never be the view reported missing.
   */
  @NonNull
  public final LinearLayout surveyChoiceItemContainerLL;

  @NonNull
  public final AppCompatImageView surveyChoiceItemDeleteBT;

  @NonNull
  public final FileView surveyChoiceItemFV;

  @NonNull
  public final RadioButton surveyChoiceItemRB;

  @NonNull
  public final TextView surveyChoiceItemTitleTV;

  private SurveyChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout surveyChoiceItemContainerLL,
      @NonNull AppCompatImageView surveyChoiceItemDeleteBT, @NonNull FileView surveyChoiceItemFV,
      @NonNull RadioButton surveyChoiceItemRB, @NonNull TextView surveyChoiceItemTitleTV) {
    this.rootView = rootView;
    this.surveyChoiceItemContainerLL = surveyChoiceItemContainerLL;
    this.surveyChoiceItemDeleteBT = surveyChoiceItemDeleteBT;
    this.surveyChoiceItemFV = surveyChoiceItemFV;
    this.surveyChoiceItemRB = surveyChoiceItemRB;
    this.surveyChoiceItemTitleTV = surveyChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the item root even when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.survey_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyChoiceItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The container is the root itself, cast before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException before a single findViewById call.
      LinearLayout surveyChoiceItemContainerLL = (LinearLayout) rootView;

      id = R.id.surveyChoiceItemDeleteBT;
      AppCompatImageView surveyChoiceItemDeleteBT = rootView.findViewById(id);
      if (surveyChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.surveyChoiceItemFV;
      FileView surveyChoiceItemFV = rootView.findViewById(id);
      if (surveyChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.surveyChoiceItemRB;
      RadioButton surveyChoiceItemRB = rootView.findViewById(id);
      if (surveyChoiceItemRB == null) {
        break missingId;
      }

      id = R.id.surveyChoiceItemTitleTV;
      TextView surveyChoiceItemTitleTV = rootView.findViewById(id);
      if (surveyChoiceItemTitleTV == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as the container.
      return new SurveyChoiceItemBinding((LinearLayout) rootView, surveyChoiceItemContainerLL,
          surveyChoiceItemDeleteBT, surveyChoiceItemFV, surveyChoiceItemRB, surveyChoiceItemTitleTV);
    }
    // Example: with surveyChoiceItemFV absent, the delete button lookup succeeds and id becomes
    // R.id.surveyChoiceItemFV, so the message carries that name; the RadioButton and TextView are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
