/*
 * Wraps the survey_info_entry_details layout, a LinearLayout root holding one RecyclerView, in a
 * typed holder. Callers either inflate the layout, which then hands its root to bind, or call bind
 * on a view inflated elsewhere. bind resolves the RecyclerView once and keeps both views in final
 * fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SurveyInfoEntryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  private SurveyInfoEntryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyInfoEntryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyInfoEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching is a separate step, so a
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.survey_info_entry_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyInfoEntryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = (RecyclerView) rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      return new SurveyInfoEntryDetailsBinding((LinearLayout) rootView, collection);
    }
    // Reached only through the break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
