/*
 * Binds the group-color layout, whose ScrollView root holds a ColorPalette and a LinearLayout.
 * bind searches for color first and ll_color second, and stops at the first one that is absent,
 * reporting its resource name in a NullPointerException. Otherwise it casts the root to ScrollView
 * and builds the binding with final fields. Callers either inflate through the two factory methods
 * or bind a tree that already exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class FragmentCreateGroupColorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPalette color;

  @NonNull
  public final LinearLayout llColor;

  private FragmentCreateGroupColorBinding(@NonNull ScrollView rootView, @NonNull ColorPalette color,
      @NonNull LinearLayout llColor) {
    this.rootView = rootView;
    this.color = color;
    this.llColor = llColor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_group_color, parent, false);
    // When attachToParent is true, the view is appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color;
      ColorPalette color = (ColorPalette) rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      // This lookup runs only after color was found. If ll_color is missing, id now names ll_color
      // rather than color.
      id = R.id.ll_color;
      LinearLayout llColor = (LinearLayout) rootView.findViewById(id);
      if (llColor == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root of the wrong type surfaces as a
      // ClassCastException only when both IDs are present.
      return new FragmentCreateGroupColorBinding((ScrollView) rootView, color, llColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
