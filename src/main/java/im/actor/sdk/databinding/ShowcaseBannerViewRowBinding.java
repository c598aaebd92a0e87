/*
 * Inflates or wraps the showcase_banner_view_row layout and holds typed references to its title
 * text and a recycler view. The inflate overloads produce the root, optionally add it to a parent,
 * and pass it to bind. bind checks both ids in order and returns a holder only when both exist,
 * otherwise it throws a NullPointerException naming the first missing one. The root must be a
 * LinearLayout.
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

import im.actor.sdk.R;

public final class ShowcaseBannerViewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showcaseBannerTitleTV;

  @NonNull
  public final RecyclerView showcaseBannerViewRowRV;

  private ShowcaseBannerViewRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView showcaseBannerTitleTV,
      @NonNull RecyclerView showcaseBannerViewRowRV) {
    this.rootView = rootView;
    this.showcaseBannerTitleTV = showcaseBannerTitleTV;
    this.showcaseBannerViewRowRV = showcaseBannerViewRowRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent, so the root gets no parent-derived layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showcase_banner_view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.showcaseBannerTitleTV;
      TextView showcaseBannerTitleTV = rootView.findViewById(id);
      if (showcaseBannerTitleTV == null) {
        break missingId;
      }

      // Reached only after the title lookup succeeded; if the recycler view is absent, id now
      // holds showcaseBannerViewRowRV for the message.
      id = R.id.showcaseBannerViewRowRV;
      RecyclerView showcaseBannerViewRowRV = rootView.findViewById(id);
      if (showcaseBannerViewRowRV == null) {
        break missingId;
      }

      // Both children exist here; the cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new ShowcaseBannerViewRowBinding((LinearLayout) rootView, showcaseBannerTitleTV,
          showcaseBannerViewRowRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
