/*
 * Gives typed access to twelve views of exam_setting_submission_fragment_header: an AvatarView,
 * two LinearLayouts and nine TextViews under a LinearLayout root. Inflation and binding are split.
 * The inflate overloads produce the view tree, and bind alone checks that all twelve ids resolve
 * before the private constructor stores them. Because bind accepts any View, it can also wrap a
 * tree inflated elsewhere, provided its root is a LinearLayout and every id can be found from it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class ExamSettingSubmissionFragmentHeaderBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, as ViewBinding requires for the outermost view.
     * The public fields hold views found by searching from it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout examSubmissionAnsweringTimeLL;

    @NonNull
    public final TextView examSubmissionAnsweringTimeTV;

    @NonNull
    public final TextView examSubmissionDescriptiveResultTV;

    @NonNull
    public final TextView examSubmissionFileResultTV;

    @NonNull
    public final TextView examSubmissionPercentTV;

    @NonNull
    public final AvatarView examSubmissionSenderAV;

    @NonNull
    public final TextView examSubmissionSenderTV;

    @NonNull
    public final TextView examSubmissionStartTimeTV;

    @NonNull
    public final LinearLayout examSubmissionStatusLL;

    @NonNull
    public final TextView examSubmissionStatusTV;

    @NonNull
    public final TextView examSubmissionTestResultTV;

    @NonNull
    public final TextView examSubmissionTotalScoreTV;

    /**
     * Private so that every instance goes through bind, which has already checked each argument
     * for null before it is stored here.
     */
    private ExamSettingSubmissionFragmentHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout examSubmissionAnsweringTimeLL,
            @NonNull TextView examSubmissionAnsweringTimeTV,
            @NonNull TextView examSubmissionDescriptiveResultTV,
            @NonNull TextView examSubmissionFileResultTV, @NonNull TextView examSubmissionPercentTV,
            @NonNull AvatarView examSubmissionSenderAV, @NonNull TextView examSubmissionSenderTV,
            @NonNull TextView examSubmissionStartTimeTV,
            @NonNull LinearLayout examSubmissionStatusLL, @NonNull TextView examSubmissionStatusTV,
            @NonNull TextView examSubmissionTestResultTV, @NonNull TextView examSubmissionTotalScoreTV) {
        this.rootView = rootView;
        this.examSubmissionAnsweringTimeLL = examSubmissionAnsweringTimeLL;
        this.examSubmissionAnsweringTimeTV = examSubmissionAnsweringTimeTV;
        this.examSubmissionDescriptiveResultTV = examSubmissionDescriptiveResultTV;
        this.examSubmissionFileResultTV = examSubmissionFileResultTV;
        this.examSubmissionPercentTV = examSubmissionPercentTV;
        this.examSubmissionSenderAV = examSubmissionSenderAV;
        this.examSubmissionSenderTV = examSubmissionSenderTV;
        this.examSubmissionStartTimeTV = examSubmissionStartTimeTV;
        this.examSubmissionStatusLL = examSubmissionStatusLL;
        this.examSubmissionStatusTV = examSubmissionStatusTV;
        this.examSubmissionTestResultTV = examSubmissionTestResultTV;
        this.examSubmissionTotalScoreTV = examSubmissionTotalScoreTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamSettingSubmissionFragmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root has no parent and its layout_
        // attributes are not turned into LayoutParams until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamSettingSubmissionFragmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand keeps the return value the inflated root rather than the parent, while
        // passing parent still lets the inflater build matching LayoutParams. A true
        // attachToParent with a null parent throws NullPointerException on addView.
        View root = inflater.inflate(R.layout.exam_setting_submission_fragment_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamSettingSubmissionFragmentHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Twelve lookups run in field order, and a miss anywhere breaks out with id set to that
        // view's id, skipping the later lookups. For example, if examSubmissionSenderAV is absent,
        // the first five lookups succeed and id becomes R.id.examSubmissionSenderAV. The message
        // then names that entry even if views after it are also missing.
        missingId: {
            id = R.id.examSubmissionAnsweringTimeLL;
            LinearLayout examSubmissionAnsweringTimeLL = rootView.findViewById(id);
            if (examSubmissionAnsweringTimeLL == null) {
                break missingId;
            }

            id = R.id.examSubmissionAnsweringTimeTV;
            TextView examSubmissionAnsweringTimeTV = rootView.findViewById(id);
            if (examSubmissionAnsweringTimeTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionDescriptiveResultTV;
            TextView examSubmissionDescriptiveResultTV = rootView.findViewById(id);
            if (examSubmissionDescriptiveResultTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionFileResultTV;
            TextView examSubmissionFileResultTV = rootView.findViewById(id);
            if (examSubmissionFileResultTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionPercentTV;
            TextView examSubmissionPercentTV = rootView.findViewById(id);
            if (examSubmissionPercentTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionSenderAV;
            // The declared AvatarView type means a view with this id of another class fails with
            // ClassCastException at this assignment rather than later when the field is used.
            AvatarView examSubmissionSenderAV = rootView.findViewById(id);
            if (examSubmissionSenderAV == null) {
                break missingId;
            }

            id = R.id.examSubmissionSenderTV;
            TextView examSubmissionSenderTV = rootView.findViewById(id);
            if (examSubmissionSenderTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionStartTimeTV;
            TextView examSubmissionStartTimeTV = rootView.findViewById(id);
            if (examSubmissionStartTimeTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionStatusLL;
            LinearLayout examSubmissionStatusLL = rootView.findViewById(id);
            if (examSubmissionStatusLL == null) {
                break missingId;
            }

            id = R.id.examSubmissionStatusTV;
            TextView examSubmissionStatusTV = rootView.findViewById(id);
            if (examSubmissionStatusTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionTestResultTV;
            TextView examSubmissionTestResultTV = rootView.findViewById(id);
            if (examSubmissionTestResultTV == null) {
                break missingId;
            }

            id = R.id.examSubmissionTotalScoreTV;
            TextView examSubmissionTotalScoreTV = rootView.findViewById(id);
            if (examSubmissionTotalScoreTV == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout; any other root
            // type throws ClassCastException here even though every child was found.
            return new ExamSettingSubmissionFragmentHeaderBinding((LinearLayout) rootView,
                    examSubmissionAnsweringTimeLL, examSubmissionAnsweringTimeTV,
                    examSubmissionDescriptiveResultTV, examSubmissionFileResultTV,
                    examSubmissionPercentTV, examSubmissionSenderAV, examSubmissionSenderTV,
                    examSubmissionStartTimeTV, examSubmissionStatusLL, examSubmissionStatusTV,
                    examSubmissionTestResultTV, examSubmissionTotalScoreTV);
        }
        // Reached only after a break, when id holds the missing view's id. getResourceName turns
        // that id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
