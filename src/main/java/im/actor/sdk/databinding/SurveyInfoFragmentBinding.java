/*
 * Holds the views of the survey_info_fragment layout: a RelativeLayout root with a DividerView, a
 * RecyclerView and a Button. inflate creates the layout and hands the root to bind. bind looks up
 * the three children in a fixed order and either returns a binding with every field set or throws,
 * so no partly filled binding is returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class SurveyInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DividerView surveyInformationDV;

  @NonNull
  public final RecyclerView surveyInformationRV;

  @NonNull
  public final Button surveyInformationSaveBT;

  private SurveyInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DividerView surveyInformationDV, @NonNull RecyclerView surveyInformationRV,
      @NonNull Button surveyInformationSaveBT) {
    this.rootView = rootView;
    this.surveyInformationDV = surveyInformationDV;
    this.surveyInformationRV = surveyInformationRV;
    this.surveyInformationSaveBT = surveyInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The explicit addView does the attaching, so
    // bind always receives the inflated root rather than the parent, which inflate returns when it
    // attaches by itself.
    View root = inflater.inflate(R.layout.survey_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyInfoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom, so when several views are absent the error names the first one,
    // the divider before the list or the button.
    missingId: {
      id = R.id.surveyInformationDV;
      DividerView surveyInformationDV = (DividerView) rootView.findViewById(id);
      if (surveyInformationDV == null) {
        break missingId;
      }

      id = R.id.surveyInformationRV;
      RecyclerView surveyInformationRV = (RecyclerView) rootView.findViewById(id);
      if (surveyInformationRV == null) {
        break missingId;
      }

      id = R.id.surveyInformationSaveBT;
      Button surveyInformationSaveBT = (Button) rootView.findViewById(id);
      if (surveyInformationSaveBT == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SurveyInfoFragmentBinding((RelativeLayout) rootView, surveyInformationDV,
          surveyInformationRV, surveyInformationSaveBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
