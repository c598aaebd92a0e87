/*
 * Binds the ten child views of the wallet_authentication_fragment layout to public final fields
 * under a ScrollView root: five AppCompatEditText views, each paired with an AppCompatTextView.
 * Either inflate overload builds the tree from the layout and passes it to bind. bind looks the
 * children up in a fixed order and stops at the first one not found, throwing with its resource
 * name; otherwise it hands all ten to the private constructor. Instances come only from bind or
 * inflate, and their references never change afterwards.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class WalletAuthenticationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ScrollView type rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatEditText walletAuthenticationCardNumberET;

  @NonNull
  public final AppCompatTextView walletAuthenticationCardNumberTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationLastNameET;

  @NonNull
  public final AppCompatTextView walletAuthenticationLastNameTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationNameET;

  @NonNull
  public final AppCompatTextView walletAuthenticationNameTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationNationalCodeET;

  @NonNull
  public final AppCompatTextView walletAuthenticationNationalCodeTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationShebaCodeET;

  @NonNull
  public final AppCompatTextView walletAuthenticationShebaCodeTV;

  /**
   * Private so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private WalletAuthenticationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatEditText walletAuthenticationCardNumberET,
      @NonNull AppCompatTextView walletAuthenticationCardNumberTV,
      @NonNull AppCompatEditText walletAuthenticationLastNameET,
      @NonNull AppCompatTextView walletAuthenticationLastNameTV,
      @NonNull AppCompatEditText walletAuthenticationNameET,
      @NonNull AppCompatTextView walletAuthenticationNameTV,
      @NonNull AppCompatEditText walletAuthenticationNationalCodeET,
      @NonNull AppCompatTextView walletAuthenticationNationalCodeTV,
      @NonNull AppCompatEditText walletAuthenticationShebaCodeET,
      @NonNull AppCompatTextView walletAuthenticationShebaCodeTV) {
    this.rootView = rootView;
    this.walletAuthenticationCardNumberET = walletAuthenticationCardNumberET;
    this.walletAuthenticationCardNumberTV = walletAuthenticationCardNumberTV;
    this.walletAuthenticationLastNameET = walletAuthenticationLastNameET;
    this.walletAuthenticationLastNameTV = walletAuthenticationLastNameTV;
    this.walletAuthenticationNameET = walletAuthenticationNameET;
    this.walletAuthenticationNameTV = walletAuthenticationNameTV;
    this.walletAuthenticationNationalCodeET = walletAuthenticationNationalCodeET;
    this.walletAuthenticationNationalCodeTV = walletAuthenticationNationalCodeTV;
    this.walletAuthenticationShebaCodeET = walletAuthenticationShebaCodeET;
    this.walletAuthenticationShebaCodeTV = walletAuthenticationShebaCodeTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself instead of the parent; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.wallet_authentication_fragment, parent, false);
    // A true value needs a non-null parent, since parent.addView would otherwise throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block works as a chain of early exits: any failed lookup jumps past the
    // constructor call to the error path, with id still naming the view that was not found.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first is reported;
      // for example, with both walletAuthenticationNameET and walletAuthenticationShebaCodeTV
      // missing, the message names walletAuthenticationNameET.
      id = R.id.walletAuthenticationCardNumberET;
      // findViewById searches rootView and its descendants, and the assignment casts the result,
      // so a view with this id but an incompatible type throws ClassCastException here rather than
      // breaking out.
      AppCompatEditText walletAuthenticationCardNumberET = rootView.findViewById(id);
      if (walletAuthenticationCardNumberET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationCardNumberTV;
      AppCompatTextView walletAuthenticationCardNumberTV = rootView.findViewById(id);
      if (walletAuthenticationCardNumberTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationLastNameET;
      AppCompatEditText walletAuthenticationLastNameET = rootView.findViewById(id);
      if (walletAuthenticationLastNameET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationLastNameTV;
      AppCompatTextView walletAuthenticationLastNameTV = rootView.findViewById(id);
      if (walletAuthenticationLastNameTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNameET;
      AppCompatEditText walletAuthenticationNameET = rootView.findViewById(id);
      if (walletAuthenticationNameET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNameTV;
      AppCompatTextView walletAuthenticationNameTV = rootView.findViewById(id);
      if (walletAuthenticationNameTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNationalCodeET;
      AppCompatEditText walletAuthenticationNationalCodeET = rootView.findViewById(id);
      if (walletAuthenticationNationalCodeET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNationalCodeTV;
      AppCompatTextView walletAuthenticationNationalCodeTV = rootView.findViewById(id);
      if (walletAuthenticationNationalCodeTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationShebaCodeET;
      AppCompatEditText walletAuthenticationShebaCodeET = rootView.findViewById(id);
      if (walletAuthenticationShebaCodeET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationShebaCodeTV;
      AppCompatTextView walletAuthenticationShebaCodeTV = rootView.findViewById(id);
      if (walletAuthenticationShebaCodeTV == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView, even when it contains all ten
      // ids.
      return new WalletAuthenticationFragmentBinding((ScrollView) rootView,
          walletAuthenticationCardNumberET, walletAuthenticationCardNumberTV,
          walletAuthenticationLastNameET, walletAuthenticationLastNameTV, walletAuthenticationNameET,
          walletAuthenticationNameTV, walletAuthenticationNationalCodeET,
          walletAuthenticationNationalCodeTV, walletAuthenticationShebaCodeET,
          walletAuthenticationShebaCodeTV);
    }
    // getResourceName gives the package:type/entry form of the id, and throws
    // Resources.NotFoundException if these Resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
