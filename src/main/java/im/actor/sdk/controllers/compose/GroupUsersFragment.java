/*
 * Lets the user pick people to add to the group given by gid, from the base class's contact list
 * plus a footer of global search results for users who are not contacts. The selection is mirrored
 * in the search field as one placeholder character per selected user, and typing there filters
 * both lists. Deleting a placeholder unselects that user through the text watcher. On Done the
 * selected users are invited, and then the activity either returns RESULT_OK for an existing group
 * or opens the new group's dialog. The watcher is attached in onResume and detached in onPause and
 * while the field is rewritten in code.
 */
package im.actor.sdk.controllers.compose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Contact;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.PeerType;
import im.actor.core.network.RpcException;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.compose.view.UserSpan;
import im.actor.sdk.controllers.contacts.BaseContactFragment;
import im.actor.sdk.controllers.contacts.view.CustomContactsAdapter;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.OnItemClickedListener;

import java.util.ArrayList;
import java.util.List;

public class GroupUsersFragment extends BaseContactFragment {

    private EditText searchField;
    private TextWatcher textWatcher;
    private LinearLayout globalContainerList;
    private LinearLayout globalContainer;
    private ProgressBar globalProgressBar;
    /**
     * Cleared on every query and refilled from findPeers results, then handed to
     * customContactsAdapter.
     */
    private ArrayList<Contact> globalSearchResults = new ArrayList<>();
    /**
     * Null until initGlobalSearch runs, and it keeps its own selection of global results apart
     * from the base-class selection, so callers check it for null.
     */
    private CustomContactsAdapter customContactsAdapter;

    /**
     * Read from the "isCreated" argument; it decides whether Done returns a result to the caller
     * or opens the group dialog.
     */
    private boolean isGroupAlreadyCreated = false;

    /**
     * Latest query passed to updateGlobalSearch; search callbacks compare against it to drop stale
     * results.
     */
    private String searchQuery;
    private int gid;
    private GroupVM groupVM;

    public GroupUsersFragment() {
        super(true, false, false, true);
        setRootFragment(true);
        setHomeAsUp(true);
        setUnbindOnPause(true);
    }

    /**
     * Without the isCreated argument, onCreate reads false, so this screen behaves as the step
     * after creating a new group.
     */
    public static GroupUsersFragment create(int gid) {
        GroupUsersFragment fragment = new GroupUsersFragment();
        Bundle args = new Bundle();
        args.putInt("gid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    public static GroupUsersFragment create(int gid, boolean isGroupAlreadyCreated) {
        GroupUsersFragment fragment = new GroupUsersFragment();
        Bundle args = new Bundle();
        args.putInt("gid", gid);
        args.putBoolean("isCreated", isGroupAlreadyCreated);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // Arguments exist only when the fragment is built through a create factory; a bare
        // constructor leaves getArguments() null here.
        this.gid = getArguments().getInt("gid");
        this.isGroupAlreadyCreated = getArguments().getBoolean("isCreated", false);

        this.groupVM = ActorSDKMessenger.messenger().getGroup(gid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.group_add_members);

        View res = onCreateContactsView(R.layout.fragment_create_group_participants, inflater, container, savedInstanceState);
        searchField = res.findViewById(R.id.searchField);

        // Built here but attached only in onResume, so text set before the fragment resumes is not
        // treated as user editing.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selections whose placeholders were deleted are cleared before filtering, so both
                // lists redraw without them.
                checkForDeletions(s);
                checkGlobalForDeletions(s);
                // Strip the span placeholder characters before filtering
                String query = s.toString().trim();
                // Only leading placeholders are stripped after the trim, so "!!ann" filters as
                // "ann".
                while (query.length() > 0 && query.charAt(0) == '!') {
                    query = query.substring(1);
                }
                filter(query);
            }
        };

        // The keyboard stays hidden until the user taps the field.
        KeyboardHelper.Companion.setImeVisibility(searchField, false);

