/*
 * Wraps the views of the fr_settings_encryption layout, whose root is a ScrollView, in one
 * immutable holder so callers reach each row, title, hint and check box through a final field
 * instead of repeated lookups. Both inflate methods inflate the layout and pass its root to bind.
 * bind finds each required id under that root in a fixed order and throws NullPointerException
 * naming the first id it cannot find. Only bind calls the private constructor, so every instance
 * it returns has all fields non-null, and getRoot returns the same ScrollView that bind received.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FrSettingsEncryptionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which meets the ViewBinding contract with a
   * ScrollView return type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout authItems;

  @NonNull
  public final FrameLayout bigDivider;

  @NonNull
  public final LinearLayout deleteAccount;

  @NonNull
  public final LinearLayout lastSeen;

  @NonNull
  public final TextView loading;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView securitySettingsTitle;

  @NonNull
  public final TextView settingsDeleteAccountHint;

  @NonNull
  public final TextView settingsDeleteAccountTitle;

  /**
   * bind assigns the lookup result to this AppCompat type, so a view under this id of an unrelated
   * class fails with ClassCastException inside bind.
   */
  @NonNull
  public final AppCompatCheckBox settingsJustContactCB;

  @NonNull
  public final LinearLayout settingsJustContactLL;

  @NonNull
  public final TextView settingsLastSeenHint;

  @NonNull
  public final TextView settingsLastSeenTitle;

  @NonNull
  public final TextView settingsTerminateSessionsHint;

  @NonNull
  public final TextView settingsTerminateSessionsTitle;

  @NonNull
  public final LinearLayout terminateSessions;

  /**
   * Reached only from bind, which has already null-checked every argument; it stores the
   * references as given and does no lookups of its own.
   */
  private FrSettingsEncryptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout authItems, @NonNull FrameLayout bigDivider,
      @NonNull LinearLayout deleteAccount, @NonNull LinearLayout lastSeen,
      @NonNull TextView loading, @NonNull ScrollView scrollContainer,
      @NonNull TextView securitySettingsTitle, @NonNull TextView settingsDeleteAccountHint,
      @NonNull TextView settingsDeleteAccountTitle, @NonNull AppCompatCheckBox settingsJustContactCB,
      @NonNull LinearLayout settingsJustContactLL, @NonNull TextView settingsLastSeenHint,
      @NonNull TextView settingsLastSeenTitle, @NonNull TextView settingsTerminateSessionsHint,
      @NonNull TextView settingsTerminateSessionsTitle, @NonNull LinearLayout terminateSessions) {
    this.rootView = rootView;
    this.authItems = authItems;
    this.bigDivider = bigDivider;
    this.deleteAccount = deleteAccount;
    this.lastSeen = lastSeen;
    this.loading = loading;
    this.scrollContainer = scrollContainer;
    this.securitySettingsTitle = securitySettingsTitle;
    this.settingsDeleteAccountHint = settingsDeleteAccountHint;
    this.settingsDeleteAccountTitle = settingsDeleteAccountTitle;
    this.settingsJustContactCB = settingsJustContactCB;
    this.settingsJustContactLL = settingsJustContactLL;
    this.settingsLastSeenHint = settingsLastSeenHint;
    this.settingsLastSeenTitle = settingsLastSeenTitle;
    this.settingsTerminateSessionsHint = settingsTerminateSessionsHint;
    this.settingsTerminateSessionsTitle = settingsTerminateSessionsTitle;
    this.terminateSessions = terminateSessions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached; the
   * caller adds it to a hierarchy.
   */
  @NonNull
  public static FrSettingsEncryptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSettingsEncryptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // while attaching stays with the explicit addView below, so the returned root is the layout's
    // own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fr_settings_encryption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FrSettingsEncryptionBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id kept for the error below.
    int id;
    // Each lookup sets id before searching, in field order. If deleteAccount is absent, authItems
    // and big_divider are found, id is R.id.deleteAccount at the break, and the message names that
    // resource. Later ids are not checked.
    missingId: {
      id = R.id.authItems;
      LinearLayout authItems = rootView.findViewById(id);
      if (authItems == null) {
        break missingId;
      }

      id = R.id.big_divider;
      FrameLayout bigDivider = rootView.findViewById(id);
      if (bigDivider == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      LinearLayout deleteAccount = rootView.findViewById(id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.lastSeen;
      LinearLayout lastSeen = rootView.findViewById(id);
      if (lastSeen == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The root itself serves as scrollContainer; the cast throws ClassCastException before any
      // further lookup if bind receives a root that is not a ScrollView.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.security_settings_title;
      TextView securitySettingsTitle = rootView.findViewById(id);
      if (securitySettingsTitle == null) {
        break missingId;
      }

      id = R.id.settings_delete_account_hint;
      TextView settingsDeleteAccountHint = rootView.findViewById(id);
      if (settingsDeleteAccountHint == null) {
        break missingId;
      }

      id = R.id.settings_delete_account_title;
      TextView settingsDeleteAccountTitle = rootView.findViewById(id);
      if (settingsDeleteAccountTitle == null) {
        break missingId;
      }

      id = R.id.settingsJustContactCB;
      AppCompatCheckBox settingsJustContactCB = rootView.findViewById(id);
      if (settingsJustContactCB == null) {
        break missingId;
      }

      id = R.id.settingsJustContactLL;
      LinearLayout settingsJustContactLL = rootView.findViewById(id);
      if (settingsJustContactLL == null) {
        break missingId;
      }

      id = R.id.settings_last_seen_hint;
      TextView settingsLastSeenHint = rootView.findViewById(id);
      if (settingsLastSeenHint == null) {
        break missingId;
      }

      id = R.id.settings_last_seen_title;
      TextView settingsLastSeenTitle = rootView.findViewById(id);
      if (settingsLastSeenTitle == null) {
        break missingId;
      }

      id = R.id.settings_terminate_sessions_hint;
      TextView settingsTerminateSessionsHint = rootView.findViewById(id);
      if (settingsTerminateSessionsHint == null) {
        break missingId;
      }

      id = R.id.settings_terminate_sessions_title;
      TextView settingsTerminateSessionsTitle = rootView.findViewById(id);
      if (settingsTerminateSessionsTitle == null) {
        break missingId;
      }

      id = R.id.terminateSessions;
      LinearLayout terminateSessions = rootView.findViewById(id);
      if (terminateSessions == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the root is cast again for the
      // private rootView field.
      return new FrSettingsEncryptionBinding((ScrollView) rootView, authItems, bigDivider,
          deleteAccount, lastSeen, loading, scrollContainer, securitySettingsTitle,
          settingsDeleteAccountHint, settingsDeleteAccountTitle, settingsJustContactCB,
          settingsJustContactLL, settingsLastSeenHint, settingsLastSeenTitle,
          settingsTerminateSessionsHint, settingsTerminateSessionsTitle, terminateSessions);
    }
    // Reached only by a break, so id holds the first missing view's id, which getResourceName
    // turns into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
