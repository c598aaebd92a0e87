/*
 * Wraps the longpost_view_fragment layout, whose NestedScrollView root contains an Aztec body view
 * and text views for a source title link and a title. Each inflate overload inflates the tree and
 * passes its root to bind. bind looks up the body, source-link and title views by id and takes the
 * scroll view straight from the root. It returns a binding when all three lookups succeed and
 * otherwise throws with the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

import org.wordpress.aztec.AztecText;

public final class LongpostViewFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AztecText longpostBodyTV;

  @NonNull
  public final NestedScrollView longpostRootSV;

  @NonNull
  public final TextView longpostSourceTitleLinkTV;

  @NonNull
  public final TextView longpostTitleTV;

  private LongpostViewFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AztecText longpostBodyTV, @NonNull NestedScrollView longpostRootSV,
      @NonNull TextView longpostSourceTitleLinkTV, @NonNull TextView longpostTitleTV) {
    this.rootView = rootView;
    this.longpostBodyTV = longpostBodyTV;
    this.longpostRootSV = longpostRootSV;
    this.longpostSourceTitleLinkTV = longpostSourceTitleLinkTV;
    this.longpostTitleTV = longpostTitleTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LongpostViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are ignored, and the tree is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongpostViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root rather than the parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.longpost_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongpostViewFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      // longpostBodyTV is cast to AztecText through the generic lookup, so a view of another class
      // with this id throws ClassCastException.
      id = R.id.longpostBodyTV;
      AztecText longpostBodyTV = rootView.findViewById(id);
      if (longpostBodyTV == null) {
        break missingId;
      }

      // The scroll view is the root itself, cast rather than looked up, so this step never breaks,
      // and longpostRootSV and getRoot() are one object; a root of another type throws
      // ClassCastException here, after the body lookup.
      NestedScrollView longpostRootSV = (NestedScrollView) rootView;

      id = R.id.longpostSourceTitleLinkTV;
      TextView longpostSourceTitleLinkTV = rootView.findViewById(id);
      if (longpostSourceTitleLinkTV == null) {
        break missingId;
      }

      id = R.id.longpostTitleTV;
      TextView longpostTitleTV = rootView.findViewById(id);
      if (longpostTitleTV == null) {
        break missingId;
      }

      // Both the first and the third argument are the same root view.
      return new LongpostViewFragmentBinding((NestedScrollView) rootView, longpostBodyTV,
          longpostRootSV, longpostSourceTitleLinkTV, longpostTitleTV);
    }
    // The reported id can only be longpostBodyTV, longpostSourceTitleLinkTV or longpostTitleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
