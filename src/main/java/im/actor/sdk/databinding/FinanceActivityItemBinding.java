/*
 * Binds the finance_activity_item layout, whose root is a MaterialCardView, exposing its texts,
 * avatar, badge, divider, pending icon and tag list as typed fields. inflate builds the tree and
 * calls bind, which looks up eleven children by id in field order. The first missing one raises a
 * NullPointerException naming it. cardView is not looked up: it is the root itself, so cardView
 * and getRoot return the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Fields are final and fixed at construction, so one binding serves one inflated card.
 */
public final class FinanceActivityItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView badgeCount;

  /**
   * Same object as rootView, exposed publicly because rootView itself is private.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView date;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final ImageView financeTransPendingIV;

  @NonNull
  public final TextView source;

  @NonNull
  public final RecyclerView tagContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so it is reached only from bind once all eleven lookups have succeeded.
   */
  private FinanceActivityItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView amount,
      @NonNull AppCompatImageView arrow, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView badgeCount, @NonNull MaterialCardView cardView,
      @NonNull TextView category, @NonNull TextView date, @NonNull DividerView divider,
      @NonNull ImageView financeTransPendingIV, @NonNull TextView source,
      @NonNull RecyclerView tagContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrow = arrow;
    this.avatar = avatar;
    this.badgeCount = badgeCount;
    this.cardView = cardView;
    this.category = category;
    this.date = date;
    this.divider = divider;
    this.financeTransPendingIV = financeTransPendingIV;
    this.source = source;
    this.tagContainer = tagContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.finance_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceActivityItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    missingId: {
      // Order matters for the error: if amount and title are both missing, the message names
      // amount because it is checked first.
      id = R.id.amount;
      TextView amount = (TextView) rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = (AppCompatImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      AppCompatTextView badgeCount = (AppCompatTextView) rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a MaterialCardView throws
      // ClassCastException here, before category and the views after it are looked up.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.category;
      TextView category = (TextView) rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = (DividerView) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.financeTransPendingIV;
      ImageView financeTransPendingIV = (ImageView) rootView.findViewById(id);
      if (financeTransPendingIV == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = (TextView) rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      // The resource id is tag_container while the field is tagContainer; renaming the id in the
      // layout means changing this line, not the field.
      id = R.id.tag_container;
      RecyclerView tagContainer = (RecyclerView) rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // cardView and the first argument are the same root, so two constructor slots hold one view.
      return new FinanceActivityItemBinding((MaterialCardView) rootView, amount, arrow, avatar,
          badgeCount, cardView, category, date, divider, financeTransPendingIV, source,
          tagContainer, title);
    }
    // The missing id becomes its resource name in the message; for example, a layout without
    // tag_container gives a message ending in tag_container, not tagContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
