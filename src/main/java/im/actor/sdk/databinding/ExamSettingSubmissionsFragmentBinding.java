/*
 * Collects the views of exam_setting_submissions_fragment behind final fields. The layout has a
 * LinearLayout root holding a RecyclerView, an ExtendedFloatingActionButton, two LinearLayouts and
 * three AppCompatTextViews. The inflate overloads create the tree and pass it to bind. bind
 * resolves each of the seven ids in turn and throws on the first one missing. Otherwise it returns
 * an instance whose fields stay non-null and unchanged for its lifetime. Callers that own their
 * container can use the three-argument inflate. Those that only need the tree can use the
 * one-argument form and attach the root themselves.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

public final class ExamSettingSubmissionsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView examAnswerSubmissionRV;

    @NonNull
    public final ExtendedFloatingActionButton examAutoCorrectBT;

    @NonNull
    public final LinearLayout examAutoCorrectLL;

    @NonNull
    public final AppCompatTextView examSubmissionsCount;

    @NonNull
    public final AppCompatTextView examSubmissionsFilterAllTV;

    @NonNull
    public final LinearLayout examSubmissionsFilterContainerLL;

    @NonNull
    public final AppCompatTextView examSubmissionsFilterNewTV;

    private ExamSettingSubmissionsFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView examAnswerSubmissionRV,
            @NonNull ExtendedFloatingActionButton examAutoCorrectBT,
            @NonNull LinearLayout examAutoCorrectLL, @NonNull AppCompatTextView examSubmissionsCount,
            @NonNull AppCompatTextView examSubmissionsFilterAllTV,
            @NonNull LinearLayout examSubmissionsFilterContainerLL,
            @NonNull AppCompatTextView examSubmissionsFilterNewTV) {
        this.rootView = rootView;
        this.examAnswerSubmissionRV = examAnswerSubmissionRV;
        this.examAutoCorrectBT = examAutoCorrectBT;
        this.examAutoCorrectLL = examAutoCorrectLL;
        this.examSubmissionsCount = examSubmissionsCount;
        this.examSubmissionsFilterAllTV = examSubmissionsFilterAllTV;
        this.examSubmissionsFilterContainerLL = examSubmissionsFilterContainerLL;
        this.examSubmissionsFilterNewTV = examSubmissionsFilterNewTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamSettingSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root comes back unattached, and its layout_
        // attributes are not applied until the caller adds it with LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamSettingSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent but false keeps the returned view as the root while still
        // deriving its LayoutParams from the parent type. addView then attaches it only on
        // request, and needs parent to be non-null.
        View root = inflater.inflate(R.layout.exam_setting_submissions_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamSettingSubmissionsFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The order matters only for the error. With examAutoCorrectLL and
        // examSubmissionsFilterNewTV both absent, the third lookup fails before the seventh runs,
        // so id is R.id.examAutoCorrectLL at the break.
        missingId: {
            id = R.id.examAnswerSubmissionRV;
            RecyclerView examAnswerSubmissionRV = rootView.findViewById(id);
            if (examAnswerSubmissionRV == null) {
                break missingId;
            }

            id = R.id.examAutoCorrectBT;
            // The view with this id must be the ExtendedFloatingActionButton imported from
            // im.actor.core.modules.project.view, or a subclass of it; any other class makes this
            // assignment throw ClassCastException.
            ExtendedFloatingActionButton examAutoCorrectBT = rootView.findViewById(id);
            if (examAutoCorrectBT == null) {
                break missingId;
            }

            id = R.id.examAutoCorrectLL;
            LinearLayout examAutoCorrectLL = rootView.findViewById(id);
            if (examAutoCorrectLL == null) {
                break missingId;
            }

            id = R.id.examSubmissionsCount;
            AppCompatTextView examSubmissionsCount = rootView.findViewById(id);
            if (examSubmissionsCount == null) {
                break missingId;
            }

            id = R.id.examSubmissionsFilterAllTV;
            AppCompatTextView examSubmissionsFilterAllTV = rootView.findViewById(id);
            if (examSubmissionsFilterAllTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionsFilterContainerLL;
            LinearLayout examSubmissionsFilterContainerLL = rootView.findViewById(id);
            if (examSubmissionsFilterContainerLL == null) {
                break missingId;
            }

            id = R.id.examSubmissionsFilterNewTV;
            AppCompatTextView examSubmissionsFilterNewTV = rootView.findViewById(id);
            if (examSubmissionsFilterNewTV == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; a root of any other type throws
            // ClassCastException here after all seven lookups succeed.
            return new ExamSettingSubmissionsFragmentBinding((LinearLayout) rootView,
                    examAnswerSubmissionRV, examAutoCorrectBT, examAutoCorrectLL,
                    examSubmissionsCount, examSubmissionsFilterAllTV,
                    examSubmissionsFilterContainerLL, examSubmissionsFilterNewTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled by throwing rather than returning null, so a caller of bind or of
        // either inflate gets a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
