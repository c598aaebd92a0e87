/*
 * Keeps "present" records and settings for groups of the network type. Each message body is parsed
 * as JSON, and every Present found is saved into per-peer SQLite storage. The change is then
 * pushed into one shared HomeVM, but only when that view model is bound to the same peer. At most
 * one active present is tracked in preferences as a peer id, a random id and a start time, and an
 * ongoing notification mirrors it. Group-level settings (member positions, color, features,
 * banner) are stored as ext keys on the group, and each setter compares against the current value
 * before writing.
 */
package im.actor.core.modules.network;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.AvatarImage;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.network.entity.ActivePresent;
import im.actor.core.modules.network.entity.Banner;
import im.actor.core.modules.network.entity.Position;
import im.actor.core.modules.network.entity.Present;
import im.actor.core.modules.network.storage.PresentModel;
import im.actor.core.modules.network.storage.SQLiteNetwork;
import im.actor.core.modules.network.util.EndNetworkPresentBroadcastReceiver;
import im.actor.core.modules.network.util.JsonProcessor;
import im.actor.core.modules.network.util.NetworkConstants;
import im.actor.core.modules.network.util.NetworkIntents;
import im.actor.core.modules.network.view.entity.HomeVM;
import im.actor.core.modules.network.view.entity.PerformanceVM;
import im.actor.core.modules.network.view.entity.PresentVM;
import im.actor.core.util.JavaUtil;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.eventbus.Event;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.intl.DateFormatting;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.dialogs.filter.DialogFilterIntent;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage type passed to the superclass is what getStorage(peer) hands back for each group
 * peer in the methods below.
 */
public class NetworkModule extends EntityModule<SQLiteNetwork> {

    /**
     * One id is shared by the initial post, the re-post after the avatar downloads, and the
     * cancel, so each one replaces or removes the same notification.
     */
    public static final int PRESENT_NOTIFICATION_ID = 2;
    /**
     * Used both as a boolean extra on the intent that opens the root activity and as the action of
     * the exit broadcast.
     */
    public static final String EXIT_PRESENT = "EXIT_PRESENT";
    public static final String EXIT_PRESENT_FORCE = "EXIT_PRESENT_FORCE";

    /**
     * These three keys together describe the active present; getActivePresent treats a zero in any
     * of them as no active present.
     */
    private static final String ACTIVE_PRESENT_ID = "active_present_id";
    private static final String ACTIVE_PRESENT_PEER_ID = "active_present_peer_id";
    private static final String ACTIVE_PRESENT_DATE = "active_present_date";

    /**
     * Created lazily by getHome and bound to a single peer; updates are pushed into it only while
     * needHomeBinding holds for the changed peer.
     */
    private HomeVM homeVM;
    /**
     * Holds the file binding that swaps in the real avatar on the notification; it is detached
     * before being replaced and on destroy, so no old callback keeps re-posting.
     */
    private FileVM presentAvatarVM;


    public NetworkModule(ModuleContext context) {
        super(context, GroupType.NETWORK, SQLiteNetwork.class);
    }


    @Override
    public void destroy() {
        // The superclass is torn down first, then the two bindings owned by this module are
        // released and nulled so a later call starts fresh.
        super.destroy();
        if (presentAvatarVM != null) {
            presentAvatarVM.detach();
            presentAvatarVM = null;
        }
        if (homeVM != null) {
            homeVM.dispose();
            homeVM = null;
        }
    }

    @Override
    protected void act(Peer peer, int sender, long date, long rid, ServiceContent content, boolean isLoading) {
    }

    @Override
    protected void updateMessage(Peer peer, Message item, String json, ChangeType changeType) {
        // The JSON may decode to other types; only a Present is handled here, and anything else is
        // ignored.
        Object loadedPart = JsonProcessor.parse(json);
        // LOAD changes still write to storage, but they skip the home view update below.
        boolean isLoaded = changeType == ChangeType.LOAD;


        if (loadedPart instanceof Present) {
            Present present = (Present) loadedPart;

            SQLiteNetwork sqLiteNetwork = getStorage(peer);

            // The message's rid becomes the present's key, which getPresent, removePresent and
            // endPresent later use to find it.
            PresentModel model = PresentModel.create(item.getRid(), item.getSenderId(), item.getDate(), present);
            sqLiteNetwork.addOrUpdatePresent(model);

            // Notify
            if (needHomeBinding(peer) && !isLoaded) {
                // The performance summary is rebuilt from storage first, so it already includes
                // the model saved just above; only then is that sender's present list updated.
                bindPerformance(peer, model);
                applyBinding(homeVM.getPerformancePresents(model.sender_user_id), Modifications.addOrUpdate(PresentVM.create(model)));
            }
        }
    }

