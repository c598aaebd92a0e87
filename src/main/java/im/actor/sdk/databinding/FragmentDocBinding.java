/*
 * Binds the fragment_doc layout, a FrameLayout root holding a ListView and a LinearLayout, into
 * typed final references. Either inflate overload leads to bind, which looks up docsList then
 * noDocs and throws a NullPointerException naming the first id absent from the tree, so a
 * constructed binding never holds a null view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentDocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView docsList;

  @NonNull
  public final LinearLayout noDocs;

  private FragmentDocBinding(@NonNull FrameLayout rootView, @NonNull ListView docsList,
      @NonNull LinearLayout noDocs) {
    this.rootView = rootView;
    this.docsList = docsList;
    this.noDocs = noDocs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.docsList;
      ListView docsList = (ListView) rootView.findViewById(id);
      if (docsList == null) {
        break missingId;
      }

      id = R.id.noDocs;
      LinearLayout noDocs = (LinearLayout) rootView.findViewById(id);
      if (noDocs == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new FragmentDocBinding((FrameLayout) rootView, docsList, noDocs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
