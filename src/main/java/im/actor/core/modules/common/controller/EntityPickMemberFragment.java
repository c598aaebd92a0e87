/*
 * Picker screen that lists group members, contacts, network groups, organ groups or positions
 * within networks, and returns the choice to the host activity as an activity result. Each static
 * factory stores its inputs and a type code in the arguments. onCreateView reads them, builds the
 * one adapter that the type needs and hides whichever of the layout's two lists is unused. In
 * single mode a click sets "PARAM_1" and then either finishes or notifies the listener; in
 * multiple mode the next menu item returns the selection lists as "PARAM_1" and "PARAM_2".
 * onResume hides the progress view, for type 0 only after the members load, and onDestroyView
 * disposes the adapters.
 */
package im.actor.core.modules.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.core.entity.Contact;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupType;
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity;
import im.actor.core.modules.mailbox.view.adapter.MailboxContactsAdapter;
import im.actor.core.modules.mailbox.view.adapter.MailboxNetworksAdapter;
import im.actor.core.modules.mailbox.view.adapter.MailboxPositionsAdapter;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.group.view.MembersAdapter;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.TestUtils;
import im.actor.sdk.view.adapters.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

public class EntityPickMemberFragment extends BaseFragment {

    /**
     * Only the adapter for the chosen type is created; the others stay null, which onDestroyView
     * checks before disposing.
     */
    private MembersAdapter membersAdapter;
    private MailboxContactsAdapter contactsAdapter;
    private MailboxNetworksAdapter networksAdapter;
    /**
     * The networks adapter class is reused here to list organ groups.
     */
    private MailboxNetworksAdapter organsAdapter;
    private MailboxPositionsAdapter positionsAdapter;

    /**
     * Footer holding a spinner at the end of the member list; it starts invisible, is shown after
     * the first member load and is hidden once loading reaches the end.
     */
    private LinearLayout footer;
    protected CircularProgressBar progressView;
    private boolean multiple;

