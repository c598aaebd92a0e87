/*
 * Builds a dialog around a ColorPalette and a reset button from a view-binding layout. The colours
 * and the preselected colour are kept both in fields and in the fragment arguments, and
 * onCreateDialog reads the arguments back so a recreated fragment shows the same palette. A
 * palette tap and reset both go through answer, which picks a receiver, reports the colour and
 * dismisses.
 */
package im.actor.sdk.util.colors.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import im.actor.sdk.R;
import im.actor.sdk.databinding.DialogColorPickerBinding;

/**
 * A dialog with a colour palette and a reset button: picking a colour answers (true, colour),
 * reset answers (true, -1); either closes the dialog. Made with its Builder.
 */
public class ColorPickerDialog extends DialogFragment {

    public interface OnColorSelectedListener {
        void onColorSelected(boolean ok, int color);
    }

    private int[] colors = new int[0];
    /**
     * null means no colour is preselected, so the palette keeps its own default.
     */
    private Integer selectedColor;
    /**
     * Kept only in the field, not in the arguments; a recreated fragment starts with null here and
     * answer falls back to the parent fragment or the activity.
     */
    private OnColorSelectedListener listener;

    private static final String ARG_COLORS = "colors";
    private static final String ARG_SELECTED_COLOR = "selected_color";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            int[] savedColors = args.getIntArray(ARG_COLORS);
            if (savedColors != null) {
                colors = savedColors;
            }
            // containsKey tells an unset colour apart from a stored 0, which getInt would also
            // return.
            if (args.containsKey(ARG_SELECTED_COLOR)) {
                selectedColor = args.getInt(ARG_SELECTED_COLOR);
            }
        }
        DialogColorPickerBinding binding = DialogColorPickerBinding.inflate(LayoutInflater.from(requireContext()));
        binding.palette.setColors(colors);
        if (selectedColor != null) {
            binding.palette.setSelectedColor(selectedColor);
        }
        binding.palette.setOnColorSelectedListener(color -> answer(color));
        binding.reset.setText(R.string.color_picker_reset);
        binding.reset.setOnClickListener(v -> answer(-1));
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .create();
    }

    private void answer(int color) {
        OnColorSelectedListener target = listener;
        // The explicit listener wins, then a parent fragment implementing the interface, then the
        // activity.
        if (target == null && getParentFragment() instanceof OnColorSelectedListener) {
            target = (OnColorSelectedListener) getParentFragment();
        } else if (target == null && getActivity() instanceof OnColorSelectedListener) {
            target = (OnColorSelectedListener) getActivity();
        }
        if (target != null) {
            // ok is true on every path; only the colour separates a pick from reset's -1.
            target.onColorSelected(true, color);
        }
        // Dismisses even when no receiver was found.
        dismiss();
    }

    public static class Builder {

        private final Context context;
        private final ColorPickerDialog dialog = new ColorPickerDialog();

        public Builder(Context context) {
            this.context = context;
            // Arguments exist from construction, so the setters below can write into getArguments
            // without a null check.
            dialog.setArguments(new Bundle());
        }

        /**
         * @param colorsRes an integer-array resource of colours
         */
        public Builder setColors(int colorsRes) {
            // Resolved through the builder's context; the array itself, not the resource id, is
            // stored for recreation.
            dialog.colors = context.getResources().getIntArray(colorsRes);
            dialog.getArguments().putIntArray(ARG_COLORS, dialog.colors);
            return this;
        }

        public Builder setSelectedColor(int color) {
            dialog.selectedColor = color;
            dialog.getArguments().putInt(ARG_SELECTED_COLOR, color);
            return this;
        }

        public Builder setOnColorSelectedListener(OnColorSelectedListener listener) {
            dialog.listener = listener;
            return this;
        }

        public ColorPickerDialog build() {
            // Returns the same instance on every call, so building twice yields one dialog.
            return dialog;
        }
    }
}
