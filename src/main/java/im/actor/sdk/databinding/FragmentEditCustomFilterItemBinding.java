/*
 * Binds the fragment_edit_custom_filter_item layout, a LinearLayout root with an
 * AppCompatTextView, a RecyclerView and a TextInputEditText, into public final fields. Either
 * inflate overload passes the tree to bind, which can also be called directly on a tree inflated
 * elsewhere. bind looks the three views up in a fixed order and throws a NullPointerException
 * naming the first absent id, so the private constructor receives only non-null views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FragmentEditCustomFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView customFilterEditSubSet;

  @NonNull
  public final RecyclerView customFilterSubset;

  @NonNull
  public final TextInputEditText customFilterTitle;

  /**
   * Only bind constructs instances, after all three lookups succeed.
   */
  private FragmentEditCustomFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView customFilterEditSubSet,
      @NonNull RecyclerView customFilterSubset, @NonNull TextInputEditText customFilterTitle) {
    this.rootView = rootView;
    this.customFilterEditSubSet = customFilterEditSubSet;
    this.customFilterSubset = customFilterSubset;
    this.customFilterTitle = customFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes declared on the XML root are not applied when
    // inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent gives layout params and the addView below attaches,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_custom_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // With customFilterEditSubSet present and customFilterSubset missing, the break leaves id at
    // R.id.customFilterSubset, and customFilterTitle is never looked up.
    missingId: {
      id = R.id.customFilterEditSubSet;
      AppCompatTextView customFilterEditSubSet = (AppCompatTextView) rootView.findViewById(id);
      if (customFilterEditSubSet == null) {
        break missingId;
      }

      id = R.id.customFilterSubset;
      RecyclerView customFilterSubset = (RecyclerView) rootView.findViewById(id);
      if (customFilterSubset == null) {
        break missingId;
      }

      id = R.id.customFilterTitle;
      TextInputEditText customFilterTitle = (TextInputEditText) rootView.findViewById(id);
      if (customFilterTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentEditCustomFilterItemBinding((LinearLayout) rootView,
          customFilterEditSubSet, customFilterSubset, customFilterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
