/*
 * Binds the bar_edit layout, a LinearLayout bar with cancel and ok texts and top and bottom
 * divider views, to typed fields. Callers either inflate bar_edit through inflate or pass an
 * existing root to bind, which looks up the four children in order and builds the binding only
 * when all are found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class BarEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * The dividers are bound as plain View, so any view type under these ids is accepted.
   */
  @NonNull
  public final View dividerBot;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView ok;

  private BarEditBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull View dividerBot, @NonNull View dividerTop, @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dividerBot = dividerBot;
    this.dividerTop = dividerTop;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since the inflater itself never
    // attaches the root.
    View root = inflater.inflate(R.layout.bar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarEditBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out here; with cancel and ok both absent only cancel is named, because
    // it is looked up first.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dividerBot;
      View dividerBot = rootView.findViewById(id);
      if (dividerBot == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      return new BarEditBinding((LinearLayout) rootView, cancel, dividerBot, dividerTop, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
