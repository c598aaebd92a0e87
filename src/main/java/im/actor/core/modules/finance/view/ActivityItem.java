/*
 * Renders one finance transaction as a card row: the avatar, category, source, title, date, signed
 * amount, a direction arrow, a pending marker, a row of tags and an unread badge for replies. The
 * bind method fills every view from a TransactionVM and then subscribes the row to the
 * transaction's child-message display list. Whenever that list changes, onCollectionChanged
 * recounts the unread replies through updateUnreadBadge and updates the badge on the main thread.
 * The model and peer from the latest bind are kept in fields so the badge can be refreshed later
 * without a new bind.
 */
package im.actor.core.modules.finance.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.modules.finance.entity.Currency;
import im.actor.core.modules.finance.util.Formatter;
import im.actor.core.modules.finance.view.adapter.ActivityItemTagAdapter;
import im.actor.core.modules.finance.view.entity.TransactionVM;
import im.actor.core.util.StringUtil;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

public class ActivityItem extends LinearLayout implements DisplayList.Listener {

    private AppCompatImageView arrow;
    private TextView date;
    private TextView source;
    private TextView amount;
    private TextView category;
    private TextView title;
    private AvatarView avatar;
    private ImageView financeTransPendingIV;
    private TextView badgeCount;
    private MaterialCardView cardView;
    private RecyclerView tagContainer;

    /**
     * The child-message list of the transaction now bound; the row listens to it and replaces it
     * on every bind.
     */
    private BindedDisplayList<Message> displayList;

    /**
     * The last bound model, used to refresh the badge when the list changes or the view attaches
     * again; null until the first bind.
     */
    private TransactionVM currentModel;

    private Peer peer;

    public ActivityItem(Context context) {
        super(context);
        init(context);
    }

