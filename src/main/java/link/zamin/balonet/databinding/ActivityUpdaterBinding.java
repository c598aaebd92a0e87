/*
 * Holds direct references to the eight child views of the updater screen layout, with the root
 * typed as a LinearLayout. An instance comes either from inflating that layout or from binding a
 * view tree that already exists. Both paths end in bind, which looks up every required child by id
 * and throws if any is absent, so a binding is only ever built with all views present.
 */
package link.zamin.balonet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import link.zamin.balonet.R;

public final class ActivityUpdaterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button ok;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDownloading;

  @NonNull
  public final TextView version;

  private ActivityUpdaterBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView hint, @NonNull ImageView icon, @NonNull Button ok,
      @NonNull ProgressBar progressBar, @NonNull TextView txtAmount,
      @NonNull TextView txtDownloading, @NonNull TextView version) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.hint = hint;
    this.icon = icon;
    this.ok = ok;
    this.progressBar = progressBar;
    this.txtAmount = txtAmount;
    this.txtDownloading = txtDownloading;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the returned root is the inflated
    // view in both cases; when attachToParent is true, parent must not be null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_updater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdaterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in a fixed order (cancel, hint, icon, ok, progress bar, amount, downloading,
    // version); the first null lookup breaks out of the labelled block with id still holding that
    // view's id, so the error names exactly one missing view.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      TextView txtAmount = rootView.findViewById(id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_downloading;
      TextView txtDownloading = rootView.findViewById(id);
      if (txtDownloading == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a tree whose root is not a LinearLayout
      // throws ClassCastException even when every child is found.
      return new ActivityUpdaterBinding((LinearLayout) rootView, cancel, hint, icon, ok,
          progressBar, txtAmount, txtDownloading, version);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
