/*
 * Gives typed access to the eleven views of the fragment_sign_email layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which can also wrap a tree inflated elsewhere.
 * bind looks up every view by id and calls the private constructor only after all eleven are
 * found, so no field of a returned binding is null. The first missing view stops binding with a
 * NullPointerException that names its resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentSignEmailBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonContinue;

  @NonNull
  public final TextView buttonContinueText;

  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final TextView buttonSwitchToPhone;

  @NonNull
  public final Button buttonWhy;

  @NonNull
  public final ImageView corpLogo;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final TextView emailLoginHint;

  @NonNull
  public final EditText tvEmail;

  private FragmentSignEmailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout buttonContinue,
      @NonNull TextView buttonContinueText, @NonNull Button buttonSignIn,
      @NonNull TextView buttonSwitchToPhone, @NonNull Button buttonWhy, @NonNull ImageView corpLogo,
      @NonNull TextView disclaimer, @NonNull View divider, @NonNull LinearLayout emailLoginForm,
      @NonNull TextView emailLoginHint, @NonNull EditText tvEmail) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonContinueText = buttonContinueText;
    this.buttonSignIn = buttonSignIn;
    this.buttonSwitchToPhone = buttonSwitchToPhone;
    this.buttonWhy = buttonWhy;
    this.corpLogo = corpLogo;
    this.disclaimer = disclaimer;
    this.divider = divider;
    this.emailLoginForm = emailLoginForm;
    this.emailLoginHint = emailLoginHint;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params declared on the root are not applied and nothing is attached, so
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentSignEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false here: the parent only supplies layout params for the
    // root, and the explicit addView below does the attaching. So attachToParent true requires a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_sign_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout that holds every required id. A view found under an id but of
   * another type fails with ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentSignEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if only tv_email is missing, ten checks pass, the eleventh breaks and id is
    // R.id.tv_email.
    missingId: {
      id = R.id.button_continue;
      FrameLayout buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_continue_text;
      TextView buttonContinueText = rootView.findViewById(id);
      if (buttonContinueText == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      Button buttonSignIn = rootView.findViewById(id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_switch_to_phone;
      TextView buttonSwitchToPhone = rootView.findViewById(id);
      if (buttonSwitchToPhone == null) {
        break missingId;
      }

      id = R.id.button_why;
      Button buttonWhy = rootView.findViewById(id);
      if (buttonWhy == null) {
        break missingId;
      }

      id = R.id.corp_logo;
      ImageView corpLogo = rootView.findViewById(id);
      if (corpLogo == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = rootView.findViewById(id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = rootView.findViewById(id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_login_hint;
      TextView emailLoginHint = rootView.findViewById(id);
      if (emailLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_email;
      EditText tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      return new FragmentSignEmailBinding((LinearLayout) rootView, buttonContinue,
          buttonContinueText, buttonSignIn, buttonSwitchToPhone, buttonWhy, corpLogo, disclaimer,
          divider, emailLoginForm, emailLoginHint, tvEmail);
    }
    // Turns the failing integer id into its resource name, so the message names the missing view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
