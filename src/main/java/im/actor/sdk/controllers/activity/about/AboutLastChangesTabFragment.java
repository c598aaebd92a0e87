/*
 * Shows the change log as a vertical list. The adapter fills the RecyclerView, and a callback
 * passed to it hides the progress spinner.
 */
package im.actor.sdk.controllers.activity.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;

public class AboutLastChangesTabFragment extends BaseFragment {

    public AboutLastChangesTabFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_last_changes_fragment, container, false);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        RecyclerView collection = (RecyclerView) view.findViewById(R.id.collection);

        // The lambda captures this view's progressBar, so the spinner stays visible until the
        // adapter calls back; GONE also frees its layout space.
        AboutLastChangesAdapter adapter = new AboutLastChangesAdapter(getActivity(), () -> {
            progressBar.setVisibility(View.GONE);
        });
        collection.setAdapter(adapter);
        // A RecyclerView shows nothing without a layout manager, and the linear one stacks entries
        // vertically.
        collection.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }
}
