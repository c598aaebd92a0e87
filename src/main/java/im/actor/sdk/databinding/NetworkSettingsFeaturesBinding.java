/*
 * Wraps a feature-settings layout whose root is a ScrollView and exposes its four checkboxes as
 * final fields. Both inflate methods end in bind, which looks up each checkbox by ID inside the
 * given tree and builds the instance only when all four are present. A caller therefore either
 * gets every field filled or an exception. The fields and root are fixed once the instance exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class NetworkSettingsFeaturesBinding implements ViewBinding {
  /**
   * Kept as the tree's root and handed back by getRoot; bind casts the root it receives to
   * ScrollView before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox settingsFeatureCalendarCB;

  @NonNull
  public final AppCompatCheckBox settingsFeatureMailboxCB;

  @NonNull
  public final AppCompatCheckBox settingsFeatureNotificationCB;

  @NonNull
  public final AppCompatCheckBox settingsFeaturePerformanceCB;

  private NetworkSettingsFeaturesBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox settingsFeatureCalendarCB,
      @NonNull AppCompatCheckBox settingsFeatureMailboxCB,
      @NonNull AppCompatCheckBox settingsFeatureNotificationCB,
      @NonNull AppCompatCheckBox settingsFeaturePerformanceCB) {
    this.rootView = rootView;
    this.settingsFeatureCalendarCB = settingsFeatureCalendarCB;
    this.settingsFeatureMailboxCB = settingsFeatureMailboxCB;
    this.settingsFeatureNotificationCB = settingsFeatureNotificationCB;
    this.settingsFeaturePerformanceCB = settingsFeaturePerformanceCB;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the inflater build layout parameters for that container
    // while attaching happens below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.network_settings_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.settingsFeatureCalendarCB;
      AppCompatCheckBox settingsFeatureCalendarCB = rootView.findViewById(id);
      if (settingsFeatureCalendarCB == null) {
        break missingId;
      }

      id = R.id.settingsFeatureMailboxCB;
      AppCompatCheckBox settingsFeatureMailboxCB = rootView.findViewById(id);
      if (settingsFeatureMailboxCB == null) {
        break missingId;
      }

      id = R.id.settingsFeatureNotificationCB;
      AppCompatCheckBox settingsFeatureNotificationCB = rootView.findViewById(id);
      if (settingsFeatureNotificationCB == null) {
        break missingId;
      }

      id = R.id.settingsFeaturePerformanceCB;
      AppCompatCheckBox settingsFeaturePerformanceCB = rootView.findViewById(id);
      if (settingsFeaturePerformanceCB == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new NetworkSettingsFeaturesBinding((ScrollView) rootView, settingsFeatureCalendarCB,
          settingsFeatureMailboxCB, settingsFeatureNotificationCB, settingsFeaturePerformanceCB);
    }
    // After a break, id still holds the failed lookup's ID, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