    /**
     * Selection lists taken from the arguments; in multiple mode they preselect the adapter, and
     * next returns them as the result.
     */
    private ArrayList<Integer> usersSelection;
    private ArrayList<Integer> groupsSelection;
    /**
     * Set by the factories: 0 members, 1 contacts, 2 networks, 3 organs, 4 positions; any other
     * value lists members.
     */
    private int type;
    /**
     * Read with a default of true, so the contact and positions factories, which never store it,
     * behave as finish-on-select.
     */
    private Boolean finishOnSelect;
    /**
     * Called with the chosen id instead of finishing when finishOnSelect is false.
     */
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onSelected(int uid);
    }

    /**
     * Type 0 and the only factory that stores groupId, which names the group whose members are
     * listed.
     */
    public static EntityPickMemberFragment createForMember(int gid, boolean multiple, ArrayList<Integer> selection, String title, Boolean finishOnSelect) {
        EntityPickMemberFragment fragment = new EntityPickMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", gid);
        bundle.putBoolean("multiple", multiple);
        bundle.putIntegerArrayList("usersSelection", selection);
        bundle.putString("title", title);
        bundle.putInt("type", 0);
        bundle.putBoolean("finishOnSelect", finishOnSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 1; a single contact click always finishes, whatever finishOnSelect says.
     */
    public static EntityPickMemberFragment createForContact(boolean multiple, ArrayList<Integer> selection, String title) {
        EntityPickMemberFragment fragment = new EntityPickMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", multiple);
        bundle.putIntegerArrayList("usersSelection", selection);
        bundle.putString("title", title);
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 2; the selection goes to groupsSelection because the items are groups.
     */
    public static EntityPickMemberFragment createForNetworks(boolean multiple, ArrayList<Integer> selection, String title, Boolean finishOnSelect) {
        EntityPickMemberFragment fragment = new EntityPickMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", multiple);
        bundle.putIntegerArrayList("groupsSelection", selection);
        bundle.putString("title", title);
        bundle.putInt("type", 2);
        bundle.putBoolean("finishOnSelect", finishOnSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 3, built the same way as networks but listing organ groups.
     */
    public static EntityPickMemberFragment createForOrgans(boolean multiple, ArrayList<Integer> selection, String title, Boolean finishOnSelect) {
        EntityPickMemberFragment fragment = new EntityPickMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", multiple);
        bundle.putIntegerArrayList("groupsSelection", selection);
        bundle.putString("title", title);
        bundle.putInt("type", 3);
        bundle.putBoolean("finishOnSelect", finishOnSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 4, the only factory that stores both selection lists.
     */
    public static EntityPickMemberFragment createForPositions(boolean multiple, ArrayList<Integer> usersSelection, ArrayList<Integer> groupsSelection, String title) {
        EntityPickMemberFragment fragment = new EntityPickMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", multiple);
        bundle.putIntegerArrayList("usersSelection", usersSelection);
        bundle.putIntegerArrayList("groupsSelection", groupsSelection);
        bundle.putString("title", title);
        bundle.putInt("type", 4);
        fragment.setArguments(bundle);
        return fragment;
    }

    public EntityPickMemberFragment() {
        super();
        setRootFragment(true);
        setHomeAsUp(true);
        setShowHome(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_members, container, false);
        // A missing type reads as 0, the members list.
        type =  requireArguments().getInt("type", 0);
        // Bundle.getInt gives 0 when no groupId is stored, which is the case for every type except
        // 0.
        int gid = requireArguments().getInt("groupId");
        multiple = requireArguments().getBoolean("multiple");
        String title = requireArguments().getString("title");
        usersSelection =  requireArguments().getIntegerArrayList("usersSelection");
        groupsSelection =  requireArguments().getIntegerArrayList("groupsSelection");
        // Without a title, the title follows the mode, for example "pick members" when multiple.
        finishOnSelect =  requireArguments().getBoolean("finishOnSelect", true);
        if (title != null) {
            setTitle(title);
        } else {
            setTitle(multiple ? R.string.pick_members_title : R.string.pick_member_title);
        }
        // The layout has two lists: this RecyclerView serves only contacts, and the
        // RecyclerListView below serves every other type. The switch hides the unused one.
        RecyclerView recyclerView = res.findViewById(R.id.items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL));
        RecyclerListView list = res.findViewById(R.id.items_list);
        footer = new LinearLayout(getActivity());
        footer.setVisibility(View.INVISIBLE);
        list.addFooterView(footer);

        // 72dp spinner with 16dp padding, centred in a frame that fills the footer.
        CircularProgressBar progressBar = new CircularProgressBar(requireContext());
        int p = Screen.dp(16);
        progressBar.setPadding(p, p, p, p);
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Screen.dp(72), Screen.dp(72));
        lp.gravity = Gravity.CENTER;
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.addView(progressBar, lp);

        footer.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // default comes first but still catches only values without their own case, so type 0 and
        // unknown types list group members.
        switch (type) {
            default:
                // The group is looked up by gid to pass its current owner id to the adapter.
                list.setAdapter(membersAdapter = new MembersAdapter(getContext(),
                        gid, ActorSDKMessenger.groups().get(gid).getOwnerId().get(), true, multiple));
                recyclerView.setVisibility(View.GONE);
                break;
            case 1:
                // In single mode a click returns the clicked id, cast to int, as "PARAM_1" and
                // finishes; in multiple mode this listener does nothing.
                recyclerView.setAdapter(contactsAdapter = new MailboxContactsAdapter(getContext(),
                        multiple, (parent, view, position, id) -> {
                    if (!multiple) {
                        Intent intent = new Intent();
                        intent.putExtra("PARAM_1", (int) id);
                        requireActivity().setResult(Activity.RESULT_OK, intent);
                        finishActivity();
                    }
                }));
                list.setVisibility(View.GONE);
                break;
            case 2:
                // Deleted network groups are dropped before they are listed.
                List<Group> groups = new ArrayList<Group>();
                for (Group p1 : ActorSDKMessenger.groups().getEngine().getValuesWithGroupType(GroupType.NETWORK.getValue())) {
                    if (!p1.isDeleted()) {
                        groups.add(p1);
                    }
                }
                list.setAdapter(networksAdapter = new MailboxNetworksAdapter(getContext(),
                        groups, multiple));
                recyclerView.setVisibility(View.GONE);
                break;
            case 3:
                List<Group> organs = new ArrayList<Group>();
                for (Group p1 : ActorSDKMessenger.groups().getEngine().getValuesWithGroupType(GroupType.ORGAN.getValue())) {
                    if (!p1.isDeleted()) {
                        organs.add(p1);
                    }
                }
                list.setAdapter(organsAdapter = new MailboxNetworksAdapter(getContext(),
                        organs, multiple));
                recyclerView.setVisibility(View.GONE);
                break;
            case 4:
                // Positions are listed under the non-deleted network groups.
                List<Group> networks = new ArrayList<Group>();
                for (Group p1 : ActorSDKMessenger.groups().getEngine().getValuesWithGroupType(GroupType.NETWORK.getValue())) {
                    if (!p1.isDeleted()) {
                        networks.add(p1);
                    }
                }
                list.setAdapter(positionsAdapter = new MailboxPositionsAdapter(getContext(), networks, multiple));
                recyclerView.setVisibility(View.GONE);
                break;
        }
        // Single mode returns on click; this listener covers only the RecyclerListView, because
        // contacts have their own listener.
        if (!multiple) {
            list.setOnItemClickListener((adapterView, view, i, l) -> {
                Object item = adapterView.getItemAtPosition(i);
                // The item's class picks the returned id: a member's user id, returned only if
                // that user is known; a group's id; or a contact's uid.
                if (item instanceof GroupMember) {
                    GroupMember member = ((GroupMember) item);
                    UserVM selectedUser = ActorSDKMessenger.users().get(member.getUid());
                    if (selectedUser != null) {
                        Intent intent = new Intent();
                        intent.putExtra("PARAM_1", selectedUser.getId());
                        requireActivity().setResult(Activity.RESULT_OK, intent);
                        // When finishOnSelect is false, the result is set but the activity stays
                        // open and the listener gets the id.
                        if (finishOnSelect) {
                            finishActivity();
                        } else {
                            onItemSelectedListener.onSelected(selectedUser.getId());
                        }
                    }
                } else if (item instanceof Group) {
                    Group selectedGroup = ((Group) item);
                    Intent intent = new Intent();
                    intent.putExtra("PARAM_1", selectedGroup.getGroupId());
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    if (finishOnSelect) {
                        finishActivity();
                    } else {
                        onItemSelectedListener.onSelected(selectedGroup.getGroupId());
                    }
                } else if (item instanceof Contact) {
                    // The contact branch always finishes, without consulting finishOnSelect.
                    Contact member = ((Contact) item);
                    Intent intent = new Intent();
                    intent.putExtra("PARAM_1", member.getUid());
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                }
            });
        } else {
            // Preselects the passed ids: types 0 and 1 use usersSelection, types 2 and 3 use
            // groupsSelection, and type 4 uses both.
            switch (type) {
                case 1:
                    contactsAdapter.setSelection(usersSelection);
                    break;
                case 2:
                    networksAdapter.setSelection(groupsSelection);
                    break;
                case 3:
                    organsAdapter.setSelection(groupsSelection);
                    break;
                case 4:
                    positionsAdapter.setSelection(usersSelection, groupsSelection);
                    break;
                default:
                    membersAdapter.setSelection(usersSelection);
                    break;
            }
        }

        progressView = res.findViewById(R.id.loadingProgress);
        progressView.setIndeterminate(true);
        return res;
    }

    /**
     * Must be set before a click when finishOnSelect is false, because clicks call the listener
     * directly.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (multiple) {
            inflater.inflate(R.menu.entity_form, menu);
            menu.findItem(R.id.delete).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            next();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inside MailboxComposeSelectReceiverActivity the activity takes the next step itself.
     * Elsewhere both selection lists are returned and the activity finishes; a list the factory
     * did not set is null, for example groupsSelection for contacts.
     */
    private void next() {
        if (getActivity() instanceof MailboxComposeSelectReceiverActivity) {
            ((MailboxComposeSelectReceiverActivity) getActivity()).next();
        } else {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("PARAM_1", usersSelection);
            intent.putIntegerArrayListExtra("PARAM_2", groupsSelection);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raises the Espresso idling count so tests wait. Types 1 to 4 lower it at once, and type
        // 0 lowers it when the members adapter reports its first load.
        TestUtils.Companion.espressoIdlingIncrement();
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                hideView(progressView);
                TestUtils.Companion.espressoIdlingDecrement();
                break;
            case 0:
                // The first load hides the spinner and shows the footer; reaching the end hides
                // the footer again.
                membersAdapter.initLoad(new MembersAdapter.LoadedCallback() {
                    @Override
                    public void onLoaded() {
                        hideView(progressView);
                        showView(footer);
                        TestUtils.Companion.espressoIdlingDecrement();
                    }

                    @Override
                    public void onLoadedToEnd() {
                        hideView(footer);
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (membersAdapter != null) {
            membersAdapter.dispose();
        }
        if (contactsAdapter != null) {
            contactsAdapter.dispose();
        }
        if (networksAdapter != null) {
            networksAdapter.dispose();
        }
        if (organsAdapter != null) {
            organsAdapter.dispose();
        }
        if (positionsAdapter != null) {
            positionsAdapter.dispose();
        }
        if (membersAdapter != null) {
            membersAdapter.dispose();
        }
    }
}
