/*
 * Shows one user's performance presents within the current network and lets them be deleted.
 * onCreate reads the user id from the hosting activity's "PARAM_1" extra, titles the screen with
 * that user's full name, and gets the network's HomeVM. onCreateView lists that user's presents
 * through PresentListAdapter. Tapping a present asks for confirmation and then deletes it as a
 * message of the network peer.
 */
package im.actor.core.modules.network.controller.performance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.network.NetworkModule;
import im.actor.core.modules.network.view.adapter.PresentListAdapter;
import im.actor.core.modules.network.view.entity.HomeVM;
import im.actor.core.modules.network.view.entity.PresentVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class PresentsFragment extends EntityFragment<NetworkModule> {
    private PresentListAdapter adapter;
    private UserVM user;
    private HomeVM model;

    public PresentsFragment() {
        super(ActorSDKMessenger.messenger().getNetworkModule(), true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // A missing extra yields uid 0, which is then looked up like any other user id.
        final int uid = getActivity().getIntent().getIntExtra("PARAM_1", 0);
        user = ActorSDKMessenger.users().get(uid);
        setTitle(user.getCompleteName().get());
        model = module.getHome(peer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.network_performance_presents_fragment, container, false);
        RecyclerView collection = view.findViewById(R.id.collection);
        collection.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new PresentListAdapter(getContext(), model.getPerformancePresents(user.getId()), new PresentListAdapter.EventListener() {
            @Override
            public void onClick(PresentVM model) {
                // Inside this callback, model is the tapped PresentVM parameter, not the HomeVM
                // field of the same name. Its random_id is the message id passed to deleteMessages
                // for the network peer.
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.net_performance_present_delete))
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_delete, (d, i) ->
                                module.deleteMessages(peer, new long[]{model.random_id}))
                        .show();
            }

            @Override
            public boolean OnLongClick(PresentVM model) {
                return false;
            }
        });
        collection.setAdapter(adapter);

        changeElevationDuringScroll(collection);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is resumed and paused along with the fragment and disposed in onDestroy.
        adapter.resume();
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
