/*
 * Shows a finance group's transaction report and the entry points for new transactions and report
 * views. onCreate fetches the report summary model for the peer, onCreateView builds the list
 * adapter, toolbar and buttons, and onResume binds group and model values into them, so the
 * adapter must exist before onResume runs. Transactions, in/out totals and in/out maps flow from
 * the model into the adapter. Group membership, deletion and guest status decide whether the
 * screen stays open and what the user may start. Menu items either handle themselves or open a
 * report keyed by the chosen item id.
 */
package im.actor.core.modules.finance.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.util.FinanceIntents;
import im.actor.core.modules.finance.view.adapter.ReportAdapter;
import im.actor.core.modules.finance.view.entity.ReportSummaryVM;
import im.actor.core.modules.finance.view.entity.TransactionVM;
import im.actor.sdk.R;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.tour.Tour;

public class HomeFragment extends EntityFragment<FinanceModule> {
    /**
     * Created in onCreateView; the bindings set in onResume write into it.
     */
    private ReportAdapter reportAdapter;
    /**
     * Shown or hidden by the guest binding in onResume, which null-checks it.
     */
    private ConstraintLayout toolbar;
    /**
     * Report summary for this peer, loaded in onCreate; source of the transactions, totals and
     * maps.
     */
    private ReportSummaryVM model;

    public HomeFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        model = module.getReportSummaryVM(peer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the screen once the user is no longer a member or the group is deleted; the
        // second and fourth arguments are unused.
        bind(groupVM.isMember(), groupVM.getIsDeleted(), (val1, val, val2, val3) -> {
            if (!val1 || val2) {
                finishActivity();
            }
        });
        bind(model.getTransactions(), (list, val) -> {
            reportAdapter.updateDataSet(list);
        });
        bind(model.getIn(), model.getOut(), (in, val1, out, val2) -> {
            reportAdapter.setBudgetDoubles(in, out);
        });
        bind(model.getInMap(), model.getOutMap(), (in, val1, out, val2) -> {
            reportAdapter.setBudgetMaps(in, out);
        });
        // A nonzero message_id_to_scroll extra names a local message whose transaction should open
        // in the editor.
        if (getActivity() != null && getActivity().getIntent() != null) {
            long localId = getActivity().getIntent().getLongExtra("message_id_to_scroll", 0);
            if (localId != 0) {
                // Resets the extra to 0 so a later resume does not reopen the same transaction.
                getActivity().getIntent().putExtra("message_id_to_scroll", 0L);
                // Looks the message up in this peer's conversation engine; if it is found, the
                // editor opens with its parent id and rid.
                Message msg = (Message) ActorSDKMessenger.messenger().getModuleContext().getMessagesModule()
                        .getConversationEngine(peer)
                        .getValue(localId);
                if (msg != null) {
                    startActivity(FinanceIntents.openAndScrollEditTransaction(getActivity(), msg.getParentId(), msg.getRid()));
                }
            }
        }
        bind(groupVM.getIsGuest(), val -> {
            if (toolbar != null) {
                if (val) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any change to the group's extension data redraws the whole list.
        bind(groupVM.getExt(), (extGroup, ig) -> {
            reportAdapter.notifyDataSetChanged();
        });

        // Rebuilds the options menu so onPrepareOptionsMenu reapplies the help item's visibility.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.finance_fragment, container, false);

        // A tap opens the transaction's editor by its random id; a long press does nothing.
        reportAdapter = new ReportAdapter(getContext(), peer, true, R.string.finance_welcome, true, new ReportAdapter.TransactionEventListener() {
            @Override
            public void onTransactionClick(TransactionVM t) {
                startActivity(FinanceIntents.openEditTransaction(getActivity(), t.random_id));
            }

            @Override
            public void onTransactionLongClick(TransactionVM t) {

            }
        });
        RecyclerView recyclerCollection = (RecyclerView) res.findViewById(R.id.collection);
        recyclerCollection.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerCollection.setAdapter(reportAdapter);

        toolbar = res.findViewById(R.id.toolbar);

        // Guests get a no-access toast instead of the new-income editor; the expense button below
        // follows the same rule.
        res.findViewById(R.id.btnNewIn).setOnClickListener(view -> {
            if (!groupVM.getIsGuest().get()) {
                startActivity(FinanceIntents.openNewTransaction(getActivity(), TransactionContent.Type.IN));
            } else {
                toast(R.string.not_access);
            }
        });
        res.findViewById(R.id.btnNewOut).setOnClickListener(view -> {
            if (!groupVM.getIsGuest().get()) {
                startActivity(FinanceIntents.openNewTransaction(getActivity(), TransactionContent.Type.OUT));
            } else {
                toast(R.string.not_access);
            }
        });

        // When the activity was started for a newly created group, the module creates default data
        // for it.
        if (getActivity().getIntent().getBooleanExtra("is_new_group", false)) {
            module.createDefaults(getContext(), peer);
        }

        // Only users who can edit admins are shown the finance settings tour.
        if (groupVM.getIsCanEditAdmins().get()) {
            Tour.show(getActivity(), "tour.finance.settings", null);
        }

        return res;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The help item is visible only when the brand provides help.
        if (menu.findItem(R.id.finance_help) != null) {
            menu.findItem(R.id.finance_help).setVisible(Brand.INSTANCE.hasHelp());
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id doubles as the report mode, so any item not returning early below opens a
        // report in that mode.
        int mode = item.getItemId();
        if (item.getItemId() == R.id.finance_filter_source) {
            // Source and tag filters need at least one source or tag; with none, a toast is shown
            // and false is returned so no report opens.
            if (module.getSources(peer).isEmpty()) {
                toast(R.string.finance_alert_no_source);
                return false;
            }
        } else if (item.getItemId() == R.id.finance_filter_tag) {
            if (module.getTags(peer).isEmpty()) {
                toast(R.string.finance_alert_no_tag);
                return false;
            }
        } else if (item.getItemId() == R.id.finance_help) {
            // Help and chat open their own screens and return false without opening a report.
            AnalyticsEvents.Help.subsystemOpenHelp(String.valueOf(GroupType.FINANCE));
            HelpIntents.Companion.openSubSystemHelp(getActivity(), GroupType.FINANCE);
            return false;
        } else if (item.getItemId() == R.id.finance_chat) {
            startActivity(Intents.openChatDialog(peer, false, requireActivity()));
            return false;
        }
        startActivity(FinanceIntents.openReport(getActivity(), mode));
        return true;
    }

}
