/*
 * Binds the fragment_validate_code layout to typed fields so callers skip repeated lookups. Both
 * inflate overloads inflate the layout and pass its root to bind. bind finds each required child
 * by id and throws if one is absent. Only after every lookup succeeds does it build the instance
 * through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentValidateCodeBinding implements ViewBinding {
  /**
   * Holds the root of the bound tree. bind casts the passed view to ScrollView, so a layout with a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonContinue;

  @NonNull
  public final AppCompatTextView editPhoneTV;

  @NonNull
  public final EditText etSmsCodeEnter;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView sendHint;

  @NonNull
  public final AppCompatImageView validateCodeFragmentBgLogoIV;

  @NonNull
  public final AppCompatTextView validateCodeTimerTV;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every public
   * field holds a view found in the root's tree.
   */
  private FragmentValidateCodeBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonContinue, @NonNull AppCompatTextView editPhoneTV,
      @NonNull EditText etSmsCodeEnter, @NonNull TextView phoneNumber,
      @NonNull TextView sendHint, @NonNull AppCompatImageView validateCodeFragmentBgLogoIV,
      @NonNull AppCompatTextView validateCodeTimerTV) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editPhoneTV = editPhoneTV;
    this.etSmsCodeEnter = etSmsCodeEnter;
    this.phoneNumber = phoneNumber;
    this.sendHint = sendHint;
    this.validateCodeFragmentBgLogoIV = validateCodeFragmentBgLogoIV;
    this.validateCodeTimerTV = validateCodeTimerTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. A non-null parent still supplies layout params for the root.
    // Attaching is done by hand below so that bind receives the inflated root and not the parent,
    // which the inflater would return if asked to attach.
    View root = inflater.inflate(R.layout.fragment_validate_code, parent, false);
    // When attachToParent is true, the parent must be non-null because addView is called on it;
    // the root becomes the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, and the first miss stops the search, so only that id is
    // reported even if later views are absent too.
    missingId: {
      id = R.id.button_continue;
      AppCompatButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editPhoneTV;
      AppCompatTextView editPhoneTV = rootView.findViewById(id);
      if (editPhoneTV == null) {
        break missingId;
      }

      id = R.id.et_sms_code_enter;
      EditText etSmsCodeEnter = rootView.findViewById(id);
      if (etSmsCodeEnter == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.sendHint;
      TextView sendHint = rootView.findViewById(id);
      if (sendHint == null) {
        break missingId;
      }

      id = R.id.validateCodeFragmentBgLogoIV;
      AppCompatImageView validateCodeFragmentBgLogoIV = rootView.findViewById(id);
      if (validateCodeFragmentBgLogoIV == null) {
        break missingId;
      }

      id = R.id.validateCodeTimerTV;
      AppCompatTextView validateCodeTimerTV = rootView.findViewById(id);
      if (validateCodeTimerTV == null) {
        break missingId;
      }

      return new FragmentValidateCodeBinding((ScrollView) rootView, buttonContinue, editPhoneTV,
          etSmsCodeEnter, phoneNumber, sendHint, validateCodeFragmentBgLogoIV,
          validateCodeTimerTV);
    }
    // For example, if button_continue is found but editPhoneTV is not, id still holds
    // R.id.editPhoneTV, and the message ends with its full name in the form
    // package:id/editPhoneTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
