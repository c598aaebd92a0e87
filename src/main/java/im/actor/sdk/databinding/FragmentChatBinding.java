/*
 * Gives typed access to the thirteen views of the fragment_chat layout, whose root is the
 * project's KeyboardLayout. inflate inflates the layout and passes its root to bind. bind looks up
 * each required ID, and only after all succeed does it cast the root and call the private
 * constructor. Every public field is therefore non-null on any instance. Several fields are
 * FrameLayouts meant as containers, and this binding only holds references to them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

/**
 * All references are final and are set once when bind succeeds.
 */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * Typed as KeyboardLayout, so getRoot gives callers that class's API without a cast.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final FrameLayout audioRecordFragment;

  @NonNull
  public final FrameLayout autocompleteContainer;

  @NonNull
  public final TextView banTV;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout emptyPlaceholder;

  @NonNull
  public final FrameLayout forwardSheet;

  @NonNull
  public final FrameLayout inputOverlay;

  @NonNull
  public final FrameLayout messagesFragment;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final FrameLayout quoteFragment;

  @NonNull
  public final FrameLayout sendContainer;

  @NonNull
  public final FrameLayout sendFragment;

  @NonNull
  public final FrameLayout stickersSheet;

  /**
   * Called only from bind, with arguments in field order. Eleven of the thirteen children share
   * the FrameLayout type, so swapping two positions would compile but mis-wire the fields.
   */
  private FragmentChatBinding(@NonNull KeyboardLayout rootView,
      @NonNull FrameLayout audioRecordFragment, @NonNull FrameLayout autocompleteContainer,
      @NonNull TextView banTV, @NonNull RelativeLayout container,
      @NonNull FrameLayout emptyPlaceholder, @NonNull FrameLayout forwardSheet,
      @NonNull FrameLayout inputOverlay, @NonNull FrameLayout messagesFragment,
      @NonNull TextView overlayText, @NonNull FrameLayout quoteFragment,
      @NonNull FrameLayout sendContainer, @NonNull FrameLayout sendFragment,
      @NonNull FrameLayout stickersSheet) {
    this.rootView = rootView;
    this.audioRecordFragment = audioRecordFragment;
    this.autocompleteContainer = autocompleteContainer;
    this.banTV = banTV;
    this.container = container;
    this.emptyPlaceholder = emptyPlaceholder;
    this.forwardSheet = forwardSheet;
    this.inputOverlay = inputOverlay;
    this.messagesFragment = messagesFragment;
    this.overlayText = overlayText;
    this.quoteFragment = quoteFragment;
    this.sendContainer = sendContainer;
    this.sendFragment = sendFragment;
    this.stickersSheet = stickersSheet;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. Adding the root to the
    // parent is done separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to the parent whenever attachToParent was
    // true.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent ID in lookup order, and ClassCastException
   * if the root is not a KeyboardLayout or a found view has an incompatible type.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves the block with id still naming the lookup that returned null.
    missingId: {
      // With the sequence running from audioRecordFragment to stickersSheet, a layout lacking both
      // banTV and sendFragment is reported as missing banTV.
      id = R.id.audioRecordFragment;
      FrameLayout audioRecordFragment = rootView.findViewById(id);
      if (audioRecordFragment == null) {
        break missingId;
      }

      id = R.id.autocompleteContainer;
      FrameLayout autocompleteContainer = rootView.findViewById(id);
      if (autocompleteContainer == null) {
        break missingId;
      }

      id = R.id.banTV;
      TextView banTV = rootView.findViewById(id);
      if (banTV == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emptyPlaceholder;
      FrameLayout emptyPlaceholder = rootView.findViewById(id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.forwardSheet;
      FrameLayout forwardSheet = rootView.findViewById(id);
      if (forwardSheet == null) {
        break missingId;
      }

      id = R.id.inputOverlay;
      FrameLayout inputOverlay = rootView.findViewById(id);
      if (inputOverlay == null) {
        break missingId;
      }

      id = R.id.messagesFragment;
      FrameLayout messagesFragment = rootView.findViewById(id);
      if (messagesFragment == null) {
        break missingId;
      }

      id = R.id.overlayText;
      TextView overlayText = rootView.findViewById(id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.quoteFragment;
      FrameLayout quoteFragment = rootView.findViewById(id);
      if (quoteFragment == null) {
        break missingId;
      }

      id = R.id.sendContainer;
      FrameLayout sendContainer = rootView.findViewById(id);
      if (sendContainer == null) {
        break missingId;
      }

      id = R.id.sendFragment;
      FrameLayout sendFragment = rootView.findViewById(id);
      if (sendFragment == null) {
        break missingId;
      }

      id = R.id.stickersSheet;
      FrameLayout stickersSheet = rootView.findViewById(id);
      if (stickersSheet == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen children are found.
      return new FragmentChatBinding((KeyboardLayout) rootView, audioRecordFragment,
          autocompleteContainer, banTV, container, emptyPlaceholder, forwardSheet, inputOverlay,
          messagesFragment, overlayText, quoteFragment, sendContainer, sendFragment, stickersSheet);
    }
    // Produces a name in the form package:id/entry, for example ending in id/overlayText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
