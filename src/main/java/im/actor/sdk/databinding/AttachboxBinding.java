/*
 * Binds the attachbox layout, a FrameLayout root with four children found by ID: a plain View, a
 * RelativeLayout, the SDK's own ViewPager and a Material TabLayout. inflate creates the tree and
 * delegates to bind. bind resolves the IDs in a fixed order and throws NullPointerException naming
 * the first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.ViewPager;

public final class AttachboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this ID binds here without a cast failure.
   */
  @NonNull
  public final View cancelField;

  @NonNull
  public final RelativeLayout menuBg;

  /**
   * This is im.actor.sdk.view.ViewPager, not the AndroidX class. The view with this ID must be of
   * that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private AttachboxBinding(@NonNull FrameLayout rootView, @NonNull View cancelField,
      @NonNull RelativeLayout menuBg, @NonNull ViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.cancelField = cancelField;
    this.menuBg = menuBg;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachboxBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelField;
      View cancelField = rootView.findViewById(id);
      if (cancelField == null) {
        break missingId;
      }

      // Field names are camel-cased forms of snake_case IDs: menu_bg becomes menuBg, and
      // tab_layout becomes tabLayout.
      id = R.id.menu_bg;
      RelativeLayout menuBg = rootView.findViewById(id);
      if (menuBg == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new AttachboxBinding((FrameLayout) rootView, cancelField, menuBg, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
