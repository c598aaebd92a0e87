/*
 * Shows a transaction report for one finance peer, filtered in the mode picked by the integer in
 * the launching intent's "PARAM_1" extra: a day, week, month or year range, a source, a category,
 * a set of tags, or a title search. onCreateView wires the filter widgets so that each change
 * funnels into reload, which disposes the current report model and rebuilds it through bind. bind
 * shows the toolbar for the active mode, asks the module for a filtered ReportVM, and connects its
 * transactions and in/out totals to the single ReportAdapter. A model lives from onResume until
 * the next reload or onDestroy, while dateRange is kept across resumes.
 */
package im.actor.core.modules.finance.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.entity.Tag;
import im.actor.core.modules.finance.util.FinanceIntents;
import im.actor.core.modules.finance.view.TagInput;
import im.actor.core.modules.finance.view.adapter.CategoryDropDownAdapter;
import im.actor.core.modules.finance.view.adapter.ReportAdapter;
import im.actor.core.modules.finance.view.adapter.SourceDropDownAdapter;
import im.actor.core.modules.finance.view.entity.CategoryVM;
import im.actor.core.modules.finance.view.entity.ReportVM;
import im.actor.core.modules.finance.view.entity.SourceVM;
import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.core.modules.finance.view.entity.TransactionVM;
import im.actor.core.modules.project.controller.OnDatePickerJobDone;
import im.actor.core.modules.workspace.calendar.DatePickerFragment;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ContextMenu;
import im.actor.sdk.util.DateUtils;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.view.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnDatePickerJobDone so the DatePickerFragment opened in the child fragment manager
 * can hand the chosen day back through onDatePicked.
 */
public class ReportFragment extends EntityFragment<FinanceModule> implements OnDatePickerJobDone {

    private TextInputEditText searchInput;
    private View dateToolbar;
    private View srcToolbar;
    private View catToolbar;
    private View tagToolbar;
    private View searchToolbar;
    private View divider;
    private Button datePicker;
    private Button btnNext;
    private Button btnPrev;
    private Spinner sourceSpinner;
    private Spinner categorySpinner;
    private TagInput tagInput;

    /**
     * Mode selector read from the intent and compared with menu ids such as
     * R.id.finance_filter_day in every mode-dependent method.
     */
    private int reportId;
    private ReportAdapter reportAdapter;
    /**
     * Current period for the date modes. It is null until bind first fills it, then kept across
     * resumes so a period the user navigated to is not reset to today.
     */
    private DateUtils.DateRange dateRange;
    /**
     * Report currently feeding the adapter, or null when the mode has no usable filter; reset
     * disposes it before each rebuild.
     */
    private ReportVM model;

    public ReportFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to 0 when absent; if it matches none of the ids below, the title
        // stays empty and bind selects no mode.
        reportId = getActivity().getIntent().getIntExtra("PARAM_1", 0);

        String title = "";
        // Same id chain as bind; a new mode needs a branch here, in bind, and in the date methods
        // if it is date-based.
        if (reportId == R.id.finance_filter_day) title = getString(R.string.finance_menu_filter_day);
        else if (reportId == R.id.finance_filter_week) title = getString(R.string.finance_menu_filter_week);
        else if (reportId == R.id.finance_filter_month) title = getString(R.string.finance_menu_filter_month);
        else if (reportId == R.id.finance_filter_year) title = getString(R.string.finance_menu_filter_year);
        else if (reportId == R.id.finance_filter_source) title = getString(R.string.finance_menu_filter_source);
        else if (reportId == R.id.finance_filter_category) title = getString(R.string.finance_menu_filter_category);
        else if (reportId == R.id.finance_filter_tag) title = getString(R.string.finance_menu_filter_tag);
        else if (reportId == R.id.search) title = getString(R.string.main_menu_search);

