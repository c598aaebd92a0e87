/*
 * Holds typed references to the slider row layout: a title TextView, an IndefinitePagerIndicator
 * and a RecyclerView under a LinearLayout root. inflate builds the view tree from the layout
 * resource and hands it to bind. bind looks the three children up by id in a fixed order, then
 * either returns a finished binding or throws naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import im.actor.sdk.R;

public final class ShowcaseSliderViewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showcaseSliderTitleTV;

  @NonNull
  public final IndefinitePagerIndicator showcaseSliderViewRowPI;

  @NonNull
  public final RecyclerView showcaseSliderViewRowRV;

  private ShowcaseSliderViewRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView showcaseSliderTitleTV,
      @NonNull IndefinitePagerIndicator showcaseSliderViewRowPI,
      @NonNull RecyclerView showcaseSliderViewRowRV) {
    this.rootView = rootView;
    this.showcaseSliderTitleTV = showcaseSliderTitleTV;
    this.showcaseSliderViewRowPI = showcaseSliderViewRowPI;
    this.showcaseSliderViewRowRV = showcaseSliderViewRowRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params for that parent
    // without adding it. The manual addView then attaches it only on request, so it is never added
    // twice.
    View root = inflater.inflate(R.layout.showcase_slider_view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run title, indicator, list. If both the indicator and the list were missing, id
      // still holds the indicator's id at the break, so only that one is reported.
      id = R.id.showcaseSliderTitleTV;
      TextView showcaseSliderTitleTV = rootView.findViewById(id);
      if (showcaseSliderTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseSliderViewRowPI;
      IndefinitePagerIndicator showcaseSliderViewRowPI = rootView.findViewById(id);
      if (showcaseSliderViewRowPI == null) {
        break missingId;
      }

      id = R.id.showcaseSliderViewRowRV;
      RecyclerView showcaseSliderViewRowRV = rootView.findViewById(id);
      if (showcaseSliderViewRowRV == null) {
        break missingId;
      }

      return new ShowcaseSliderViewRowBinding((LinearLayout) rootView, showcaseSliderTitleTV,
          showcaseSliderViewRowPI, showcaseSliderViewRowRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
