/*
 * Inflates finance_report_fragment and binds sixteen child views under a RelativeLayout root:
 * spinners, buttons, toolbar containers, a search field, a RecyclerView and a TagInput. inflate
 * creates the view tree, optionally attaches it, and hands the root to bind. bind resolves every
 * child in field declaration order and throws a NullPointerException naming the first id that
 * finds no view. Every field is final and is set once in the private constructor, so a new binding
 * is needed for each inflated tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.modules.finance.view.TagInput;
import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FinanceReportFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Spinner category;

    @NonNull
    public final LinearLayout categoryToolbar;

    @NonNull
    public final Spinner categoryType;

    @NonNull
    public final RecyclerView collection;

    @NonNull
    public final Button date;

    @NonNull
    public final LinearLayout dateToolbar;

    @NonNull
    public final DividerView divider;

    @NonNull
    public final Button next;

    @NonNull
    public final Button prev;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final TextInputLayout searchToolbar;

    @NonNull
    public final Spinner source;

    @NonNull
    public final LinearLayout sourceToolbar;

    /**
     * bind assigns findViewById's result to this type without an explicit check, so the view under
     * R.id.tags must be a TagInput, or the assignment throws ClassCastException.
     */
    @NonNull
    public final TagInput tags;

    @NonNull
    public final LinearLayout tagsToolbar;

    @NonNull
    public final FrameLayout toolbars;

    /**
     * All seventeen views are passed by position. Several share a type: three Spinners, three
     * Buttons and four LinearLayouts. Swapping two arguments of the same type would still compile,
     * so the argument order must match the parameter list exactly.
     */
    private FinanceReportFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull Spinner category, @NonNull LinearLayout categoryToolbar,
            @NonNull Spinner categoryType, @NonNull RecyclerView collection, @NonNull Button date,
            @NonNull LinearLayout dateToolbar, @NonNull DividerView divider, @NonNull Button next,
            @NonNull Button prev, @NonNull TextInputEditText searchInput,
            @NonNull TextInputLayout searchToolbar, @NonNull Spinner source,
            @NonNull LinearLayout sourceToolbar, @NonNull TagInput tags,
            @NonNull LinearLayout tagsToolbar, @NonNull FrameLayout toolbars) {
        this.rootView = rootView;
        this.category = category;
        this.categoryToolbar = categoryToolbar;
        this.categoryType = categoryType;
        this.collection = collection;
        this.date = date;
        this.dateToolbar = dateToolbar;
        this.divider = divider;
        this.next = next;
        this.prev = prev;
        this.searchInput = searchInput;
        this.searchToolbar = searchToolbar;
        this.source = source;
        this.sourceToolbar = sourceToolbar;
        this.tags = tags;
        this.tagsToolbar = tagsToolbar;
        this.toolbars = toolbars;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached and without parent layout params; the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root rather than the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.finance_report_fragment, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps the returned value as the layout root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceReportFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any null lookup jumps past the return to the throw, with id holding the failing view; if
        // date is absent, for example, the nine lookups after it never run.
        missingId: {
            id = R.id.category;
            Spinner category = rootView.findViewById(id);
            if (category == null) {
                break missingId;
            }

            id = R.id.category_toolbar;
            LinearLayout categoryToolbar = rootView.findViewById(id);
            if (categoryToolbar == null) {
                break missingId;
            }

            id = R.id.category_type;
            Spinner categoryType = rootView.findViewById(id);
            if (categoryType == null) {
                break missingId;
            }

            // R.id.collection is also looked up in FinanceFragmentBinding; findViewById searches
            // only this root's subtree, so the lookup does not reach a view from that other
            // layout.
            id = R.id.collection;
            RecyclerView collection = rootView.findViewById(id);
            if (collection == null) {
                break missingId;
            }

            id = R.id.date;
            Button date = rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }

            id = R.id.date_toolbar;
            LinearLayout dateToolbar = rootView.findViewById(id);
            if (dateToolbar == null) {
                break missingId;
            }

            id = R.id.divider;
            DividerView divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.next;
            Button next = rootView.findViewById(id);
            if (next == null) {
                break missingId;
            }

            id = R.id.prev;
            Button prev = rootView.findViewById(id);
            if (prev == null) {
                break missingId;
            }

            // This id name is camelCase while neighbouring ids use underscores; the literal here
            // must match the layout exactly.
            id = R.id.searchInput;
            TextInputEditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.search_toolbar;
            TextInputLayout searchToolbar = rootView.findViewById(id);
            if (searchToolbar == null) {
                break missingId;
            }

            id = R.id.source;
            Spinner source = rootView.findViewById(id);
            if (source == null) {
                break missingId;
            }

            id = R.id.source_toolbar;
            LinearLayout sourceToolbar = rootView.findViewById(id);
            if (sourceToolbar == null) {
                break missingId;
            }

            id = R.id.tags;
            TagInput tags = rootView.findViewById(id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.tags_toolbar;
            LinearLayout tagsToolbar = rootView.findViewById(id);
            if (tagsToolbar == null) {
                break missingId;
            }

            id = R.id.toolbars;
            FrameLayout toolbars = rootView.findViewById(id);
            if (toolbars == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException before any
            // binding is returned.
            return new FinanceReportFragmentBinding((RelativeLayout) rootView, category,
                    categoryToolbar, categoryType, collection, date, dateToolbar, divider, next, prev, searchInput, searchToolbar, source, sourceToolbar, tags, tagsToolbar, toolbars);
        }
        // getResourceName gives the full package:type/entry name, so the exception names the exact
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
