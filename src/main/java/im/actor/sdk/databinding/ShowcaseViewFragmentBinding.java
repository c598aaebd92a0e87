/*
 * Binds a layout whose root is itself the RecyclerView, so there is no child lookup: bind only
 * checks for null and casts.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShowcaseViewFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView showcaseViewRV;

  private ShowcaseViewFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView showcaseViewRV) {
    this.rootView = rootView;
    this.showcaseViewRV = showcaseViewRV;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showcase_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseViewFragmentBinding bind(@NonNull View rootView) {
    // The argument is annotated non-null, but this check still turns a null into a
    // NullPointerException carrying the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root field and showcaseViewRV end up as the same object, so changes through either
    // reference affect one view. A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView showcaseViewRV = (RecyclerView) rootView;

    return new ShowcaseViewFragmentBinding((RecyclerView) rootView, showcaseViewRV);
  }
}
