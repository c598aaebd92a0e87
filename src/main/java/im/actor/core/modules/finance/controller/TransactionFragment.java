/*
 * Shows a form that creates a new finance transaction or edits a stored one for the current peer.
 * Which of the two it does depends on the transaction id in the activity intent. onCreate loads
 * the model and works out two permission flags. onCreateView and the options menu use those flags
 * to make the form read-only, show the assign button and offer delete and save. The view is filled
 * from the model or from defaults, then category, source and tag inputs are bound from module
 * data, and changing the type spinner reloads the categories. Saving reads every input back into
 * an update or an add, and assignees come from a member picker started with request code 1.
 */
package im.actor.core.modules.finance.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.entity.Tag;
import im.actor.core.modules.finance.util.FinanceIntents;
import im.actor.core.modules.finance.util.Formatter;
import im.actor.core.modules.finance.view.TagInput;
import im.actor.core.modules.finance.view.adapter.CategoryDropDownAdapter;
import im.actor.core.modules.finance.view.adapter.SourceDropDownAdapter;
import im.actor.core.modules.finance.view.adapter.TransactionMemberAdapter;
import im.actor.core.modules.finance.view.entity.CategoryVM;
import im.actor.core.modules.finance.view.entity.SourceVM;
import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.core.modules.finance.view.entity.TransactionVM;
import im.actor.core.modules.project.controller.OnDatePickerJobDone;
import im.actor.core.modules.workspace.calendar.DatePickerFragment;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.GlobalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.myUid;
import static im.actor.sdk.util.ActorSDKMessenger.users;

public class TransactionFragment extends EntityFragment<FinanceModule> implements OnDatePickerJobDone {

    /**
     * The button text is only for display; its tag holds the date as epoch milliseconds, and
     * next() reads the value from the tag.
     */
    private Button transDate;
    private AppCompatSpinner transCategory;
    private AppCompatSpinner transSource;
    private TagInput transTags;
    private DecimalEditText amount;
    private AppCompatEditText desc;
    private RecyclerView members;
    private View membersContainer;

    private TransactionMemberAdapter memberAdapter;
    private TransactionVM model;

    /**
     * canEdit controls the whole form, and canEditMembers controls adding and removing assignees;
     * both are true for a new transaction.
     */
    private boolean canEdit, canEditMembers;
    /**
     * Starts from the intent, is replaced by the stored model's type, and changes when the type
     * spinner changes.
     */
    private TransactionContent.Type type;

    public TransactionFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        Intent intent = getActivity().getIntent();
        // PARAM_1 gives the type for a new transaction; a PARAM_2 id of 0 means no stored
        // transaction, so the form creates one.
        type = TransactionContent.Type.parse(intent.getIntExtra("PARAM_1", 0));
        long id = getActivity().getIntent().getLongExtra("PARAM_2", 0);
        if (id != 0) {
            model = module.getTransaction(peer, id);
            type = model.type;
            boolean isSender = model.sender_user.getId() == myUid();
            boolean isAdmin = groupVM.getIsCanEditAdmins().get();
            boolean isAssignee = false;
            if (model.assignee_users != null) {
                for (UserVM assignee: model.assignee_users) {
                    if (assignee.getId() == myUid()) {
                        isAssignee = true;
                        break;
                    }
                }
            }
            // The sender or a group admin may change assignees. An assignee may edit the other
            // fields too, but a guest never may, so a guest assignee gets canEdit false.
            canEditMembers = (isSender || isAdmin);
            canEdit = (isSender || isAssignee || isAdmin) && !groupVM.getIsGuest().get();
        } else {
            canEdit = true;
            canEditMembers = true;
            setTitle(R.string.finance_trans_new);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.finance_trans_fragment, container, false);
        // Without edit rights, readOnlyTheme is applied to the whole inflated layout.
        if (!canEdit) {
            ExtensionsKt.readOnlyTheme((ViewGroup) res);
        }

