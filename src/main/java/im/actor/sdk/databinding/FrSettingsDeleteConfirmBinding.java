/*
 * Binds the delete-account confirmation layout. Its ConstraintLayout root holds a delete button,
 * hint texts in a scroll container, and an EditText inside its own LinearLayout form. Either
 * inflate overload passes the new root to bind. bind finds six required children by ID, throws on
 * the first absent one, and reuses the root as relativeLayout2.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * A view binding class for view fr_settings_delete_confirm.xml
 */
public final class FrSettingsDeleteConfirmBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button deleteAccount;

  public final TextView deleteHint;

  public final ScrollView deleteHintContainer;

  public final EditText etSmsCodeEnter;

  /**
   * Not a separate child: bind assigns the root itself, so this field and getRoot() return the
   * same ConstraintLayout.
   */
  public final ConstraintLayout relativeLayout2;

  public final TextView sendHint;

  public final LinearLayout smsCodeVerifyForm;

  /**
   * Private; only bind creates instances, passing views it has already null-checked.
   */
  private FrSettingsDeleteConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteAccount, @NonNull TextView deleteHint,
      @NonNull ScrollView deleteHintContainer, @NonNull EditText etSmsCodeEnter,
      @NonNull ConstraintLayout relativeLayout2, @NonNull TextView sendHint,
      @NonNull LinearLayout smsCodeVerifyForm) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.deleteHint = deleteHint;
    this.deleteHintContainer = deleteHintContainer;
    this.etSmsCodeEnter = etSmsCodeEnter;
    this.relativeLayout2 = relativeLayout2;
    this.sendHint = sendHint;
    this.smsCodeVerifyForm = smsCodeVerifyForm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrSettingsDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSettingsDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, and parent only supplies layout
    // parameters. Attaching, which needs a non-null parent, is done below before bind runs.
    View root = inflater.inflate(R.layout.fr_settings_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrSettingsDeleteConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw, with id still naming that view.
    missingId: {
      id = R.id.deleteAccount;
      Button deleteAccount = (Button) rootView.findViewById(id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.delete_hint;
      TextView deleteHint = (TextView) rootView.findViewById(id);
      if (deleteHint == null) {
        break missingId;
      }

      id = R.id.delete_hint_container;
      ScrollView deleteHintContainer = (ScrollView) rootView.findViewById(id);
      if (deleteHintContainer == null) {
        break missingId;
      }

      id = R.id.et_sms_code_enter;
      EditText etSmsCodeEnter = (EditText) rootView.findViewById(id);
      if (etSmsCodeEnter == null) {
        break missingId;
      }

      // Cast without a lookup or null check. It throws ClassCastException if the root is not a
      // ConstraintLayout, and only after the first four lookups have passed.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.sendHint;
      TextView sendHint = (TextView) rootView.findViewById(id);
      if (sendHint == null) {
        break missingId;
      }

      id = R.id.sms_code_verify_form;
      LinearLayout smsCodeVerifyForm = (LinearLayout) rootView.findViewById(id);
      if (smsCodeVerifyForm == null) {
        break missingId;
      }

      return new FrSettingsDeleteConfirmBinding((ConstraintLayout) rootView, deleteAccount,
          deleteHint, deleteHintContainer, etSmsCodeEnter, relativeLayout2, sendHint,
          smsCodeVerifyForm);
    }
    // For example, with sendHint absent, id is R.id.sendHint and the message ends with
    // "id/sendHint". No instance is built with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
