package im.actor.sdk.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.group.GroupEditActivity;
import im.actor.sdk.controllers.settings.EditNameActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The intents that open the app's screens: a dialog (the screen is picked by the group's type),
 * the plain chat of a group, a user's or group's edit screens, media and files.
 */
public class Intents {

    public static final String EXTRA_CHAT_PEER = "chat_peer";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_MESSAGE_ID = "message_id";
    /**
     * Open the dialog with the keyboard up.
     */
    public static final String EXTRA_CHAT_COMPOSE = "compose";
    /**
     * The message the opened screen scrolls to (its rid).
     */
    public static final String EXTRA_MESSAGE_ID_TO_SCROLL = "message_id_to_scroll";
    public static final String EXTRA_ANIMATE_FROM_BOTTOM = "animate_from_bottom";
    public static final String EXTRA_FORWARD_TEXT = "forward_text_raw";
    public static final String EXTRA_IS_NEW_GROUP = "is_new_group";

    private static final String CHAT_ACTIVITY = "im.actor.sdk.controllers.conversation.ChatActivity";

    //
    // Dialogs
    //

    /**
     * The screen of a group type: plain groups, channels and private chats open the chat; the
     * add-on types open their own screen.
     */
    static String dialogActivity(GroupType groupType) {
        if (groupType == null) {
            return CHAT_ACTIVITY;
        }
        switch (groupType) {
            case WORKGROUP:
                return "im.actor.core.modules.workgroup.controller.WorkgroupActivity";
            case FINANCE:
                return "im.actor.core.modules.finance.controller.FinanceActivity";
            case PROJECT:
                return "im.actor.core.modules.project.controller.ProjectActivity";
            case FORM:
                return "im.actor.core.modules.form.controller.FormActivity";
            case ORGAN:
                return "im.actor.core.modules.organ.controller.RouterActivity";
            case NETWORK:
                return "im.actor.core.modules.network.controller.NetworkActivity";
            case MAILBOX:
                return "im.actor.core.modules.mailbox.controller.MailboxActivity";
            case SIGNAL:
                return "im.actor.core.modules.signal.controller.SignalActivity";
            case SHOWCASE:
                return "im.actor.core.modules.showcase.controller.ShowcaseActivity";
            case MEETING:
                return "im.actor.core.modules.meeting.controller.MeetingActivity";
            case EXAM:
                return "im.actor.core.modules.exam.controller.ExamActivity";
            case SURVEY:
                return "im.actor.core.modules.survey.controller.SurveyActivity";
            case EDUCATION:
                return "im.actor.core.modules.education.controller.EducationActivity";
            case SHOP:
                return "im.actor.core.modules.shop.controller.ShopActivity";
            case FORUM:
                return "im.actor.core.modules.forum.controller.ForumActivity";
            default:
                return CHAT_ACTIVITY;
        }
    }

