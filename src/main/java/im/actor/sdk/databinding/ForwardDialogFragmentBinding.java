/*
 * Binds the forward_dialog_fragment layout: a LinearLayout root holding a child LinearLayout, a
 * RecyclerView and an included header wrapped in its own ForwardMenuHeadBinding. inflate builds
 * the tree and calls bind, which resolves each id in order and throws a NullPointerException
 * naming the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ForwardDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout forwardDialogChild;

  @NonNull
  public final RecyclerView forwardDialogRV;

  /**
   * Same object as rootView, because bind assigns the root itself here rather than searching for
   * it.
   */
  @NonNull
  public final LinearLayout forwardDialogRoot;

  @NonNull
  public final ForwardMenuHeadBinding headerView;

  private ForwardDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout forwardDialogChild, @NonNull RecyclerView forwardDialogRV,
      @NonNull LinearLayout forwardDialogRoot, @NonNull ForwardMenuHeadBinding headerView) {
    this.rootView = rootView;
    this.forwardDialogChild = forwardDialogChild;
    this.forwardDialogRV = forwardDialogRV;
    this.forwardDialogRoot = forwardDialogRoot;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forward_dialog_fragment, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forwardDialogChild;
      LinearLayout forwardDialogChild = rootView.findViewById(id);
      if (forwardDialogChild == null) {
        break missingId;
      }

      id = R.id.forwardDialogRV;
      RecyclerView forwardDialogRV = rootView.findViewById(id);
      if (forwardDialogRV == null) {
        break missingId;
      }

      // The root needs no lookup or null check, so id is not updated at this step.
      LinearLayout forwardDialogRoot = (LinearLayout) rootView;

      id = R.id.headerView;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }
      // The nested bind searches only inside the header view. If that layout is incomplete, it
      // throws its own NullPointerException, naming the header's missing child.
      ForwardMenuHeadBinding binding_headerView = ForwardMenuHeadBinding.bind(headerView);

      return new ForwardDialogFragmentBinding((LinearLayout) rootView, forwardDialogChild,
          forwardDialogRV, forwardDialogRoot, binding_headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
