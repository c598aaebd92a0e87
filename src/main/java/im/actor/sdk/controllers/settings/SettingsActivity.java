/*
 * Reads the "page" extra set by open(), defaulting to MAIN, and uses it to set the action bar
 * title and pick the fragment to show. Any number that matches none of the page constants gets the
 * main settings title and BaseActorSettingsFragment.
 */
package im.actor.sdk.controllers.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Hosts the settings screens (ActorSDK.startSettingActivity): the main settings, or one of its
 * pages given by the extra "page".
 */
public class SettingsActivity extends BaseFragmentActivity {

    /**
     * Page numbers put into the "page" extra by open() and compared in onCreate.
     */
    public static final int MAIN = 0;
    public static final int CHAT = 1;
    public static final int SECURITY = 2;
    public static final int BLOCKED = 3;
    public static final int NOTIFICATIONS = 4;
    public static final int NICK = 5;

    public static Intent open(Context context, int page) {
        return new Intent(context, SettingsActivity.class).putExtra("page", page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra opens the main settings.
        int page = getIntent().getIntExtra("page", MAIN);
        if (page == CHAT) {
            getSupportActionBar().setTitle(R.string.settings_chat);
        } else if (page == SECURITY) {
            getSupportActionBar().setTitle(R.string.settings_security);
        } else if (page == BLOCKED) {
            getSupportActionBar().setTitle(R.string.settings_blocked);
        } else if (page == NOTIFICATIONS) {
            getSupportActionBar().setTitle(R.string.settings_notifications);
        } else if (page == NICK) {
            getSupportActionBar().setTitle(R.string.settings_nick);
        } else {
            getSupportActionBar().setTitle(R.string.settings_title);
        }
        // Titles are set on every creation, but a fragment is added only the first time. After
        // recreation the fragment manager restores the one already shown, and adding another would
        // stack a duplicate.
        if (savedInstanceState == null) {
            if (page == CHAT) {
                showFragment(new ChatSettingsFragment(), false);
            } else if (page == SECURITY) {
                showFragment(new SecuritySettingsFragment(), false);
            } else if (page == BLOCKED) {
                showFragment(new BlockedListFragment(), false);
            } else if (page == NOTIFICATIONS) {
                showFragment(new NotificationsSettingsFragment(), false);
            } else if (page == NICK) {
                showFragment(new EditNickFragment(), false);
            } else {
                showFragment(new BaseActorSettingsFragment(), false);
            }
        }
    }
}
