/*
 * Binds R.layout.holder_tab_root, a ConstraintLayout root with a counter text view, a plain dot
 * view, an image view and a text view, all found by id. The inflate overloads create the tree and
 * pass it to bind. bind either collects all four children and constructs the binding, or throws
 * naming the first missing id. The binding holds only final references into that one tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class HolderTabRootBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final View dot;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView text;

  private HolderTabRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView counter, @NonNull View dot, @NonNull AppCompatImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.counter = counter;
    this.dot = dot;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTabRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderTabRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so bind receives the layout root. Attaching follows only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.holder_tab_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderTabRootBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups go counter, dot, image, text. With both dot and text missing, the error names
    // R.id.dot and text is never searched.
    missingId: {
      id = R.id.counter;
      AppCompatTextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.dot;
      // dot is typed as a plain View, so any view type with this id is accepted.
      View dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.image;
      // The assignment casts to AppCompatImageView, and a mismatched view type with this id throws
      // ClassCastException.
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // All four lookups succeeded. A root that is not a ConstraintLayout fails this cast.
      return new HolderTabRootBinding((ConstraintLayout) rootView, counter, dot, image, text);
    }
    // id holds the failed lookup at this point, and getResourceName converts it to the
    // package-qualified name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