    @Override
    protected void deleteMessage(Peer peer, long rid, String json) {
        // Deletion is handled only when the removed message body decodes to a Present.
        Object loadedPart = JsonProcessor.parse(json);
        if (loadedPart instanceof Present) {
            SQLiteNetwork sqLiteNetwork = getStorage(peer);
            // The stored row is read before it is removed because its sender id is still needed
            // for the view updates below.
            PresentModel p = sqLiteNetwork.getPresent(rid);
            sqLiteNetwork.removePresent(rid);

            if (needHomeBinding(peer)) {
                bindPerformance(peer, p);
                applyBinding(homeVM.getPerformancePresents(p.sender_user_id), Modifications.remove(rid));
            }
        }
    }

    @Override
    protected void changes(Peer peer, ChangeType type, Message message) {
    }

    /**
     * Runs only for the current user's own presents or when the home view is in admin mode. The
     * sender's presents are re-read from storage: an empty list drops that user's entry (for
     * example, user 42 deleting their last present removes key 42), otherwise the entry is
     * replaced with a fresh summary.
     */
    private void bindPerformance(Peer peer, PresentModel model) {
        if (myUid() == model.sender_user_id || homeVM.isAdmin) {
            List<PresentVM> presentVMS = getUserPresents(peer, model.sender_user_id);
            if (presentVMS.isEmpty()) {
                applyBinding(homeVM.getPerformance(), Modifications.remove(model.sender_user_id));
            } else {
                PerformanceVM performance = PerformanceVM.create(model.sender_user_id, presentVMS);
                applyBinding(homeVM.getPerformance(), Modifications.addOrUpdate(performance));
            }
        }
    }

    @Override
    public Shortcut[] getGroupShortcuts(Activity activity, Peer peer) {

        // All three shortcuts sit under GROUP_INFO with orders 4, 5 and 6; the filter shortcut is
        // built for this group's peer id.
        return new Shortcut[]{
                new Shortcut("NETWORK_SETTINGS_COLOR", 4, im.actor.sdk.R.string.messages_action_color,
                        NetworkIntents.openSetColor(activity), "GROUP_INFO", true),
                new Shortcut("NETWORK_SETTINGS_FEATURES", 5, R.string.net_settings_features,
                        NetworkIntents.openFeaturesSettings(activity), "GROUP_INFO", true),
                new Shortcut("NETWORK_SETTINGS_FILTER", 6, R.string.dialogFilter,
                        DialogFilterIntent.Companion.openEditFilter(activity, peer.getPeerId()), "GROUP_INFO", true)
        };
    }

    public ActivePresent getActivePresent() {

        // A missing preference reads as 0, which is the same value togglePresent writes when a
        // present ends.
        int peer_id = context().getPreferences().getInt(ACTIVE_PRESENT_PEER_ID, 0);
        long random_id = context().getPreferences().getLong(ACTIVE_PRESENT_ID, 0);
        long date = context().getPreferences().getLong(ACTIVE_PRESENT_DATE, 0);

        if (peer_id != 0 && random_id != 0 && date != 0) {
            Peer peer = Peer.group(peer_id);
            PresentVM presentVM = getPresent(peer, random_id);
            // A present counts as active only if it is still in storage and has no end date yet.
            if (presentVM != null && presentVM.end_date == null) {
                return new ActivePresent(peer_id, random_id, date);
            }

            // Stale state, meaning a deleted present or one that already ended, is cleared here;
            // this also posts a PresentEvent before null is returned.
            togglePresent(peer, random_id, true);
        }

        return null;
    }