        return res;
    }

    @Override
    protected void addFootersAndHeaders() {
        // The invite-link footer is added only when the group view model was found in onCreate.
        if (groupVM != null) {
            addFooterOrHeaderAction(R.drawable.ic_add_contact_old, R.string.contacts_invite_via_link, false, () ->
                    startActivity(Intents.inviteLink(gid, getActivity())), true);
        }
    }

    //
    // Search
    //

    @Override
    public void filter(String query) {
        super.filter(query);
        // The global search runs on every filter call, including the filter("") from
        // updateEditText, which hides the global footer.
        updateGlobalSearch(query);

    }

    /**
     * Builds the global footer lazily on first use, and each call resets the results. A non-blank
     * query shows the spinner and starts findPeers, while a blank one hides the whole footer.
     */
    private void updateGlobalSearch(String query) {
        if (globalContainer == null) {
            initGlobalSearch();
        }
        searchQuery = query;

        globalSearchResults.clear();


        if (query.trim().length() > 0) {

            // Captured per request so a slower response for an older query is ignored once a newer
            // query has replaced searchQuery.
            final String activeSearchQuery = searchQuery;

            showView(globalContainer);
            goneView(globalContainerList);
            showView(globalProgressBar);

            ActorSDKMessenger.messenger().findPeers(query).start(new CommandCallback<List<PeerSearchEntity>>() {
                @Override
                public void onResult(List<PeerSearchEntity> res) {
                    // Also skips updating views when the fragment is no longer visible.
                    if (!isVisible() || !searchQuery.equals(activeSearchQuery))
                        return;

                    goneView(globalContainer);
                    int index = 0;
                    searchCycle:
                    for (PeerSearchEntity en : res) {
                        // Private peers already shown in the local contact list are skipped, so a
                        // user never appears in both lists.
                        for (int i = 0; i < getDisplayList().getSize(); i++) {
                            if (en.getPeer().getPeerType() == PeerType.PRIVATE && getDisplayList().getItem(i).getUid() == en.getPeer().getPeerId()) {
                                // Skip
                                continue searchCycle;
                            }
                        }

                        Peer peer = en.getPeer();
                        // Only private peers that are not contacts are kept, and index counts only
                        // kept entries; with three results where the second is a contact, the kept
                        // ones get indices 0 and 1.
                        if (peer.getPeerType() == PeerType.PRIVATE) {
                            UserVM userVM = ActorSDKMessenger.users().get(peer.getPeerId());
                            if (!userVM.isContact().get()) {
                                globalSearchResults.add(new Contact(userVM.getId(), index, userVM.getAvatar().get(), userVM.getName().get(), userVM.getSurname().get(), userVM.getCompleteName().get()));
                                index++;
                            }
                        }
                    }

                    if (globalSearchResults.size() > 0) {

                        if (!isVisible() && getContext() == null) return;

                        if (globalContainer == null) {
                            initGlobalSearch();
                        }
                        // Uses the query this request was started with, which equals searchQuery
                        // because of the check above.
                        customContactsAdapter.setQuery(query, globalSearchResults);
                        showView(globalContainer);
                        showView(globalContainerList);
                        goneView(globalProgressBar);
                    } else {
                        goneView(globalContainer);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // A failed search hides the footer, spinner included, without any message.
                    goneView(globalContainer);
                }
            });
        } else {
            goneView(globalContainer);
        }
    }

    /**
     * Builds the footer once: a hidden spinner, then a hidden list container holding a header line
     * and a RecyclerView backed by customContactsAdapter. The footer is added to the base list
     * with addFooterView.
     */
    private void initGlobalSearch() {
        globalContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams_globalContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        globalContainer.setOrientation(LinearLayout.VERTICAL);
        globalContainer.setLayoutParams(layoutParams_globalContainer);

        globalProgressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams layoutParams_progress = new LinearLayout.LayoutParams(Screen.dp(36), Screen.dp(36));
        layoutParams_progress.gravity = Gravity.CENTER_HORIZONTAL;
        globalProgressBar.setLayoutParams(layoutParams_progress);

        globalProgressBar.setIndeterminate(true);

        globalProgressBar.setVisibility(View.GONE);
        globalContainer.addView(globalProgressBar);


        globalContainerList = new LinearLayout(getContext());
        globalContainerList.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        globalContainerList.setLayoutParams(linearParams);


        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(Screen.dp(5), Screen.dp(5), Screen.dp(5), Screen.dp(5));
        textView.setTypeface(Fonts.light());

        textView.setBackgroundColor(ActorSDK.sharedActor().style.getDividerColor());

        textView.setLayoutParams(linearParams);
        textView.setText(getString(R.string.main_search_global_header));

        globalContainerList.addView(textView);

        RecyclerView globalSearchViewList = new RecyclerView(getContext());
        globalSearchViewList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        globalSearchViewList.setLayoutManager(new LinearLayoutManager(getContext()));

        customContactsAdapter = new CustomContactsAdapter(getContext(), true, getBINDER(), new OnItemClickedListener<Contact>() {
            @Override
            public void onClicked(Contact item) {

                // The adapter's own selection is toggled first, then onItemClicked toggles the
                // base-class selection for the same uid, which keeps the two in step.
                if (getGlobalIsSelected(item.getUid()))
                    globalUnSelect(item.getUid());
                else
                    globalSelect(item.getUid());
                onItemClicked(item);
            }

            @Override
            public boolean onLongClicked(Contact item) {
                return onItemLongClicked(item);
            }
        });

        globalSearchViewList.setAdapter(customContactsAdapter);

        globalContainerList.addView(globalSearchViewList);

        // The list container stays hidden until a search returns at least one non-contact user.
        globalContainerList.setVisibility(View.GONE);
        globalContainer.addView(globalContainerList);
        addFooterView(globalContainer);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Binding Text Changes
        searchField.addTextChangedListener(textWatcher);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu supplies the done and select_all items handled below.
        inflater.inflate(R.menu.create_group, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            // With nothing selected, Done just closes an existing group's picker or opens a new
            // group's dialog.
            if (getSelectedCount() > 0) {
                // A single invite to an existing group gets its own path so that server errors can
                // be shown as specific toasts.
                if (getSelectedCount() == 1 && isGroupAlreadyCreated) {
                    // single user
                    execute(ActorSDKMessenger.messenger().inviteMemberPromise(gid, getSelected()[0]), R.string.progress_common)
                            .then(o -> {
                                Intent intent = new Intent();
                                intent.putExtra("ADD_MEMBER_KEY", "success");
                                // The "ADD_MEMBER_KEY" extra tells the calling activity that the
                                // member was added.
                                requireActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            })
                            .failure(result -> {
                                String errorText;
                                if (result instanceof RpcException) {
                                    String error = ((RpcException) result).getTag();
                                    // Already-joined and already-invited users get an "already a
                                    // member" message. A banned user gets its own toast and
                                    // returns early, and every other failure gets the generic
                                    // "unable to add" toast.
                                    if (error.equals("USER_ALREADY_JOINED")
                                            || error.equals("USER_ALREADY_INVITED"))
                                        errorText = getActivity().getString(R.string.toast_already_member,
                                                LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType()));
                                    else if (error.equals("USER_IS_BANNED")) {
                                        errorText = getActivity().getString(R.string.toast_user_is_banned);
                                        Toast.makeText(getActivity(),
                                                errorText,
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    } else
                                        errorText = getActivity().getString(R.string.toast_unable_add,
                                                LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType()));
                                } else
                                    errorText = getActivity().getString(R.string.toast_unable_add,
                                            LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType()));
                                Toast.makeText(getActivity(),
                                        errorText,
                                        Toast.LENGTH_SHORT).show();
                            });
                } else {
                    // Every invite promise is created at once by inviteMemberPromise.
                    // invitePromise keeps the first user's promise, and lastPromise keeps the most
                    // recent one, which is passed to chainIgnoreFailed of its predecessor.
                    Promise<Void> invitePromise = null;
                    Promise<Void> lastPromise = null;
                    for (int uid : getSelected()) {
                        if (invitePromise == null) {
                            invitePromise = ActorSDKMessenger.messenger().inviteMemberPromise(gid, uid);
                            lastPromise = invitePromise;
                        } else {
                            Promise<Void> pr = ActorSDKMessenger.messenger().inviteMemberPromise(gid, uid);
                            lastPromise.chainIgnoreFailed(v -> pr);
                            lastPromise = pr;
                        }
                    }
                    if (isGroupAlreadyCreated) {
                        // The progress dialog follows invitePromise, the first invite, and after
                        // runs on success or failure alike, so this path always finishes with
                        // RESULT_OK.
                        execute(invitePromise, R.string.progress_common).after((aVoid, aThrowable) -> {
                            Intent intent = new Intent();
                            intent.putExtra("ADD_MEMBER_KEY", "success");
                            requireActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        });

                    } else {
                        // For a new group, the dialog opens only when the first invite resolves
                        // successfully.
                        execute(invitePromise.then(aVoid -> {
                            openDialog();
                        }), R.string.progress_common);

                    }
                }

            } else {
                if (isGroupAlreadyCreated) {
                    getActivity().finish();
                } else {
                    openDialog();
                }
            }
            return true;
        }
        if (item.getItemId() == R.id.select_all) {
            // Global results are also selected when that list exists, before the base list selects
            // all of its contacts.
            if (customContactsAdapter != null) {
                customContactsAdapter.selectAll();
            }
            selectAll();
            // The menu is rebuilt after each selection change, and the field is redrawn with one
            // placeholder per selected user.
            getActivity().invalidateOptionsMenu();
            updateEditText();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishing after the start keeps Back from returning to this picker once the group dialog is
     * open.
     */
    protected void openDialog() {
        getActivity().startActivity(Intents.openGroupDialog(gid, true, false, true, null, getActivity()));
        getActivity().finish();
    }

    @Override
    public void onItemClicked(Contact item) {
        // Toggles the base-class selection, then refreshes the menu and rebuilds the placeholders
        // in the field.
        if (isSelected(item.getUid())) {
            unselect(item.getUid());
        } else {
            select(item.getUid());
        }
        getActivity().invalidateOptionsMenu();
        updateEditText();
    }

    private boolean getGlobalIsSelected(int uid) {
        // Reports not selected until the global list exists; the two helpers below do nothing in
        // that case.
        if (customContactsAdapter != null) return customContactsAdapter.isSelected(uid);
        return false;
    }

    private void globalSelect(int uid) {
        if (customContactsAdapter != null) customContactsAdapter.select(uid);
    }

    private void globalUnSelect(int uid) {
        if (customContactsAdapter != null) customContactsAdapter.unselect(uid);
    }

    /**
     * Rebuilds the field from the base-class selection. For example, three selected users give
     * "!!!" with UserSpans covering [0,1), [1,2) and [2,3), so each user's chip hides exactly one
     * character.
     */
    private void updateEditText() {
        Integer[] selected = getSelected();

        // One placeholder character per selected user, each covered by a UserSpan
        String message = "";
        for (int i = 0; i < selected.length; i++) {
            message += "!";
        }

        Spannable spannable = new SpannableString(message);

        for (int i = 0; i < selected.length; i++) {
            // Each chip is drawn from the user's view model at up to 200dp wide.
            spannable.setSpan(new UserSpan(ActorSDKMessenger.users().get(selected[i]), Screen.dp(200), requireContext()),
                    i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The watcher is detached around setText, so this rewrite does not trigger deletion checks
        // or filtering. The cursor is then moved to the end so that backspace removes the last
        // chip.
        searchField.removeTextChangedListener(textWatcher);
        searchField.setText(spannable);
        searchField.setSelection(spannable.length());
        searchField.addTextChangedListener(textWatcher);

        // Clears any typed query in both lists, since the field now holds only placeholders.
        filter("");
        getAdapter().notifyDataSetChanged();
    }

    /**
     * For each selected uid, keeps it only if a UserSpan for that user still covers at least one
     * character. If no span is found, or the first span found for that user has zero length, the
     * user is unselected. For example, users 5 and 7 behind "!!" lose 7 when backspace removes the
     * second character.
     */
    private void checkForDeletions(Editable editable) {
        Integer[] selected = getSelected();
        boolean isItemDeleted = false;
        UserSpan[] spans = editable.getSpans(0, editable.length(), UserSpan.class);
        outer:
        for (int vmSpan : selected) {
            for (UserSpan span : spans) {
                if (span.getUser().getId() == vmSpan) {
                    if (editable.getSpanStart(span) != editable.getSpanEnd(span)) {
                        continue outer;
                    }
                    // Only the first span found for a user is checked; an empty one falls through
                    // to unselect.
                    break;
                }
            }

            unselect(vmSpan);
            isItemDeleted = true;
        }

        // The menu and list refresh only when something was actually unselected.
        if (isItemDeleted) {
            getActivity().invalidateOptionsMenu();
            getAdapter().notifyDataSetChanged();
        }
    }

    private void checkGlobalForDeletions(Editable editable) {
        // Before the global list exists there is no separate selection to reconcile.
        if (customContactsAdapter == null) return;


        // Same reconciliation as checkForDeletions, but against the adapter's own selection, so
        // deleting a chip also clears its highlight in the global results.
        Integer[] selected = customContactsAdapter.getSelected();
        boolean isItemDeleted = false;
        UserSpan[] spans = editable.getSpans(0, editable.length(), UserSpan.class);
        outer:
        for (int vmSpan : selected) {
            for (UserSpan span : spans) {
                if (span.getUser().getId() == vmSpan) {
                    if (editable.getSpanStart(span) != editable.getSpanEnd(span)) {
                        continue outer;
                    }
                    break;
                }
            }

            globalUnSelect(vmSpan);
            isItemDeleted = true;
        }

        if (isItemDeleted) {
            getActivity().invalidateOptionsMenu();
            customContactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so a paused fragment never reacts to text changes.
        searchField.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references, because onCreateView builds a new field and watcher when the view
        // is recreated.
        textWatcher = null;
        searchField = null;
    }

    @Override
    protected View getEmptyView() {
        return null; // disabled
    }
}
