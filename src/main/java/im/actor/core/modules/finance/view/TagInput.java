/*
 * A tag field that lays out tags as colored labels in a horizontal scrolling row. When the field
 * is editable, tapping it opens a TagPicker for the current peer; the checked tags are bound back
 * and any change listener is told. In read-only mode the row is cleared and taps do nothing. The
 * tags last bound are kept in currentTags, so they can be drawn again when the read-only flag
 * changes.
 */
package im.actor.core.modules.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import im.actor.core.entity.Peer;
import im.actor.core.modules.finance.controller.dialogs.TagPicker;
import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.core.util.StringUtil;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;

import java.util.List;

public class TagInput extends LinearLayout {

    private LinearLayout container;
    /**
     * The list from the last bind; it stays null until bind is first called and is given to the
     * picker as the checked set.
     */
    private List<TagVM> currentTags;
    private Peer peer;
    private boolean readonly;
    private TagInputListener listener;

    public TagInput(Context context) {
        super(context);
        init(context);
    }

    public TagInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        // The inner row handles its own clicks, so it passes each one to this view's click
        // listener, which opens the picker when the field is editable.
        container.setOnClickListener(v -> performClick());
        scrollView.addView(container);
        addView(scrollView, layoutParams);

        // At construction the field is editable and has no tags yet, so this adds the "select tag"
        // placeholder and the tap listener that opens the picker.
        updateLayout();
    }
    /**
     * Picking needs a peer to load tags from; if none is set, a short toast is shown instead of
     * the picker.
     */
    private void pick() {
        if (peer != null) {
            TagPicker picker = new TagPicker(getContext(), peer, this.currentTags);
            picker.show(()->{
                bind(picker.getCheckedItems());
                if (listener != null) {
                    listener.onChange();
                }
            });
        } else {
            Toast.makeText(getContext(), "Please set peer to load tags", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the row from scratch for the given list. An empty list in editable mode shows the
     * "select tag" placeholder label in place of the tags.
     */
    public void bind(List<TagVM> tags) {
        container.removeAllViews();
        this.currentTags = tags;
        for (TagVM tag :
                tags) {
            generateTag(tag.title, tag.color);
        }
        if (!readonly && tags.size() == 0) {
            generateTag(getContext().getString(R.string.finance_select_tag), null);
        }
    }

    public List<TagVM> getTags() {
        return currentTags;
    }

    public boolean hasTag() {
        // Returns false when bind was never called or the bound list is empty.
        return currentTags != null && currentTags.size() > 0;
    }

    /**
     * Every label starts with the default tag background; a non-empty color string swaps it for a
     * 2dp rounded rectangle in that color, with white text on a dark color and black text on a
     * light one.
     */
    private void generateTag(String title, @Nullable String color) {
        TextView textView = new TextView(getContext());
        textView.setTypeface(Fonts.light());
        textView.setText(title);
        textView.setBackgroundResource(R.drawable.entity_tag_bg);
        if (!StringUtil.isNullOrEmpty(color)) {
            int parseColor = LayoutUtil.parseColor(color);
            textView.setBackground(ActorStyle.getRectangle2dp(getContext(), parseColor));
            if (ActorStyle.isColorDark(parseColor)) {
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setTextColor(Color.BLACK);
            }
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(Screen.dp(5), Screen.dp(5), Screen.dp(5), Screen.dp(5));
        textView.setLayoutParams(params);
        textView.setPadding(Screen.dp(5), 0, Screen.dp(5), 0);
        container.addView(textView);
    }

    public Peer getPeer() {
        return peer;
    }

    public void setPeer(Peer peer) {
        this.peer = peer;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
        updateLayout();
    }

    /**
     * Read-only mode removes every label and the tap action but keeps currentTags. Editable mode
     * redraws the tags that were bound before, or adds the placeholder if nothing was bound and
     * the row is empty.
     */
    private void updateLayout() {
        if (readonly) {
            container.removeAllViews();
            setOnClickListener(null);
        } else {
            if (currentTags != null) {
                bind(currentTags);
            } else if (container.getChildCount() == 0) {
                generateTag(getContext().getString(R.string.finance_select_tag), null);
            }
            setOnClickListener(v -> pick());
        }
    }

    public void setOnChangeListener(TagInputListener listener) {
        this.listener = listener;
    }

    public interface TagInputListener {
        void onChange();
    }
}
