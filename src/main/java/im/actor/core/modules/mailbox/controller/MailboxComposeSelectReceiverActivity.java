/*
 * Shows tabs for choosing mail receivers and returns the chosen user and group ids to the compose
 * screen. The incoming selections from PARAM_1 and PARAM_2 are passed to every tab fragment as the
 * same list objects, and next() returns those lists under the same keys. The member tab appears
 * only when the group from "group_id" has a parent network.
 */
package im.actor.core.modules.mailbox.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import im.actor.core.modules.common.controller.EntityPickMemberFragment;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter;
import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.fragment.tabs.TabsFragment;

import java.util.ArrayList;
import java.util.List;

import static im.actor.sdk.util.ActorSDKMessenger.groups;

public class MailboxComposeSelectReceiverActivity extends BaseFragmentActivity {

    private Integer networkId;
    private Integer organId;
    private ArrayList<Integer> usersSelection;
    private ArrayList<Integer> groupsSelection;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "group_id" gives 0; if no group resolves, networkId stays null and the member
        // tab is left out.
        int gid = getIntent().getIntExtra("group_id", 0);

        usersSelection = getIntent().getIntegerArrayListExtra("PARAM_1");
        groupsSelection = getIntent().getIntegerArrayListExtra("PARAM_2");

        GroupVM group = groups().get(gid);
        if (group != null) {
            networkId = group.getParentId().get();
        }

        if (networkId != null) {
            GroupVM network = groups().get(networkId);
            if (network != null) {
                organId = network.getParentId().get();
            }
        }

        List<Tab> tabs = new ArrayList<>();
        // The tab order is networks, network members when available, positions, then contacts.
        EntityPickMemberFragment fragmentGroup = EntityPickMemberFragment
                .createForNetworks(true, groupsSelection, null, true);
        tabs.add(new Tab(R.drawable.ic_network_small, fragmentGroup));
        if (networkId != null) {
            EntityPickMemberFragment fragmentNet = EntityPickMemberFragment
                    .createForMember(networkId, true, usersSelection, null, true);
            tabs.add(new Tab(R.drawable.ic_google_circles_communities_white_24dp, fragmentNet));
        }

        EntityPickMemberFragment fragmentOrgan = EntityPickMemberFragment
                .createForPositions(true, usersSelection, groupsSelection, null);
        tabs.add(new Tab(R.drawable.ic_contact, fragmentOrgan));

        EntityPickMemberFragment fragmentContact = EntityPickMemberFragment.createForContact(true, usersSelection, null);
        tabs.add(new Tab(R.drawable.ic_group, fragmentContact));

        Tab[] tabsArr = new Tab[tabs.size()];
        tabs.toArray(tabsArr);

        SimpleTabAdapter adapter = new SimpleTabAdapter(getSupportFragmentManager(), tabsArr);

        TabsFragment tabsFragment = TabsFragment.create(false, true);
        tabsFragment.setAdapter(adapter);
        showFragment(tabsFragment, false);
    }


    /**
     * Returns whatever the selection lists hold at this moment; a list that was absent from the
     * starting intent is returned as null.
     */
    public void next() {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("PARAM_1", usersSelection);
        intent.putIntegerArrayListExtra("PARAM_2", groupsSelection);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
