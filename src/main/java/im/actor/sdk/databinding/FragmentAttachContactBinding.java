/*
 * Wraps the fragment_attach_contact layout so callers get its search view, empty-state text and
 * list as typed fields instead of repeated findViewById calls. Either inflate overload builds the
 * view tree and hands it to bind, which resolves every child once and builds the immutable holder.
 * bind can also be called directly on a tree inflated elsewhere. Lookups run in a fixed order, and
 * the first missing id aborts with a NullPointerException naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentAttachContactBinding implements ViewBinding {
  /**
   * Root of the layout; the cast in bind means the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView attachContactSV;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView listView;

  private FragmentAttachContactBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView attachContactSV, @NonNull TextView emptyView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.attachContactSV = attachContactSV;
    this.emptyView = emptyView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the inflated root as
    // the view bind receives, while passing parent still lets the inflater build layout params for
    // it. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_attach_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachContactBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path below; reaching the
    // return means all three views exist.
    missingId: {
      id = R.id.attachContactSV;
      SearchView attachContactSV = rootView.findViewById(id);
      if (attachContactSV == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-id error.
      return new FragmentAttachContactBinding((LinearLayout) rootView, attachContactSV, emptyView,
          listView);
    }
    // For example, if emptyView is absent, id still equals R.id.emptyView, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
