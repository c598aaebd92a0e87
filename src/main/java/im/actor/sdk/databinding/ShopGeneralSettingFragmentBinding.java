/*
 * Binds the views of the shop_general_setting_fragment layout, whose root is a FrameLayout, into
 * typed final fields. The inflate overloads inflate the layout and pass its root to bind, and bind
 * can also be called on an existing tree. bind looks up each child id in turn and stops at the
 * first one that is absent, throwing with that id's resource name. It builds the object only when
 * every lookup succeeded. The fields include LinearLayout and SwitchCompat pairs named CloseChat,
 * CloseStore and DisableOrder, an unpaired AuthenticationLL, and three text views; only references
 * are kept, and no listeners are attached.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Only bind reaches the private constructor, so each field is non-null once an instance exists.
 */
public final class ShopGeneralSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the other three LinearLayouts, this one has no matching SwitchCompat field.
   */
  @NonNull
  public final LinearLayout generalSettingFragAuthenticationLL;

  @NonNull
  public final LinearLayout generalSettingFragCloseChatLL;

  @NonNull
  public final SwitchCompat generalSettingFragCloseChatSC;

  @NonNull
  public final LinearLayout generalSettingFragCloseStoreLL;

  @NonNull
  public final SwitchCompat generalSettingFragCloseStoreSC;

  @NonNull
  public final AppCompatTextView generalSettingFragCurrencyTV;

  @NonNull
  public final LinearLayout generalSettingFragDisableOrderLL;

  @NonNull
  public final SwitchCompat generalSettingFragDisableOrderSC;

  @NonNull
  public final AppCompatTextView generalSettingFragShowcaseTV;

  @NonNull
  public final AppCompatTextView generalSettingFragSliderTV;

  private ShopGeneralSettingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout generalSettingFragAuthenticationLL,
      @NonNull LinearLayout generalSettingFragCloseChatLL,
      @NonNull SwitchCompat generalSettingFragCloseChatSC,
      @NonNull LinearLayout generalSettingFragCloseStoreLL,
      @NonNull SwitchCompat generalSettingFragCloseStoreSC,
      @NonNull AppCompatTextView generalSettingFragCurrencyTV,
      @NonNull LinearLayout generalSettingFragDisableOrderLL,
      @NonNull SwitchCompat generalSettingFragDisableOrderSC,
      @NonNull AppCompatTextView generalSettingFragShowcaseTV,
      @NonNull AppCompatTextView generalSettingFragSliderTV) {
    this.rootView = rootView;
    this.generalSettingFragAuthenticationLL = generalSettingFragAuthenticationLL;
    this.generalSettingFragCloseChatLL = generalSettingFragCloseChatLL;
    this.generalSettingFragCloseChatSC = generalSettingFragCloseChatSC;
    this.generalSettingFragCloseStoreLL = generalSettingFragCloseStoreLL;
    this.generalSettingFragCloseStoreSC = generalSettingFragCloseStoreSC;
    this.generalSettingFragCurrencyTV = generalSettingFragCurrencyTV;
    this.generalSettingFragDisableOrderLL = generalSettingFragDisableOrderLL;
    this.generalSettingFragDisableOrderSC = generalSettingFragDisableOrderSC;
    this.generalSettingFragShowcaseTV = generalSettingFragShowcaseTV;
    this.generalSettingFragSliderTV = generalSettingFragSliderTV;
  }

  /**
   * Typed as FrameLayout, matching the cast in bind, so callers get the root's own class without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attach, the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ShopGeneralSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, since addView is called on it
   * directly.
   */
  @NonNull
  public static ShopGeneralSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind expects; with true,
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.shop_general_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopGeneralSettingFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block, and its id is reported below.
    int id;
    // Lookups follow a fixed order, so if generalSettingFragCloseChatSC and
    // generalSettingFragSliderTV were both absent, only CloseChatSC would be named in the
    // exception.
    missingId: {
      id = R.id.generalSettingFragAuthenticationLL;
      LinearLayout generalSettingFragAuthenticationLL = rootView.findViewById(id);
      if (generalSettingFragAuthenticationLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseChatLL;
      LinearLayout generalSettingFragCloseChatLL = rootView.findViewById(id);
      if (generalSettingFragCloseChatLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseChatSC;
      SwitchCompat generalSettingFragCloseChatSC = rootView.findViewById(id);
      if (generalSettingFragCloseChatSC == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseStoreLL;
      LinearLayout generalSettingFragCloseStoreLL = rootView.findViewById(id);
      if (generalSettingFragCloseStoreLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseStoreSC;
      SwitchCompat generalSettingFragCloseStoreSC = rootView.findViewById(id);
      if (generalSettingFragCloseStoreSC == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCurrencyTV;
      AppCompatTextView generalSettingFragCurrencyTV = rootView.findViewById(id);
      if (generalSettingFragCurrencyTV == null) {
        break missingId;
      }

      id = R.id.generalSettingFragDisableOrderLL;
      LinearLayout generalSettingFragDisableOrderLL = rootView.findViewById(id);
      if (generalSettingFragDisableOrderLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragDisableOrderSC;
      SwitchCompat generalSettingFragDisableOrderSC = rootView.findViewById(id);
      if (generalSettingFragDisableOrderSC == null) {
        break missingId;
      }

      id = R.id.generalSettingFragShowcaseTV;
      AppCompatTextView generalSettingFragShowcaseTV = rootView.findViewById(id);
      if (generalSettingFragShowcaseTV == null) {
        break missingId;
      }

      id = R.id.generalSettingFragSliderTV;
      AppCompatTextView generalSettingFragSliderTV = rootView.findViewById(id);
      if (generalSettingFragSliderTV == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all lookups, so a missing child is reported before a root
      // of the wrong type would raise ClassCastException.
      return new ShopGeneralSettingFragmentBinding((FrameLayout) rootView,
          generalSettingFragAuthenticationLL, generalSettingFragCloseChatLL,
          generalSettingFragCloseChatSC, generalSettingFragCloseStoreLL,
          generalSettingFragCloseStoreSC, generalSettingFragCurrencyTV,
          generalSettingFragDisableOrderLL, generalSettingFragDisableOrderSC,
          generalSettingFragShowcaseTV, generalSettingFragSliderTV);
    }
    // getResourceName gives the readable name of the id left by the last assignment before the
    // break, so the message names the view and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
