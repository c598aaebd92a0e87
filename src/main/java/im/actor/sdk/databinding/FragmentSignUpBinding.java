/*
 * Gives typed access to the five views of the fragment_sign_up layout: a ScrollView root holding
 * two EditText fields, a TextView, an AppCompatImageView and an AppCompatButton. Both inflate
 * overloads end in bind, which checks all five ids before building the binding, so its fields are
 * never null. A missing id raises a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonContinue;

  @NonNull
  public final EditText etFirstNameEnter;

  @NonNull
  public final EditText etSurnameEnter;

  @NonNull
  public final AppCompatImageView signUpFragmentBgLogoIV;

  @NonNull
  public final TextView signUpHint;

  private FragmentSignUpBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonContinue, @NonNull EditText etFirstNameEnter,
      @NonNull EditText etSurnameEnter, @NonNull AppCompatImageView signUpFragmentBgLogoIV,
      @NonNull TextView signUpHint) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.etFirstNameEnter = etFirstNameEnter;
    this.etSurnameEnter = etSurnameEnter;
    this.signUpFragmentBgLogoIV = signUpFragmentBgLogoIV;
    this.signUpHint = signUpHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the caller must add getRoot() to its
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets up layout params here. The explicit addView does the
    // attaching and throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id first, so a break leaves id naming the failed view. For example,
    // with only sign_up_hint absent, four lookups pass and the fifth breaks with id set to
    // R.id.sign_up_hint.
    missingId: {
      id = R.id.button_continue;
      AppCompatButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.et_first_name_enter;
      EditText etFirstNameEnter = rootView.findViewById(id);
      if (etFirstNameEnter == null) {
        break missingId;
      }

      id = R.id.et_surname_enter;
      EditText etSurnameEnter = rootView.findViewById(id);
      if (etSurnameEnter == null) {
        break missingId;
      }

      id = R.id.signUpFragmentBgLogoIV;
      AppCompatImageView signUpFragmentBgLogoIV = rootView.findViewById(id);
      if (signUpFragmentBgLogoIV == null) {
        break missingId;
      }

      id = R.id.sign_up_hint;
      TextView signUpHint = rootView.findViewById(id);
      if (signUpHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new FragmentSignUpBinding((ScrollView) rootView, buttonContinue, etFirstNameEnter,
          etSurnameEnter, signUpFragmentBgLogoIV, signUpHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
