/*
 * Wraps an inflated help list layout whose root is a FrameLayout, and exposes its single
 * RecyclerView as a non-null field. inflate builds R.layout.fragment_help_list, and bind creates
 * the object only when that view is found by ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentHelpListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView helpFragmentHelpListRV;

  private FragmentHelpListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView helpFragmentHelpListRV) {
    this.rootView = rootView;
    this.helpFragmentHelpListRV = helpFragmentHelpListRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies LayoutParams. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpListBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.helpFragmentHelpListRV;
      RecyclerView helpFragmentHelpListRV = rootView.findViewById(id);
      if (helpFragmentHelpListRV == null) {
        break missingId;
      }

      // The cast to FrameLayout happens after the lookup, so a root of another type throws
      // ClassCastException here.
      return new FragmentHelpListBinding((FrameLayout) rootView, helpFragmentHelpListRV);
    }
    // There is only one lookup, so at this point id can only be R.id.helpFragmentHelpListRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
