/*
 * Lists the peer's finance tags and opens the add/edit tag screen. A tapped tag passes its
 * random_id, and the add menu item passes 0 to create a new one. The list is rebuilt in onResume
 * from the settings view model's tags value, so edits appear after the user returns from that
 * screen.
 */
package im.actor.core.modules.finance.controller.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.util.FinanceIntents;
import im.actor.core.modules.finance.view.adapter.TagAdapter;
import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class TagsFragment extends EntityFragment<FinanceModule> {

    private ListView collection;
    private TagAdapter adapter;

    public TagsFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
        setTitle(R.string.finance_settings_tags);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.entity_settings_list_fragment, container, false);

        collection = view.findViewById(R.id.collection);
        changeElevationDuringScroll(collection);

        // Relies on the adapter field, which is set only once the bind callback in onResume has
        // run.
        collection.setOnItemClickListener((parent, view1, position, id) -> {
            TagVM model = adapter.getItem(position);
            startActivity(FinanceIntents.openSettingsAddTag(getActivity(), model.random_id));
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the category and source lists, this callback uses the delivered tags value
        // directly; each call builds a new adapter from it.
        bind(module.getSettingsVM(peer).getTags(), (tags, valueModel) -> {
            adapter = new TagAdapter(getContext(), tags);
            collection.setAdapter(adapter);
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            add();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void add() {
        // An id of 0 asks the add/edit screen to open in add mode.
        startActivity(FinanceIntents.openSettingsAddTag(getActivity(), 0));
    }
}
