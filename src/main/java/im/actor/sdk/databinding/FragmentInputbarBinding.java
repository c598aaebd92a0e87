/*
 * Binds the fragment_inputbar layout: a FrameLayout root holding the message field, the attach,
 * emoji, send and plus icons, the input bar container and the send frame. inflate builds the view
 * tree and hands it to bind, which resolves seven child ids in turn and fails fast with the name
 * of the first one it cannot find. The resulting object is immutable and exposes the views as
 * public final fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.inputbar.BarEditText;

public final class FragmentInputbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BarEditText etMessage;

  @NonNull
  public final AppCompatImageView ibAttach;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final AppCompatImageView ibSend;

  @NonNull
  public final ConstraintLayout inputBar;

  @NonNull
  public final AppCompatImageView plusIV;

  @NonNull
  public final FrameLayout sendInputBarFL;

  private FragmentInputbarBinding(@NonNull FrameLayout rootView, @NonNull BarEditText etMessage,
      @NonNull AppCompatImageView ibAttach, @NonNull AppCompatImageView ibEmoji,
      @NonNull AppCompatImageView ibSend, @NonNull ConstraintLayout inputBar,
      @NonNull AppCompatImageView plusIV, @NonNull FrameLayout sendInputBarFL) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.ibAttach = ibAttach;
    this.ibEmoji = ibEmoji;
    this.ibSend = ibSend;
    this.inputBar = inputBar;
    this.plusIV = plusIV;
    this.sendInputBarFL = sendInputBarFL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so the returned view is the layout root
    // that bind expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_inputbar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; if both et_message and ib_send are missing, only
    // et_message is reported because the first break ends the search.
    missingId: {
      id = R.id.et_message;
      BarEditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ib_attach;
      AppCompatImageView ibAttach = rootView.findViewById(id);
      if (ibAttach == null) {
        break missingId;
      }

      id = R.id.ib_emoji;
      AppCompatImageView ibEmoji = rootView.findViewById(id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.ib_send;
      AppCompatImageView ibSend = rootView.findViewById(id);
      if (ibSend == null) {
        break missingId;
      }

      id = R.id.input_bar;
      ConstraintLayout inputBar = rootView.findViewById(id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.plusIV;
      AppCompatImageView plusIV = rootView.findViewById(id);
      if (plusIV == null) {
        break missingId;
      }

      id = R.id.sendInputBarFL;
      FrameLayout sendInputBarFL = rootView.findViewById(id);
      if (sendInputBarFL == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; the seven children are passed in
      // the same order as the constructor parameters.
      return new FragmentInputbarBinding((FrameLayout) rootView, etMessage, ibAttach, ibEmoji,
          ibSend, inputBar, plusIV, sendInputBarFL);
    }
    // Reached only via a break, when id holds the resource id of the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
