/*
 * Shows blocked users in a RecyclerView. The owner passes the list and an unblock callback, and
 * replaces the list through setBlockedList when it changes. Each row binds the user's avatar and
 * name and hands that row's user to the callback when unblock is tapped.
 */
package im.actor.sdk.controllers.settings;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.function.Function;
import im.actor.sdk.R;
import im.actor.sdk.databinding.FragmentBlockedItemBinding;
import im.actor.sdk.util.Screen;

/**
 * The blocked users: avatar, name and an unblock action, which runs the given unblock callback.
 */
public class BlockedAdapter extends RecyclerView.Adapter<BlockedAdapter.BlockedHolder> {

    /**
     * Not final: setBlockedList swaps in a new list and redraws every row, since no per-item
     * change is given.
     */
    private List<UserVM> blocked;
    private final Function<UserVM, ?> onUnblock;

    public BlockedAdapter(ArrayList<UserVM> blocked, Function<UserVM, ?> onUnblock) {
        this.blocked = blocked;
        this.onUnblock = onUnblock;
    }

    public void setBlockedList(List<UserVM> blocked) {
        this.blocked = blocked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BlockedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlockedHolder(FragmentBlockedItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BlockedHolder holder, int position) {
        UserVM user = blocked.get(position);
        holder.binding.avatar.bind(user);
        // The name is read once at bind time.
        holder.binding.name.setText(user.getCompleteName().get());
        holder.binding.unblock.setText(R.string.profile_unblock);
        // The user is captured on each bind, so a recycled row's listener refers to the user it
        // now shows.
        holder.binding.unblock.setOnClickListener(v -> onUnblock.apply(user));
        // Only the last row hides its divider: with 3 users, position 2 has none.
        holder.binding.divider.setVisibility(position == blocked.size() - 1 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return blocked.size();
    }

    static class BlockedHolder extends RecyclerView.ViewHolder {

        final FragmentBlockedItemBinding binding;

        BlockedHolder(FragmentBlockedItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The avatar is set up once per holder rather than on each bind.
            binding.avatar.init(Screen.dp(52), 24);
        }
    }
}
