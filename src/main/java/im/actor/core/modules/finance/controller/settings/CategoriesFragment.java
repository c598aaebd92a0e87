/*
 * Lists the peer's finance categories and opens the add/edit category screen. A tapped item passes
 * its random_id so it can be edited, and the add menu item passes 0 to create one. The list is
 * rebuilt in onResume by binding to the settings view model's categories value, so changes made on
 * the add/edit screen show up when the user returns.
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
import im.actor.core.modules.finance.view.adapter.CategoryAdapter;
import im.actor.core.modules.finance.view.entity.CategoryVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class CategoriesFragment extends EntityFragment<FinanceModule> {

    private ListView collection;
    private CategoryAdapter adapter;

    public CategoriesFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
        setTitle(R.string.finance_settings_categories);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.entity_settings_list_fragment, container, false);

        collection = view.findViewById(R.id.collection);
        changeElevationDuringScroll(collection);

        // Reads from the adapter field, which is set only once the bind callback in onResume has
        // run.
        collection.setOnItemClickListener((parent, view1, position, id) -> {
            CategoryVM model = adapter.getItem(position);
            startActivity(FinanceIntents.openSettingsAddCategory(getActivity(), model.random_id));
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the callback runs, it ignores the delivered value and fetches the categories
        // again from the module, then swaps in a new adapter.
        bind(module.getSettingsVM(peer).getCategories(), (categories, valueModel) -> {
            adapter = new CategoryAdapter(getContext(), ((FinanceModule) module).getCategories(peer));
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
        // An id of 0 tells the add/edit screen to start in add mode.
        startActivity(FinanceIntents.openSettingsAddCategory(getActivity(), 0));
    }
}
