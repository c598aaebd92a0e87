/*
 * Shows a peer's workgroup stream entries as a vertical list. onCreate reads the peer from the
 * hosting activity's intent and looks up its group and the workgroup module. onCreateView then
 * builds a display list seeded with the module's stream for that peer and binds it through an
 * adapter to the RecyclerView. onResume and onPause add and remove this fragment as list listener
 * and resume or pause the adapter. onDestroy disposes of it.
 */
package im.actor.core.modules.workgroup.controller.stream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.core.modules.workgroup.WorkgroupModule;
import im.actor.core.modules.workgroup.view.adapter.WgStreamAdapter;
import im.actor.core.modules.workgroup.view.entity.WgStreamActVM;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Storage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.sdk.R;

import static im.actor.sdk.util.ActorSDKMessenger.groups;
import static im.actor.sdk.util.ActorSDKMessenger.messenger;

public class StreamFragment extends EntityFragment<WorkgroupModule> implements DisplayList.Listener {

    private WgStreamAdapter adapter;
    private BindedDisplayList<WgStreamActVM> displayList;

    public StreamFragment() {
        super(messenger().getWorkgroupModule(), true);
        setTitle(R.string.wg_stream);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // Reads the peer from the "chat_peer" long extra, turning it back into a Peer with
        // fromUniqueId. If the extra is absent, the default 0 is decoded instead.
        peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        // Looks up the group by the peer's id and casts it to GroupVM.
        groupVM = (GroupVM) groups().get(peer.getPeerId());
        // Sets module here, before onCreateView, because buildAdapter reads the stream through it.
        module = messenger().getWorkgroupModule();
    }

    private void buildAdapter() {
        displayList = (BindedDisplayList<WgStreamActVM>) Storage.createDisplayList(Storage.createListEngine(null,
                WgStreamActVM.CREATOR, new ListFilterModule(messenger())), false,
                new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "WgStreamActVM");
        // Fills the list once with the stream entries for the peer set in onCreate.
        displayList.editList(Modifications.addOrUpdate(module.getStream(peer)));

        adapter = new WgStreamAdapter(displayList, peer, vm -> {

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.wg_stream, container, false);
        // Runs after onCreate has set peer and module, which this method needs.
        buildAdapter();

        RecyclerView recyclerView = res.findViewById(R.id.collection);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        changeElevationDuringScroll(recyclerView);

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for collection changes only between onResume and onPause.
        displayList.addListener(this);
        adapter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        displayList.removeListener(this);
        adapter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of the adapter created in onCreateView.
        adapter.dispose();
    }

    @Override
    public void onCollectionChanged() {

    }
}