    private static Intent chatIntent(String activityClass, Peer peer, boolean compose, Context context) {
        Intent intent = new Intent().setClassName(context, activityClass);
        intent.putExtra(EXTRA_CHAT_PEER, peer.getUniqueId());
        intent.putExtra(EXTRA_CHAT_COMPOSE, compose);
        if (peer.getPeerType() == PeerType.GROUP) {
            intent.putExtra(EXTRA_GROUP_ID, peer.getPeerId());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The dialog of the peer, on the screen of its group type (an unknown group opens the chat).
     */
    public static Intent openDialog(Peer peer, boolean compose, Context context) {
        GroupType groupType = null;
        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
            if (groupVM != null) {
                groupType = groupVM.getGroupType();
            }
        }
        return chatIntent(dialogActivity(groupType), peer, compose, context);
    }

    public static Intent openPrivateDialog(int uid, boolean compose, Context context) {
        return openDialog(Peer.user(uid), compose, context);
    }

    /**
     * A group's dialog; a new group's screen is told so, and forwarded text waits in its input.
     */
    public static Intent openGroupDialog(int gid, boolean compose, boolean animateFromBottom, boolean isNewGroup,
                                         String forwardText, Context context) {
        Intent intent = openDialog(Peer.group(gid), compose, context);
        intent.putExtra(EXTRA_ANIMATE_FROM_BOTTOM, animateFromBottom);
        intent.putExtra(EXTRA_IS_NEW_GROUP, isNewGroup);
        if (forwardText != null) {
            intent.putExtra(EXTRA_FORWARD_TEXT, forwardText);
        }
        return intent;
    }

    /**
     * The plain chat of the peer, whatever its group type (an add-on's message stream).
     */
    public static Intent openChatDialog(Peer peer, boolean compose, Context context) {
        return chatIntent(CHAT_ACTIVITY, peer, compose, context);
    }

    public static Intent openChatDialog(Peer peer, boolean compose, Context context, boolean animateFromBottom) {
        return openChatDialog(peer, compose, context).putExtra(EXTRA_ANIMATE_FROM_BOTTOM, animateFromBottom);
    }

    public static Intent openChatDialogAndScrollToMessage(Peer peer, boolean compose, boolean animateFromBottom,
                                                          long rid, Context context) {
        return openChatDialog(peer, compose, context, animateFromBottom).putExtra(EXTRA_MESSAGE_ID_TO_SCROLL, rid);
    }

    /**
     * With newTask the chat opens in a task of its own.
     */
    public static Intent openChatDialogAndScrollToMessage(Peer peer, boolean compose, boolean animateFromBottom,
                                                          long rid, Context context, boolean newTask) {
        Intent intent = openChatDialogAndScrollToMessage(peer, compose, animateFromBottom, rid, context);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens the group's dialog; a group the user is not in yet is joined first.
     */
    public static void join(BaseActivity activity, int gid) {
        if (activity == null) {
            return;
        }
        GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(gid);
        if (groupVM != null && groupVM.isMember().get()) {
            activity.startActivity(openDialog(Peer.group(gid), false, activity));
            return;
        }
        activity.execute(ActorSDKMessenger.messenger().joinGroup(gid), R.string.progress_common)
                .then(v -> activity.startActivity(openDialog(Peer.group(gid), false, activity)))
                .failure(e -> activity.runOnUiThread(() -> activity.toast(R.string.error_unknown)));
    }

    //
    // Edit screens
    //

    public static Intent editGroupTitle(int gid, Context context) {
        return new Intent(context, GroupEditActivity.class).putExtra(EXTRA_GROUP_ID, gid);
    }

    public static Intent editUserName(int uid, Context context) {
        return new Intent(context, EditNameActivity.class).putExtra("uid", uid);
    }

    /**
     * The group's invite link, to copy, share or revoke.
     */
    public static Intent inviteLink(int gid, Context context) {
        return new Intent().setClassName(context, "im.actor.sdk.controllers.group.InviteLinkActivity")
                .putExtra(EXTRA_GROUP_ID, gid);
    }

    //
    // Pickers
    //

    /**
     * Picks a picture for an avatar; the result has "result" (1: a picture at "image", 0: remove)
     * and removing is offered when removeEnabled.
     */
    public static Intent pickAvatar(boolean removeEnabled, Context context) {
        return new Intent().setClassName(context, "im.actor.sdk.controllers.pickers.avatar.AvatarPickerActivity")
                .putExtra("remove_enabled", removeEnabled);
    }

    /**
     * Picks a place on a map (starting at the given one, or at the device's place when current);
     * the result has "latitude" and "longitude".
     */
    public static Intent pickLocation(Context context, boolean current, Double latitude, Double longitude) {
        Intent intent = new Intent().setClassName(context, "im.actor.sdk.controllers.pickers.map.MapPickerActivity");
        intent.putExtra("current", current);
        if (latitude != null && longitude != null) {
            intent.putExtra("latitude", latitude.doubleValue());
            intent.putExtra("longitude", longitude.doubleValue());
        }
        return intent;
    }

    //
    // Media and files
    //

    /**
     * Opens the media player on the message's photo or video.
     */
    public static void openMedia(Context context, Peer peer, Message message, boolean loadFull,
                                 boolean singleMode, boolean deletable) {
        Intent intent = new Intent().setClassName(context, "im.actor.sdk.controllers.media.controller.MediaPlayerActivity");
        intent.putExtra(EXTRA_CHAT_PEER, peer.getUniqueId());
        intent.putExtra(EXTRA_MESSAGE_ID, message.getRid());
        intent.putExtra("lod_full", loadFull);
        intent.putExtra("deletable", deletable);
        intent.putExtra("media_single_mode", singleMode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent openLiveStreamPlayer(Context context, String url, String title) {
        Intent intent = new Intent().setClassName(context, "im.actor.sdk.controllers.media.controller.LiveStreamPlayerActivity");
        intent.putExtra("extra_live_stream_url", url);
        if (title != null) {
            intent.putExtra("extra_live_stream_title", title);
        }
        return intent;
    }

    private static Uri fileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    private static String mimeType(CharSequence fileName) {
        String name = fileName != null ? fileName.toString() : "";
        int dot = name.lastIndexOf('.');
        String mime = dot >= 0
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase())
                : null;
        return mime != null ? mime : "*/*";
    }

    /**
     * Views the file at the path in an app that takes its type (from the file name).
     */
    public static Intent openDoc(Context context, CharSequence fileName, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(context, path), mimeType(fileName));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, fileName);
    }

    /**
     * Shares the file at the path with another app.
     */
    public static Intent shareDoc(Context context, CharSequence fileName, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(fileName));
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, fileName);
    }

    public static Intent call(long phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    public static Intent openTermsPrivacy(Context context, boolean isTerms) {
        return new Intent().setClassName(context, "im.actor.sdk.controllers.activity.TermsAndPrivacyActivity")
                .putExtra("isTerms", isTerms);
    }
}
