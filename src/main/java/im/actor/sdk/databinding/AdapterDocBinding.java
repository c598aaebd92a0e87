/*
 * Binds the views of the adapter_doc layout to typed, non-null fields under a LinearLayout root: a
 * divider, a header text inside a FrameLayout, an icon, an item row and title and subtitle texts.
 * inflate inflates the layout and calls bind. bind resolves each of seven children by id before
 * calling the private constructor, and throws a NullPointerException naming the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AdapterDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final FrameLayout headerCont;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private constructor: reached only from bind, once every view has been found.
   */
  private AdapterDocBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView header, @NonNull FrameLayout headerCont, @NonNull ImageView icon,
      @NonNull LinearLayout item, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.header = header;
    this.headerCont = headerCont;
    this.icon = icon;
    this.item = item;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, but attaching is done afterwards with
   * addView. That way the returned root is the inflated LinearLayout and not the parent, and a
   * true attachToParent needs a non-null parent.
   */
  @NonNull
  public static AdapterDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDocBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Setting id before every lookup lets the code after the block report which view was absent.
    // For example, a missing icon stops the chain after divider, header and headerCont are found,
    // so the message names icon.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerCont;
      FrameLayout headerCont = rootView.findViewById(id);
      if (headerCont == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails with a ClassCastException.
      return new AdapterDocBinding((LinearLayout) rootView, divider, header, headerCont, icon, item,
          subtitle, title);
    }
    // Builds the message from the resource name of the id that broke the block, in
    // "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
