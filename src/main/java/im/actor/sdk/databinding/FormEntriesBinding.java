/*
 * Binds the form_entries layout to twelve typed child views under a RelativeLayout root. These
 * include a RecyclerView for entries, empty-screen views, filter labels, count labels, a forward
 * sheet, a floating button and a DividerView from this SDK. The inflate overloads inflate the
 * layout and call bind, which resolves the twelve ids in order. bind either builds the binding or
 * throws, naming the first id not found. Fields refer to the same objects as the tree, so
 * visibility or text changes made through them appear in the layout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FormEntriesBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class. getRoot returns it with
   * that type, so callers can use RelativeLayout methods without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView count;

  /**
   * Typed as the SDK's own DividerView. findViewById's generic result is assigned to this type, so
   * a divider id on another view class fails with ClassCastException.
   */
  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView entryEmptyImageIV;

  @NonNull
  public final LinearLayout entryEmptyScreenLL;

  @NonNull
  public final AppCompatTextView entryEmptyTextTV;

  @NonNull
  public final RecyclerView formEntryCollectionRV;

  @NonNull
  public final AppCompatTextView formEntryFilterAllTV;

  @NonNull
  public final LinearLayout formEntryFilterContainerLL;

  @NonNull
  public final AppCompatTextView formEntryFilterNewTV;

  /**
   * A FrameLayout found by the id forwardSheet. Like the other fields, bind only returns once this
   * lookup is non-null.
   */
  @NonNull
  public final FrameLayout forwardSheet;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final AppCompatTextView selectedCount;

  private FormEntriesBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView count,
      @NonNull DividerView divider, @NonNull AppCompatImageView entryEmptyImageIV,
      @NonNull LinearLayout entryEmptyScreenLL, @NonNull AppCompatTextView entryEmptyTextTV,
      @NonNull RecyclerView formEntryCollectionRV, @NonNull AppCompatTextView formEntryFilterAllTV,
      @NonNull LinearLayout formEntryFilterContainerLL,
      @NonNull AppCompatTextView formEntryFilterNewTV, @NonNull FrameLayout forwardSheet,
      @NonNull FloatingActionButton newFAB, @NonNull AppCompatTextView selectedCount) {
    this.rootView = rootView;
    this.count = count;
    this.divider = divider;
    this.entryEmptyImageIV = entryEmptyImageIV;
    this.entryEmptyScreenLL = entryEmptyScreenLL;
    this.entryEmptyTextTV = entryEmptyTextTV;
    this.formEntryCollectionRV = formEntryCollectionRV;
    this.formEntryFilterAllTV = formEntryFilterAllTV;
    this.formEntryFilterContainerLL = formEntryFilterContainerLL;
    this.formEntryFilterNewTV = formEntryFilterNewTV;
    this.forwardSheet = forwardSheet;
    this.newFAB = newFAB;
    this.selectedCount = selectedCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is left unattached, and its layout_ attributes are not turned into params because no
   * parent is given.
   */
  @NonNull
  public static FormEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater for layout params only. When attachToParent is true, addView
   * attaches the root, and parent must then be non-null.
   */
  @NonNull
  public static FormEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntriesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Twelve null checks share one label. The first failing lookup breaks out with id still set to
    // it, and the rest are never run.
    missingId: {
      // The count view is looked up first, so if count is missing it is the one reported, whatever
      // else is absent.
      id = R.id.count;
      AppCompatTextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.entryEmptyImageIV;
      AppCompatImageView entryEmptyImageIV = rootView.findViewById(id);
      if (entryEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.entryEmptyScreenLL;
      LinearLayout entryEmptyScreenLL = rootView.findViewById(id);
      if (entryEmptyScreenLL == null) {
        break missingId;
      }

      id = R.id.entryEmptyTextTV;
      AppCompatTextView entryEmptyTextTV = rootView.findViewById(id);
      if (entryEmptyTextTV == null) {
        break missingId;
      }

      id = R.id.formEntryCollectionRV;
      RecyclerView formEntryCollectionRV = rootView.findViewById(id);
      if (formEntryCollectionRV == null) {
        break missingId;
      }

      id = R.id.formEntryFilterAllTV;
      AppCompatTextView formEntryFilterAllTV = rootView.findViewById(id);
      if (formEntryFilterAllTV == null) {
        break missingId;
      }

      id = R.id.formEntryFilterContainerLL;
      LinearLayout formEntryFilterContainerLL = rootView.findViewById(id);
      if (formEntryFilterContainerLL == null) {
        break missingId;
      }

      id = R.id.formEntryFilterNewTV;
      AppCompatTextView formEntryFilterNewTV = rootView.findViewById(id);
      if (formEntryFilterNewTV == null) {
        break missingId;
      }

      id = R.id.forwardSheet;
      FrameLayout forwardSheet = rootView.findViewById(id);
      if (forwardSheet == null) {
        break missingId;
      }

      id = R.id.newFAB;
      FloatingActionButton newFAB = rootView.findViewById(id);
      if (newFAB == null) {
        break missingId;
      }

      id = R.id.selectedCount;
      AppCompatTextView selectedCount = rootView.findViewById(id);
      if (selectedCount == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The cast to RelativeLayout is the last
      // check before the constructor stores them.
      return new FormEntriesBinding((RelativeLayout) rootView, count, divider, entryEmptyImageIV,
          entryEmptyScreenLL, entryEmptyTextTV, formEntryCollectionRV, formEntryFilterAllTV,
          formEntryFilterContainerLL, formEntryFilterNewTV, forwardSheet, newFAB, selectedCount);
    }
    // Example: if only selectedCount is absent, the first eleven lookups pass and id ends as
    // R.id.selectedCount. getResourceName returns a name in the form package:id/selectedCount,
    // which is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
