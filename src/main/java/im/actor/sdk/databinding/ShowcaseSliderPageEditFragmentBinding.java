/*
 * Wraps the showcase slider page edit layout so callers get its root LinearLayout, a DragListView
 * and a TextInputEditText as typed fields instead of repeated lookups. Either inflate overload
 * turns the layout resource into a view tree and passes it to bind, which finds each child by id
 * and builds the instance. bind can also be called on a view inflated elsewhere. The fields are
 * set once in the private constructor and never change.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShowcaseSliderPageEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragListView showcaseEditSliderPageDragLV;

  @NonNull
  public final TextInputEditText showcaseTitleET;

  private ShowcaseSliderPageEditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DragListView showcaseEditSliderPageDragLV,
      @NonNull TextInputEditText showcaseTitleET) {
    this.rootView = rootView;
    this.showcaseEditSliderPageDragLV = showcaseEditSliderPageDragLV;
    this.showcaseTitleET = showcaseTitleET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so with attachToParent true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.showcase_slider_page_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.showcaseEditSliderPageDragLV;
      DragListView showcaseEditSliderPageDragLV = rootView.findViewById(id);
      if (showcaseEditSliderPageDragLV == null) {
        break missingId;
      }

      id = R.id.showcaseTitleET;
      TextInputEditText showcaseTitleET = rootView.findViewById(id);
      if (showcaseTitleET == null) {
        break missingId;
      }

      // The cast holds only when the layout's top element is a LinearLayout; any other root throws
      // ClassCastException.
      return new ShowcaseSliderPageEditFragmentBinding((LinearLayout) rootView,
          showcaseEditSliderPageDragLV, showcaseTitleET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
