/*
 * Gives a CardView-rooted post item typed access to its divider, image and three text views.
 * inflate creates the tree from the layout resource and delegates to bind, which resolves the five
 * children by id one after another. bind builds the binding only when all five are present;
 * otherwise it throws naming the first missing id. inflate(inflater) passes a null parent, so no
 * parent-based layout params are built for the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class SignalPostItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DividerView dividerView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private SignalPostItemBinding(@NonNull CardView rootView, @NonNull DividerView dividerView,
      @NonNull AppCompatImageView image, @NonNull TextView source, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.image = image;
    this.source = source;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signal_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalPostItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Order matters only for the error: dividerView, image, source, text, title. For example,
      // with source and title both absent, the exception names source.
      id = R.id.dividerView;
      DividerView dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast assumes the layout's top element is a CardView; otherwise it throws
      // ClassCastException.
      return new SignalPostItemBinding((CardView) rootView, dividerView, image, source, text,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
