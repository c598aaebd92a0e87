/*
 * Binds the activity_dev layout: a ScrollView root holding eight Buttons, an analyticsEventsLog
 * TextView, the seenPeerId TextInputEditText, the streamLinkET EditText and the toggleLogCB
 * AppCompatCheckBox. inflate builds the view tree and passes its root to bind. bind looks up all
 * twelve views by id and constructs the binding only once every one is found. The fields are
 * public and final, so screen code reads them directly and cannot reassign them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ActivityDevBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addReminder;

  @NonNull
  public final TextView analyticsEventsLog;

  @NonNull
  public final Button btnDatabase;

  @NonNull
  public final Button btnEditWalletInfo;

  @NonNull
  public final Button btnShowCurrentEvents;

  @NonNull
  public final Button btnShowLog;

  @NonNull
  public final Button btnSlider;

  @NonNull
  public final Button seenBtn;

  /**
   * The type declared here drives the implicit cast in bind's generic findViewById call. If the
   * layout holds a view of another class under this id, bind fails with ClassCastException rather
   * than with the missing-view error.
   */
  @NonNull
  public final TextInputEditText seenPeerId;

  @NonNull
  public final Button streamBT;

  @NonNull
  public final EditText streamLinkET;

  @NonNull
  public final AppCompatCheckBox toggleLogCB;

  /**
   * Private: instances come only from bind, which has already checked that every argument was
   * found in the layout.
   */
  private ActivityDevBinding(@NonNull ScrollView rootView, @NonNull Button addReminder,
      @NonNull TextView analyticsEventsLog, @NonNull Button btnDatabase,
      @NonNull Button btnEditWalletInfo, @NonNull Button btnShowCurrentEvents,
      @NonNull Button btnShowLog, @NonNull Button btnSlider, @NonNull Button seenBtn,
      @NonNull TextInputEditText seenPeerId, @NonNull Button streamBT,
      @NonNull EditText streamLinkET, @NonNull AppCompatCheckBox toggleLogCB) {
    this.rootView = rootView;
    this.addReminder = addReminder;
    this.analyticsEventsLog = analyticsEventsLog;
    this.btnDatabase = btnDatabase;
    this.btnEditWalletInfo = btnEditWalletInfo;
    this.btnShowCurrentEvents = btnShowCurrentEvents;
    this.btnShowLog = btnShowLog;
    this.btnSlider = btnSlider;
    this.seenBtn = seenBtn;
    this.seenPeerId = seenPeerId;
    this.streamBT = streamBT;
    this.streamLinkET = streamLinkET;
    this.toggleLogCB = toggleLogCB;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation, and attaching happens below. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in field order, each setting id first, and the first null breaks out. So
    // if btnShowLog and streamBT were both absent, the exception would name only btnShowLog and
    // the remaining searches would be skipped.
    missingId: {
      id = R.id.addReminder;
      Button addReminder = rootView.findViewById(id);
      if (addReminder == null) {
        break missingId;
      }

      id = R.id.analyticsEventsLog;
      TextView analyticsEventsLog = rootView.findViewById(id);
      if (analyticsEventsLog == null) {
        break missingId;
      }

      id = R.id.btnDatabase;
      Button btnDatabase = rootView.findViewById(id);
      if (btnDatabase == null) {
        break missingId;
      }

      id = R.id.btnEditWalletInfo;
      Button btnEditWalletInfo = rootView.findViewById(id);
      if (btnEditWalletInfo == null) {
        break missingId;
      }

      id = R.id.btnShowCurrentEvents;
      Button btnShowCurrentEvents = rootView.findViewById(id);
      if (btnShowCurrentEvents == null) {
        break missingId;
      }

      id = R.id.btnShowLog;
      Button btnShowLog = rootView.findViewById(id);
      if (btnShowLog == null) {
        break missingId;
      }

      id = R.id.btnSlider;
      Button btnSlider = rootView.findViewById(id);
      if (btnSlider == null) {
        break missingId;
      }

      id = R.id.seenBtn;
      Button seenBtn = rootView.findViewById(id);
      if (seenBtn == null) {
        break missingId;
      }

      id = R.id.seenPeerId;
      TextInputEditText seenPeerId = rootView.findViewById(id);
      if (seenPeerId == null) {
        break missingId;
      }

      id = R.id.streamBT;
      Button streamBT = rootView.findViewById(id);
      if (streamBT == null) {
        break missingId;
      }

      id = R.id.streamLinkET;
      EditText streamLinkET = rootView.findViewById(id);
      if (streamLinkET == null) {
        break missingId;
      }

      // This is the last lookup: passing it means all twelve views exist and the constructor call
      // below is reached.
      id = R.id.toggleLogCB;
      AppCompatCheckBox toggleLogCB = rootView.findViewById(id);
      if (toggleLogCB == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several are Buttons, so a change
      // in that order that is not mirrored here would swap views without any compile error.
      return new ActivityDevBinding((ScrollView) rootView, addReminder, analyticsEventsLog,
          btnDatabase, btnEditWalletInfo, btnShowCurrentEvents, btnShowLog, btnSlider, seenBtn,
          seenPeerId, streamBT, streamLinkET, toggleLogCB);
    }
    // Only reachable through a break. id holds the first missing view, which is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
