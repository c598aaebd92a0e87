/*
 * Renders a task message as a chat bubble: the title with an optional number prefix, a status
 * icon, a description marker, member avatars, a progress value, and the shared delivery state,
 * time, quote and badge. The constructor looks up the views once, freezes the tag list so it
 * neither scrolls nor takes touches, and routes bubble taps to the base class handlers. bindData
 * fills the views for each message and ends by calling setBubbleColor, which picks white or black
 * text from the bubble colour. removeMessageSelectedAsRef reapplies that colouring after
 * setMessageSelectedAsRef highlighted the bubble. onClick picks the screen that opens the task,
 * parsing forwarded tasks from their raw JSON.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.project.entity.Task;
import im.actor.core.modules.project.util.Formatter;
import im.actor.core.modules.project.util.JsonProcessor;
import im.actor.core.modules.project.util.ProjectIntents;
import im.actor.core.modules.workgroup.util.WorkgroupIntents;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public class TaskHolder extends MessageHolder {

    private final ViewGroup messageBubble;
    private final AppCompatImageView stateIcon;
    private final TextView time;
    private final QuoteView quote;
    private final TextView title;
    private final ImageView status;
    private final AppCompatImageView descIcon;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final DividerView divider;
    private final LinearLayout memberContainer;
    private final TextView progress;
    private final FlexboxLayout badgeContainer;
    /**
     * Conversation peer given at construction; bindData reads it to decide on the number prefix,
     * while onClick uses the base class getPeer() instead.
     */
    private final Peer peer;

    public TaskHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);
        this.peer = peer;

        messageBubble = itemView.findViewById(R.id.fl_bubble);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        time = itemView.findViewById(R.id.time);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        divider = itemView.findViewById(R.id.divider);
        title = itemView.findViewById(R.id.title);
        status = itemView.findViewById(R.id.status);
        descIcon = itemView.findViewById(R.id.desc_icon);

        View tagContainer = itemView.findViewById(R.id.tag_container);
        // The tag container is treated as a RecyclerView, so the cast throws ClassCastException if
        // the layout puts another view type under that id.
        RecyclerView rv = (RecyclerView) tagContainer;

        // suppressLayout stops the list from laying out again or scrolling, and the listener below
        // intercepts every touch so the list's children never receive one.
        rv.suppressLayout(true);
        rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return true; // disallow touch events
            }
        });

        // Horizontal layout manager that refuses horizontal scrolling, keeping the tags in one
        // fixed row.
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        memberContainer = itemView.findViewById(R.id.member_container);

        progress = itemView.findViewById(R.id.progress);
        progress.setTypeface(Fonts.light());

        // The handlers need only the bubble, not the bound message, so they are set once here
        // instead of on every bind.
        messageBubble.setOnClickListener(v -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(v -> commonLongClick(messageBubble));


        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        // Runs only after every view field has been assigned.
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long read, long receive, boolean isShowDate, PreprocessedData preprocessedData, View messageBadge) {
        TaskContent content = (TaskContent) message.getContent();

        // The task number prefix is added only when the number is present and the project module
        // lists "taskNum" as a special field for this group (a task forwarded to a user has none).
        // Otherwise the plain title is shown.
        CharSequence titleText = content._title;

        if (content.num != null && peer.getPeerType() == PeerType.GROUP && ActorSDKMessenger.messenger().getProjectModule().getSpecialFields(peer).contains("taskNum")) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            final String num = "#" + LayoutUtil.formatNumber(content.num);
            sb.append(num);
            // Only the "#number" characters get the secondary colour; if formatNumber gives "42",
            // the text reads "#42 Title" and the span covers indices 0 to 3.
            sb.setSpan(new ForegroundColorSpan(ActorSDK.sharedActor().style.getTextSecondaryColor()), 0,
                    num.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(" ");
            sb.append(titleText);
            titleText = sb;
        }

        title.setText(titleText);

        // Default icon for the status; the block below may replace it.
        int statusResId = Formatter.INSTANCE.getTaskStatusIcon(content._status);

        // Admin acceptance changes the icon only for DONE and CANCELED; any other status keeps the
        // formatter's icon.
        if (content.admin_accepted) {
            if (content._status == TaskStatus.DONE) {
                statusResId = R.drawable.task_status_accepted;
            } else if (content._status == TaskStatus.CANCELED) {
                statusResId = R.drawable.task_status_not_accepted;
            }
        }

        status.setImageResource(statusResId);

        descIcon.setVisibility(StringUtil.isNullOrEmpty(content._description) ? View.GONE : View.VISIBLE);
        // The holder is reused for other messages, so old avatars are cleared first or they would
        // pile up across binds.
        memberContainer.removeAllViews();

        if (content.member_user_ids != null && content.member_user_ids.length > 0) {
            for (int uid : content.member_user_ids) {
                UserVM user = ActorSDKMessenger.users().get(uid);
                AvatarView avatar = new AvatarView(context);
                // Each member gets a 32dp avatar with 2dp margins on both sides, taking 36dp of
                // row width.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Screen.dp(32), Screen.dp(32));
                params.leftMargin = Screen.dp(2);
                params.rightMargin = Screen.dp(2);
                avatar.setLayoutParams(params);
                avatar.init(Screen.dp(32), 16);
                avatar.bind(user);
                // Copied into a local so the click lambda captures this member's id.
                int id = user.getId();
                avatar.setOnClickListener(v -> ActorSDKLauncher.startProfileActivity(context, id));
                memberContainer.addView(avatar);
            }
        }

        // A null or zero progress hides the label. "%%%s" writes a literal percent sign before the
        // number, so a progress of 40 shows as "%40".
        if (content._progress != null && content._progress > 0) {
            progress.setText(String.format("%%%s", LayoutUtil.formatNumber(content._progress)));
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }

        updateState(stateIcon, read);
        setTimeAndReactionsAndEditedLabel(time, null);
        setBubbleColor();
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote());
        addBadge(badgeContainer, messageBadge, true);

    }

    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    public void removeMessageSelectedAsRef() {
        setBubbleColor();
    }

    /**
     * Repaints the bubble with the message colour and sets white text on a dark bubble, black on a
     * light one, with matching divider, time and quote colours.
     */
    private void setBubbleColor() {
        int color = getMessageColor();
        setBubble(messageBubble, color);

        int primaryColor = ContextCompat.getColor(context, R.color.material_primary);
        int lightColor = ContextCompat.getColor(context, R.color.white_70_alpha);
        int darkColor = ContextCompat.getColor(context, R.color.dark_grey_dash);

        if (ActorStyle.isColorDark(color)) {
            progress.setTextColor(Color.WHITE);
            title.setTextColor(Color.WHITE);
            ImageViewCompat.setImageTintList(descIcon, ColorStateList.valueOf(Color.WHITE));
            divider.setBackgroundColor(lightColor);
            time.setTextColor(lightColor);
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(lightColor);
        } else {
            progress.setTextColor(Color.BLACK);
            title.setTextColor(Color.BLACK);
            ImageViewCompat.setImageTintList(descIcon, ColorStateList.valueOf(Color.BLACK));
            divider.setBackgroundColor(darkColor);
            time.setTextColor(darkColor);
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(darkColor);
        }
    }

    @Override
    public void onClick(Message entity) {
        TaskContent content = (TaskContent) entity.getContent();
        Activity activity = getAdapter().getMessagesFragment().getActivity();
        // Nothing happens when the fragment is detached (no activity) or the holder has no peer.
        if (activity != null && getPeer() != null) {

            // Stays OTHER for non-group peers and for groups that are not loaded, which sends them
            // to the workgroup screen.
            GroupType groupType = GroupType.OTHER;

            if (getPeer().getPeerType() == PeerType.GROUP) {
                GroupVM group = ActorSDKMessenger.groups().getOrNull((long) getPeer().getPeerId());
                if (group != null) {
                    groupType = group.getGroupType();
                }
            }

            // A forwarded task is opened from its raw JSON: a nonzero list id goes to the
            // project's forwarded task screen, any other to the workgroup screen. A null parse
            // result or any exception shows a toast.
            if (entity.getQuote() != null && entity.getQuote().isForward()) {
                try {
                    Task task = (Task) JsonProcessor.INSTANCE.parse(content.getRawJson());
                    if (task != null) {
                        if (task.get_list_id() != 0) {
                            activity.startActivity(ProjectIntents.Companion.openForwardedTask(activity, content.getRawJson()));
                        } else {
                            activity.startActivity(WorkgroupIntents.openTask(activity, entity.getRid(), content.getRawJson()));
                        }
                    } else {
                        Toast.makeText(activity, R.string.toast_unable_open_task, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.toast_unable_open_task, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Tasks posted in place in a project group open by message rid alone; all others
                // open on the workgroup screen with the raw JSON.
                if (groupType == GroupType.PROJECT) {
                    activity.startActivity(ProjectIntents.Companion.openTask(activity, entity.getRid()));
                } else {
                    activity.startActivity(WorkgroupIntents.openTask(activity, entity.getRid(), content.getRawJson()));
                }
            }
        }
    }
}
