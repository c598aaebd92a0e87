/*
 * Binds a tab label layout whose entire content is a single AppCompatTextView root, so binding
 * needs no child lookups and cannot report a missing ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class TabLayoutCustomBinding implements ViewBinding {

    @NonNull
    private final AppCompatTextView rootView;
    /**
     * The root view itself under a field name. text1 and getRoot return the same object.
     */
    @NonNull
    public final AppCompatTextView text1;

    private TabLayoutCustomBinding(@NonNull AppCompatTextView rootView,
        @NonNull AppCompatTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TabLayoutCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLayoutCustomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_layout_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * This layout has no children, so bind rejects only a null root, with a NullPointerException
     * naming rootView. A non-null root of another type fails the AppCompatTextView cast.
     */
    @NonNull
    public static TabLayoutCustomBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView text1 = (AppCompatTextView) rootView;

        return new TabLayoutCustomBinding((AppCompatTextView) rootView, text1);
    }
}
