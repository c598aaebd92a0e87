/*
 * Keeps direct references to the views of the adapter_dialog_service_activity layout, whose root
 * is a LinearLayout. The inflate overloads create the layout and then call bind, which can also be
 * used on a root inflated elsewhere. bind first takes the root itself as activityLyt, then looks
 * up each remaining required child once in a fixed order, building the binding only when all are
 * found. A missing view stops the lookups and is reported by its resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Only bind creates instances; all fields are final.
 */
public final class AdapterDialogServiceActivityBinding implements ViewBinding {
  /**
   * Same object as activityLyt; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind fills it with the root.
   */
  @NonNull
  public final LinearLayout activityLyt;

  @NonNull
  public final AppCompatTextView after;

  @NonNull
  public final LinearLayout afterLyt;

  @NonNull
  public final AppCompatTextView before;

  @NonNull
  public final LinearLayout beforeLyt;

  @NonNull
  public final AppCompatTextView serviceHolderChangedByTV;

  @NonNull
  public final AppCompatTextView serviceHolderChangedTV;

  @NonNull
  public final AppCompatImageView serviceHolderDashLine;

  /**
   * Typed as plain View, so any view carrying the serviceHolderDivider id satisfies the lookup.
   */
  @NonNull
  public final View serviceHolderDivider;

  @NonNull
  public final LinearLayout serviceHolderTitleCL;

  @NonNull
  public final AppCompatTextView serviceHolderTitleTV;

  @NonNull
  public final AppCompatTextView serviceHolderTypeHintTV;

  @NonNull
  public final AppCompatTextView serviceHolderTypeTV;

  /**
   * bind calls this only after all twelve lookups returned non-null.
   */
  private AdapterDialogServiceActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityLyt, @NonNull AppCompatTextView after,
      @NonNull LinearLayout afterLyt, @NonNull AppCompatTextView before,
      @NonNull LinearLayout beforeLyt, @NonNull AppCompatTextView serviceHolderChangedByTV,
      @NonNull AppCompatTextView serviceHolderChangedTV,
      @NonNull AppCompatImageView serviceHolderDashLine, @NonNull View serviceHolderDivider,
      @NonNull LinearLayout serviceHolderTitleCL, @NonNull AppCompatTextView serviceHolderTitleTV,
      @NonNull AppCompatTextView serviceHolderTypeHintTV,
      @NonNull AppCompatTextView serviceHolderTypeTV) {
    this.rootView = rootView;
    this.activityLyt = activityLyt;
    this.after = after;
    this.afterLyt = afterLyt;
    this.before = before;
    this.beforeLyt = beforeLyt;
    this.serviceHolderChangedByTV = serviceHolderChangedByTV;
    this.serviceHolderChangedTV = serviceHolderChangedTV;
    this.serviceHolderDashLine = serviceHolderDashLine;
    this.serviceHolderDivider = serviceHolderDivider;
    this.serviceHolderTitleCL = serviceHolderTitleCL;
    this.serviceHolderTitleTV = serviceHolderTitleTV;
    this.serviceHolderTypeHintTV = serviceHolderTypeHintTV;
    this.serviceHolderTypeTV = serviceHolderTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the layout root that bind expects; passing parent still gives the root layout params from
    // it.
    View root = inflater.inflate(R.layout.adapter_dialog_service_activity, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogServiceActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // id is updated before every search, so a break leaves the id of the missing view in it.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child view exists.
      LinearLayout activityLyt = (LinearLayout) rootView;

      id = R.id.after;
      AppCompatTextView after = rootView.findViewById(id);
      if (after == null) {
        break missingId;
      }

      // Ids with underscores, such as after_lyt and before_lyt, map to the camel-case fields
      // afterLyt and beforeLyt.
      id = R.id.after_lyt;
      LinearLayout afterLyt = rootView.findViewById(id);
      if (afterLyt == null) {
        break missingId;
      }

      id = R.id.before;
      AppCompatTextView before = rootView.findViewById(id);
      if (before == null) {
        break missingId;
      }

      id = R.id.before_lyt;
      LinearLayout beforeLyt = rootView.findViewById(id);
      if (beforeLyt == null) {
        break missingId;
      }

      id = R.id.serviceHolderChangedByTV;
      AppCompatTextView serviceHolderChangedByTV = rootView.findViewById(id);
      if (serviceHolderChangedByTV == null) {
        break missingId;
      }

      id = R.id.serviceHolderChangedTV;
      AppCompatTextView serviceHolderChangedTV = rootView.findViewById(id);
      if (serviceHolderChangedTV == null) {
        break missingId;
      }

      id = R.id.serviceHolderDashLine;
      AppCompatImageView serviceHolderDashLine = rootView.findViewById(id);
      if (serviceHolderDashLine == null) {
        break missingId;
      }

      id = R.id.serviceHolderDivider;
      View serviceHolderDivider = rootView.findViewById(id);
      if (serviceHolderDivider == null) {
        break missingId;
      }

      id = R.id.serviceHolderTitleCL;
      LinearLayout serviceHolderTitleCL = rootView.findViewById(id);
      if (serviceHolderTitleCL == null) {
        break missingId;
      }

      id = R.id.serviceHolderTitleTV;
      AppCompatTextView serviceHolderTitleTV = rootView.findViewById(id);
      if (serviceHolderTitleTV == null) {
        break missingId;
      }

      id = R.id.serviceHolderTypeHintTV;
      AppCompatTextView serviceHolderTypeHintTV = rootView.findViewById(id);
      if (serviceHolderTypeHintTV == null) {
        break missingId;
      }

      id = R.id.serviceHolderTypeTV;
      AppCompatTextView serviceHolderTypeTV = rootView.findViewById(id);
      if (serviceHolderTypeTV == null) {
        break missingId;
      }

      return new AdapterDialogServiceActivityBinding((LinearLayout) rootView, activityLyt, after,
          afterLyt, before, beforeLyt, serviceHolderChangedByTV, serviceHolderChangedTV,
          serviceHolderDashLine, serviceHolderDivider, serviceHolderTitleCL, serviceHolderTitleTV,
          serviceHolderTypeHintTV, serviceHolderTypeTV);
    }
    // Reached only through a break. Example: if after is found but after_lyt is not, id is
    // R.id.after_lyt and the message ends in id/after_lyt, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
