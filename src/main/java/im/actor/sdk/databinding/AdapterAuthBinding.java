/*
 * Gives typed access to the adapter_auth resource, a LinearLayout row with appTitle, date and
 * deviceTitle text views. bind finds the three by id and throws, naming the first that is absent.
 * Otherwise the binding holds final references to the row and its three views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AdapterAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deviceTitle;

  private AdapterAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView appTitle,
      @NonNull TextView date, @NonNull TextView deviceTitle) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.date = date;
    this.deviceTitle = deviceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls parent.addView right away, so parent must then be non-null. false
   * leaves the row detached, with layout params taken from parent.
   */
  @NonNull
  public static AdapterAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go appTitle, date, deviceTitle. If date is missing, id stays R.id.date and deviceTitle
   * is never searched.
   */
  @NonNull
  public static AdapterAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appTitle;
      TextView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.deviceTitle;
      TextView deviceTitle = rootView.findViewById(id);
      if (deviceTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AdapterAuthBinding((LinearLayout) rootView, appTitle, date, deviceTitle);
    }
    // id here is the one set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
