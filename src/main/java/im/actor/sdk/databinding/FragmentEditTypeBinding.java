/*
 * Gives code typed, non-null references to every view with an id in the fragment_edit_type layout,
 * whose root is a ScrollView. The layout has selector rows for public, private and internal
 * choices, each with a radio button, title and description, plus a public link field with its
 * prefix and hint, a public container and two DividerViews. A binding is made either by inflate,
 * which inflates the layout and hands the root to bind, or by calling bind directly on a view that
 * was already inflated. bind looks up each id under the root in a fixed order and builds the
 * object only when all of them are found; otherwise it throws, so a partial binding is never
 * returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * All fields are final and assigned once in the private constructor, which only bind calls after
 * every lookup succeeded, so each reference stays non-null for the life of the instance.
 */
public final class FragmentEditTypeBinding implements ViewBinding {
  /**
   * This is the root passed to bind, kept as a ScrollView because bind casts it; a root of another
   * view type fails with ClassCastException at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView hintEnterIdPublic;

  @NonNull
  public final TextView internalDescription;

  @NonNull
  public final RadioButton internalRadio;

  @NonNull
  public final LinearLayout internalSelector;

  @NonNull
  public final TextView internalTitle;

  @NonNull
  public final TextView privateDescription;

  @NonNull
  public final RadioButton privateRadio;

  @NonNull
  public final LinearLayout privateSelector;

  @NonNull
  public final TextView privateTitle;

  @NonNull
  public final LinearLayout publicContainer;

  @NonNull
  public final TextView publicDescription;

  @NonNull
  public final EditText publicLink;

  @NonNull
  public final TextView publicLinkPrefix;

  @NonNull
  public final RadioButton publicRadio;

  @NonNull
  public final LinearLayout publicSelector;

  @NonNull
  public final TextView publicTitle;

  @NonNull
  public final DividerView shadowBottom;

  @NonNull
  public final DividerView shadowTop;

  /**
   * Performs no checks of its own and relies on bind having found each view; its parameter order
   * must match the argument order in bind's return statement, and several neighbouring parameters
   * share a type, so a swapped pair would still compile.
   */
  private FragmentEditTypeBinding(@NonNull ScrollView rootView, @NonNull TextView hintEnterIdPublic,
      @NonNull TextView internalDescription, @NonNull RadioButton internalRadio,
      @NonNull LinearLayout internalSelector, @NonNull TextView internalTitle,
      @NonNull TextView privateDescription, @NonNull RadioButton privateRadio,
      @NonNull LinearLayout privateSelector, @NonNull TextView privateTitle,
      @NonNull LinearLayout publicContainer, @NonNull TextView publicDescription,
      @NonNull EditText publicLink, @NonNull TextView publicLinkPrefix,
      @NonNull RadioButton publicRadio, @NonNull LinearLayout publicSelector,
      @NonNull TextView publicTitle, @NonNull DividerView shadowBottom,
      @NonNull DividerView shadowTop) {
    this.rootView = rootView;
    this.hintEnterIdPublic = hintEnterIdPublic;
    this.internalDescription = internalDescription;
    this.internalRadio = internalRadio;
    this.internalSelector = internalSelector;
    this.internalTitle = internalTitle;
    this.privateDescription = privateDescription;
    this.privateRadio = privateRadio;
    this.privateSelector = privateSelector;
    this.privateTitle = privateTitle;
    this.publicContainer = publicContainer;
    this.publicDescription = publicDescription;
    this.publicLink = publicLink;
    this.publicLinkPrefix = publicLinkPrefix;
    this.publicRadio = publicRadio;
    this.publicSelector = publicSelector;
    this.publicTitle = publicTitle;
    this.shadowBottom = shadowBottom;
    this.shadowTop = shadowTop;
  }

  /**
   * Returns the same view object that was given to bind, which callers attach to a container or
   * return to display the layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout_width and layout_height are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, because inflating with
    // true would return the parent rather than the layout's root, and bind needs the root; the
    // parent is still passed so the root gets layout params matching that parent type.
    View root = inflater.inflate(R.layout.fragment_edit_type, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried, so after a break it names the view that
    // was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, skipping the return. Control reaches
    // the constructor only when every view is found, and any earlier exit falls through to the
    // throw below.
    missingId: {
      id = R.id.hintEnterIdPublic;
      TextView hintEnterIdPublic = rootView.findViewById(id);
      if (hintEnterIdPublic == null) {
        break missingId;
      }

      id = R.id.internalDescription;
      TextView internalDescription = rootView.findViewById(id);
      if (internalDescription == null) {
        break missingId;
      }

      id = R.id.internalRadio;
      RadioButton internalRadio = rootView.findViewById(id);
      if (internalRadio == null) {
        break missingId;
      }

      id = R.id.internalSelector;
      LinearLayout internalSelector = rootView.findViewById(id);
      if (internalSelector == null) {
        break missingId;
      }

      id = R.id.internalTitle;
      TextView internalTitle = rootView.findViewById(id);
      if (internalTitle == null) {
        break missingId;
      }

      id = R.id.privateDescription;
      TextView privateDescription = rootView.findViewById(id);
      if (privateDescription == null) {
        break missingId;
      }

      id = R.id.privateRadio;
      RadioButton privateRadio = rootView.findViewById(id);
      if (privateRadio == null) {
        break missingId;
      }

      id = R.id.privateSelector;
      LinearLayout privateSelector = rootView.findViewById(id);
      if (privateSelector == null) {
        break missingId;
      }

      id = R.id.privateTitle;
      TextView privateTitle = rootView.findViewById(id);
      if (privateTitle == null) {
        break missingId;
      }

      id = R.id.publicContainer;
      LinearLayout publicContainer = rootView.findViewById(id);
      if (publicContainer == null) {
        break missingId;
      }

      id = R.id.publicDescription;
      TextView publicDescription = rootView.findViewById(id);
      if (publicDescription == null) {
        break missingId;
      }

      id = R.id.publicLink;
      EditText publicLink = rootView.findViewById(id);
      if (publicLink == null) {
        break missingId;
      }

      id = R.id.publicLinkPrefix;
      TextView publicLinkPrefix = rootView.findViewById(id);
      if (publicLinkPrefix == null) {
        break missingId;
      }

      id = R.id.publicRadio;
      RadioButton publicRadio = rootView.findViewById(id);
      if (publicRadio == null) {
        break missingId;
      }

      id = R.id.publicSelector;
      LinearLayout publicSelector = rootView.findViewById(id);
      if (publicSelector == null) {
        break missingId;
      }

      id = R.id.publicTitle;
      TextView publicTitle = rootView.findViewById(id);
      if (publicTitle == null) {
        break missingId;
      }

      id = R.id.shadowBottom;
      DividerView shadowBottom = rootView.findViewById(id);
      if (shadowBottom == null) {
        break missingId;
      }

      id = R.id.shadowTop;
      DividerView shadowTop = rootView.findViewById(id);
      if (shadowTop == null) {
        break missingId;
      }

      return new FragmentEditTypeBinding((ScrollView) rootView, hintEnterIdPublic,
          internalDescription, internalRadio, internalSelector, internalTitle, privateDescription,
          privateRadio, privateSelector, privateTitle, publicContainer, publicDescription,
          publicLink, publicLinkPrefix, publicRadio, publicSelector, publicTitle, shadowBottom,
          shadowTop);
    }
    // Reached only after a break. For example, if publicLink is absent, id still holds
    // R.id.publicLink, and getResourceName turns it into its package:type/entry name for the
    // message; lookups after it are never tried, so only the first missing id in this order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