    public void showPresentNotification(final Context context, GroupVM groupVM) {
        // The notification is built only when the system returns a NotificationManager; otherwise
        // nothing is shown.
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.app_name));

            // From API 26 on, a notification needs a channel. The channel id is the app name
            // string, the same value passed to the builder above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(context.getString(R.string.app_name), "net_present",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
                builder.setChannelId(channel.getId());
            }

            // Ongoing and not auto-cancelled, so the user cannot swipe it away; it stays until
            // hidePresentNotification cancels it.
            builder.setOngoing(true);

            builder.setSmallIcon(R.drawable.ic_app_notify);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            builder.setContentTitle(ActorSDK.sharedActor().getAppName());
            builder.setContentText(context.getString(R.string.net_performance_present_active, groupVM.getName().get()));
            builder.setAutoCancel(false);

            Intent openIntent = new Intent(context, RootActivity.class);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The open intent carries EXIT_PRESENT so the root activity can tell it was launched
            // from this notification.
            openIntent.putExtra(EXIT_PRESENT, true);

            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
            // and refresh its extras.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(notifyPendingIntent);


            Intent exitIntent = new Intent(context, EndNetworkPresentBroadcastReceiver.class);
            exitIntent.setAction(EXIT_PRESENT);
            // The exit action sends a broadcast to EndNetworkPresentBroadcastReceiver instead of
            // opening a screen.
            PendingIntent exitPendingIntent = PendingIntent.getBroadcast(context, 0, exitIntent, 0);
            builder.addAction(R.drawable.ic_power_white_24dp,
                    context.getString(R.string.net_performance_present_exit), exitPendingIntent);

            AvatarImage image = ExtensionsKt.getAdjustedAvatarImage(groupVM.getAvatar().get());
            // The generated avatar bitmap is used as a 55dp placeholder until a real avatar file,
            // if any, finishes downloading.
            builder.setLargeIcon(ExtensionsKt.getAvatarBitmap(Peer.group(groupVM.getId()), context, Screen.dp(55)));
            if (image != null) {
                // Only one avatar download binding is kept, so repeated calls do not stack
                // callbacks that each re-post the notification.
                if (presentAvatarVM != null) {
                    presentAvatarVM.detach();
                }
                presentAvatarVM = ActorSDK.sharedActor().getMessenger().bindFile(image.getFileReference(), true, new FileVMCallback() {
                    @Override
                    public void onNotDownloaded() {

                    }

                    @Override
                    public void onDownloading(float progress) {

                    }

                    @Override
                    public void onDownloaded(FileSystemReference reference) {
                        // The downloaded file is rounded and squared to the same 55dp size as the
                        // placeholder, then posted under the same id to replace the shown
                        // notification.
                        builder.setLargeIcon(ExtensionsKt.getSquaredBitmap(ExtensionsKt.getRoundedBitmapDrawable(context, reference.getDescriptor(),
                                Screen.dp(55)), Screen.dp(55)));
                        builder.setContentIntent(notifyPendingIntent);
                        manager.notify(PRESENT_NOTIFICATION_ID, builder.build());
                    }
                });
            }

            // The notification is posted right away with the placeholder; the download callback
            // may post it again later.
            manager.notify(PRESENT_NOTIFICATION_ID, builder.build());
        }
    }

    private void hidePresentNotification(Context context) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The same id used when showing the notification is cancelled here.
            manager.cancel(PRESENT_NOTIFICATION_ID);
        }
    }

    /**
     * Keeps the notification in step with stored state. The state is read through the SDK
     * messenger's network module, so a stale entry is cleared before the notification is hidden.
     */
    public ActivePresent checkActivePresent(Context context) {
        ActivePresent present = ActorSDKMessenger.messenger().getNetworkModule().getActivePresent();
        if (present == null) {
            hidePresentNotification(context);
        } else {
            // The group is looked up by the stored peer id so the notification text and avatar
            // match the active present's group.
            showPresentNotification(context, ActorSDKMessenger.groups().get(present.peer_id));
        }

        return present;
    }

    /**
     * Checks the state first so stale state is cleared before anything else happens. With force
     * set, the present ends without asking; otherwise a yes/no dialog names the group first.
     */
    public void endNetworkActivePresent(final BaseActivity baseActivity, boolean force) {
        final ActivePresent present = checkActivePresent(baseActivity);
        if (present != null) {
            if (force) {
                // After the end promise resolves, the state is checked again so the notification
                // is hidden once preferences are cleared.
                baseActivity.execute(endPresent(present).then(aVoid -> checkActivePresent(baseActivity)));
            } else {
                GroupVM groupVM = ActorSDKMessenger.groups().get(present.peer_id);
                AlertDialog.Builder dialog = new AlertDialog.Builder(baseActivity)
                        .setMessage(baseActivity.getString(R.string.net_performance_present_end_confirm, groupVM.getName().get()))
                        .setNegativeButton(R.string.dialog_no, null)
                        .setPositiveButton(R.string.dialog_yes, (dialog1, which) -> {
                            baseActivity.execute(endPresent(present).then(aVoid -> checkActivePresent(baseActivity)));
                        });
                dialog.show();

            }
        }
    }

    /**
     * Posted on every start or end of a present so listeners on the event bus can refresh.
     */
    public static class PresentEvent extends Event {
        @Override
        public String getType() {
            return "network_present";
        }
    }

    private void togglePresent(Peer peer, long random_id, boolean end) {
        if (end) {
            // Zeros are written on purpose, because getActivePresent treats zero as no active
            // present.
            context().getPreferences().putInt(ACTIVE_PRESENT_PEER_ID, 0);
            context().getPreferences().putLong(ACTIVE_PRESENT_ID, 0);
            context().getPreferences().putLong(ACTIVE_PRESENT_DATE, 0);
        } else {
            context().getPreferences().putInt(ACTIVE_PRESENT_PEER_ID, peer.getPeerId());
            context().getPreferences().putLong(ACTIVE_PRESENT_ID, random_id);
            // The start time is taken now, when the present is marked active.
            context().getPreferences().putLong(ACTIVE_PRESENT_DATE, DateFormatting.now());
        }

        // The event is posted for both start and end.
        context().getEvents().post(new PresentEvent());
    }

    public void startPresent(Peer peer, PresentVM presentVM) {
        // Preferences are set first, then the present is written as a JSON message keyed by its
        // random id.
        togglePresent(peer, presentVM.random_id, false);
        addJson(peer, JsonProcessor.toJson(Present.create(presentVM)), presentVM.random_id);
    }

    /**
     * When the present is found, it gets an end time and its message is updated. Preferences are
     * cleared only after that update promise resolves; while it is pending, the stored active
     * state is left as it was.
     */
    public Promise<Void> endPresent(ActivePresent present) {

        Peer peer = Peer.group(present.peer_id);
        PresentVM presentVM = getPresent(peer, present.random_id);

        if (presentVM != null) {
            presentVM.end_date = DateFormatting.now();
            return updatePresent(peer, presentVM)
                    .then(aVoid -> {
                        togglePresent(peer, presentVM.random_id, true);
                    });
        } else {
            // With no stored record there is nothing to update, so the state is cleared at once
            // and a resolved promise is returned.
            togglePresent(peer, present.random_id, true);
        }
        return Promise.success(Void.INSTANCE);
    }

    public Promise<Void> updatePresent(Peer peer, PresentVM presentVM) {
        return updateJson(peer, JsonProcessor.toJson(Present.create(presentVM)), presentVM.random_id);
    }


    public PresentVM getPresent(Peer peer, long random_id) {
        // The result goes through PresentVM.create on whatever storage returns for this random id.
        return PresentVM.create(getStorage(peer).getPresent(random_id));
    }

    public List<PresentVM> getUserPresents(Peer peer, int uid) {
        // Every stored present of this user in this group is wrapped as a view model, in the order
        // storage returns them.
        return Stream.of(getStorage(peer).getUserPresents(uid))
                .map(PresentVM::create)
                .toList();
    }

    /**
     * Sums the durations of this user's presents dated in the current Persian month. Each duration
     * is cut to whole seconds before it is added, then the total is scaled back by 1000; for
     * example, 1500 and 2700 become 1 + 2 = 3, giving 3000.
     */
    public int getTotalPresentTimeInMonth(Peer peer, int uid) {
        int total = 0;
        List<PresentVM> presentVMs = getUserPresents(peer, uid);
        PersianCalendar now = new PersianCalendar();
        for (PresentVM present : presentVMs) {
            PersianCalendar presentCal = new PersianCalendar(present.date);
            // Both the year and the month are compared, so only presents of the current month
            // are counted.
            if (now.getPersianYear() == presentCal.getPersianYear()
                    && now.getPersianMonth() == presentCal.getPersianMonth()) {
                total += present.getTime() / 1000;
            }
        }
        return total * 1000;
    }

    public List<PerformanceVM> getPerformance(Peer peer) {
        List<PerformanceVM> list = new ArrayList<>();
        // Only current group members are walked, so presents of users who left the group are not
        // reported; members with no presents are left out.
        Group group = ((Group) groups().getValue(peer.getPeerId()));
        for (GroupMember member : group.getMembers()) {
            List<PresentVM> presentVMS = getUserPresents(peer, member.getUid());
            if (!presentVMS.isEmpty()) {
                list.add(PerformanceVM.create(member.getUid(), presentVMS));
            }
        }


        return list;
    }

    /**
     * Returns a list with zero or one summary, in the same shape as getPerformance, for a single
     * user.
     */
    public List<PerformanceVM> getUserPerformance(Peer peer, int uid) {
        List<PerformanceVM> list = new ArrayList<>();
        List<PresentVM> presentVMS = getUserPresents(peer, uid);
        if (!presentVMS.isEmpty()) {
            list.add(PerformanceVM.create(uid, presentVMS));
        }

        return list;
    }

    public Promise<Void> setMemberPosition(Peer peer, int uid, String position) {
        String oldVal = getMemberPosition(peer, uid);
        if (!JavaUtil.equalsE(oldVal, position)) {
            // Each member gets their own ext key, made of a prefix and the uid; getMemberPositions
            // reads these keys back.
            return addExt(peer, "meta-member-pos_" + uid, new ApiStringValue(position));
        }
        // No write is made when the position is unchanged; a resolved promise is returned instead.
        return Promise.success(Void.INSTANCE);
    }

    public String getMemberPosition(Peer peer, int uid) {
        ApiRawValue value = getExt(peer, "meta-member-pos_" + uid);
        // The value is assumed to be a string value; null means no position has been set.
        return value != null ? ((ApiStringValue) value).getText() : null;
    }

    public List<Position> getMemberPositions(Peer peer) {
        // Every ext entry of the group is scanned, and only keys with the member position prefix
        // are used.
        ApiMapValue values = ((Group) groups().getValue(peer.getPeerId())).getExt();
        List<Position> list = new ArrayList<>();
        if (values != null) {
            for (ApiMapValueItem value : values.getItems()) {
                String k = value.getKey();
                if (k.startsWith("meta-member-pos_")) {
                    // The uid is the rest of the key after the prefix; for example,
                    // "meta-member-pos_42" gives 42.
                    String uid = k.replace("meta-member-pos_", "");
                    list.add(new Position(Integer.parseInt(uid), ((ApiStringValue) value.getValue()).getText()));
                }
            }
        }
        return list;
    }

    public Promise<Void> setNetworkColor(Peer peer, String color) {
        ActorStyle.Theme oldVal = getNetworkColor(peer);
        if (!JavaUtil.equalsE(oldVal, color)) {
            // The color is stored as its raw string; getNetworkColor turns it back into a Theme.
            return addExt(peer, "meta-network-color", new ApiStringValue(color));
        }
        return Promise.success(Void.INSTANCE);
    }

    public ActorStyle.Theme getNetworkColor(Peer peer) {
        ApiRawValue value = getExt(peer, "meta-network-color");
        // A group with no color key reads as NOT_SET instead of null.
        return value != null ? ActorStyle.Theme.fromValue(((ApiStringValue) value).getText()) : ActorStyle.Theme.NOT_SET;
    }

    public Promise<Void> setNetworkFeatures(Peer peer, ArrayList<NetworkConstants.Features> arrayList) {
        ArrayList<NetworkConstants.Features> oldVal = getNetworkFeatures(peer);
        if (!JavaUtil.equalsE(arrayList, oldVal)) {
            // The feature list is stored as a Gson JSON array string under one key.
            return addExt(peer, "meta-network-features", new ApiStringValue(new Gson().toJson(arrayList)));
        }
        return Promise.success(Void.INSTANCE);
    }

    public ArrayList<NetworkConstants.Features> getNetworkFeatures(Peer peer) {
        ApiStringValue value = (ApiStringValue) getExt(peer, "meta-network-features");
        if (value != null) {
            // The TypeToken keeps the element type, so Gson builds a list of Features and not a
            // list of generic maps.
            return new Gson().fromJson(value.getText(), new TypeToken<ArrayList<NetworkConstants.Features>>() {
            }.getType());
        }
        // Null means the features were never set.
        return null;
    }

    public Promise<Void> setNetworkBanner(Peer peer, Banner banner) {
        Banner oldVal = getNetworkBanner(peer);
        if (!JavaUtil.equalsE(oldVal, banner)) {
            // Passing null removes the banner key entirely instead of storing an empty value.
            if (banner == null) {
                return removeExt(peer, "meta-network-image-file-id");
            } else {
                return addExt(peer, "meta-network-image-file-id", new ApiStringValue(new Gson().toJson(banner)));
            }
        }
        return Promise.success(Void.INSTANCE);
    }

    public Banner getNetworkBanner(Peer peer) {
        ApiStringValue value = (ApiStringValue) getExt(peer, "meta-network-image-file-id");
        if (value != null) {
            // The banner is read back from the same Gson JSON that setNetworkBanner wrote.
            return new Gson().fromJson(value.getText(), Banner.class);
        }
        return null;
    }


    /**
     * A single home view model is kept for the whole module; a call with another peer replaces it
     * with a new one for that peer.
     */
    public HomeVM getHome(Peer peer) {
        if (homeVM == null || homeVM.getPeer().getPeerId() != peer.getPeerId()) {
            homeVM = new HomeVM(peer);
        }

        return homeVM;
    }

    public boolean needHomeBinding(Peer peer) {
        // True only while the shared home view exists and is bound to this peer's id;
        // updateMessage and deleteMessage check it before touching homeVM.
        return homeVM != null && homeVM.getPeer().getPeerId() == peer.getPeerId();
    }


}
