/*
 * Lists a group's members for a list view, fetching them from the messenger in pages of PAGE with
 * a cursor. initLoad stores the callback and asks for the first page. onBindViewHolder asks for
 * the next page when the last row is bound, and loadMore drops calls while a request is in flight,
 * after the end, or after dispose. Each MemberHolder shows the avatar, name and online state. It
 * shows the admin flag for the owner or an administrator when showFlags is on, and in multiple
 * mode a check box that adds or removes its uid in selection.
 */
package im.actor.sdk.controllers.group.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import im.actor.core.entity.GroupMember;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Runtime;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.databinding.FragmentGroupItemBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.HolderAdapter;
import im.actor.sdk.view.adapters.ViewHolder;

/**
 * A group's members, loaded page by page from the server (initLoad, then a page more each time the
 * last row shows). The owner and admins carry the admin flag when showFlags is set; in multiple
 * mode each row has a check box feeding the selection.
 */
public class MembersAdapter extends HolderAdapter<GroupMember> {

    private static final int PAGE = 20;

    /**
     * onLoaded comes once, after the first page; onLoadedToEnd comes when a page arrives with no
     * next cursor. A group that fits in one page gets both, in that order.
     */
    public abstract static class LoadedCallback {

        public abstract void onLoaded();

        public abstract void onLoadedToEnd();
    }

    private final ArrayList<GroupMember> members = new ArrayList<>();
    private final ActorBinder binder = new ActorBinder();
    private final int gid;
    private final int ownerId;
    private final boolean showFlags;
    private final boolean multiple;
    /**
     * Uids of the checked members. setSelection keeps the caller's list itself, so the check boxes
     * change that list.
     */
    private ArrayList<Integer> selection = new ArrayList<>();
    private LoadedCallback callback;
    /**
     * Cursor for the next page. It is null for the first request and again once the last page has
     * arrived, which is why loadedToEnd is kept apart.
     */
    private byte[] next;
    private boolean loading;
    private boolean loadedToEnd;
    private boolean disposed;

    public MembersAdapter(Context context, int gid, Integer ownerId, boolean showFlags, boolean multiple) {
        super(context);
        this.gid = gid;
        // A null owner is stored as 0.
        this.ownerId = ownerId == null ? 0 : ownerId;
        this.showFlags = showFlags;
        this.multiple = multiple;
    }

    public void initLoad(LoadedCallback callback) {
        this.callback = callback;
        loadMore();
    }

    private void loadMore() {
        if (loading || loadedToEnd || disposed) {
            return;
        }
        loading = true;
        // Taken before the request, so onLoaded fires only for the page that filled an empty list.
        boolean first = members.isEmpty();
        // The result is handled on the main thread, where the list and notifyDataSetChanged are
        // touched. A failed request only clears loading, so the next bind of the last row tries
        // again.
        ActorSDKMessenger.messenger().loadMembers(gid, PAGE, next, null).then(slice -> Runtime.postToMainThread(() -> {
            loading = false;
            // loading is cleared first; a page that arrives after dispose is dropped.
            if (disposed) {
                return;
            }
            members.addAll(slice.getMembers());
            next = slice.getNext();
            notifyDataSetChanged();
            if (first && callback != null) {
                callback.onLoaded();
            }
            if (next == null) {
                loadedToEnd = true;
                if (callback != null) {
                    callback.onLoadedToEnd();
                }
            }
        })).failure(e -> loading = false);
    }

    public void setSelection(ArrayList<Integer> selection) {
        this.selection = selection == null ? new ArrayList<>() : selection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by the member's uid.
        return members.get(position).getUid();
    }

    @Override
    protected void onBindViewHolder(ViewHolder<GroupMember> holder, GroupMember obj, int position, Context context) {
        super.onBindViewHolder(holder, obj, position, context);
        // Binding the last row asks for more; the guards in loadMore turn repeated binds into a
        // single request.
        if (position == members.size() - 1) {
            loadMore();
        }
    }

    @Override
    protected ViewHolder<GroupMember> createHolder(GroupMember obj) {
        return new MemberHolder();
    }

    private class MemberHolder extends ViewHolder<GroupMember> {

        private FragmentGroupItemBinding binding;
        private ActorBinder.Binding onlineBinding;
        private int uid;

        @Override
        public View init(GroupMember data, ViewGroup viewGroup, Context context) {
            // The context must be an Activity, for its layout inflater.
            binding = FragmentGroupItemBinding.inflate(((Activity) context).getLayoutInflater(), viewGroup, false);
            binding.avatar.init(Screen.dp(42), 18);
            binding.posFlag.setVisibility(View.GONE);
            if (multiple) {
                binding.selected.setVisibility(View.VISIBLE);
                // Reads uid from the holder when the box changes, so it follows whichever member
                // the recycled row shows now.
                binding.selected.setOnCheckedChangeListener((button, checked) -> {
                    if (checked && !selection.contains(uid)) {
                        selection.add(uid);
                    } else if (!checked) {
                        selection.remove((Integer) uid);
                    }
                });
                // A tap on the row toggles the box, which goes through the same listener.
                binding.getRoot().setOnClickListener(v -> binding.selected.toggle());
            } else {
                binding.selected.setVisibility(View.GONE);
            }
            return binding.getRoot();
        }

        @Override
        public void bind(GroupMember data, int position, Context context) {
            // uid is set before setChecked below, since that call can fire the listener. The box
            // then matches selection.contains(uid), so the listener leaves selection unchanged.
            uid = data.getUid();
            UserVM user = ActorSDKMessenger.users().get(uid);
            binding.avatar.bind(user);
            binding.name.setText(user.getCompleteName().get());
            // A recycled holder drops the previous member's online binding before binding the new
            // one.
            if (onlineBinding != null) {
                binder.unbind(onlineBinding);
            }
            onlineBinding = binder.bindOnline(binding.online, user);
            binding.adminFlag.setVisibility(showFlags && (uid == ownerId || data.isAdministrator())
                    ? View.VISIBLE : View.GONE);
            if (multiple) {
                binding.selected.setChecked(selection.contains(uid));
            }
        }

        @Override
        public void unbind(boolean fullUnbind) {
            // A full unbind also releases the avatar; the online binding is released either way.
            if (fullUnbind) {
                binding.avatar.unbind();
            }
            if (onlineBinding != null) {
                binder.unbind(onlineBinding);
                onlineBinding = null;
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Stops further loads and makes a page still in flight be thrown away; unbindAll releases
        // the online bindings of every holder.
        disposed = true;
        binder.unbindAll();
    }
}
