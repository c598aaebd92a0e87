/*
 * Binds the bar_search layout to the same four fields BarEditBinding exposes: cancel and ok texts
 * plus top and bottom divider views, under a LinearLayout root. Both inflate overloads end in
 * bind, which resolves each id before the private constructor runs.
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

public final class BarSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as View, so the only requirement on dividerBot and dividerTop is that their ids exist
   * under the root.
   */
  @NonNull
  public final View dividerBot;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView ok;

  private BarSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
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
  public static BarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarSearchBinding bind(@NonNull View rootView) {
    int id;
    // Any null result jumps past the constructor call to the throw, leaving id set to the view
    // that was not found.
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

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new BarSearchBinding((LinearLayout) rootView, cancel, dividerBot, dividerTop, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
