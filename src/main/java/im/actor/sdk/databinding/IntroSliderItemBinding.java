/*
 * Binds R.layout.intro_slider_item, a ConstraintLayout root with an image view and two
 * AppCompatTextViews located by id. Both inflate overloads create the tree and call bind. bind
 * resolves every child in a fixed order and constructs the binding only if all are present;
 * otherwise it throws with the first missing id's name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class IntroSliderItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView introSliderDescription;

  @NonNull
  public final AppCompatImageView introSliderImage;

  @NonNull
  public final AppCompatTextView introSliderTitle;

  private IntroSliderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView introSliderDescription,
      @NonNull AppCompatImageView introSliderImage,
      @NonNull AppCompatTextView introSliderTitle) {
    this.rootView = rootView;
    this.introSliderDescription = introSliderDescription;
    this.introSliderImage = introSliderImage;
    this.introSliderTitle = introSliderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false returns the layout root for bind, and attaching later requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.intro_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroSliderItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Checks run description, image, title, so with both description and title absent the error
    // names introSliderDescription.
    missingId: {
      id = R.id.introSliderDescription;
      AppCompatTextView introSliderDescription = rootView.findViewById(id);
      if (introSliderDescription == null) {
        break missingId;
      }

      id = R.id.introSliderImage;
      // The assignment casts to AppCompatImageView, and a view with this id of another type throws
      // ClassCastException.
      AppCompatImageView introSliderImage = rootView.findViewById(id);
      if (introSliderImage == null) {
        break missingId;
      }

      id = R.id.introSliderTitle;
      AppCompatTextView introSliderTitle = rootView.findViewById(id);
      if (introSliderTitle == null) {
        break missingId;
      }

      // Reached only when all three were found. The root must be a ConstraintLayout for this cast.
      return new IntroSliderItemBinding((ConstraintLayout) rootView, introSliderDescription,
          introSliderImage, introSliderTitle);
    }
    // id still holds the failing lookup, for example R.id.introSliderTitle if only the title is
    // missing, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
