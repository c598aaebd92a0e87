/*
 * Wraps an inflated price-list row and holds typed references to its drag image, its title text
 * and the row view itself. The one-argument inflate delegates to the three-argument one, which
 * inflates without attaching, adds the result to the parent only on request, and hands the root to
 * bind. bind resolves each child by id and either builds the immutable binding or throws an
 * exception naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class WalletSelectivePriceListAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView drag;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout walletSelectivePriceItem;

  private WalletSelectivePriceListAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView drag, @NonNull AppCompatTextView title,
      @NonNull LinearLayout walletSelectivePriceItem) {
    this.rootView = rootView;
    this.drag = drag;
    this.title = title;
    this.walletSelectivePriceItem = walletSelectivePriceItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletSelectivePriceListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletSelectivePriceListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent without attaching it,
    // so the returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.wallet_selective_price_list_adapter, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletSelectivePriceListAdapterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.drag;
      AppCompatImageView drag = rootView.findViewById(id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This view is not looked up by id: it is the root itself, so this field and rootView refer
      // to the same object, and the cast needs a LinearLayout root.
      LinearLayout walletSelectivePriceItem = (LinearLayout) rootView;

      return new WalletSelectivePriceListAdapterBinding((LinearLayout) rootView, drag, title,
          walletSelectivePriceItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
