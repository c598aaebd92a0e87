/*
 * Binds the country-selection layout, a FrameLayout root and a ListView of countries. bind reuses
 * the root as the container field and searches only for lv_countries. If that view is absent, bind
 * throws a NullPointerException naming its ID. The inflate overloads load the layout without
 * attaching it and then call bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentCountrySelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ListView lvCountries;

  private FragmentCountrySelectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ListView lvCountries) {
    this.rootView = rootView;
    this.container = container;
    this.lvCountries = lvCountries;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_country_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountrySelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is assigned before id is set, which is harmless because this step cannot fail
      // except by ClassCastException when the root is a different layout type.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.lv_countries;
      ListView lvCountries = (ListView) rootView.findViewById(id);
      if (lvCountries == null) {
        break missingId;
      }

      return new FragmentCountrySelectBinding((FrameLayout) rootView, container, lvCountries);
    }
    // Only a missing lv_countries can bring control here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
