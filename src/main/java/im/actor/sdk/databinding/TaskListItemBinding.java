/*
 * Binds a list row made of a LinearLayout root with a checkbox and a text view. inflate creates
 * the row, bind finds both children by ID and throws if either is missing, and the private
 * constructor stores the three views as final fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class TaskListItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatCheckBox projectListCB;
    @NonNull
    public final TextView projectListTV;

    private TaskListItemBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatCheckBox projectListCB, @NonNull TextView projectListTV) {
        this.rootView = rootView;
        this.projectListCB = projectListCB;
        this.projectListTV = projectListTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. Otherwise the parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.task_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks projectListCB before projectListTV, so if both are missing only projectListCB's ID
     * appears in the exception. A root that is not a LinearLayout fails with ClassCastException,
     * and only after both lookups succeed.
     */
    @NonNull
    public static TaskListItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            id = R.id.projectListCB;
            AppCompatCheckBox projectListCB = rootView.findViewById(id);
            if (projectListCB == null) {
                break missingId;
            }

            id = R.id.projectListTV;
            TextView projectListTV = rootView.findViewById(id);
            if (projectListTV == null) {
                break missingId;
            }

            return new TaskListItemBinding((LinearLayout) rootView, projectListCB, projectListTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
