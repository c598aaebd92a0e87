/*
 * Binds the search_holder layout: the root FrameLayout plus an avatar, a content row, a divider
 * and two text views. inflate builds the layout and passes the root to bind, which finds each
 * child by id in a fixed order. It builds the binding only when all of them are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class SearchHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * AvatarView and DividerView are custom classes; this binding only finds and holds them.
   */
  @NonNull
  public final AvatarView searchHolderAvatarAV;

  @NonNull
  public final LinearLayout searchHolderContentLL;

  @NonNull
  public final DividerView searchHolderDividerDV;

  @NonNull
  public final AppCompatTextView searchHolderIdTypeTV;

  @NonNull
  public final AppCompatTextView searchHolderTitleTV;

  /**
   * Parameter order matches the lookup order in bind.
   */
  private SearchHolderBinding(@NonNull FrameLayout rootView, @NonNull AvatarView searchHolderAvatarAV,
      @NonNull LinearLayout searchHolderContentLL, @NonNull DividerView searchHolderDividerDV,
      @NonNull AppCompatTextView searchHolderIdTypeTV,
      @NonNull AppCompatTextView searchHolderTitleTV) {
    this.rootView = rootView;
    this.searchHolderAvatarAV = searchHolderAvatarAV;
    this.searchHolderContentLL = searchHolderContentLL;
    this.searchHolderDividerDV = searchHolderDividerDV;
    this.searchHolderIdTypeTV = searchHolderIdTypeTV;
    this.searchHolderTitleTV = searchHolderTitleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent fixed to false, inflate returns the new root, and any attach is done
    // separately below.
    View root = inflater.inflate(R.layout.search_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that is not found under rootView. A root that
   * is not a FrameLayout fails with ClassCastException, and only after every lookup has succeeded.
   */
  @NonNull
  public static SearchHolderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it pointing at the missing view.
      id = R.id.searchHolderAvatarAV;
      AvatarView searchHolderAvatarAV = rootView.findViewById(id);
      if (searchHolderAvatarAV == null) {
        break missingId;
      }

      id = R.id.searchHolderContentLL;
      LinearLayout searchHolderContentLL = rootView.findViewById(id);
      if (searchHolderContentLL == null) {
        break missingId;
      }

      id = R.id.searchHolderDividerDV;
      DividerView searchHolderDividerDV = rootView.findViewById(id);
      if (searchHolderDividerDV == null) {
        break missingId;
      }

      id = R.id.searchHolderIdTypeTV;
      AppCompatTextView searchHolderIdTypeTV = rootView.findViewById(id);
      if (searchHolderIdTypeTV == null) {
        break missingId;
      }

      id = R.id.searchHolderTitleTV;
      AppCompatTextView searchHolderTitleTV = rootView.findViewById(id);
      if (searchHolderTitleTV == null) {
        break missingId;
      }

      // Reached only when all five children were found.
      return new SearchHolderBinding((FrameLayout) rootView, searchHolderAvatarAV,
          searchHolderContentLL, searchHolderDividerDV, searchHolderIdTypeTV, searchHolderTitleTV);
    }
    // The name comes from the last id set, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
