/*
 * Lists the blocked users, loading them when the view is created and again after each unblock. The
 * adapter starts with an empty list. checkBlockedList fetches the users asynchronously, then on
 * the UI thread chooses whether the list or the empty label is visible and hands the users to the
 * adapter.
 */
package im.actor.sdk.controllers.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;

public class BlockedListFragment extends BaseFragment {
    private RecyclerView list;
    private TextView emptyView;
    private BlockedAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_recycler_list, container, false);

        list = (RecyclerView) res.findViewById(R.id.listView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = (TextView) res.findViewById(R.id.emptyView);
        // Stays visible until the first load returns; an empty result swaps in the empty-list
        // text.
        emptyView.setText(R.string.blocked_loading);

        // A row action unblocks that user and reloads the whole list once the call succeeds, so
        // the row disappears.
        adapter = new BlockedAdapter(new ArrayList<UserVM>(), vm ->
            execute(ActorSDKMessenger.messenger().unblockUser(vm.getId()).then(aVoid -> checkBlockedList()))
        );
        list.setAdapter(adapter);

        checkBlockedList();

        return res;
    }

    private void checkBlockedList() {
        ActorSDKMessenger.messenger().loadBlockedUsers().then(list -> {
            Activity activity = getActivity();
            // The load can finish after the fragment is detached; with no activity there is no UI
            // thread to post to, so the result is dropped.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
            if (list.size() > 0) {
                hideView(emptyView);
                showView(this.list);
            } else {
                hideView(this.list);
                showView(emptyView);
                emptyView.setText(R.string.blocked_empty_list);
            }

            adapter.setBlockedList(list);
            });
        });
    }
}
