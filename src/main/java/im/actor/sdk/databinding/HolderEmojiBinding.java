/*
 * Binds R.layout.holder_emoji, whose root is itself a SmilesView, so getRoot() and the emoji field
 * return the same object. No child lookup takes place: bind only checks for null and casts.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.SmilesView;

public final class HolderEmojiBinding implements ViewBinding {

  @NonNull
  private final SmilesView rootView;

  @NonNull
  public final SmilesView emoji;

  private HolderEmojiBinding(@NonNull SmilesView rootView, @NonNull SmilesView emoji) {
    this.rootView = rootView;
    this.emoji = emoji;
  }

  @Override
  @NonNull
  public SmilesView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the SmilesView itself is returned. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.holder_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEmojiBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to name, so a null root is rejected up front with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a SmilesView. The same object is
    // stored as both root and emoji.
    SmilesView view = (SmilesView) rootView;
    return new HolderEmojiBinding((SmilesView) rootView, view);
  }
}
