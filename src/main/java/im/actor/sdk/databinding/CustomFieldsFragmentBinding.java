/*
 * Binds the custom fields screen, whose root is a KeyboardLayout and whose children include an
 * empty-state container with its image and text, an add button, a draggable list and a toolbar
 * frame. Both inflate overloads inflate the layout and then call bind, and bind can also wrap a
 * view tree that already exists. bind resolves all six children in a fixed order and builds the
 * binding only when every one is found; otherwise it throws a NullPointerException that names the
 * first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class CustomFieldsFragmentBinding implements ViewBinding {
  /**
   * Typed as KeyboardLayout, the SDK conversation view, so getRoot hands callers that class
   * directly.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final LinearLayout emptyScreen;

  @NonNull
  public final ExtendedFloatingActionButton formAddItemFAB;

  /**
   * A DragListView from the woxthebox drag-list library; the layout must place that exact class
   * under formBuilderDL, or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final DragListView formBuilderDL;

  @NonNull
  public final AppCompatImageView formBuilderEmptyImageIV;

  @NonNull
  public final FrameLayout formBuilderToolbarFL;

  @NonNull
  public final AppCompatTextView formEmptyTV;

  private CustomFieldsFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull LinearLayout emptyScreen, @NonNull ExtendedFloatingActionButton formAddItemFAB,
      @NonNull DragListView formBuilderDL, @NonNull AppCompatImageView formBuilderEmptyImageIV,
      @NonNull FrameLayout formBuilderToolbarFL, @NonNull AppCompatTextView formEmptyTV) {
    this.rootView = rootView;
    this.emptyScreen = emptyScreen;
    this.formAddItemFAB = formAddItemFAB;
    this.formBuilderDL = formBuilderDL;
    this.formBuilderEmptyImageIV = formBuilderEmptyImageIV;
    this.formBuilderToolbarFL = formBuilderToolbarFL;
    this.formEmptyTV = formEmptyTV;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is a separate addView step so that bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.custom_fields_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldsFragmentBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup jump to one shared error path, while id still
    // holds the id that failed.
    int id;
    missingId: {
      id = R.id.emptyScreen;
      LinearLayout emptyScreen = rootView.findViewById(id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.formAddItemFAB;
      // ExtendedFloatingActionButton here is the class from the project view module, as the import
      // shows.
      ExtendedFloatingActionButton formAddItemFAB = rootView.findViewById(id);
      if (formAddItemFAB == null) {
        break missingId;
      }

      id = R.id.formBuilderDL;
      DragListView formBuilderDL = rootView.findViewById(id);
      if (formBuilderDL == null) {
        break missingId;
      }

      id = R.id.formBuilderEmptyImageIV;
      AppCompatImageView formBuilderEmptyImageIV = rootView.findViewById(id);
      if (formBuilderEmptyImageIV == null) {
        break missingId;
      }

      // The toolbar frame is looked up fifth; if both it and formEmptyTV are missing, only
      // formBuilderToolbarFL is reported.
      id = R.id.formBuilderToolbarFL;
      FrameLayout formBuilderToolbarFL = rootView.findViewById(id);
      if (formBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.formEmptyTV;
      AppCompatTextView formEmptyTV = rootView.findViewById(id);
      if (formEmptyTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the view being bound is not a KeyboardLayout.
      return new CustomFieldsFragmentBinding((KeyboardLayout) rootView, emptyScreen, formAddItemFAB,
          formBuilderDL, formBuilderEmptyImageIV, formBuilderToolbarFL, formEmptyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
