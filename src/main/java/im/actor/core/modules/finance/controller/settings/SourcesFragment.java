/*
 * Lists the peer's finance sources, with amounts shown in the peer's currency. It opens the
 * add/edit source screen with the tapped item's random_id, or with 0 to create a new source.
 * Binding to the settings view model's sources in onResume keeps the list current after the user
 * returns from that screen.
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
import im.actor.core.modules.finance.view.adapter.SourceAdapter;
import im.actor.core.modules.finance.view.entity.SourceVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class SourcesFragment extends EntityFragment<FinanceModule> {

    private ListView collection;
    private SourceAdapter adapter;

    public SourcesFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
        setTitle(R.string.finance_settings_sources);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.entity_settings_list_fragment, container, false);

        collection = view.findViewById(R.id.collection);
        changeElevationDuringScroll(collection);

        // Uses the adapter field, which exists only after the bind callback in onResume has run.
        collection.setOnItemClickListener((parent, view1, position, id) -> {
            SourceVM model = adapter.getItem(position);
            startActivity(FinanceIntents.openSettingsAddSource(getActivity(), model.random_id));
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each callback leaves the delivered sources value unused. It fetches the currency and the
        // source list again from the module, and a new adapter replaces the old one.
        bind(module.getSettingsVM(peer).getSources(), (sources, valueModel) -> {
            adapter = new SourceAdapter(getContext(), ((FinanceModule) module).getCurrency(peer),
                    ((FinanceModule) module).getSources(peer));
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
        // An id of 0 tells the add/edit screen to start in add mode with an empty form.
        startActivity(FinanceIntents.openSettingsAddSource(getActivity(), 0));
    }
}