    public ActivityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Clicks are also passed to the inner card, because the card covers the row and would
     * otherwise take the tap without reaching the row's listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        cardView.setOnClickListener(l);
    }

    /**
     * Field initializers run after the super constructor and before the constructor body, so
     * getContext() is already set here and the adapter exists before init attaches it.
     */
    ActivityItemTagAdapter adapter = new ActivityItemTagAdapter(getContext());

    private void init(Context context) {
        inflate(context, R.layout.finance_activity_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        avatar = findViewById(R.id.avatar);
        avatar.init(Screen.dp(32), 16);
        category = findViewById(R.id.category);
        source = findViewById(R.id.source);
        source.setTypeface(Fonts.light());
        title = findViewById(R.id.title);
        date = findViewById(R.id.date);
        date.setTypeface(Fonts.light());
        badgeCount = findViewById(R.id.badgeCount);
        badgeCount.setTypeface(Fonts.light());
        // The accent circle drawable is recolored to dark grey and used as the badge background.
        GradientDrawable background = (GradientDrawable) ActorStyle.getAccentCircle12dp(context);
        background.setColor(ContextCompat.getColor(context, R.color.dark_grey_dash));
        badgeCount.setBackground(background);
        amount = findViewById(R.id.amount);
        amount.setTypeface(Fonts.medium());
        arrow = findViewById(R.id.arrow);
        financeTransPendingIV = findViewById(R.id.financeTransPendingIV);
        cardView = findViewById(R.id.card_view);
        tagContainer = findViewById(R.id.tag_container);
        // Freezing the layout, catching every touch and turning off horizontal scrolling make the
        // tag row display-only, so touches never reach the tag items.
        tagContainer.setLayoutFrozen(true);
        tagContainer.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return true;
            }
        });
        tagContainer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        tagContainer.setAdapter(adapter);
    }

    /**
     * Fills all views from the item and must run on every reuse of the row, because each branch
     * sets both the shown and the hidden state of its view.
     */
    public void bind(Peer peer, TransactionVM item, Currency currency) {
        currentModel = item;
        this.peer = peer;

        // The first assignee is shown and opened on tap when there is one; otherwise the sender is
        // used.
        if (item.assignee_users != null && !item.assignee_users.isEmpty()) {
            avatar.bind(item.assignee_users.get(0));
            avatar.setOnClickListener(v -> {
                int id = item.assignee_users.get(0).getId();
                ActorSDKLauncher.startProfileActivity(getContext(), id);
            });
        } else {
            avatar.bind(item.sender_user);
            avatar.setOnClickListener(v -> {
                int id = item.sender_user.getId();
                ActorSDKLauncher.startProfileActivity(getContext(), id);
            });
        }

        if (item.category != null) {
            category.setText(item.category.title);
        } else {
            category.setText(R.string.other);
        }

        if (item.source != null) {
            source.setText(item.source.title);
            source.setVisibility(VISIBLE);
        } else {
            source.setVisibility(GONE);
        }

        if (StringUtil.isNullOrEmpty(item.title)) {
            title.setVisibility(GONE);
        } else {
            title.setText(item.title);
            title.setVisibility(VISIBLE);
        }

        date.setText(ActorSDKMessenger.messenger().getFormatter().formatDateGeneric(item.transaction_date));
        amount.setText(LayoutUtil.addLangMarker(Formatter.amount(item.amount, currency, true)));

        // One color, chosen by the transaction type, is shared by the card stroke, the arrow tint
        // and the amount text.
        int color = Formatter.getTransactionColor(item.type);
        cardView.setStrokeColor(color);
        ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(color));
        amount.setTextColor(color);

        // IN shows an up arrow and OUT a down arrow; any other type leaves the arrow image
        // unchanged.
        switch (item.type) {
            case IN:
                arrow.setImageResource(R.drawable.long_arrow_up);
                break;
            case OUT:
                arrow.setImageResource(R.drawable.long_arrow_down);
                break;
            default:
                break;
        }

        // Only a pending value of exactly 1 counts as pending, and a pending card is drawn at half
        // opacity.
        boolean isPending = item.pending == 1;
        if (isPending) {
            financeTransPendingIV.setVisibility(VISIBLE);
            cardView.setAlpha(0.5f);
        } else {
            financeTransPendingIV.setVisibility(GONE);
            cardView.setAlpha(1f);
        }

        bindTags(item);

        // The old list's listener is removed before the swap, so a reused row stops reacting to
        // changes from the transaction it showed before.
        if (displayList != null) {
            displayList.removeListener(this);
        }
        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, item.random_id);
        displayList.addListener(this);
        // While attached, the listener is added again and the badge refreshed, since the detach
        // action below removes the listener.
        ViewKt.doOnAttach(this, v -> {
            if (displayList != null) {
                displayList.addListener(this);
                if (currentModel != null) {
                    updateUnreadBadge(currentModel);
                }
            }
            return null;
        });
        ViewKt.doOnDetach(this, v -> {
            if (displayList != null) {
                displayList.removeListener(this);
            }
            return null;
        });
        updateUnreadBadge(item);
    }

    /**
     * Asks the conversation engine for the transaction's replies and counts those the current user
     * neither sent nor has seen. For example, 3 unseen replies show "3", 120 show "+99", and 0
     * hides the badge.
     */
    private void updateUnreadBadge(TransactionVM item) {
        ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().
                getConversationEngine(peer)
                .getChildren(item.random_id, (list, start, end) -> {
                    int count = 0;
                    for (Message child :
                            list) {
                        if (!isSeen(child)) {
                            count++;
                        }
                    }
                    final String titleText = count > 99 ? "+" + LayoutUtil.formatNumber(99) : LayoutUtil.formatNumber(count);
                    final int finalCount = count;
                    // The text and visibility are applied through postToMainThread, so the views
                    // are only touched on the main thread.
                    im.actor.runtime.Runtime.postToMainThread(() -> {
                        badgeCount.setText(titleText);
                        badgeCount.setVisibility(finalCount > 0 ? VISIBLE : GONE);
                    });
                });
    }

    /**
     * A message counts as seen when the current user sent it or has already read it.
     */
    private boolean isSeen(Message msg) {
        return msg.getSenderId() == ActorSDKMessenger.myUid() || msg.isSeenByMe();
    }

    private void bindTags(TransactionVM item) {
        adapter.changeItems(item.tags);
    }

    @Override
    public void onCollectionChanged() {
        if (currentModel != null)
            updateUnreadBadge(currentModel);
    }
}