        setTitle(title);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.finance_report_fragment, container, false);

        dateToolbar = rootView.findViewById(R.id.date_toolbar);
        srcToolbar = rootView.findViewById(R.id.source_toolbar);
        catToolbar = rootView.findViewById(R.id.category_toolbar);
        tagToolbar = rootView.findViewById(R.id.tags_toolbar);
        searchToolbar = rootView.findViewById(R.id.search_toolbar);
        divider = rootView.findViewById(R.id.divider);

        datePicker = rootView.findViewById(R.id.date);
        // Opens the picker at the start of the current period. dateRange is filled by bind in
        // onResume, and this button sits in the date toolbar, which is only visible in date modes.
        datePicker.setOnClickListener(v -> DatePickerFragment.Companion
                .create(dateRange.startDate, false)
                .show(getChildFragmentManager(), "DatePickerFragment"));

        btnNext = rootView.findViewById(R.id.next);
        btnNext.setOnClickListener(v -> onNextDate());
        btnPrev = rootView.findViewById(R.id.prev);
        btnPrev.setOnClickListener(v -> onPrevDate());

        sourceSpinner = rootView.findViewById(R.id.source);
        // Any source choice rebuilds the report from scratch, since bind reads the spinner's
        // selected item.
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reload();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        categorySpinner = rootView.findViewById(R.id.category);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reload();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Spinner categoryType = rootView.findViewById(R.id.category_type);
        categoryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 lists income categories and any other position lists expense ones.
                // When the module has none of that type, the adapter is null and bind falls back
                // to category id 0L.
                categorySpinner.setAdapter(getCategoryAdapter(position == 0 ? Tag.Type.CAT_IN : Tag.Type.CAT_OUT));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tagInput = rootView.findViewById(R.id.tags);
        tagInput.setPeer(peer);
        // Adding or removing a tag rebuilds the report, and bind reads the tag list afresh.
        tagInput.setOnChangeListener(() -> reload());

        searchInput = rootView.findViewById(R.id.searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only search mode reacts to typing; each keystroke disposes the model and
                // rebuilds it for the new text.
                if (reportId == R.id.search) {
                    reload();
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        reportAdapter = new ReportAdapter(getContext(), peer, false, R.string.empty, false, new ReportAdapter.TransactionEventListener() {
            @Override public void onTransactionClick(TransactionVM item) {
                // The options sheet appears for the sender's own transactions or when the user may
                // edit group admins; anyone else goes straight to the edit screen.
                boolean showOptions = item.sender_user.getId() == ActorSDKMessenger.myUid() ||
                        groupVM.getIsCanEditAdmins().get();
                if (showOptions) {
                    ContextMenu menu = new ContextMenu(getContext());
                    // These ids are compared with the id the sheet reports, so they follow the
                    // order in which the two items are added just below.
                    int EDIT_ID = 0, DELETE_ID = 1;
                    menu.addItem(R.string.messages_action_edit, R.drawable.ic_edit);
                    menu.addItem(R.string.messages_action_delete, R.drawable.ic_delete);
                    menu.showBottomSheet((parent, view, position, id) -> {
                        menu.btmSheetDlg.dismiss();
                        if (id == EDIT_ID) {
                            startActivity(FinanceIntents.openEditTransaction(getActivity(), item.random_id));
                        } else if (id == DELETE_ID) {
                            new AlertDialog.Builder(requireContext())
                                    .setMessage(getString(R.string.finance_alert_delete_trans))
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
                                        // Deletion goes through the module by the transaction's
                                        // random id after the user confirms.
                                        module.deleteMessages(peer, new long[]{item.random_id});
                                    })
                                    .show();
                        }
                    });
                } else {
                    startActivity(FinanceIntents.openEditTransaction(getActivity(), item.random_id));
                }
            }

            @Override public void onTransactionLongClick(TransactionVM item) {

            }
        });
        RecyclerView reportCollection = rootView.findViewById(R.id.collection);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        reportCollection.setLayoutManager(layoutManager);
        reportCollection.setAdapter(reportAdapter);
        // Endless scrolling asks the model for its next page. It is skipped while the model is
        // null, for example in tag mode with no tags.
        reportCollection.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (model != null) {
                    model.loadMore();
                }
            }
        });

        return rootView;
    }

    /**
     * Makes visible only the toolbar named by state ("DATE", "SRC", "CAT", "TAG" or "SEARCH"). The
     * divider is hidden in SEARCH and not shown again here.
     */
    private void setState(String state) {
        dateToolbar.setVisibility(Objects.equals("DATE", state) ? View.VISIBLE : View.GONE);
        srcToolbar.setVisibility(Objects.equals("SRC", state) ? View.VISIBLE : View.GONE);
        catToolbar.setVisibility(Objects.equals("CAT", state) ? View.VISIBLE : View.GONE);
        tagToolbar.setVisibility(Objects.equals("TAG", state) ? View.VISIBLE : View.GONE);
        if (Objects.equals("SEARCH", state)) {
            searchToolbar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            searchToolbar.setVisibility(View.GONE);
        }

        // The source adapter is created lazily on the first SRC bind. If the module has no
        // sources, the adapter stays null and creation is tried again on the next bind.
        if (Objects.equals("SRC", state) && sourceSpinner.getAdapter() == null) {
            sourceSpinner.setAdapter(getSourceAdapter());
        } else if (Objects.equals("SEARCH", state)) {
            // Runs on every search-mode bind, including those caused by typing, so the input keeps
            // focus and the keyboard stays open.
            searchInput.requestFocus();
            KeyboardHelper.Companion.setImeVisibility(searchInput, true);
        }
    }

    /**
     * Replaces the period with the one of the mode's unit containing the picked instant. Non-date
     * modes leave dateRange untouched but still reload.
     */
    private void pickDate(long dateInMillis) {
        if (reportId == R.id.finance_filter_day) {
            dateRange = DateUtils.getDay(dateInMillis);
        } else if (reportId == R.id.finance_filter_week) {
            dateRange = DateUtils.getWeek(dateInMillis);
        } else if (reportId == R.id.finance_filter_month) {
            dateRange = DateUtils.getMonth(dateInMillis);
        } else if (reportId == R.id.finance_filter_year) {
            dateRange = DateUtils.getYear(dateInMillis);
        }
        reload();
    }

    /**
     * Moves one unit of the mode's Calendar field forward from the current start. It relies on
     * dateRange having been filled by bind, which the visible date toolbar guarantees.
     */
    private void onNextDate() {
        if (reportId == R.id.finance_filter_day) {
            dateRange = DateUtils.getNext(Calendar.DAY_OF_MONTH, dateRange.startDate);
        } else if (reportId == R.id.finance_filter_week) {
            dateRange = DateUtils.getNext(Calendar.WEEK_OF_YEAR, dateRange.startDate);
        } else if (reportId == R.id.finance_filter_month) {
            dateRange = DateUtils.getNext(Calendar.MONTH, dateRange.startDate);
        } else if (reportId == R.id.finance_filter_year) {
            dateRange = DateUtils.getNext(Calendar.YEAR, dateRange.startDate);
        }
        reload();
    }

    /**
     * Mirror of onNextDate, stepping one unit of the mode's Calendar field backwards from the
     * current start.
     */
    private void onPrevDate() {
        if (reportId == R.id.finance_filter_day) {
            dateRange = DateUtils.getPrev(Calendar.DAY_OF_MONTH, dateRange.startDate);
        } else if (reportId == R.id.finance_filter_week) {
            dateRange = DateUtils.getPrev(Calendar.WEEK_OF_YEAR, dateRange.startDate);
        } else if (reportId == R.id.finance_filter_month) {
            dateRange = DateUtils.getPrev(Calendar.MONTH, dateRange.startDate);
        } else if (reportId == R.id.finance_filter_year) {
            dateRange = DateUtils.getPrev(Calendar.YEAR, dateRange.startDate);
        }
        reload();
    }

    /**
     * The label shows only the start of the period, formatted by the messenger's generic date
     * formatter.
     */
    private void setDateText() {
        datePicker.setText(ActorSDKMessenger.messenger().getFormatter()
                .formatDateGeneric(dateRange.startDate));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Disposing first ensures the model left from a previous visit does not stay alive
        // alongside the new one that bind creates.
        reset();
        bind();
    }

    /**
     * Rebuilds the model from the current mode and widget state. Callers run reset first, so model
     * is null on entry, and any branch that assigns nothing leaves the list cleared below.
     */
    private void bind() {
        if (reportId == R.id.finance_filter_day) {
            setState("DATE");
            // On the first visit the period defaults to the day containing the current time; the
            // week, month and year branches do the same for their unit.
            if (dateRange == null) {
                dateRange = DateUtils.getDay(new Date().getTime());
            }
            btnNext.setText(R.string.finance_nav_next_day);
            btnPrev.setText(R.string.finance_nav_prev_day);
            setDateText();
            model = module.getReportVM(peer)
                    .filterDate(dateRange.startDate, dateRange.endDate);
        } else if (reportId == R.id.finance_filter_week) {
            setState("DATE");
            if (dateRange == null) {
                dateRange = DateUtils.getWeek(new Date().getTime());
            }
            btnNext.setText(R.string.finance_nav_next_week);
            btnPrev.setText(R.string.finance_nav_prev_week);
            setDateText();
            model = module.getReportVM(peer)
                    .filterDate(dateRange.startDate, dateRange.endDate);
        } else if (reportId == R.id.finance_filter_month) {
            setState("DATE");
            if (dateRange == null) {
                dateRange = DateUtils.getMonth(new Date().getTime());
            }
            btnNext.setText(R.string.finance_nav_next_month);
            btnPrev.setText(R.string.finance_nav_prev_month);
            setDateText();
            model = module.getReportVM(peer)
                    .filterDate(dateRange.startDate, dateRange.endDate);
        } else if (reportId == R.id.finance_filter_year) {
            setState("DATE");
            if (dateRange == null) {
                dateRange = DateUtils.getYear(new Date().getTime());
            }
            btnNext.setText(R.string.finance_nav_next_year);
            btnPrev.setText(R.string.finance_nav_prev_year);
            setDateText();
            model = module.getReportVM(peer)
                    .filterDate(dateRange.startDate, dateRange.endDate);
        } else if (reportId == R.id.finance_filter_source) {
            setState("SRC");
            // The selection is null while the spinner has no adapter, in which case source id 0L
            // is passed to the filter.
            SourceVM source = (SourceVM) sourceSpinner.getSelectedItem();
            if (source != null) {
                model = module.getReportVM(peer).filterSource(source.random_id);
            } else {
                model = module.getReportVM(peer).filterSource(0L);
            }
        } else if (reportId == R.id.finance_filter_category) {
            setState("CAT");
            CategoryVM category = (CategoryVM) categorySpinner.getSelectedItem();
            if (category != null) {
                model = module.getReportVM(peer).filterCategory(category.random_id);
            } else {
                model = module.getReportVM(peer).filterCategory(0L);
            }
        } else if (reportId == R.id.finance_filter_tag) {
            setState("TAG");
            // Without tags there is nothing to filter by, so model stays null and the else branch
            // below empties the list and totals.
            if (tagInput.hasTag()) {
                List<TagVM> tagList = tagInput.getTags();
                long[] ids = Stream.of(tagList)
                        .mapToLong(tag -> tag.random_id)
                        .toArray();
                model = module.getReportVM(peer).filterTags(ids);
            } else {
                model = null;
            }
        } else if (reportId == R.id.search) {
            setState("SEARCH");
            String title = searchInput.getText().toString();
            // An empty query creates no model, so the list is cleared instead of showing every
            // transaction.
            if (!StringUtil.isNullOrEmpty(title)) {
                model = module.getReportVM(peer).filterTitle(title);
            }
        }

        // Each bind call hooks a model value to an adapter update: the transaction list, the in
        // and out doubles, and the in and out maps. loadMore then requests the first page.
        if (model != null) {
            bind(model.getTransactions(), (transactionVMS, value) -> reportAdapter.updateDataSet(transactionVMS));
            bind(model.getIn(), model.getOut(), (budget, valueIn, budget2, valueOut) -> reportAdapter.setBudgetDoubles(budget, budget2));
            bind(model.getInMap(), model.getOutMap(), (inMap, valueIn, outMap, valueOut) -> reportAdapter.setBudgetMaps(inMap, outMap));
            model.loadMore();
        } else {
            // Clears rows, zeroes both totals and empties both maps so nothing from an earlier
            // filter stays on screen.
            reportAdapter.updateDataSet(null);
            reportAdapter.setBudgetDoubles(0d, 0d);
            reportAdapter.setBudgetMaps(new ArrayList<>(), new ArrayList<>());
        }
    }

    /**
     * Returns null when the peer has no sources, which leaves the spinner without items.
     */
    private SourceDropDownAdapter getSourceAdapter() {
        List<SourceVM> source = module.getSources(peer);
        if (source.isEmpty()) {
            return null;
        } else {
            return new SourceDropDownAdapter(requireContext(), true, source);
        }
    }

    /**
     * Same null-on-empty rule as getSourceAdapter, for the categories of the given type.
     */
    private CategoryDropDownAdapter getCategoryAdapter(Tag.Type type) {
        List<CategoryVM> category = module.getCategories(peer, type);
        if (category.isEmpty()) {
            return null;
        } else {
            return new CategoryDropDownAdapter(requireContext(), category);
        }
    }

    /**
     * Disposing stops the old filter's model before it is dropped; calling this with no model does
     * nothing.
     */
    private void reset() {
        if (model != null) {
            model.dispose();
            model = null;
        }
    }

    /**
     * bind has already requested one page for a new model, so the loadMore here asks for a further
     * page right away.
     */
    private void reload() {
        reset();
        bind();
        if (model != null) {
            model.loadMore();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the last model when the fragment goes away.
        super.onDestroy();
        reset();
    }

    /**
     * Called by the DatePickerFragment opened from the date button.
     */
    @Override public void onDatePicked(long dateInMillis) {
        pickDate(dateInMillis);
    }

    /**
     * Closing the picker without a choice keeps the current period.
     */
    @Override public void onDismissed() {

    }
}
