/*
 * Binds the showcase_edit_fragment layout, a FrameLayout root, to a DragListView, a LinearLayout
 * and a Button. The inflate overloads inflate the layout, optionally add it to a parent, and hand
 * the result to bind. bind resolves the three children by id in declaration order and throws a
 * NullPointerException naming the first id it cannot find, so callers get either a full binding or
 * an error.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShowcaseEditFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragListView showcaseEditDragLV;

  @NonNull
  public final LinearLayout showcaseMustRemoveOldLL;

  @NonNull
  public final Button showcaseRemoveOldBT;

  private ShowcaseEditFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull DragListView showcaseEditDragLV, @NonNull LinearLayout showcaseMustRemoveOldLL,
      @NonNull Button showcaseRemoveOldBT) {
    this.rootView = rootView;
    this.showcaseEditDragLV = showcaseEditDragLV;
    this.showcaseMustRemoveOldLL = showcaseMustRemoveOldLL;
    this.showcaseRemoveOldBT = showcaseRemoveOldBT;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards means the parent only shapes layout
    // parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.showcase_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go DragListView, LinearLayout, Button; a break from any check skips the return and
    // leaves id at the failing lookup, e.g. R.id.showcaseRemoveOldBT when only the button is
    // absent.
    missingId: {
      id = R.id.showcaseEditDragLV;
      DragListView showcaseEditDragLV = rootView.findViewById(id);
      if (showcaseEditDragLV == null) {
        break missingId;
      }

      id = R.id.showcaseMustRemoveOldLL;
      LinearLayout showcaseMustRemoveOldLL = rootView.findViewById(id);
      if (showcaseMustRemoveOldLL == null) {
        break missingId;
      }

      id = R.id.showcaseRemoveOldBT;
      Button showcaseRemoveOldBT = rootView.findViewById(id);
      if (showcaseRemoveOldBT == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once every child is present; a differently typed root
      // throws ClassCastException here.
      return new ShowcaseEditFragmentBinding((FrameLayout) rootView, showcaseEditDragLV,
          showcaseMustRemoveOldLL, showcaseRemoveOldBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the missing view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
