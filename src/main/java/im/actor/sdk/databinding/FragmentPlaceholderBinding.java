/*
 * Binds the fragment_placeholder layout: a FrameLayout root and twelve views beneath it become
 * final fields. Both inflate overloads build the tree and pass it to bind, which can also wrap a
 * tree inflated elsewhere; bind looks up every id, then calls the private constructor. A binding
 * is returned only after every lookup succeeds, so each public field is non-null for its lifetime,
 * while a missing id ends in a NullPointerException naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentPlaceholderBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the given root to that class; callers reach it through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addContactButton;

  @NonNull
  public final TextView addContactManuallyText;

  @NonNull
  public final LinearLayout emptyContacts;

  @NonNull
  public final AppCompatImageView emptyContactsImage;

  @NonNull
  public final TextView emptyContactsText;

  @NonNull
  public final AppCompatImageView emptyDialogsImage;

  @NonNull
  public final FrameLayout inviteButton;

  @NonNull
  public final TextView inviteButtonText;

  @NonNull
  public final TextView noContacts;

  @NonNull
  public final LinearLayout syncInProgress;

  @NonNull
  public final TextView syncText;

  @NonNull
  public final TextView waitText;

  /**
   * Private, so instances come only from bind, which passes each view here after its null check.
   */
  private FragmentPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull Button addContactButton,
      @NonNull TextView addContactManuallyText, @NonNull LinearLayout emptyContacts,
      @NonNull AppCompatImageView emptyContactsImage, @NonNull TextView emptyContactsText,
      @NonNull AppCompatImageView emptyDialogsImage, @NonNull FrameLayout inviteButton,
      @NonNull TextView inviteButtonText, @NonNull TextView noContacts,
      @NonNull LinearLayout syncInProgress, @NonNull TextView syncText, @NonNull TextView waitText) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.addContactManuallyText = addContactManuallyText;
    this.emptyContacts = emptyContacts;
    this.emptyContactsImage = emptyContactsImage;
    this.emptyContactsText = emptyContactsText;
    this.emptyDialogsImage = emptyDialogsImage;
    this.inviteButton = inviteButton;
    this.inviteButtonText = inviteButtonText;
    this.noContacts = noContacts;
    this.syncInProgress = syncInProgress;
    this.syncText = syncText;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot turn the root's layout_ attributes into LayoutParams,
    // and the new tree is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams of the parent's type; attachment is
    // left false and done by hand below, so inflate returns the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null, this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // findViewById checks the root and then its descendants. A view with the right id but an
    // unrelated class fails with ClassCastException at its assignment instead of leaving this
    // block.
    missingId: {
      id = R.id.addContactButton;
      Button addContactButton = rootView.findViewById(id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.add_contact_manually_text;
      TextView addContactManuallyText = rootView.findViewById(id);
      if (addContactManuallyText == null) {
        break missingId;
      }

      id = R.id.emptyContacts;
      LinearLayout emptyContacts = rootView.findViewById(id);
      if (emptyContacts == null) {
        break missingId;
      }

      id = R.id.emptyContactsImage;
      AppCompatImageView emptyContactsImage = rootView.findViewById(id);
      if (emptyContactsImage == null) {
        break missingId;
      }

      id = R.id.empty_contacts_text;
      TextView emptyContactsText = rootView.findViewById(id);
      if (emptyContactsText == null) {
        break missingId;
      }

      id = R.id.emptyDialogsImage;
      AppCompatImageView emptyDialogsImage = rootView.findViewById(id);
      if (emptyDialogsImage == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      FrameLayout inviteButton = rootView.findViewById(id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.inviteButtonText;
      TextView inviteButtonText = rootView.findViewById(id);
      if (inviteButtonText == null) {
        break missingId;
      }

      id = R.id.no_contacts;
      TextView noContacts = rootView.findViewById(id);
      if (noContacts == null) {
        break missingId;
      }

      id = R.id.syncInProgress;
      LinearLayout syncInProgress = rootView.findViewById(id);
      if (syncInProgress == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = rootView.findViewById(id);
      if (syncText == null) {
        break missingId;
      }

      id = R.id.wait_text;
      TextView waitText = rootView.findViewById(id);
      if (waitText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after all twelve
      // views were found.
      return new FragmentPlaceholderBinding((FrameLayout) rootView, addContactButton,
          addContactManuallyText, emptyContacts, emptyContactsImage, emptyContactsText,
          emptyDialogsImage, inviteButton, inviteButtonText, noContacts, syncInProgress, syncText,
          waitText);
    }
    // getResourceName gives the package:type/entry form, so if only wait_text were absent the
    // eleven earlier lookups pass and the message ends in id/wait_text; with several absent only
    // the first in lookup order is named. The label and this String share a name without clashing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