        transDate = res.findViewById(R.id.date);
        // The picker opens at the millisecond value held in the tag, and the chosen value comes
        // back through onDatePicked.
        transDate.setOnClickListener(v -> DatePickerFragment.Companion.create((Long) transDate.getTag(), true).show(getChildFragmentManager(), "DatePickerFragment"));
        Spinner sType = res.findViewById(R.id.type);
        // The selection is set before the listener is attached. In the listener, position 0 maps
        // to IN and any other position to OUT, and the categories are then reloaded for that
        // direction.
        sType.setSelection(type.getValue());
        sType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                type = position == 0 ? TransactionContent.Type.IN : TransactionContent.Type.OUT;
                bindCategory();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        transCategory = res.findViewById(R.id.category);
        TextInputLayout amountTitle = res.findViewById(R.id.amount_title);
        // The hint shows the amount label followed by the peer's currency title in parentheses.
        amountTitle.setHint(String.format("%s (%s)", getString(R.string.finance_trans_amount), Formatter.getCurrencyTitle(module.getCurrency(peer))));
        amount = res.findViewById(R.id.amount);
        amount.setTypeface(Fonts.medium());
        desc = res.findViewById(R.id.description);
        transSource = res.findViewById(R.id.source);
        transTags = res.findViewById(R.id.tags);
        transTags.setPeer(peer);

        Button assign = res.findViewById(R.id.assign);
        // The button is hidden on a read-only form. It is shown but disabled for a user who may
        // edit fields but not members, such as an assignee who is neither sender nor admin.
        assign.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        assign.setEnabled(canEditMembers);
        assign.setOnClickListener(v -> {
            pickMember();
        });
        members = res.findViewById(R.id.members);
        members.setLayoutManager(new LinearLayoutManager(getContext()));
        membersContainer = res.findViewById(R.id.membersContainer);

        // A stored transaction fills the inputs. A new one defaults to now, and its tag is set to
        // the current millis so that next() always finds a Long.
        if (model != null) {
            transDate.setText(messenger().getFormatter().formatDateFull(model.transaction_date));
            transDate.setTag(model.transaction_date);
            amount.setValue(BigDecimal.valueOf(model.amount));
            desc.setText(model.title);

            // A null or empty assignee list hides the members section.
            assignTo(model.assignee_users);
        } else {
            transDate.setText(messenger().getFormatter().now(true));
            transDate.setTag(new Date().getTime());
        }

