/*
 * Chat screen for workgroup-type groups that adds a workgroup menu to the chat menu and routes its
 * items to the task and transaction filters, the stream, the time-track report and subsystem help.
 * Workgroup shortcuts are registered in onCreate and removed in onDestroy, and onResume
 * invalidates the menu so help visibility is checked again.
 */
package im.actor.core.modules.workgroup.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import im.actor.core.entity.GroupType;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.workgroup.util.WorkgroupIntents;
import im.actor.sdk.R;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;

public class WorkgroupActivity extends ChatActivity {

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // An empty array is passed for WORKGROUP; onDestroy removes shortcuts by the same type, so
        // the two calls pair up.
        Shortcut[] shortcuts = new Shortcut[]{};
        ActorSDKMessenger.messenger().getGroupShortcuts().addShortcuts(shortcuts, GroupType.WORKGROUP);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workgroup, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The help item is looked up with a null check, so a menu without it is left as is; when
        // present, it shows only if the brand has help.
        if (menu.findItem(R.id.wg_help) != null) {
            menu.findItem(R.id.wg_help).setVisible(Brand.INSTANCE.hasHelp());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wg_filter_task) {
            startActivity(WorkgroupIntents.openTaskFilter(this));
            return true;
        }
        if (item.getItemId() == R.id.wg_filter_trans) {
            startActivity(WorkgroupIntents.openTransFilter(this));
            return true;
        }
        if (item.getItemId() == R.id.wg_stream) {
            startActivity(WorkgroupIntents.openStream(this));
            return true;
        }
        if (item.getItemId() == R.id.wg_help) {
            // Opening help is logged to analytics with the group type as a string before the help
            // screen opens.
            AnalyticsEvents.Help.subsystemOpenHelp(String.valueOf(GroupType.WORKGROUP));
            HelpIntents.Companion.openSubSystemHelp(this, GroupType.WORKGROUP);
            return true;
        }
        if (item.getItemId() == R.id.wg_report_time_track) {
            startActivity(WorkgroupIntents.openReportTimeTrack(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActorSDKMessenger.messenger().getGroupShortcuts().removeShortcutGroup(GroupType.WORKGROUP);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forces onPrepareOptionsMenu to run again on each resume, so the help item's visibility
        // is checked again.
        invalidateOptionsMenu();

    }
}
