/*
 * Lists performance entries for the current network and lets the user start a "present" in it.
 * onCreate fetches the network's HomeVM. onCreateView takes a bound performance list from it,
 * wraps the list in PerformanceAdapter, and switches between the list and an empty-state layout as
 * the item count changes. Tapping an entry opens that user's presents. The floating button starts
 * a new present only when no present is active in any network. The adapter is resumed, paused and
 * disposed with the fragment.
 */
package im.actor.core.modules.network.controller.performance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.network.NetworkModule;
import im.actor.core.modules.network.entity.ActivePresent;
import im.actor.core.modules.network.util.NetworkIntents;
import im.actor.core.modules.network.view.adapter.PerformanceAdapter;
import im.actor.core.modules.network.view.entity.HomeVM;
import im.actor.core.modules.network.view.entity.PerformanceVM;
import im.actor.core.modules.network.view.entity.PresentVM;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class NetworkPerformanceFragment extends EntityFragment<NetworkModule> {

    private RecyclerView collection;
    private PerformanceAdapter adapter;
    private BindedDisplayList<PerformanceVM> displayList;
    private HomeVM model;
    private ViewGroup netPerformanceEmptyListLL;

    public NetworkPerformanceFragment() {
        super(ActorSDKMessenger.messenger().getNetworkModule(), true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setTitle(R.string.net_performance);
        model = module.getHome(peer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.network_performance_fragment, container, false);
        collection = view.findViewById(R.id.collection);
        netPerformanceEmptyListLL = view.findViewById(R.id.netPerformanceEmptyListLL);
        // The admin-editing flag is read once here, so if the right changes while the view exists,
        // the list is not rebuilt.
        displayList = model.getPerformance(groupVM.getIsCanEditAdmins().get());
        collection.setLayoutManager(new LinearLayoutManager(getContext()));
        changeElevationDuringScroll(collection);

        adapter = new PerformanceAdapter(requireContext(), peer, displayList, new PerformanceAdapter.EventListener() {

            @Override
            public void onClick(PerformanceVM model) {
                // Opens the presents screen for the tapped entry's user, passing that user's id.
                startActivity(NetworkIntents.openPerformancePresents(getActivity(), model.user.getId()));
            }

            @Override
            public boolean OnLongClick(PerformanceVM model) {
                return false;
            }

            @Override
            public void onItemCountChanged(int count) {
                // Keeps the empty layout in step with the adapter: any positive count shows the
                // list, and zero shows the empty state.
                if (count > 0) {
                    hideEmptyScreen();
                } else {
                    showEmptyScreen();
                }
            }

        });
        collection.setAdapter(adapter);

        FloatingActionButton floatingActionButton = view.findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(v -> {
            ActivePresent activePresent = ((NetworkModule) module).getActivePresent();
            // The active present is checked across all networks. One in this network is reported
            // with its start date, one in another network is reported with that group's name, and
            // in both cases no new present starts.
            if (activePresent != null) {
                if (activePresent.peer_id == peer.getPeerId()) {
                    toast(getString(R.string.net_performance_present_already_active, ActorSDKMessenger.messenger().getFormatter().formatDateFull(activePresent.date)));
                } else {
                    GroupVM other = ActorSDKMessenger.groups().get(activePresent.peer_id);
                    toast(getString(R.string.net_performance_present_other_already_active, other.getName().get()));

                }
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.net_performance_present_start_confirm, groupVM.getName().get()))
                        .setNegativeButton(R.string.dialog_no, null)
                        .setPositiveButton(R.string.dialog_yes, (dialogInterface, i) -> {
                            // The list returned here is not used. The new present then gets a
                            // fresh random id and the current user's id, with 0 and null for its
                            // remaining fields.
                            model.getPerformancePresents(ActorSDKMessenger.myUid());

                            ((NetworkModule) module).startPresent(peer, new PresentVM(RandomUtils.nextRid(), ActorSDKMessenger.myUid(), 0, null));

                            ActorSDKMessenger.messenger().getNetworkModule().showPresentNotification(getActivity(), groupVM);

                            toast(getString(R.string.net_performance_present_started, ActorSDKMessenger.messenger().getFormatter().now(true)));
                        })
                        .show();
            }

        });

        return view;
    }

    private void showEmptyScreen() {
        netPerformanceEmptyListLL.setVisibility(View.VISIBLE);
        // The list is made INVISIBLE rather than GONE, so it keeps its layout space.
        // hideEmptyScreen, by contrast, removes the empty layout with GONE.
        collection.setVisibility(View.INVISIBLE);
    }

    private void hideEmptyScreen() {
        netPerformanceEmptyListLL.setVisibility(View.GONE);
        collection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.resume();
        // On resume, the empty state is set from the current list size directly rather than
        // waiting for onItemCountChanged. A null displayList counts as empty.
        if (displayList != null && displayList.getSize() > 0) {
            hideEmptyScreen();
        } else {
            showEmptyScreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.dispose();
    }
}
