/*
 * Holds typed references to the views of the adapter_dialog_admin_list layout, whose root is a
 * BubbleContainer. A binding is made through inflate, which builds the tree, or through bind on an
 * existing tree. bind looks up eleven children by ID in a fixed order and throws on the first one
 * absent. The root fills both the private rootView and the public mainContainer field, so the two
 * always refer to the same object.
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
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogAdminListBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView newTxt;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private AdapterDialogAdminListBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout flBubble,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull AppCompatImageView icon, @NonNull BubbleContainer mainContainer,
      @NonNull TextView newTxt, @NonNull QuoteView quote, @NonNull AppCompatImageView stateIcon,
      @NonNull TextView time, @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.icon = icon;
    this.mainContainer = mainContainer;
    this.newTxt = newTxt;
    this.quote = quote;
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
  public static AdapterDialogAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller adds the returned root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams even when it is not attached. With attachToParent true
    // and a null parent, addView throws.
    View root = inflater.inflate(R.layout.adapter_dialog_admin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogAdminListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A lookup that returns null breaks out of this block with id still set to that lookup's ID.
    // For example, a layout without R.id.quote passes the first five lookups, then exits with id
    // equal to R.id.quote.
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

      id = R.id.forwardLine;
      AppCompatImageView forwardLine = rootView.findViewById(id);
      if (forwardLine == null) {
        break missingId;
      }

      id = R.id.forwardTv;
      TextView forwardTv = rootView.findViewById(id);
      if (forwardTv == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so id is not changed here and this step
      // cannot lead to the missing-ID message. A root that is not a BubbleContainer throws
      // ClassCastException instead.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.new_txt;
      TextView newTxt = rootView.findViewById(id);
      if (newTxt == null) {
        break missingId;
      }

      id = R.id.quote;
      QuoteView quote = rootView.findViewById(id);
      if (quote == null) {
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

      // The root is cast a second time and passed as both rootView and mainContainer.
      return new AdapterDialogAdminListBinding((BubbleContainer) rootView, badgeContainerFBL,
          flBubble, forwardLine, forwardTv, icon, mainContainer, newTxt, quote, stateIcon, time,
          title, type);
    }
    // getResourceName converts the failed numeric ID into its package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
