/*
 * Turns app actions into analytics events and keeps a private text history of them in shared
 * preferences. Each public method in the nested groups builds a Bundle of string or int parameters
 * and passes it to sendEvent, which forwards it to FirebaseAnalytics. Separately, logEvent and
 * saveFcmToken prepend lines to one preferences string that is mirrored in the static
 * currentEvents field. The only link between the two paths is appRunCounter, which on the first
 * run asks FirebaseInstallations for a token and stores it in that history through saveFcmToken.
 */
package im.actor.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Log;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;

/**
 * Only static members, so callers use it as a namespace; the nested classes group events by screen
 * or feature and share the private helpers of this outer class.
 */
public class AnalyticsEvents {

    /**
     * In-memory copy of the stored history, reloaded from preferences before each write, so it
     * holds the last value written by this process; a newer line sits before older ones.
     */
    public static String currentEvents = "";

    /**
     * Shared sink for every event method; an Exception from getInstance or logEvent is printed and
     * swallowed, so analytics failures never reach the calling UI code.
     */
    private static void sendEvent(String eventName, Bundle params) {
        try {
            // AndroidContext.getContext() must already be set when any event is sent, because
            // getInstance needs a Context.
            FirebaseAnalytics.getInstance(AndroidContext.getContext()).logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps a local history of events in shared preferences
    private static void logEvent(String eventName, Bundle bundle) {
        String s = "";
        // The file name and key used here match those in saveFcmToken, so event lines and token
        // lines end up interleaved in one history string.
        SharedPreferences pref = AndroidContext.getContext().getSharedPreferences("local_analytics_events", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Reloads the stored history first, so a value left in currentEvents by an earlier call is
        // replaced before the new line is added.
        currentEvents = pref.getString("current_session_analytics_events", "");

        // With a non-null bundle, s is rebuilt on each key and ends with the key visited last; a
        // key whose value is null is shown as NULL.
        if (bundle != null)
            for (String key : bundle.keySet()) {
                s = "Event: " + eventName + " ---- params: " + key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL");
            }
        else
            s = "Event: " + eventName + " ---- with NO params!";

        // Prepending keeps the newest line first, for example stored "\nA\n" plus line B gives
        // "\nB\n\nA\n"; the string is never trimmed, so it grows with every call.
        currentEvents = "\n" + s + "\n" + currentEvents;

        // The same text also goes to the runtime log under the tag AnalyticsEvents.
        Log.i("AnalyticsEvents", s);

        // Writes the whole history string back under the same key, replacing the earlier value.
        editor.putString("current_session_analytics_events", currentEvents);
        editor.apply();
        editor.commit();
    }

    /**
     * Records the given token as a line in the local history only; it sends nothing to analytics,
     * and the log line leaves out the token value.
     */
    public static void saveFcmToken(String token) {
        String s = "fcm token : " + token;
        SharedPreferences pref = AndroidContext.getContext().getSharedPreferences("local_analytics_events", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Reloads the stored history before prepending, as logEvent does, so token lines and event
        // lines keep one newest-first order.
        currentEvents = pref.getString("current_session_analytics_events", "");

        // Example: token "t1" adds the line "fcm token : t1" ahead of all earlier lines.
        currentEvents = "\n" + s + "\n" + currentEvents;

        Log.i("AnalyticsEvents", "fcm token saved");

        editor.putString("current_session_analytics_events", currentEvents);
        editor.apply();
        editor.commit();
    }

    /**
     * The ref parameter is always the fixed text none, so every download_from event carries the
     * same value.
     */
    public static void logDownloadFrom() {
        Bundle params = new Bundle();
        params.putString("ref", "none");
        sendEvent("download_from", params);
    }

    /**
     * itemName is both the key and the value, and also the event name prefix; for example
     * "profile" sends profile_opened with profile=profile.
     */
    public static void logOpen(String itemName) {
        Bundle params = new Bundle();
        params.putString(itemName, itemName);
        sendEvent(itemName + "_opened", params);
    }

    /* ############ ROOT ############## */
    public static class Root {

        /**
         * Sends the run count as a string, for example 5 becomes "5"; the token step below only
         * happens for a count of exactly 1.
         */
        public static void appRunCounter(int runCount) {
            Bundle params = new Bundle();
            params.putString("open_count", String.valueOf(runCount));
            sendEvent("app_open_counter", params);
            // Limits the token lookup and its storage to the first recorded run, so later runs do
            // not add more token lines.
            if (runCount == 1) {

                // getToken(false) asks for the installation auth token without forcing a refresh;
                // the listener runs later, after this method has returned.
                FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener((Task<InstallationTokenResult> task) -> {
                    // A failed task is dropped without a retry or log, so nothing is stored for
                    // that run.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Stores the token string from the successful result in the local history.
                    saveFcmToken(task.getResult().getToken());

                });


            }
        }

        /**
         * Each tab method uses a fixed key equal to its value plus its own event name; for example
         * the home tab sends home_tab_opened with home_tab=home_tab.
         */
        public static void homeTabOpen() {
            Bundle params = new Bundle();
            params.putString("home_tab", "home_tab");
            sendEvent("home_tab_opened", params);
        }

        public static void workspaceTabOpen() {
            Bundle params = new Bundle();
            params.putString("workspace_tab", "workspace_tab");
            sendEvent("workspace_tab_opened", params);
        }

        public static void showcaseTabOpen() {
            Bundle params = new Bundle();
            params.putString("showcase_tab", "showcase_tab");
            sendEvent("showcase_tab_opened", params);
        }

        public static void contactsTabOpen() {
            Bundle params = new Bundle();
            params.putString("contacts_tab", "contacts_tab");
            sendEvent("contacts_tab_opened", params);
        }
    }

    /* ############ NETWORK ############## */
    public static class Network {
        /**
         * Network tab clicks follow the same pattern: one fixed parameter and a distinct event
         * name per button.
         */
        public static void networkTabCalendarClick() {
            Bundle params = new Bundle();
            params.putString("calendar_clicked", "calendar_clicked");
            sendEvent("network_tab_calendar_clicked", params);
        }

        public static void networkTabPerformanceClick() {
            Bundle params = new Bundle();
            params.putString("performance_clicked", "performance_clicked");
            sendEvent("network_tab_performance_clicked", params);
        }

        public static void networkTabMailBoxClick() {
            Bundle params = new Bundle();
            params.putString("mailbox_clicked", "mailbox_clicked");
            sendEvent("network_tab_mailbox_clicked", params);
        }
    }

    /* ############ SETTING ############## */
    public static class Setting {
        /**
         * Sent when the security entry in settings is chosen; it carries only a fixed parameter.
         */
        public static void settingSecurity() {
            Bundle params = new Bundle();
            params.putString("setting_security", "setting_security");
            sendEvent("setting_security_clicked", params);
        }

        public static void settingSecurityDeleteAccount() {
            Bundle params = new Bundle();
            params.putString("account_deleted", "account_deleted");
            sendEvent("setting_security_delete_account", params);
        }

        /**
         * true is sent as single and false as all, so one event name covers both ways of ending
         * sessions.
         */
        public static void securityTerminateSessions(boolean terminateSingleSession) {
            Bundle params = new Bundle();
            params.putString("single_or_all", terminateSingleSession ? "single" : "all");
            sendEvent("security_terminate_sessions", params);
        }
    }

    /* ############ Wallet ############## */
    public static class Wallet {

        /**
         * All eight wallet section methods send the same event name, wallet_items_open, and differ
         * only in section_opened, which for every section but this one starts with management_.
         */
        public static void walletManagementOpen() {
            Bundle params = new Bundle();
            params.putString("section_opened", "management");
            sendEvent("wallet_items_open", params);
        }

        public static void walletChargeOpen() {
            Bundle params = new Bundle();
            params.putString("section_opened", "management_charge");
            sendEvent("wallet_items_open", params);
        }

        public static void walletAuthenticationOpen() {
            Bundle params = new Bundle();
            params.putString("section_opened", "management_authentication");
            sendEvent("wallet_items_open", params);
        }

        public static void walletPayByScanOpen() {
            Bundle params = new Bundle();
            params.putString("section_opened", "management_paybyscan");
            sendEvent("wallet_items_open", params);
        }

        public static void walletReceiveOpen() {
            Bundle params = new Bundle();
            params.putString("section_opened", "management_receive");
            sendEvent("wallet_items_open", params);
        }

        public static void walletWithdrawOpen() {
            Bundle params = new Bundle();
            params.putString("section_opened", "management_withdraw");
            sendEvent("wallet_items_open", params);
        }

        public static void walletTransferOpen() {
            Bundle params = new Bundle();
            params.putString("section_opened", "management_transfer");
            sendEvent("wallet_items_open", params);
        }

        public static void walletQrCodeOpen() {
            Bundle params = new Bundle();
            params.putString("section_opened", "management_qrcode");
            sendEvent("wallet_items_open", params);
        }

        /**
         * The three save methods share wallet_qrcode_save and tell the target apart by save_type:
         * clipboard, image or pdf.
         */
        public static void walletQrCodeCopyToClipBoard() {
            Bundle params = new Bundle();
            params.putString("save_type", "clipboard");
            sendEvent("wallet_qrcode_save", params);
        }

        public static void walletQrCodeSaveAsImage() {
            Bundle params = new Bundle();
            params.putString("save_type", "image");
            sendEvent("wallet_qrcode_save", params);
        }

        public static void walletQrCodeSaveAsPdf() {
            Bundle params = new Bundle();
            params.putString("save_type", "pdf");
            sendEvent("wallet_qrcode_save", params);
        }

        /**
         * Completed wallet operations share wallet_operation_done; the operation value is charge,
         * pay_by_scan, transfer or withdraw.
         */
        public static void walletOpCharge() {
            Bundle params = new Bundle();
            params.putString("operation", "charge");
            sendEvent("wallet_operation_done", params);
        }

        public static void walletOpPayByScan() {
            Bundle params = new Bundle();
            params.putString("operation", "pay_by_scan");
            sendEvent("wallet_operation_done", params);
        }

        public static void walletOpTransfer() {
            Bundle params = new Bundle();
            params.putString("operation", "transfer");
            sendEvent("wallet_operation_done", params);
        }

        public static void walletOpWithDraw() {
            Bundle params = new Bundle();
            params.putString("operation", "withdraw");
            sendEvent("wallet_operation_done", params);
        }
    }

    /* ############ OTHER BUTTONS ############## */
    public static class AppOtherButtons {
        /**
         * brand is passed as given into brand_store, so the value seen in analytics is whatever
         * the caller supplies.
         */
        public static void updateApplication(String brand) {
            Bundle params = new Bundle();
            params.putString("brand_store", brand);
            sendEvent("btn_update_app", params);
        }

        public static void inviteFriendsSent() {
            Bundle params = new Bundle();
            params.putString("invite_friends", "invite_friends");
            sendEvent("btn_invite_friends_send", params);
        }

        /**
         * The boolean is stored under the key has_contact as "true" or "false"; the same key and
         * encoding are used by contactsAddContact and contactsShare.
         */
        public static void contactsInviteFriend(boolean isFirstConversation) {
            Bundle params = new Bundle();
            params.putString("has_contact", String.valueOf(isFirstConversation));
            sendEvent("contacts_invite_friends_button", params);
        }

        public static void contactsAddContact(boolean isFirstConversation) {
            Bundle params = new Bundle();
            params.putString("has_contact", String.valueOf(isFirstConversation));
            sendEvent("contact_add_contact_button", params);
        }

        public static void contactsShare(boolean isFirstConversation) {
            Bundle params = new Bundle();
            params.putString("has_contact", String.valueOf(isFirstConversation));
            sendEvent("contact_share_button", params);
        }

        public static void clearCache() {
            Bundle params = new Bundle();
            params.putString("clear_cache", "clear_cache");
            sendEvent("btn_clear_cache", params);
        }

        /**
         * locationName is recorded under click_from, so one btn_fab event covers every screen that
         * shows the button.
         */
        public static void fabClicked(String locationName) {
            Bundle params = new Bundle();
            params.putString("click_from", locationName);
            sendEvent("btn_fab", params);
        }

        public static void globalSearchClicked() {
            Bundle params = new Bundle();
            params.putString("global_search", "global_search");
            sendEvent("btn_global_search", params);
        }

        /**
         * true is sent as activated and false as deactivated, describing the state the caller
         * passes in.
         */
        public static void navNightModeClicked(boolean isActive) {
            Bundle params = new Bundle();
            params.putString("status", isActive ? "activated" : "deactivated");
            sendEvent("nav_night_mode_clicked", params);
        }

        public static void blockUser() {
            Bundle params = new Bundle();
            params.putString("block_user", "block_user");
            sendEvent("profile_block_user", params);
        }
    }

    /* ############ Balome ############## */
    public static class Balome {

        /**
         * The three methods here send separate event names for the nav, dialog and showcase entry
         * points, each with a fixed parameter.
         */
        public static void openBalomeFromNav() {
            Bundle params = new Bundle();
            params.putString("nav_assistant", "nav_assistant");
            sendEvent("nav_assistant_opened", params);
        }

        public static void openBalomeFromDialogs() {
            Bundle params = new Bundle();
            params.putString("dialog_assistant", "dialog_assistant");
            sendEvent("dialog_assistant_opened", params);
        }

        public static void openBalomeShowcase() {
            Bundle params = new Bundle();
            params.putString("showcase_assistant", "showcase_assistant");
            sendEvent("showcase_assistant_opened", params);
        }

    }

    /* ############ BalohelpChannel ############## */
    public static class BalohelpChannel {

        public static void openBalohelpFromShowcase() {
            // When Brand.INSTANCE.isOfficial() is false the method returns before building the
            // bundle, so nothing is sent; every method in the channel, group and survey classes
            // below opens with this same check.
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            // open_from tells the two entry points apart under one event name: showcase here,
            // dialog in the method below.
            params.putString("open_from", "showcase");
            sendEvent("balohelp_opened", params);
        }

        public static void openBalohelpFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "dialog");
            sendEvent("balohelp_opened", params);
        }

    }

    /* ############ BalonewsChannel ############## */
    public static class BalonewsChannel {

        public static void openBalonewsFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "showcase");
            sendEvent("balonews_opened", params);
        }

        public static void openBalonewsFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "dialog");
            sendEvent("balonews_opened", params);
        }

    }

    /* ############ RequestChanelIntroForm ############## */
    public static class RequestChanelIntroForm {

        /**
         * Same brand check and open_from values as the channel classes above, under
         * request_chanel_intro_opened.
         */
        public static void openRequestChanelIntroFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "showcase");
            sendEvent("request_chanel_intro_opened", params);
        }

        public static void openRequestChanelIntroFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "dialog");
            sendEvent("request_chanel_intro_opened", params);
        }

    }

    /* ##############################  UserChannel ####################################### */
    public static class UserChannel {

        /**
         * Same brand check and open_from pattern, sending user_channel_opened.
         */
        public static void openUserChannelFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "showcase");
            sendEvent("user_channel_opened", params);
        }

        public static void openUserChannelFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "dialog");
            sendEvent("user_channel_opened", params);
        }

    }

    /* ############ BalonextGroup ############## */
    public static class BalonextGroup {

        /**
         * Same brand check and open_from pattern, sending balonext_opened.
         */
        public static void openBalonextFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "showcase");
            sendEvent("balonext_opened", params);
        }

        public static void openBalonextFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "dialog");
            sendEvent("balonext_opened", params);
        }

    }

    /* ############ BalonetSurvey ############## */
    public static class BalonetSurvey {

        /**
         * Same brand check and open_from pattern, sending balonet_survey_opened.
         */
        public static void openBalonetSurveyFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "showcase");
            sendEvent("balonet_survey_opened", params);
        }

        public static void openBalonetSurveyFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) return;

            Bundle params = new Bundle();
            params.putString("open_from", "dialog");
            sendEvent("balonet_survey_opened", params);
        }

    }

    /* ############ Subsystems ############## */
    public static class Subsystems {
        /**
         * String.valueOf keeps the type text as toString gives it, and turns a null type into
         * "null" instead of throwing.
         */
        public static void createSubsystem(GroupType groupType) {
            Bundle params = new Bundle();
            params.putString("subsystem_type", String.valueOf(groupType));
            sendEvent("subsystem_create", params);
        }

        /**
         * Unlike create, delete and open, the two fab-click events lowercase the type text, so the
         * same type shows up in a different case under these event names.
         */
        public static void rootFabClickOnCreateSubsystem(GroupType groupType) {
            Bundle params = new Bundle();
            params.putString("subsystem_type", String.valueOf(groupType).toLowerCase());
            sendEvent("subsystem_root_fab_click", params);
        }

        public static void networkFabClickOnCreateSubsystem(GroupType groupType) {
            Bundle params = new Bundle();
            params.putString("subsystem_type", String.valueOf(groupType).toLowerCase());
            sendEvent("subsystem_network_fab_click", params);
        }

        /**
         * Uses the unchanged toString text, like createSubsystem and openSubsystem.
         */
        public static void deleteSubsystem(GroupType groupType) {
            Bundle params = new Bundle();
            params.putString("subsystem_type", String.valueOf(groupType));
            sendEvent("subsystem_delete", params);
        }

        public static void openSubsystem(GroupType groupType) {
            Bundle params = new Bundle();
            params.putString("subsystem_type", String.valueOf(groupType));
            sendEvent("subsystem_open", params);
        }
    }


    /* ############ Help ############## */
    public static class Help {
        /**
         * Sends group_type and item as two separate parameters; helpOpenSubsystemItems sends the
         * same pair joined into one value.
         */
        @Deprecated
        public static void helpOpenItem(String groupType, String item) {
            Bundle params = new Bundle();
            params.putString("group_type", groupType);
            params.putString("item", item);
            sendEvent("help_open_item", params);
        }

        public static void helpOpenSubsystemFromList(String groupType) {
            Bundle params = new Bundle();
            params.putString("group_type", groupType);
            sendEvent("help_list_open_subsystem", params);
        }

        /**
         * Joins both arguments with an underscore into one value, for example "a" and "b" give
         * "a_b".
         */
        public static void helpOpenSubsystemItems(String groupType, String item) {
            Bundle params = new Bundle();
            params.putString("group_item", groupType + "_" + item);
            sendEvent("help_open_subsystem_item", params);
        }

        /**
         * groupType is lowercased before sending; a null groupType throws here, since the call is
         * made directly on it.
         */
        public static void subsystemOpenHelp(String groupType) {
            Bundle params = new Bundle();
            params.putString("group_type", groupType.toLowerCase());
            sendEvent("subsystem_open_help", params);
        }

        /**
         * Records the slider item the user moved on from, taken as the caller passes it.
         */
        public static void helpSliderItemNext(String currentItem) {
            Bundle params = new Bundle();
            params.putString("item", currentItem);
            sendEvent("slider_item_next", params);
        }

        /**
         * condition is stored under pass_condition as given.
         */
        public static void helpSliderPass(String condition) {
            Bundle params = new Bundle();
            params.putString("pass_condition", condition);
            sendEvent("slider_item_pass", params);
        }
    }

    /* ############ Group ############## */
    public static class Group {
        /**
         * Sends the numeric group id as an int parameter, unlike groupInfoOpened, which sends only
         * the group type.
         */
        @Deprecated
        public static void groupOpened(int gid) {
            Bundle params = new Bundle();
            params.putInt("gid", gid);
            sendEvent("group_info", params);
        }

        /**
         * Calls toString on groupType directly, so a null type throws here, unlike the
         * String.valueOf calls in Subsystems.
         */
        public static void groupInfoOpened(GroupType groupType) {
            Bundle params = new Bundle();
            params.putString("group_type", groupType.toString());
            sendEvent("group_info_opened", params);
        }
    }

    /* ############ Profile ############## */
    public static class Profile {
        /**
         * The user id goes into the bundle as an int under uid.
         */
        public static void profileOpened(int uid) {
            Bundle params = new Bundle();
            params.putInt("uid", uid);
            sendEvent("profile_info", params);
        }
    }

    /* ############ Chat ############## */
    public static class Chat {
        @Deprecated
        public static void conversationOpened(Peer peer) {
            // peer_id is stored as an int and peer_type as the text of the peer type.
            Bundle params = new Bundle();
            params.putInt("peer_id", peer.getPeerId());
            params.putString("peer_type", String.valueOf(peer.getPeerType()));
            // Only group peers get the extra group_type parameter; other peer types send just id
            // and type.
            if (peer.getPeerType() == PeerType.GROUP) {
                // Reads the group's view model through ActorSDKMessenger by peer id to learn its
                // group type.
                GroupVM groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
                params.putString("group_type", String.valueOf(groupVM.getGroupType()));
            }
            sendEvent("conversation_open", params);
        }

        /**
         * Builds the same peer parameters as conversationOpened, then adds the message kind.
         */
        public static void messageSent(Peer peer, String text) {
            Bundle params = new Bundle();
            params.putInt("peer_id", peer.getPeerId());
            params.putString("peer_type", String.valueOf(peer.getPeerType()));
            if (peer.getPeerType() == PeerType.GROUP) {
                GroupVM groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
                params.putString("group_type", String.valueOf(groupVM.getGroupType()));
            }
            // The text argument is stored under message_type, so the value recorded is whatever
            // the caller passes.
            params.putString("message_type", text);
            sendEvent("message_sent", params);
        }
    }

    /* ############ Authentication ############## */
    public static class Auth {

        /**
         * The country name is recorded as given, under country.
         */
        public static void countryPicked(String name) {
            Bundle params = new Bundle();
            params.putString("country", name);
            sendEvent("country_picked", params);
        }

        /**
         * Sends phone_typed with an empty bundle; the phone argument is not added to it.
         */
        public static void phoneTyped(String phone) {
            Bundle params = new Bundle();
            sendEvent("phone_typed", params);
        }

        /**
         * The count is sent as text under resend_count, for example 2 becomes "2".
         */
        public static void resendSms(int resetCount) {
            Bundle params = new Bundle();
            params.putString("resend_count", String.valueOf(resetCount));
            sendEvent("auth_resend_sms", params);
        }

        /**
         * Sends code_typed with an empty bundle; the code argument is not added to it.
         */
        public static void codeTyped(String code) {
            Bundle params = new Bundle();
            sendEvent("code_typed", params);
        }

        /**
         * Both name parts are sent as given; lastName goes under the key surname.
         */
        public static void nameTyped(String firstName, String lastName) {
            Bundle params = new Bundle();
            params.putString("firstName", firstName);
            params.putString("surname", lastName);
            sendEvent("name_typed", params);
        }
    }

    /* ############ Call ############## */
    public static class Call {
        /**
         * Sends group_voice_call_started with an empty bundle, so the event carries no parameters.
         */
        public static void groupVoiceCallStarted() {
            Bundle params = new Bundle();
            sendEvent("group_voice_call_started", params);
        }
    }
}
