/*
 * Inflates the fragment_quote layout and binds its FrameLayout root plus five child views, two
 * text views and three image views, to final fields. Both inflate overloads end in bind, which
 * looks up every id in order and either builds the binding or throws a NullPointerException that
 * names the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Every public field is non-null in any instance, since the private constructor is called only
 * after all five lookups succeed.
 */
public final class FragmentQuoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ibCloseQuote;

  @NonNull
  public final AppCompatImageView quoteImage;

  @NonNull
  public final TextView quoteSender;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final AppCompatImageView stateImage;

  /**
   * Three parameters are AppCompatImageView and two are TextView, so reordering arguments in bind
   * would still compile and would swap which view each field holds.
   */
  private FragmentQuoteBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ibCloseQuote, @NonNull AppCompatImageView quoteImage,
      @NonNull TextView quoteSender, @NonNull TextView quoteText,
      @NonNull AppCompatImageView stateImage) {
    this.rootView = rootView;
    this.ibCloseQuote = ibCloseQuote;
    this.quoteImage = quoteImage;
    this.quoteSender = quoteSender;
    this.quoteText = quoteText;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned even when attaching, because the inflater is told not to attach;
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuoteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Resource ids here use underscores while the fields use camel case, so each field name
      // differs from the id it is bound to.
      id = R.id.ib_close_quote;
      AppCompatImageView ibCloseQuote = rootView.findViewById(id);
      if (ibCloseQuote == null) {
        break missingId;
      }

      id = R.id.quote_image;
      AppCompatImageView quoteImage = rootView.findViewById(id);
      if (quoteImage == null) {
        break missingId;
      }

      id = R.id.quote_sender;
      TextView quoteSender = rootView.findViewById(id);
      if (quoteSender == null) {
        break missingId;
      }

      id = R.id.quote_text;
      TextView quoteText = rootView.findViewById(id);
      if (quoteText == null) {
        break missingId;
      }

      id = R.id.state_image;
      AppCompatImageView stateImage = rootView.findViewById(id);
      if (stateImage == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast then requires the root to be a
      // FrameLayout.
      return new FragmentQuoteBinding((FrameLayout) rootView, ibCloseQuote, quoteImage,
          quoteSender, quoteText, stateImage);
    }
    // Only a break reaches this line, and id then holds the first failing lookup, which
    // getResourceName turns into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
