/*
 * Holds typed references to the views of the survey_setting_info_fragment layout, rooted at a
 * RelativeLayout. inflate creates the view tree and passes its root to bind. bind resolves the
 * drag list, divider, empty-state container and save button by id in that order and throws on the
 * first one absent, so a returned binding never holds a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class SurveySettingInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragListView surveyInformationDLV;

  @NonNull
  public final DividerView surveyInformationDV;

  @NonNull
  public final LinearLayout surveyInformationEmptyLL;

  @NonNull
  public final Button surveyInformationSaveBT;

  private SurveySettingInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DragListView surveyInformationDLV, @NonNull DividerView surveyInformationDV,
      @NonNull LinearLayout surveyInformationEmptyLL, @NonNull Button surveyInformationSaveBT) {
    this.rootView = rootView;
    this.surveyInformationDLV = surveyInformationDLV;
    this.surveyInformationDV = surveyInformationDV;
    this.surveyInformationEmptyLL = surveyInformationEmptyLL;
    this.surveyInformationSaveBT = surveyInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attaching happens
    // through addView when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.survey_setting_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view searched for,
    // skipping the constructor call and landing on the exception.
    missingId: {
      id = R.id.surveyInformationDLV;
      DragListView surveyInformationDLV = rootView.findViewById(id);
      if (surveyInformationDLV == null) {
        break missingId;
      }

      id = R.id.surveyInformationDV;
      DividerView surveyInformationDV = rootView.findViewById(id);
      if (surveyInformationDV == null) {
        break missingId;
      }

      id = R.id.surveyInformationEmptyLL;
      LinearLayout surveyInformationEmptyLL = rootView.findViewById(id);
      if (surveyInformationEmptyLL == null) {
        break missingId;
      }

      id = R.id.surveyInformationSaveBT;
      Button surveyInformationSaveBT = rootView.findViewById(id);
      if (surveyInformationSaveBT == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new SurveySettingInfoFragmentBinding((RelativeLayout) rootView, surveyInformationDLV,
          surveyInformationDV, surveyInformationEmptyLL, surveyInformationSaveBT);
    }
    // For example, a layout without surveyInformationSaveBT passes three checks, breaks on the
    // fourth, and the message reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
