package im.actor.sdk.view.emoji.keyboard.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import im.actor.sdk.databinding.EmojiSmilesPagerBinding;
import im.actor.sdk.databinding.HolderEmojiBinding;
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener;

/**
 * An emoji keyboard that opens in place of the soft keyboard under an edit text: pages of emoji
 * by category with a tab row, and a backspace key. A tapped emoji is typed at the cursor.
 */
public class EmojiKeyboard {

    /**
     * Code point ranges of the categories: faces, people, nature, food, travel, objects and
     * symbols.
     */
    private static final int[][] CATEGORIES = {
            {0x1F600, 0x1F64F}, {0x1F466, 0x1F4AA}, {0x1F400, 0x1F43F}, {0x1F345, 0x1F37F},
            {0x1F680, 0x1F6C5}, {0x1F4BB, 0x1F4DF}, {0x2600, 0x26FF}};

    private final Activity activity;
    private final EditText editText;
    private final boolean showStickers;
    private PopupWindow popup;
    private KeyboardStatusListener keyboardStatusListener;

    public EmojiKeyboard(Activity activity, EditText editText, boolean showStickers) {
        this.activity = activity;
        this.editText = editText;
        this.showStickers = showStickers;
    }

    public void setKeyboardStatusListener(KeyboardStatusListener keyboardStatusListener) {
        this.keyboardStatusListener = keyboardStatusListener;
    }

    private boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Closes the keyboard if it is open; returns whether it did.
     */
    public boolean onBackPressed() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    public void destroy() {
        dismiss();
    }

    public void release() {
        dismiss();
        popup = null;
        keyboardStatusListener = null;
    }

    /**
     * Reopens an open keyboard so it takes the new screen size.
     */
    public void onConfigurationChange() {
        if (isShowing()) {
            dismiss();
            show();
        }
    }

    private void show() {
        if (activity.isFinishing()) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        EmojiSmilesPagerBinding binding = EmojiSmilesPagerBinding.inflate(LayoutInflater.from(activity));
        binding.stickerSwitchContainer.setVisibility(showStickers ? View.VISIBLE : View.GONE);
        binding.backToSmiles.setVisibility(View.GONE);
        List<List<String>> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int[] range : CATEGORIES) {
            List<String> page = new ArrayList<>();
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                page.add(new String(Character.toChars(codePoint)));
            }
            pages.add(page);
            titles.add(page.get(0));
        }
        binding.emojiPager.setAdapter(new PagesAdapter(pages));
        binding.emojiPagerIndicator.setViewPager(binding.emojiPager, titles);
        binding.backspace.setOnClickListener(v -> editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        int height = Math.round(260 * activity.getResources().getDisplayMetrics().density);
        popup = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, height, false);
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        popup.setBackgroundDrawable(new ColorDrawable(background.data));
        popup.setOnDismissListener(() -> {
            if (keyboardStatusListener != null) keyboardStatusListener.onDismiss();
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (keyboardStatusListener != null) keyboardStatusListener.onShow();
    }

    private void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Closes the keyboard; with animated false the popup closes without its exit animation.
     */
    public void dismiss(boolean animated) {
        if (isShowing() && !animated) {
            popup.setAnimationStyle(0);
            popup.update();
        }
        dismiss();
    }

    private void type(String emoji) {
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(start, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(start, end, emoji);
    }

    private class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<List<String>> pages;

        PagesAdapter(List<List<String>> pages) {
            this.pages = pages;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView grid = new RecyclerView(parent.getContext());
            grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grid.setLayoutManager(new GridLayoutManager(parent.getContext(), 8));
            return new RecyclerView.ViewHolder(grid) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((RecyclerView) holder.itemView).setAdapter(new EmojiAdapter(pages.get(position)));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> emoji;

        EmojiAdapter(List<String> emoji) {
            this.emoji = emoji;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HolderEmojiBinding binding = HolderEmojiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HolderEmojiBinding binding = HolderEmojiBinding.bind(holder.itemView);
            String value = emoji.get(position);
            binding.emoji.setText(value);
            binding.emoji.setOnClickListener(v -> type(value));
        }

        @Override
        public int getItemCount() {
            return emoji.size();
        }
    }
}
