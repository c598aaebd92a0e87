/*
 * Binds the wallet contact picker, a CoordinatorLayout holding a RecyclerView named collection, a
 * ConstraintLayout bottom sheet, walletPickContactEmptyLL, an AppCompat SearchView, a FrameLayout
 * walletPickContactSheetCancel and two toolbar LinearLayouts. inflate produces the tree from
 * R.layout.wallet_pick_contact_fragment and passes the root to bind. bind resolves all seven
 * children by id before constructing the binding, so callers can use each field without null
 * checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Holder whose fields never change; bind is the only path to an instance.
 */
public final class WalletPickContactFragmentBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final ConstraintLayout walletPickContactBottomSheet;

  @NonNull
  public final LinearLayout walletPickContactEmptyLL;

  @NonNull
  public final SearchView walletPickContactSearchSV;

  @NonNull
  public final FrameLayout walletPickContactSheetCancel;

  @NonNull
  public final LinearLayout walletPickContactToolbar;

  @NonNull
  public final LinearLayout walletPickContactToolbarTop;

  private WalletPickContactFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView collection,
      @NonNull ConstraintLayout walletPickContactBottomSheet,
      @NonNull LinearLayout walletPickContactEmptyLL,
      @NonNull SearchView walletPickContactSearchSV,
      @NonNull FrameLayout walletPickContactSheetCancel,
      @NonNull LinearLayout walletPickContactToolbar,
      @NonNull LinearLayout walletPickContactToolbarTop) {
    this.rootView = rootView;
    this.collection = collection;
    this.walletPickContactBottomSheet = walletPickContactBottomSheet;
    this.walletPickContactEmptyLL = walletPickContactEmptyLL;
    this.walletPickContactSearchSV = walletPickContactSearchSV;
    this.walletPickContactSheetCancel = walletPickContactSheetCancel;
    this.walletPickContactToolbar = walletPickContactToolbar;
    this.walletPickContactToolbarTop = walletPickContactToolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPickContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPickContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the inflated root rather than the parent, as bind
    // needs; the optional addView attaches it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.wallet_pick_contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and its descendants; the typed local forces a cast, so a
   * view of the wrong class under a listed id throws ClassCastException instead of being reported
   * as missing.
   */
  @NonNull
  public static WalletPickContactFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // If only walletPickContactSearchSV is absent, three lookups succeed and the fourth breaks out
    // with id equal to R.id.walletPickContactSearchSV.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.walletPickContactBottomSheet;
      ConstraintLayout walletPickContactBottomSheet = rootView.findViewById(id);
      if (walletPickContactBottomSheet == null) {
        break missingId;
      }

      id = R.id.walletPickContactEmptyLL;
      LinearLayout walletPickContactEmptyLL = rootView.findViewById(id);
      if (walletPickContactEmptyLL == null) {
        break missingId;
      }

      id = R.id.walletPickContactSearchSV;
      SearchView walletPickContactSearchSV = rootView.findViewById(id);
      if (walletPickContactSearchSV == null) {
        break missingId;
      }

      id = R.id.walletPickContactSheetCancel;
      FrameLayout walletPickContactSheetCancel = rootView.findViewById(id);
      if (walletPickContactSheetCancel == null) {
        break missingId;
      }

      id = R.id.walletPickContactToolbar;
      LinearLayout walletPickContactToolbar = rootView.findViewById(id);
      if (walletPickContactToolbar == null) {
        break missingId;
      }

      id = R.id.walletPickContactToolbarTop;
      LinearLayout walletPickContactToolbarTop = rootView.findViewById(id);
      if (walletPickContactToolbarTop == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last, only after all seven lookups succeed, and throws
      // ClassCastException for any other root type.
      return new WalletPickContactFragmentBinding((CoordinatorLayout) rootView, collection,
          walletPickContactBottomSheet, walletPickContactEmptyLL, walletPickContactSearchSV,
          walletPickContactSheetCancel, walletPickContactToolbar, walletPickContactToolbarTop);
    }
    // The message is built from the resource name of the id that was being looked up when the
    // break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
