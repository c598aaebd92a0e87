/*
 * Binds the compose bottom-sheet layout, a NestedScrollView root holding three RecyclerViews and
 * two DividerViews, and exposes them as final fields. The inflate overloads load the layout and
 * delegate to bind. bind looks up each child by ID and constructs the binding only when all five
 * are found; otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentComposeFabBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DividerView divider1;

  @NonNull
  public final DividerView divider2;

  @NonNull
  public final RecyclerView newDialogsChannel;

  @NonNull
  public final RecyclerView newDialogsGeneral;

  @NonNull
  public final RecyclerView newDialogsTeam;

  private FragmentComposeFabBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull DividerView divider1, @NonNull DividerView divider2,
      @NonNull RecyclerView newDialogsChannel, @NonNull RecyclerView newDialogsGeneral,
      @NonNull RecyclerView newDialogsTeam) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.newDialogsChannel = newDialogsChannel;
    this.newDialogsGeneral = newDialogsGeneral;
    this.newDialogsTeam = newDialogsTeam;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_compose_fab_bottom_sheet, parent, false);
    if (attachToParent) {
      // addView(root) places the view after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one overwrites id before its null check, so when the
    // jump lands below, id holds exactly the first missing ID. For example, if both dividers exist
    // but new_dialogs_channel is absent, the message names new_dialogs_channel and the later views
    // are never searched.
    missingId: {
      id = R.id.divider1;
      DividerView divider1 = (DividerView) rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      DividerView divider2 = (DividerView) rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.new_dialogs_channel;
      RecyclerView newDialogsChannel = (RecyclerView) rootView.findViewById(id);
      if (newDialogsChannel == null) {
        break missingId;
      }

      id = R.id.new_dialogs_general;
      RecyclerView newDialogsGeneral = (RecyclerView) rootView.findViewById(id);
      if (newDialogsGeneral == null) {
        break missingId;
      }

      id = R.id.new_dialogs_team;
      RecyclerView newDialogsTeam = (RecyclerView) rootView.findViewById(id);
      if (newDialogsTeam == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentComposeFabBottomSheetBinding((NestedScrollView) rootView, divider1,
          divider2, newDialogsChannel, newDialogsGeneral, newDialogsTeam);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
