/*
 * Shows the current peer's tasks as a vertical list. When the view is created, buildAdapter fills
 * a display list with the workgroup module's tasks for the peer and wraps it in an adapter, which
 * the RecyclerView then shows. onResume and onPause attach and detach this fragment as the list's
 * listener and start or stop the adapter, and onDestroy disposes of the adapter.
 */
package im.actor.core.modules.workgroup.controller.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.core.modules.workgroup.WorkgroupModule;
import im.actor.core.modules.workgroup.view.adapter.WgTaskAdapter;
import im.actor.core.modules.workgroup.view.entity.WgTaskVM;
import im.actor.runtime.Storage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.sdk.R;

import static im.actor.sdk.util.ActorSDKMessenger.messenger;

public class TaskFilterFragment extends EntityFragment<WorkgroupModule> implements DisplayList.Listener {

    private WgTaskAdapter adapter;
    /**
     * Holds WgTaskVM items. It is built in buildAdapter, so it is null until onCreateView has run.
     */
    private BindedDisplayList<WgTaskVM> displayList;

    public TaskFilterFragment() {
        super(messenger().getWorkgroupModule(), true);
        setTitle(R.string.wg_filter_task);
    }

    private void buildAdapter() {
        displayList = (BindedDisplayList<WgTaskVM>) Storage.createDisplayList(Storage.createListEngine(null, WgTaskVM.CREATOR,
                new ListFilterModule(messenger())), false,
                new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "WgTaskVM");
        // Loads the peer's tasks into the list once, when it is built. Nothing in this class
        // reloads them later.
        displayList.editList(Modifications.addOrUpdate(module.getTasks(peer)));
        adapter = new WgTaskAdapter(displayList, peer, vm -> {

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.wg_stream, container, false);
        // Must run before setAdapter below. onResume also dereferences displayList and adapter, so
        // they must exist before the fragment resumes.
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
        // Added here and removed in onPause, so the listener is attached only while the fragment
        // is resumed.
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
        // Depends on onCreateView having run, since the adapter is assigned only there.
        adapter.dispose();
    }

    @Override
    public void onCollectionChanged() {

    }
}
