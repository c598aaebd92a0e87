/*
 * Binds the fragment_attach_file layout, whose LinearLayout root holds a single RecyclerView
 * exposed as attachFileRV. Inflation delegates to bind, which looks up that one child and throws a
 * NullPointerException naming the id if it is absent.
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

public final class FragmentAttachFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachFileRV;

  private FragmentAttachFileBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachFileRV) {
    this.rootView = rootView;
    this.attachFileRV = attachFileRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflation so that the inflated root, not the parent, is
    // what bind receives. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_attach_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachFileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // There is only one lookup, so the error path can only report R.id.attachFileRV.
    missingId: {
      id = R.id.attachFileRV;
      RecyclerView attachFileRV = rootView.findViewById(id);
      if (attachFileRV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown.
      return new FragmentAttachFileBinding((LinearLayout) rootView, attachFileRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