        // These run after the model fields are set, so the category and source can be preselected
        // from the model.
        bindCategory();
        bindSource();
        bindTags();

        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches pickMember. A picked uid replaces the whole assignee list with
        // that single user, and a uid of 0 leaves the list unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                int uid = data.getIntExtra("PARAM_1", 0);
                if (uid != 0) {
                    List<UserVM> assignees = new ArrayList<>();
                    assignees.add(users().get(uid));
                    assignTo(assignees);
                }
            }
        }
    }

    private void bindCategory() {
        // Only categories matching the current direction are offered.
        List<CategoryVM> cats = module.getCategories(peer, type == TransactionContent.Type.IN ? Tag.Type.CAT_IN : Tag.Type.CAT_OUT);
        CategoryDropDownAdapter spAdapter = new CategoryDropDownAdapter(getContext(), cats);
        transCategory.setAdapter(spAdapter);
        // The stored category is found by random_id. The spinner position is its list index plus
        // one, so the category at index 2 is selected at position 3.
        if (model != null && model.category != null) {
            CategoryVM category = Stream.of(cats)
                    .filter(s -> s != null && s.random_id == model.category.random_id)
                    .findFirst()
                    .orElse(null);
            if (category != null)
                transCategory.setSelection(cats.indexOf(category) + 1);
        }
    }

    private void bindSource() {
        List<SourceVM> sources = module.getSources(peer);
        // With no sources the spinner gets no adapter, so getSelectedItem returns null in next()
        // and the transaction is saved without a source.
        if (sources.size() > 0) {
            SourceDropDownAdapter spAdapter = new SourceDropDownAdapter(getContext(), true, sources);
            transSource.setAdapter(spAdapter);
            if (model != null && model.source != null) {
                SourceVM source = Stream.of(sources)
                        .filter(s -> s.random_id == model.source.random_id)
                        .findFirst()
                        .orElse(null);
                if (source != null)
                    transSource.setSelection(sources.indexOf(source) + 1);
            }
        }
    }

    private void bindTags() {
        // The tag input is bound only when the peer has tags: with the model's tags when editing,
        // otherwise with an empty list.
        List<TagVM> tags = module.getTags(peer);
        if (tags.size() > 0) {
            if (model != null && model.tags != null) {
                transTags.bind(model.tags);
            } else {
                transTags.bind(Collections.emptyList());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        // Delete appears only for a stored transaction the user may edit. Save appears for a new
        // transaction, or for a stored one that has pending 0 and canEdit.
        menu.findItem(R.id.delete).setVisible(model != null && canEdit);
        MenuItem item = menu.findItem(R.id.next);
        item.setVisible(model == null || (model.pending == 0 && canEdit));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            next();

            return true;
        }
        if (item.getItemId() == R.id.delete) {
            delete();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void next() {
        boolean isEdit = model != null;
        // Edits are refused while the connection is being established, but new transactions go
        // ahead.
        if (isEdit && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection);
            return;
        }
        double amountVal = amount.getValue().doubleValue();
        // The amount must be positive; zero or a negative value marks the field as required and
        // stops the save.
        if (amountVal <= 0) {
            required(amount, R.string.finance_req_amount);
            return;
        }
        // The tag is always set, either in onCreateView or in onDatePicked.
        long transDateVal = (long) transDate.getTag();
        String descVal = desc.getText().toString();
        CategoryVM category = (CategoryVM) transCategory.getSelectedItem();
        List<TagVM> tagsVal = transTags.getTags();
        List<UserVM> assignToVal = null;
        // When there are no assignees, null is saved rather than an empty list.
        if (memberAdapter != null && memberAdapter.getItemCount() > 0) {
            assignToVal = memberAdapter.getItems();
        }

        SourceVM source = null;
        Object item = transSource.getSelectedItem();
        if (item != null) {
            source = (SourceVM) item;
        }
        // An edit changes the model in place, marks it pending, and closes the screen only after
        // updateTransaction completes.
        if (isEdit) {
            model.type = type;
            model.transaction_date = transDateVal;
            model.amount = amountVal;
            model.title = descVal;
            model.category = category;
            model.source = source;
            model.tags = tagsVal;
            model.assignee_users = assignToVal;
            model.pending = 1;
            execute(module.updateTransaction(peer, model)).then(v -> finishActivity());
        } else {
            // A new transaction starts as pending, and the screen closes right away without
            // waiting for the add.
            TransactionVM add = new TransactionVM(transDateVal, type, descVal, amountVal, category, source, null, tagsVal, assignToVal, 1);
            module.addTransaction(peer, add);
            finishActivity();
        }
    }

    private void delete() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.finance_alert_delete_trans))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
                    // The transaction is removed as a message, identified by its random_id.
                    module.deleteMessages(peer, new long[]{model.random_id});
                    finishActivity();
                }).show();
    }

    private void assignTo(List<UserVM> members) {
        if (members != null && !members.isEmpty()) {
            // Each call creates a new adapter, with removeMember as the remove callback.
            memberAdapter = new TransactionMemberAdapter(members, this::removeMember);
            this.members.setAdapter(memberAdapter);
            membersContainer.setVisibility(View.VISIBLE);
        } else {
            membersContainer.setVisibility(View.GONE);
        }
    }

    private void removeMember(UserVM user) {
        // Without canEditMembers, a request to remove an assignee is ignored.
        if (canEditMembers) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.project_alert_delete_assignee))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
                        memberAdapter.remove(user);
                        // The adapter stays in place with zero items, so next() sends null
                        // assignees and pickMember preselects nobody.
                        if (memberAdapter.getItemCount() == 0) {
                            membersContainer.setVisibility(View.GONE);
                        }
                    }).show();
        }
    }


    private void pickMember() {
        // The ids of the current assignees are passed to the picker so they start as selected.
        ArrayList<Integer> preSelected = new ArrayList<>();
        if (memberAdapter != null) {
            for (int i = 0; i < memberAdapter.getItemCount(); i ++) {
                int uid = memberAdapter.getMemberId(i);
                preSelected.add(uid);
            }
        }
        startActivityForResult(FinanceIntents.openMemberPicker(getActivity(), groupVM.getId(), false, preSelected), 1);
    }

    @Override
    public void onDatePicked(long value) {
        // Dates picked here show the time as well, unlike the initial display, which uses
        // formatDateFull.
        transDate.setText(messenger().getFormatter().formatDateAndTimeFull(value));
        transDate.setTag(value);
    }

    @Override
    public void onDismissed() {

    }
}
