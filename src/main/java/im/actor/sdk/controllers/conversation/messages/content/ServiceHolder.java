/*
 * Renders a service message row in one of two modes, chosen on each bind: plain formatted service
 * text, or a list of change rows built from the acts that preprocessing attached to the message.
 * bindData picks the mode. In activity mode, bindActivities inflates one row per act into the
 * activities container, and then time, parent and badge are filled in. The group type is read once
 * in the constructor and handed to the formatter on the plain-text path. The bubble colour from
 * getMessageColor drives the bubble, the divider, the time and the label colours of every row.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.project.util.Formatter;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedServiceData;
import im.actor.sdk.controllers.conversation.messages.entity.Act;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;

import java.util.ArrayList;

public class ServiceHolder extends MessageHolder {
    private final TextView time;
    private final TextView messageText;
    private final LinearLayout defaultLayout;
    private final LinearLayout activityLayout;
    private final LinearLayout activities;
    private final FlexboxLayout badgeContainer;
    private final Peer peer;
    private final GroupType groupType;

    public ServiceHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        this.peer = peer;
        // For a group peer, the cached group view model is cast to GroupVM to read its type, and
        // the holder keeps that value for every later bind. Any other peer type gets
        // GroupType.OTHER.
        this.groupType = (peer.getPeerType() == PeerType.GROUP ? ((GroupVM) ActorSDKMessenger.groups().get(peer.getPeerId())).getGroupType() : GroupType.OTHER);

        time = (TextView) itemView.findViewById(R.id.time);
        defaultLayout = itemView.findViewById(R.id.default_lyt);
        activityLayout = itemView.findViewById(R.id.activity_lyt);
        messageText = itemView.findViewById(R.id.serviceMessage);
        activities = itemView.findViewById(R.id.activities);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {

        // Any other preprocessed type, or none at all, counts as having no acts and sends the
        // message down the plain-text path.
        PreprocessedServiceData preData = preprocessedData instanceof PreprocessedServiceData ? (PreprocessedServiceData) preprocessedData : null;

        // In plain mode the message content must be a ServiceContent, or the cast below throws
        // ClassCastException. Time, parent and badge are set only in activity mode, not here.
        if (preData == null || preData.getActs() == null || preData.getActs().isEmpty()) {
            container.makeFullSizeBubble();
            defaultLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);

            messageText.setText(LayoutUtil.addLangMarker(ActorSDKMessenger.messenger().getFormatter()
                    .formatFullServiceMessage(message.getSenderId(),
                            (ServiceContent) message.getContent(), groupType)));
        } else {
            defaultLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.VISIBLE);
            // The sender id is used only as the performer name shown in the first row's header.
            bindActivities(preData.getActs(), message.getSenderId());
            setTimeAndReactionsAndEditedLabel(time,null);
            bindParent(message.getParentId(), peer);
            addBadge(badgeContainer, messageBadge, true);
        }
    }

    /**
     * Rebuilds the activity list from scratch, so rows from an earlier bind never remain. It
     * clears the container, colours the bubble, then appends one freshly inflated row per act.
     */
    private void bindActivities(ArrayList<Act> acts, int senderID) {
        activities.removeAllViews();
        int bgColor = getMessageColor();
        setBubble(activityLayout, bgColor);

        // For each activity
        for (Act act : acts) {
            // The local activityLayout hides the field of the same name, so inside the loop it
            // means this row, not the bubble. Each row is inflated with no parent and starts from
            // the layout defaults, so hiding the before/after blocks below never carries over to
            // the next row or bind.
            View activityLayout = LayoutInflater.from(context).inflate(R.layout.adapter_dialog_service_activity, null);

            // Set task title and who changed the task
            if (acts.indexOf(act) == 0) {
                // Only the row at index 0 gets the header; every later row hides it.
                activityLayout.findViewById(R.id.serviceHolderTitleCL).setVisibility(View.VISIBLE);

                AppCompatTextView titleTV = activityLayout.findViewById(R.id.serviceHolderTitleTV);
                titleTV.setText(act.title);
                titleTV.setTypeface(Fonts.bold());
                AppCompatTextView changedByTV = activityLayout.findViewById(R.id.serviceHolderChangedByTV);
                changedByTV.setText(ActorSDKMessenger.messenger().getFormatter().formatPerformerName(senderID));
                changedByTV.setTypeface(Fonts.bold());
            } else {
                activityLayout.findViewById(R.id.serviceHolderTitleCL).setVisibility(View.GONE);
            }

            LinearLayout beforeLayout = activityLayout.findViewById(R.id.before_lyt);
            LinearLayout afterLayout = activityLayout.findViewById(R.id.after_lyt);

            TextView beforeTV = activityLayout.findViewById(R.id.before);
            TextView afterTV = activityLayout.findViewById(R.id.after);

            // An absent or blank old value leaves the before field empty instead of striking
            // through whitespace.
            if (act.before == null || act.before.trim().isEmpty()) {
                beforeTV.setText("");
            } else {
                // Add strikethrough on "before"
                SpannableString beforeSpannableString = new SpannableString(act.before);
                // The span covers the whole string, from 0 to its length.
                beforeSpannableString.setSpan(new StrikethroughSpan(), 0, beforeSpannableString.length(), 0);
                beforeTV.setText(beforeSpannableString);
            }

            // set text to "after"
            afterTV.setText(act.after);

            AppCompatTextView typeTV = activityLayout.findViewById(R.id.serviceHolderTypeTV);
            typeTV.setTypeface(Fonts.bold());
            // Content depending on activity type
            switch (act.type) {
                case "title":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.title)));
                    break;
                case "list":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_act_list)));
                    break;
                case "members":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_assignee)));
                    break;
                case "budget":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_task_budget)));
                    break;
                case "checklist":
                    beforeLayout.setVisibility(View.GONE);
                    afterLayout.setVisibility(View.GONE);

                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_task_checklist)));
                    break;
                case "desc":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_task_desc)));
                    break;
                case "start_date":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_start_date)));
                    break;
                case "due_date":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_due_date)));
                    break;
                case "accepted":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_task_conformation)));
                    // Set right strings and strike through to "before" and "after"
                    SpannableString beforeSS;
                    // Only the exact string "0" means not accepted; any other value, null
                    // included, shows accepted. For before "0" and after "1", the row shows "not
                    // accepted" struck through, then "accepted".
                    if ("0".equals(act.before)) {
                        beforeSS = new SpannableString(context.getString(R.string.project_task_not_accepted));
                    } else {
                        beforeSS = new SpannableString(context.getString(R.string.project_task_accepted));
                    }
                    beforeSS.setSpan(new StrikethroughSpan(), 0, beforeSS.length(), 0);
                    beforeTV.setText(beforeSS);
                    if ("0".equals(act.after)) {
                        afterTV.setText(R.string.project_task_not_accepted);
                    } else {
                        afterTV.setText(R.string.project_task_accepted);
                    }
                    break;
                case "tags":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_tag)));
                    break;
                case "custom_fields":
                    beforeLayout.setVisibility(View.GONE);
                    afterLayout.setVisibility(View.GONE);

                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_settings_avd_custom)));
                    break;
                case "spent_time":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_task_spent_time)));
                    break;
                case "status":
                    // A missing or empty before or after value keeps the text set above. Any other
                    // value that is not an integer makes Integer.parseInt throw NumberFormatException.
                    // Strike through the old status and show the new one
                    if (act.before != null && !act.before.trim().isEmpty()) {
                        // TaskStatus.parse maps the number to a status whose title comes from
                        // Formatter. That title replaces the raw struck-through text set earlier.
                        TaskStatus beforeStatus = TaskStatus.parse(Integer.parseInt(act.before));
                        SpannableString oldStatus = new SpannableString(Formatter.INSTANCE.getTaskStatusTitle(beforeStatus));
                        oldStatus.setSpan(new StrikethroughSpan(), 0, oldStatus.length(), 0);
                        beforeTV.setText(oldStatus);
                    }
                    if (act.after != null && !act.after.trim().isEmpty()) {
                        TaskStatus afterStatus = TaskStatus.parse(Integer.parseInt(act.after));
                        afterTV.setText(Formatter.INSTANCE.getTaskStatusTitle(afterStatus));
                    }
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_status)));
                    break;
                case "delete_task":
                    beforeLayout.setVisibility(View.GONE);
                    afterLayout.setVisibility(View.GONE);

                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_act_delete_task)));
                    break;
                case "weight":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_task_weight)));
                    break;
                case "sort_key":
                    beforeLayout.setVisibility(View.GONE);
                    afterLayout.setVisibility(View.GONE);

                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_act_sort)));
                    break;
                case "estimated_time":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_task_estimated_time)));
                    break;
                case "progress":
                    typeTV.setText(context.getString(R.string.project_change_brackets, context.getString(R.string.project_task_progress)));
                    break;
                default:
            }

            // 8 and 0 are View.GONE and View.VISIBLE, so the dash line is hidden only under the
            // last act. For three acts, indexes 0 and 1 keep it and index 2 hides it.
            int lastActIndex = acts.indexOf(act) == acts.size() - 1 ? 8 : 0;
            activityLayout.findViewById(R.id.serviceHolderDashLine).setVisibility(lastActIndex);

            int whiteTextColor = ContextCompat.getColor(context, R.color.white_70_alpha);
            int blackTextColor = ContextCompat.getColor(context, R.color.dark_grey_dash);

            // White on a dark bubble and black on a light one. This colour is used for the divider
            // and, on a green bubble, for the labels.
            int color = ActorStyle.isColorDark(bgColor) ? Color.WHITE : Color.BLACK;

            // The time view belongs to the bubble, not the row, and its colour depends only on
            // bgColor, so every pass sets it to the same value.
            if (ActorStyle.isColorDark(bgColor)) {
                time.setTextColor(whiteTextColor);
            } else {
                time.setTextColor(blackTextColor);
            }

            // set divider color
            activityLayout.findViewById(R.id.serviceHolderDivider).setBackgroundColor(color);

            AppCompatTextView typeHintTV = activityLayout.findViewById(R.id.serviceHolderTypeHintTV);

            int green = ContextCompat.getColor(context, R.color.material_primary_green);

            // Labels are normally green. When the bubble is exactly that green, they take the
            // contrast colour so they do not match the background.
            if (bgColor == green) {
                typeTV.setTextColor(color);
                typeHintTV.setTextColor(color);
            } else {
                typeTV.setTextColor(green);
                typeHintTV.setTextColor(green);
            }

            // Rows are added in the order of acts, after all of their styling is done.
            activities.addView(activityLayout);
        }
    }
}
