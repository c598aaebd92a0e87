/*
 * Binds the fragment_edit_custom_filter layout, a FrameLayout root holding a material
 * FloatingActionButton and a DragListView from the draglistview library, to two typed final
 * fields. Both inflate overloads end in bind. bind looks up customFilterAddItemFAB first and
 * customFilterList second, and throws a NullPointerException naming whichever id it first finds
 * missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class FragmentEditCustomFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton customFilterAddItemFAB;

  @NonNull
  public final DragListView customFilterList;

  private FragmentEditCustomFilterBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton customFilterAddItemFAB,
      @NonNull DragListView customFilterList) {
    this.rootView = rootView;
    this.customFilterAddItemFAB = customFilterAddItemFAB;
    this.customFilterList = customFilterList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens in the addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_edit_custom_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomFilterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // If both views are missing, id was last set to R.id.customFilterAddItemFAB, so only that id
    // is reported.
    missingId: {
      id = R.id.customFilterAddItemFAB;
      FloatingActionButton customFilterAddItemFAB = (FloatingActionButton) rootView.findViewById(id);
      if (customFilterAddItemFAB == null) {
        break missingId;
      }

      id = R.id.customFilterList;
      DragListView customFilterList = (DragListView) rootView.findViewById(id);
      if (customFilterList == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentEditCustomFilterBinding((FrameLayout) rootView, customFilterAddItemFAB,
          customFilterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
