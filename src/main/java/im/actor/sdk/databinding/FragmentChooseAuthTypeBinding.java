/*
 * Binds the fragment_choose_auth_type layout, a ScrollView root with two FrameLayout buttons, each
 * paired with its own TextView label. inflate creates the view tree and passes the root to bind.
 * bind requires all four IDs before it calls the private constructor, so every field on an
 * instance is non-null. The fields only reference views; this class attaches no listeners or text.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Each field is final and is assigned once during a successful bind.
 */
public final class FragmentChooseAuthTypeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout buttonContinueEmail;

  @NonNull
  public final TextView buttonContinueEmailText;

  @NonNull
  public final FrameLayout buttonContinuePhone;

  @NonNull
  public final TextView buttonContinuePhoneText;

  /**
   * Only bind calls this. The two FrameLayout and two TextView arguments are positional, so
   * exchanging the email and phone pairs would compile unnoticed.
   */
  private FragmentChooseAuthTypeBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout buttonContinueEmail, @NonNull TextView buttonContinueEmailText,
      @NonNull FrameLayout buttonContinuePhone, @NonNull TextView buttonContinuePhoneText) {
    this.rootView = rootView;
    this.buttonContinueEmail = buttonContinueEmail;
    this.buttonContinueEmailText = buttonContinueEmailText;
    this.buttonContinuePhone = buttonContinuePhone;
    this.buttonContinuePhoneText = buttonContinuePhoneText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseAuthTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the root free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseAuthTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled after inflation, and when attachToParent is true parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_choose_auth_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent ID, and ClassCastException if the root is
   * not a ScrollView.
   */
  @NonNull
  public static FragmentChooseAuthTypeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Resource IDs are snake_case while the fields are camelCase; each lookup pairs them
      // explicitly, so renaming one side needs a matching change here.
      id = R.id.button_continue_email;
      FrameLayout buttonContinueEmail = rootView.findViewById(id);
      if (buttonContinueEmail == null) {
        break missingId;
      }

      id = R.id.button_continue_email_text;
      TextView buttonContinueEmailText = rootView.findViewById(id);
      if (buttonContinueEmailText == null) {
        break missingId;
      }

      id = R.id.button_continue_phone;
      FrameLayout buttonContinuePhone = rootView.findViewById(id);
      if (buttonContinuePhone == null) {
        break missingId;
      }

      id = R.id.button_continue_phone_text;
      TextView buttonContinuePhoneText = rootView.findViewById(id);
      if (buttonContinuePhoneText == null) {
        break missingId;
      }

      // Reached only when all four lookups return views. A layout missing both email entries
      // reports button_continue_email first.
      return new FragmentChooseAuthTypeBinding((ScrollView) rootView, buttonContinueEmail,
          buttonContinueEmailText, buttonContinuePhone, buttonContinuePhoneText);
    }
    // Converts the ID into a name ending, for example, in id/button_continue_phone_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
