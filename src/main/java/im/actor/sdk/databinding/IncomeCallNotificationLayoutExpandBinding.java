/*
 * Binds R.layout.income_call_notification_layout_expand, a RelativeLayout root whose descendants
 * include two FrameLayouts, two LinearLayouts, an ImageView and four text views. Inflation feeds
 * bind, which looks up nine children by id in a fixed order and stops at the first missing one.
 * The constructor only stores references, so every public field points into the one tree held as
 * the root. A changed id or view type in the layout shows up here at bind time as a
 * NullPointerException or ClassCastException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class IncomeCallNotificationLayoutExpandBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout answerBtn;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final FrameLayout declineBtn;

  @NonNull
  public final TextView declineText;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final LinearLayout textWrap;

  @NonNull
  public final TextView title;

  private IncomeCallNotificationLayoutExpandBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout answerBtn, @NonNull TextView answerText, @NonNull LinearLayout buttons,
      @NonNull FrameLayout declineBtn, @NonNull TextView declineText, @NonNull TextView name,
      @NonNull ImageView photo, @NonNull LinearLayout textWrap, @NonNull TextView title) {
    this.rootView = rootView;
    this.answerBtn = answerBtn;
    this.answerText = answerText;
    this.buttons = buttons;
    this.declineBtn = declineBtn;
    this.declineText = declineText;
    this.name = name;
    this.photo = photo;
    this.textWrap = textWrap;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomeCallNotificationLayoutExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomeCallNotificationLayoutExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is the RelativeLayout root, not the parent. It is attached
    // afterwards only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.income_call_notification_layout_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomeCallNotificationLayoutExpandBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookup order is answer_btn, answer_text, buttons, decline_btn, decline_text, name, photo,
    // text_wrap, title. The first null breaks out, and id keeps that lookup's value.
    missingId: {
      id = R.id.answer_btn;
      // Each findViewById result is cast to the declared type on assignment, so a view with this
      // id that is not a FrameLayout throws ClassCastException instead of breaking.
      FrameLayout answerBtn = rootView.findViewById(id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.answer_text;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.decline_btn;
      FrameLayout declineBtn = rootView.findViewById(id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.decline_text;
      TextView declineText = rootView.findViewById(id);
      if (declineText == null) {
        break missingId;
      }

      // name and title are both TextViews found by distinct ids; the constructor call below must
      // keep their positions matched to its parameters.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.text_wrap;
      LinearLayout textWrap = rootView.findViewById(id);
      if (textWrap == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All nine lookups succeeded. The argument order must match the constructor's parameters,
      // because same-typed views swapped here would compile yet be stored in the wrong fields.
      return new IncomeCallNotificationLayoutExpandBinding((RelativeLayout) rootView, answerBtn,
          answerText, buttons, declineBtn, declineText, name, photo, textWrap, title);
    }
    // Example: if only decline_btn is missing, the first three lookups pass and id is
    // R.id.decline_btn at the break. The remaining five are never attempted, and that one name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
