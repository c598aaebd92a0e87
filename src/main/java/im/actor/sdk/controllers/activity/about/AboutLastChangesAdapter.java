/*
 * Copies the change entries of the update that UpdateManager reports into a local list once, at
 * construction, and never reloads them. Each row shows the localized version label with the
 * entry's version and its change text, and hides the date view. onLoaded is called synchronously
 * at the end of the constructor.
 */
package im.actor.sdk.controllers.activity.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import im.actor.sdk.R;
import im.actor.sdk.databinding.LastChangesItemHolderBinding;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.UpdateManager;

/**
 * The change log of the about screen: one row per version (version and its changes in the app's
 * language), from the update information the app knows. onLoaded runs once the rows are in.
 */
public class AboutLastChangesAdapter extends RecyclerView.Adapter<AboutLastChangesAdapter.ChangeHolder> {

    private final FragmentActivity activity;
    private final List<UpdateManager.AppUpdateChanges> changes = new ArrayList<>();

    public AboutLastChangesAdapter(FragmentActivity activity, Runnable onLoaded) {
        this.activity = activity;
        // With no update or no change list, the list stays empty, getItemCount returns 0, and
        // onLoaded still runs.
        UpdateManager.AppUpdate update = UpdateManager.getAvailableUpdateOrNull();
        if (update != null && update.changes != null) {
            for (UpdateManager.AppUpdateChanges change : update.changes) {
                changes.add(change);
            }
        }
        // This runs inside the constructor, before the caller's `new` expression returns, so
        // onLoaded cannot reach this adapter through a variable the caller assigns from it.
        onLoaded.run();
    }

    @NonNull
    @Override
    public ChangeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChangeHolder(LastChangesItemHolderBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeHolder holder, int position) {
        UpdateManager.AppUpdateChanges change = changes.get(position);
        holder.binding.versionName.setText(activity.getString(R.string.version_changes) + " " + change.version);
        // Takes changesFa when LayoutUtil.isFA() is true, otherwise changes; a null text is set as
        // an empty string so a reused row does not keep an earlier row's text.
        CharSequence text = LayoutUtil.isFA() ? change.changesFa : change.changes;
        holder.binding.mainFeature.setText(text == null ? "" : text);
        holder.binding.date.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return changes.size();
    }

    static class ChangeHolder extends RecyclerView.ViewHolder {

        final LastChangesItemHolderBinding binding;

        ChangeHolder(LastChangesItemHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
