/*
 * Gives typed access to the seven views of the fragment_sign_in layout under a LinearLayout root.
 * The inflate overloads inflate the layout and pass it to bind, which can also wrap an existing
 * tree. bind fills every field before construction, so a returned binding holds seven non-null
 * views. A missing id stops binding with a NullPointerException that names it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonContinue;

  @NonNull
  public final TextView buttonContinueText;

  @NonNull
  public final Button buttonSignUp;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout signInLoginForm;

  @NonNull
  public final TextView signInLoginHint;

  @NonNull
  public final EditText tvSignIn;

  private FragmentSignInBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonContinue, @NonNull TextView buttonContinueText,
      @NonNull Button buttonSignUp, @NonNull View divider, @NonNull LinearLayout signInLoginForm,
      @NonNull TextView signInLoginHint, @NonNull EditText tvSignIn) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonContinueText = buttonContinueText;
    this.buttonSignUp = buttonSignUp;
    this.divider = divider;
    this.signInLoginForm = signInLoginForm;
    this.signInLoginHint = signInLoginHint;
    this.tvSignIn = tvSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params are dropped, and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets the parent shape the root's layout params while
    // attaching only on request. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of the labeled block skips construction and reaches the throw below with id
    // still set to the last lookup tried, which is the missing one. Only a full pass reaches the
    // return.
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

      id = R.id.button_sign_up;
      Button buttonSignUp = rootView.findViewById(id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sign_in_login_form;
      LinearLayout signInLoginForm = rootView.findViewById(id);
      if (signInLoginForm == null) {
        break missingId;
      }

      id = R.id.sign_in_login_hint;
      TextView signInLoginHint = rootView.findViewById(id);
      if (signInLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      EditText tvSignIn = rootView.findViewById(id);
      if (tvSignIn == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a LinearLayout, even when all seven
      // views were found.
      return new FragmentSignInBinding((LinearLayout) rootView, buttonContinue, buttonContinueText,
          buttonSignUp, divider, signInLoginForm, signInLoginHint, tvSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
