/*
 * Binds a custom message holder whose BubbleContainer root wraps a FrameLayout for custom content.
 * bind needs only one lookup, and it reuses the root itself as the main container.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class CustomHolderBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FrameLayout customContainer;

  /**
   * Points to the same object as rootView, because the root is the main container.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  private CustomHolderBinding(@NonNull BubbleContainer rootView,
      @NonNull FrameLayout customContainer, @NonNull BubbleContainer mainContainer) {
    this.rootView = rootView;
    this.customContainer = customContainer;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHolderBinding bind(@NonNull View rootView) {
    // Only one child needs looking up, so the id is checked straight away without a labeled block.
    int id = R.id.custom_container;
    FrameLayout customContainer = rootView.findViewById(id);
    if (customContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup is needed here, since the root serves as the main container, so this field can
    // never be missing.
    BubbleContainer mainContainer = (BubbleContainer) rootView;

    return new CustomHolderBinding((BubbleContainer) rootView, customContainer, mainContainer);
  }
}
