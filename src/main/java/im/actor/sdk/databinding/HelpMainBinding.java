/*
 * Binds R.layout.help_main, whose root is a ScrollView and whose descendants include a
 * LinearLayout, two text views and a divider view. The inflate overloads produce the tree and then
 * call bind. bind looks each child up by id in a fixed order and either returns a complete binding
 * or throws naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class HelpMainBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final LinearLayout helpMain;

  @NonNull
  public final TextView helpMainHint;

  @NonNull
  public final TextView helpMainTitle;

  private HelpMainBinding(@NonNull ScrollView rootView, @NonNull View divider1,
      @NonNull LinearLayout helpMain, @NonNull TextView helpMainHint,
      @NonNull TextView helpMainTitle) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.helpMain = helpMain;
    this.helpMainHint = helpMainHint;
    this.helpMainTitle = helpMainTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the ScrollView root. Attaching is done separately and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.help_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order divider1, help_main, help_main_hint, help_main_title, and that
    // order decides which id is named when several are missing.
    missingId: {
      id = R.id.divider1;
      // divider1 is declared as a plain View, so any view type with that id satisfies the lookup.
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.help_main;
      LinearLayout helpMain = rootView.findViewById(id);
      if (helpMain == null) {
        break missingId;
      }

      id = R.id.help_main_hint;
      TextView helpMainHint = rootView.findViewById(id);
      if (helpMainHint == null) {
        break missingId;
      }

      id = R.id.help_main_title;
      TextView helpMainTitle = rootView.findViewById(id);
      if (helpMainTitle == null) {
        break missingId;
      }

      // All four lookups succeeded. The root must still be a ScrollView or this cast throws
      // ClassCastException.
      return new HelpMainBinding((ScrollView) rootView, divider1, helpMain, helpMainHint,
          helpMainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of the @NonNull factories never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
