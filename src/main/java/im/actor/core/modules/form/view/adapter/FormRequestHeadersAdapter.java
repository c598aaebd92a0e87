/*
 * Keeps request header key/value pairs in one list that the adapter both shows and edits in place.
 * The constructor copies the map's entries in its iteration order. addItem appends a blank pair,
 * and the remove icon deletes the row at its current position. Each row's two TextWatchers replace
 * the pair at that position as the user types. getItems returns this live list, so callers read
 * the edited values straight from it.
 */
package im.actor.core.modules.form.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import im.actor.sdk.databinding.FormValidationHeaderItemBinding;
import kotlin.Pair;

/**
 * Editable rows of the HTTP headers sent with a validation request, one key and value a row. The
 * rows are kept as typed, blank ones included; the screens check them when saving.
 */
public class FormRequestHeadersAdapter extends RecyclerView.Adapter<FormRequestHeadersAdapter.ViewHolder> {

    /**
     * Kotlin's Pair is immutable, so an edit replaces the element at its index rather than
     * changing it.
     */
    private final List<Pair<String, String>> items = new ArrayList<>();

    public FormRequestHeadersAdapter(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                items.add(new Pair<>(header.getKey(), header.getValue()));
            }
        }
    }

    public List<Pair<String, String>> getItems() {
        return items;
    }

    /**
     * Adds an empty row at the end.
     */
    public void addItem() {
        items.add(new Pair<>("", ""));
        // The new blank row is always the last index.
        notifyItemInserted(items.size() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(FormValidationHeaderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final FormValidationHeaderItemBinding binding;
        private boolean isBinding = false;

        ViewHolder(FormValidationHeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.formValidationHeaderItemKeyET.addTextChangedListener(new Watcher(true));
            binding.formValidationHeaderItemValueET.addTextChangedListener(new Watcher(false));
            // The position is read at click time, not at bind time, so it stays correct after
            // earlier rows were removed. NO_POSITION means the holder is already being removed,
            // and the click is ignored.
            binding.formValidationHeaderItemRemoveIV.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    items.remove(position);
                    notifyItemRemoved(position);
                }
            });
        }

        void bind(Pair<String, String> item) {
            // Setting the texts fires the watchers, which must not write while a row is bound.
            isBinding = true;
            binding.formValidationHeaderItemKeyET.setText(item.getFirst());
            binding.formValidationHeaderItemValueET.setText(item.getSecond());
            isBinding = false;
        }

        private class Watcher implements TextWatcher {
            private final boolean isKey;

            Watcher(boolean isKey) {
                this.isKey = isKey;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = getBindingAdapterPosition();
                // A holder mid-removal reports NO_POSITION; writing then would hit a wrong or
                // missing index.
                if (isBinding || position == RecyclerView.NO_POSITION) return;
                Pair<String, String> item = items.get(position);
                // Example: row ("Auth", "x") with the value field edited to "xy" becomes ("Auth",
                // "xy"); an edit in the key field keeps the old value instead.
                items.set(position, isKey ? new Pair<>(s.toString(), item.getSecond()) : new Pair<>(item.getFirst(), s.toString()));
            }
        }
    }
}
