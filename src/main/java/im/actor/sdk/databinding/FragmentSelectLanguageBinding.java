/*
 * Binds the views of the fragment_select_language layout to typed fields, so callers reach the
 * three language buttons, two logo images, hint text and logo container without doing their own
 * lookups. Both inflate overloads end in bind, and bind can also take a root that is already
 * inflated. bind finds each child by id in a fixed order and builds the holder only once all seven
 * are found; the first missing one aborts with an exception naming its resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentSelectLanguageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView selectLanguageFragmentAppLogoIM;

  @NonNull
  public final AppCompatButton selectLanguageFragmentArabicBT;

  @NonNull
  public final AppCompatImageView selectLanguageFragmentBackgroundLogoIM;

  @NonNull
  public final AppCompatButton selectLanguageFragmentEnglishBT;

  @NonNull
  public final AppCompatButton selectLanguageFragmentFarsiBT;

  @NonNull
  public final TextView selectLanguageHint;

  @NonNull
  public final LinearLayout selectLanguageLogoParentLL;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentSelectLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView selectLanguageFragmentAppLogoIM,
      @NonNull AppCompatButton selectLanguageFragmentArabicBT,
      @NonNull AppCompatImageView selectLanguageFragmentBackgroundLogoIM,
      @NonNull AppCompatButton selectLanguageFragmentEnglishBT,
      @NonNull AppCompatButton selectLanguageFragmentFarsiBT, @NonNull TextView selectLanguageHint,
      @NonNull LinearLayout selectLanguageLogoParentLL) {
    this.rootView = rootView;
    this.selectLanguageFragmentAppLogoIM = selectLanguageFragmentAppLogoIM;
    this.selectLanguageFragmentArabicBT = selectLanguageFragmentArabicBT;
    this.selectLanguageFragmentBackgroundLogoIM = selectLanguageFragmentBackgroundLogoIM;
    this.selectLanguageFragmentEnglishBT = selectLanguageFragmentEnglishBT;
    this.selectLanguageFragmentFarsiBT = selectLanguageFragmentFarsiBT;
    this.selectLanguageHint = selectLanguageHint;
    this.selectLanguageLogoParentLL = selectLanguageLogoParentLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent; the parent only supplies layout params here. An attachToParent of true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLanguageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's resource,
    // skipping the constructor and falling through to the throw below.
    missingId: {
      id = R.id.selectLanguageFragmentAppLogoIM;
      AppCompatImageView selectLanguageFragmentAppLogoIM = rootView.findViewById(id);
      if (selectLanguageFragmentAppLogoIM == null) {
        break missingId;
      }

      id = R.id.selectLanguageFragmentArabicBT;
      AppCompatButton selectLanguageFragmentArabicBT = rootView.findViewById(id);
      if (selectLanguageFragmentArabicBT == null) {
        break missingId;
      }

      id = R.id.selectLanguageFragmentBackgroundLogoIM;
      AppCompatImageView selectLanguageFragmentBackgroundLogoIM = rootView.findViewById(id);
      if (selectLanguageFragmentBackgroundLogoIM == null) {
        break missingId;
      }

      id = R.id.selectLanguageFragmentEnglishBT;
      AppCompatButton selectLanguageFragmentEnglishBT = rootView.findViewById(id);
      if (selectLanguageFragmentEnglishBT == null) {
        break missingId;
      }

      id = R.id.selectLanguageFragmentFarsiBT;
      AppCompatButton selectLanguageFragmentFarsiBT = rootView.findViewById(id);
      if (selectLanguageFragmentFarsiBT == null) {
        break missingId;
      }

      // This id is snake case while its field is camel case; the lookup has to use the id as the
      // layout declares it.
      id = R.id.select_language_hint;
      TextView selectLanguageHint = rootView.findViewById(id);
      if (selectLanguageHint == null) {
        break missingId;
      }

      id = R.id.selectLanguageLogoParentLL;
      LinearLayout selectLanguageLogoParentLL = rootView.findViewById(id);
      if (selectLanguageLogoParentLL == null) {
        break missingId;
      }

      // Reached only when all seven children were found, so every argument is non-null.
      return new FragmentSelectLanguageBinding((LinearLayout) rootView,
          selectLanguageFragmentAppLogoIM, selectLanguageFragmentArabicBT,
          selectLanguageFragmentBackgroundLogoIM, selectLanguageFragmentEnglishBT,
          selectLanguageFragmentFarsiBT, selectLanguageHint, selectLanguageLogoParentLL);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
