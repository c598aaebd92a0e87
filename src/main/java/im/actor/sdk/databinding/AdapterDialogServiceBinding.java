/*
 * Keeps direct references to the views of the adapter_dialog_service layout, whose root is a
 * BubbleContainer. The inflate overloads create the layout and pass its root to bind, which looks
 * up eight required children once, in order, and builds the binding only when all are present;
 * otherwise it throws with the resource name of the first missing id.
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

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogServiceBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final LinearLayout activities;

  @NonNull
  public final LinearLayout activityLyt;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout defaultLyt;

  /**
   * This TextView field shares its name with the ViewGroup parameter of inflate and with a local
   * in bind, but the parameter is unrelated to it.
   */
  @NonNull
  public final TextView parent;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView serviceMessage;

  @NonNull
  public final TextView time;

  private AdapterDialogServiceBinding(@NonNull BubbleContainer rootView,
      @NonNull LinearLayout activities, @NonNull LinearLayout activityLyt,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout defaultLyt,
      @NonNull TextView parent, @NonNull LinearLayout parentLayout,
      @NonNull TextView serviceMessage, @NonNull TextView time) {
    this.rootView = rootView;
    this.activities = activities;
    this.activityLyt = activityLyt;
    this.badgeContainerFBL = badgeContainerFBL;
    this.defaultLyt = defaultLyt;
    this.parent = parent;
    this.parentLayout = parentLayout;
    this.serviceMessage = serviceMessage;
    this.time = time;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind; the parent
    // still supplies layout params, and addView below attaches when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_dialog_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogServiceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // Example: if activities is found but activity_lyt is not, the break leaves id at
    // R.id.activity_lyt and the message names that id.
    missingId: {
      id = R.id.activities;
      LinearLayout activities = rootView.findViewById(id);
      if (activities == null) {
        break missingId;
      }

      id = R.id.activity_lyt;
      LinearLayout activityLyt = rootView.findViewById(id);
      if (activityLyt == null) {
        break missingId;
      }

      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.default_lyt;
      LinearLayout defaultLyt = rootView.findViewById(id);
      if (defaultLyt == null) {
        break missingId;
      }

      id = R.id.parent;
      TextView parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.serviceMessage;
      TextView serviceMessage = rootView.findViewById(id);
      if (serviceMessage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups, so a root that is not a
      // BubbleContainer throws ClassCastException only when every view was found.
      return new AdapterDialogServiceBinding((BubbleContainer) rootView, activities, activityLyt,
          badgeContainerFBL, defaultLyt, parent, parentLayout, serviceMessage, time);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
