/*
 * Binds the showcase_list_page_edit_fragment layout, whose root is a ScrollView, to typed fields
 * for two text inputs and a drag-sortable list. The inflate overloads build the tree and pass its
 * root to bind, which finds each child by id and throws, naming the first one that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShowcaseListPageEditFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this; no public field exposes the root itself.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText showcaseDescET;

  @NonNull
  public final DragListView showcaseEditListPageDragLV;

  @NonNull
  public final TextInputEditText showcaseTitleET;

  /**
   * Called only from bind, once all three lookups have succeeded.
   */
  private ShowcaseListPageEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText showcaseDescET,
      @NonNull DragListView showcaseEditListPageDragLV,
      @NonNull TextInputEditText showcaseTitleET) {
    this.rootView = rootView;
    this.showcaseDescET = showcaseDescET;
    this.showcaseEditListPageDragLV = showcaseEditListPageDragLV;
    this.showcaseTitleET = showcaseTitleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from that
    // parent. addView then attaches the root only when asked, and it needs a non-null parent to do
    // so.
    View root = inflater.inflate(R.layout.showcase_list_page_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseListPageEditFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.showcaseDescET;
      TextInputEditText showcaseDescET = rootView.findViewById(id);
      if (showcaseDescET == null) {
        break missingId;
      }

      id = R.id.showcaseEditListPageDragLV;
      DragListView showcaseEditListPageDragLV = rootView.findViewById(id);
      if (showcaseEditListPageDragLV == null) {
        break missingId;
      }

      id = R.id.showcaseTitleET;
      TextInputEditText showcaseTitleET = rootView.findViewById(id);
      if (showcaseTitleET == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all three children are found, so a root of the wrong
      // type throws ClassCastException rather than a missing-view error.
      return new ShowcaseListPageEditFragmentBinding((ScrollView) rootView, showcaseDescET,
          showcaseEditListPageDragLV, showcaseTitleET);
    }
    // id holds the first of the three ids, in lookup order, that was not found; for example,
    // showcaseEditListPageDragLV when the description field exists but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
