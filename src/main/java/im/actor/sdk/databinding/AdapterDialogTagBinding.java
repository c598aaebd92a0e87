/*
 * Gives typed references to the children of the adapter_dialog_tag layout, a BubbleContainer root
 * holding text, icon, badge and status views. Both inflate overloads inflate that layout and hand
 * it to bind, which can also wrap a tree the caller inflated. bind checks eight children by id in
 * turn and stops at the first one absent, so a binding exists only when all of them are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogTagBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and also stored as mainContainer.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView newTxt;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private AdapterDialogTagBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout flBubble,
      @NonNull AppCompatImageView icon, @NonNull BubbleContainer mainContainer,
      @NonNull TextView newTxt, @NonNull AppCompatImageView stateIcon, @NonNull TextView time,
      @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.flBubble = flBubble;
    this.icon = icon;
    this.mainContainer = mainContainer;
    this.newTxt = newTxt;
    this.stateIcon = stateIcon;
    this.time = time;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach, leaving it to the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root; parent, when given,
    // only shapes the root's layout params before the optional addView.
    View view = inflater.inflate(R.layout.adapter_dialog_tag, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AdapterDialogTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which goes into the error message.
    int id;
    // On each failed lookup, id already holds the id just searched, which the code after the block
    // turns into the message. A view not found breaks out before any later id is tried: if new_txt
    // is absent, stateIcon, time, title and type are never looked up.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.fl_bubble;
      LinearLayout flBubble = rootView.findViewById(id);
      if (flBubble == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The root doubles as mainContainer, so it needs no lookup or id step; the cast throws
      // ClassCastException if the root is some other view type.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.new_txt;
      TextView newTxt = rootView.findViewById(id);
      if (newTxt == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      AppCompatImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      return new AdapterDialogTagBinding((BubbleContainer) rootView, badgeContainerFBL, flBubble,
          icon, mainContainer, newTxt, stateIcon, time, title, type);
    }
    // getResourceName maps the id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
