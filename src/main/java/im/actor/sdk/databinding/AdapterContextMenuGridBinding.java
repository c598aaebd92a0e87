/*
 * Gives typed access to the adapter_context_menu_grid layout: an image, a title, and a view found
 * by R.id.rootView, kept beside the root itself. inflate builds the view tree and passes it to
 * bind. bind checks image, rootView and title in that order and throws on the first one that is
 * absent. The binding is created only when all three are found.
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

import im.actor.sdk.R;

public final class AdapterContextMenuGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private AdapterContextMenuGridBinding(@NonNull LinearLayout rootView_,
      @NonNull AppCompatImageView image, @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.image = image;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AdapterContextMenuGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, which leaves placing the view to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContextMenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must not be null, or addView fails after inflation.
    View root = inflater.inflate(R.layout.adapter_context_menu_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContextMenuGridBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this block therefore
    // leaves id set to the child that was missing.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rootView;
      LinearLayout rootView1 = rootView.findViewById(id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups have
      // passed.
      return new AdapterContextMenuGridBinding((LinearLayout) rootView, image, rootView1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
