/*
 * Inflates or wraps the shop_terms_conditions_fragment layout and keeps typed references to an
 * accept card, its loading progress bar and its text. Both inflate paths end in bind. bind checks
 * the three ids in a fixed order and builds the holder only when all are present. A missing child
 * stops the checks at once and raises a NullPointerException naming that id. The root view must be
 * a ConstraintLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;

public final class ShopTermsConditionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView shopAcceptTermsCV;

  @NonNull
  public final CircularProgressBar shopAcceptTermsLoadingPB;

  @NonNull
  public final AppCompatTextView shopAcceptTermsTV;

  private ShopTermsConditionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView shopAcceptTermsCV,
      @NonNull CircularProgressBar shopAcceptTermsLoadingPB,
      @NonNull AppCompatTextView shopAcceptTermsTV) {
    this.rootView = rootView;
    this.shopAcceptTermsCV = shopAcceptTermsCV;
    this.shopAcceptTermsLoadingPB = shopAcceptTermsLoadingPB;
    this.shopAcceptTermsTV = shopAcceptTermsTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent's type shape the root's layout
    // params without adding it; the optional attach follows.
    View root = inflater.inflate(R.layout.shop_terms_conditions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.shopAcceptTermsCV;
      CardView shopAcceptTermsCV = rootView.findViewById(id);
      if (shopAcceptTermsCV == null) {
        break missingId;
      }

      // If the card is present but the progress bar is absent, id holds shopAcceptTermsLoadingPB
      // when control leaves the block, and the text view is never searched.
      id = R.id.shopAcceptTermsLoadingPB;
      CircularProgressBar shopAcceptTermsLoadingPB = rootView.findViewById(id);
      if (shopAcceptTermsLoadingPB == null) {
        break missingId;
      }

      id = R.id.shopAcceptTermsTV;
      AppCompatTextView shopAcceptTermsTV = rootView.findViewById(id);
      if (shopAcceptTermsTV == null) {
        break missingId;
      }

      return new ShopTermsConditionsFragmentBinding((ConstraintLayout) rootView, shopAcceptTermsCV,
          shopAcceptTermsLoadingPB, shopAcceptTermsTV);
    }
    // getResources().getResourceName converts the int id into its package:type/entry string. It
    // throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
