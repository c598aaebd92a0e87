/*
 * Gives typed access to the seventeen views of the fragment_sign_phone layout, whose root is a
 * ScrollView; three of its fields are BackspaceKeyEditText instances from the auth package.
 * Callers get a binding either from an inflate overload, which inflates the layout and forwards to
 * bind, or by calling bind on a tree they already have. bind requires all seventeen ids and builds
 * the binding only after every lookup succeeds, so each public field of a returned binding is
 * non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.auth.BackspaceKeyEditText;

public final class FragmentSignPhoneBinding implements ViewBinding {
  /**
   * The ScrollView that wraps the whole layout; getRoot returns it with its concrete type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as BackspaceKeyEditText, so the view under this id must be that class or a subclass,
   * or binding fails at the assignment.
   */
  @NonNull
  public final BackspaceKeyEditText authReferralCodeET;

  @NonNull
  public final AppCompatButton buttonContinue;

  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final TextView buttonSwitchToEmail;

  @NonNull
  public final Button buttonWhy;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final AppCompatTextView loginTermsTV;

  @NonNull
  public final TextView phoneSignHint;

  @NonNull
  public final TextView plus;

  @NonNull
  public final AppCompatImageView signPhoneAppInfoInstagramIV;

  @NonNull
  public final AppCompatImageView signPhoneAppInfoTelegramIV;

  @NonNull
  public final AppCompatTextView signPhoneAppInfoVersionTV;

  @NonNull
  public final AppCompatTextView signPhoneAppInfoWebTV;

  @NonNull
  public final AppCompatImageView signPhoneFragmentBgLogoIV;

  @NonNull
  public final AppCompatTextView signPhoneFragmentSelectCountryTV;

  @NonNull
  public final BackspaceKeyEditText tvCountryCode;

  @NonNull
  public final BackspaceKeyEditText tvPhoneNumber;

  private FragmentSignPhoneBinding(@NonNull ScrollView rootView,
      @NonNull BackspaceKeyEditText authReferralCodeET, @NonNull AppCompatButton buttonContinue,
      @NonNull Button buttonSignIn, @NonNull TextView buttonSwitchToEmail,
      @NonNull Button buttonWhy, @NonNull TextView disclaimer,
      @NonNull AppCompatTextView loginTermsTV, @NonNull TextView phoneSignHint,
      @NonNull TextView plus, @NonNull AppCompatImageView signPhoneAppInfoInstagramIV,
      @NonNull AppCompatImageView signPhoneAppInfoTelegramIV,
      @NonNull AppCompatTextView signPhoneAppInfoVersionTV,
      @NonNull AppCompatTextView signPhoneAppInfoWebTV,
      @NonNull AppCompatImageView signPhoneFragmentBgLogoIV,
      @NonNull AppCompatTextView signPhoneFragmentSelectCountryTV,
      @NonNull BackspaceKeyEditText tvCountryCode, @NonNull BackspaceKeyEditText tvPhoneNumber) {
    this.rootView = rootView;
    this.authReferralCodeET = authReferralCodeET;
    this.buttonContinue = buttonContinue;
    this.buttonSignIn = buttonSignIn;
    this.buttonSwitchToEmail = buttonSwitchToEmail;
    this.buttonWhy = buttonWhy;
    this.disclaimer = disclaimer;
    this.loginTermsTV = loginTermsTV;
    this.phoneSignHint = phoneSignHint;
    this.plus = plus;
    this.signPhoneAppInfoInstagramIV = signPhoneAppInfoInstagramIV;
    this.signPhoneAppInfoTelegramIV = signPhoneAppInfoTelegramIV;
    this.signPhoneAppInfoVersionTV = signPhoneAppInfoVersionTV;
    this.signPhoneAppInfoWebTV = signPhoneAppInfoWebTV;
    this.signPhoneFragmentBgLogoIV = signPhoneFragmentBgLogoIV;
    this.signPhoneFragmentSelectCountryTV = signPhoneFragmentSelectCountryTV;
    this.tvCountryCode = tvCountryCode;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout params from the XML
   * are not applied; the caller places getRoot() in a container.
   */
  @NonNull
  public static FragmentSignPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false even when requested: the parent only supplies layout params,
    // and the explicit addView below does the attaching. If attachToParent is true and parent is
    // null, addView throws.
    View root = inflater.inflate(R.layout.fragment_sign_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all seventeen ids. findViewById checks the root itself
   * and its descendants, and the first id found missing ends the search.
   */
  @NonNull
  public static FragmentSignPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so a break leaves id on the first failing
    // lookup. For example, if the tree lacks only tv_phone_number, sixteen lookups pass, the
    // seventeenth breaks, and the message names tv_phone_number.
    missingId: {
      id = R.id.authReferralCodeET;
      BackspaceKeyEditText authReferralCodeET = rootView.findViewById(id);
      if (authReferralCodeET == null) {
        break missingId;
      }

      id = R.id.button_continue;
      AppCompatButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      Button buttonSignIn = rootView.findViewById(id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_switch_to_email;
      TextView buttonSwitchToEmail = rootView.findViewById(id);
      if (buttonSwitchToEmail == null) {
        break missingId;
      }

      id = R.id.button_why;
      Button buttonWhy = rootView.findViewById(id);
      if (buttonWhy == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = rootView.findViewById(id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.loginTermsTV;
      AppCompatTextView loginTermsTV = rootView.findViewById(id);
      if (loginTermsTV == null) {
        break missingId;
      }

      id = R.id.phone_sign_hint;
      TextView phoneSignHint = rootView.findViewById(id);
      if (phoneSignHint == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.signPhoneAppInfoInstagramIV;
      AppCompatImageView signPhoneAppInfoInstagramIV = rootView.findViewById(id);
      if (signPhoneAppInfoInstagramIV == null) {
        break missingId;
      }

      id = R.id.signPhoneAppInfoTelegramIV;
      AppCompatImageView signPhoneAppInfoTelegramIV = rootView.findViewById(id);
      if (signPhoneAppInfoTelegramIV == null) {
        break missingId;
      }

      id = R.id.signPhoneAppInfoVersionTV;
      AppCompatTextView signPhoneAppInfoVersionTV = rootView.findViewById(id);
      if (signPhoneAppInfoVersionTV == null) {
        break missingId;
      }

      id = R.id.signPhoneAppInfoWebTV;
      AppCompatTextView signPhoneAppInfoWebTV = rootView.findViewById(id);
      if (signPhoneAppInfoWebTV == null) {
        break missingId;
      }

      id = R.id.signPhoneFragmentBgLogoIV;
      AppCompatImageView signPhoneFragmentBgLogoIV = rootView.findViewById(id);
      if (signPhoneFragmentBgLogoIV == null) {
        break missingId;
      }

      id = R.id.signPhoneFragmentSelectCountryTV;
      AppCompatTextView signPhoneFragmentSelectCountryTV = rootView.findViewById(id);
      if (signPhoneFragmentSelectCountryTV == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      BackspaceKeyEditText tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      BackspaceKeyEditText tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the tree's root is some other type.
      return new FragmentSignPhoneBinding((ScrollView) rootView, authReferralCodeET, buttonContinue,
          buttonSignIn, buttonSwitchToEmail, buttonWhy, disclaimer, loginTermsTV, phoneSignHint,
          plus, signPhoneAppInfoInstagramIV, signPhoneAppInfoTelegramIV, signPhoneAppInfoVersionTV,
          signPhoneAppInfoWebTV, signPhoneFragmentBgLogoIV, signPhoneFragmentSelectCountryTV,
          tvCountryCode, tvPhoneNumber);
    }
    // Resolves the integer id to its resource name so the NullPointerException message identifies
    // the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
