/*
 * Wraps the views of the exam_setting_page_fragment layout, a ConstraintLayout root holding a
 * TextInputEditText and a Button, so callers reach them through final fields instead of repeated
 * lookups. Both inflate overloads build the view tree and hand it to bind. bind finds each child
 * by id, throws if one is absent, and only then calls the private constructor, so every instance
 * holds non-null views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ExamSettingPageFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText examPageDescB;

    @NonNull
    public final Button examPageFileB;

    private ExamSettingPageFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText examPageDescB, @NonNull Button examPageFileB) {
        this.rootView = rootView;
        this.examPageDescB = examPageDescB;
        this.examPageFileB = examPageFileB;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root comes back detached, and its own layout_ attributes get no
        // LayoutParams until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams for the root.
        // Attaching is done by hand so that inflate returns the root rather than the parent. A
        // true attachToParent needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.exam_setting_page_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamSettingPageFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.examPageDescB;
            TextInputEditText examPageDescB = rootView.findViewById(id);
            if (examPageDescB == null) {
                break missingId;
            }

            id = R.id.examPageFileB;
            Button examPageFileB = rootView.findViewById(id);
            if (examPageFileB == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; a view of another type
            // passed to bind throws ClassCastException here.
            return new ExamSettingPageFragmentBinding((ConstraintLayout) rootView, examPageDescB,
                    examPageFileB);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
