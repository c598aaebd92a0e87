/*
 * Builds the editor menu's views once per view lifecycle. Each action button and heading row is
 * registered in actionViews with its ActionType, so one click handler can send the type to the
 * listener. The size and line-height rows cycle through fixed value lists, and the palettes send
 * colour strings. In the other direction, updateActionStates uses the same map and indices to
 * mirror the editor's current style. The listener must be set for clicks to have any effect, and
 * state updates are only applied while the view exists.
 */
package im.actor.sdk.editor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.even.mricheditor.ActionType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import im.actor.sdk.databinding.FragmentEditorMenuBinding;
import im.actor.sdk.editor.interfaces.OnActionPerformListener;

/**
 * The rich editor's menu panel: style, heading, alignment, list and insert actions, font size
 * and line height steps and two colour palettes. Picks go to the action listener; the editor
 * reports the style at the cursor back through updateActionStates.
 */
public class EditorMenuFragment extends Fragment {

    /**
     * Values are sent to the listener as text, exactly as shown on the label.
     */
    private static final String[] FONT_SIZES = {"10", "12", "14", "16", "18", "20", "24", "28", "32"};
    private static final String[] LINE_HEIGHTS = {"1.0", "1.2", "1.5", "1.8", "2.0", "3.0"};

    /**
     * Null before onCreateView and after onDestroyView. updateActionStates checks for this.
     */
    private FragmentEditorMenuBinding binding;
    private OnActionPerformListener actionClickListener;
    /**
     * Lets updateActionStates find the view to highlight for an on-off action type.
     */
    private final Map<ActionType, View> actionViews = new HashMap<>();
    /**
     * Index 3 starts the label at "16". Index 0 of LINE_HEIGHTS starts at "1.0".
     */
    private int fontSizeIndex = 3;
    private int lineHeightIndex = 0;

    public void setActionClickListener(OnActionPerformListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEditorMenuBinding.inflate(inflater, container, false);
        bind(binding.ivActionBold, ActionType.BOLD);
        bind(binding.ivActionItalic, ActionType.ITALIC);
        bind(binding.ivActionUnderline, ActionType.UNDERLINE);
        bind(binding.ivActionStrikethrough, ActionType.STRIKETHROUGH);
        bind(binding.ivActionSubscript, ActionType.SUBSCRIPT);
        bind(binding.ivActionSuperscript, ActionType.SUPERSCRIPT);
        bind(binding.ivActionJustifyLeft, ActionType.JUSTIFY_LEFT);
        bind(binding.ivActionJustifyCenter, ActionType.JUSTIFY_CENTER);
        bind(binding.ivActionJustifyRight, ActionType.JUSTIFY_RIGHT);
        bind(binding.ivActionJustifyFull, ActionType.JUSTIFY_FULL);
        bind(binding.ivActionIndent, ActionType.INDENT);
        bind(binding.ivActionOutdent, ActionType.OUTDENT);
        bind(binding.ivActionInsertBullets, ActionType.UNORDERED);
        bind(binding.ivActionInsertNumbers, ActionType.ORDERED);
        bind(binding.ivActionBlockquote, ActionType.BLOCK_QUOTE);
        bind(binding.ivActionCodeBlock, ActionType.BLOCK_CODE);
        bind(binding.ivActionLine, ActionType.LINE);
        bind(binding.ivActionInsertLink, ActionType.LINK);
        bind(binding.ivActionTable, ActionType.TABLE);
        // Heading rows are registered like buttons, so each sends its heading type and can show as
        // active.
        bind(binding.llNormal, ActionType.NORMAL);
        bind(binding.llH1, ActionType.H1);
        bind(binding.llH2, ActionType.H2);
        bind(binding.llH3, ActionType.H3);
        bind(binding.llH4, ActionType.H4);
        bind(binding.llH5, ActionType.H5);
        bind(binding.llH6, ActionType.H6);
        // Pictures are not inserted by this editor.
        binding.ivActionInsertImage.setVisibility(View.GONE);
        binding.tvFontSize.setText(FONT_SIZES[fontSizeIndex]);
        binding.tvFontSpacing.setText(LINE_HEIGHTS[lineHeightIndex]);
        binding.llFontSize.setOnClickListener(v -> {
            // Each click steps to the next size and wraps. From index 8 ("32") the next click
            // gives index 0 ("10"), and "10" is sent.
            fontSizeIndex = (fontSizeIndex + 1) % FONT_SIZES.length;
            binding.tvFontSize.setText(FONT_SIZES[fontSizeIndex]);
            perform(ActionType.SIZE, FONT_SIZES[fontSizeIndex]);
        });
        binding.llLineHeight.setOnClickListener(v -> {
            // Six line heights, so a click on "3.0" wraps back to "1.0".
            lineHeightIndex = (lineHeightIndex + 1) % LINE_HEIGHTS.length;
            binding.tvFontSpacing.setText(LINE_HEIGHTS[lineHeightIndex]);
            perform(ActionType.LINE_HEIGHT, LINE_HEIGHTS[lineHeightIndex]);
        });
        // The palette gives "#RRGGBB" text, which is passed as the single argument.
        binding.cpvFontTextColor.setOnColorChangeListener(color -> perform(ActionType.FORE_COLOR, color));
        binding.cpvHighlightColor.setOnColorChangeListener(color -> perform(ActionType.BACK_COLOR, color));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the map holds no views of the destroyed layout. The next onCreateView fills
        // it again.
        actionViews.clear();
        binding = null;
    }

    private void bind(View view, ActionType type) {
        actionViews.put(type, view);
        // On-off actions are sent with no arguments.
        view.setOnClickListener(v -> perform(type));
    }

    private void perform(ActionType type, Object... args) {
        // Without a listener, clicks change labels and palettes but reach no editor.
        if (actionClickListener != null) {
            actionClickListener.onActionPerform(type, args);
        }
    }

    /**
     * Shows the style at the cursor: "true"/"false" for on-off actions, the value for size, line
     * height and colours.
     */
    public void updateActionStates(ActionType type, String value) {
        // States reported while no view exists are dropped and not replayed later.
        if (binding == null) return;
        switch (type) {
            case SIZE:
                // A value not in the list is still shown on the label, but the index stays put.
                // For example, after "15" the next click steps on from the previous size, not from
                // 15.
                int sizeIndex = Arrays.asList(FONT_SIZES).indexOf(value);
                if (sizeIndex >= 0) fontSizeIndex = sizeIndex;
                binding.tvFontSize.setText(value);
                break;
            case LINE_HEIGHT:
                int heightIndex = Arrays.asList(LINE_HEIGHTS).indexOf(value);
                if (heightIndex >= 0) lineHeightIndex = heightIndex;
                binding.tvFontSpacing.setText(value);
                break;
            case FORE_COLOR:
                binding.cpvFontTextColor.setSelectedColor(value);
                break;
            case BACK_COLOR:
                binding.cpvHighlightColor.setSelectedColor(value);
                break;
            default:
                // Types with no registered view, such as a heading reported as off, are ignored
                // here.
                View view = actionViews.get(type);
                if (view != null) {
                    // Any text other than "true" in any case clears the highlight.
                    view.setActivated(Boolean.parseBoolean(value));
                }
        }
    }
}
