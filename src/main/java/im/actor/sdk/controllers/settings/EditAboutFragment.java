/*
 * Edits one about text, chosen by the fragment arguments. editAbout stores the type and id,
 * onCreate reads them back, onCreateView fills the field with the current text, and the done item
 * sends the trimmed text. The save goes to editGroupAbout or editMyAbout depending on type;
 * success closes the activity and failure shows a toast.
 */
package im.actor.sdk.controllers.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentEditAboutBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The about text of the own user (EditAboutActivity.TYPE_ME) or of a group (TYPE_GROUP, id the
 * group id). Done saves it and closes; an empty text clears it.
 */
public class EditAboutFragment extends BaseFragment {

    /**
     * Any type other than TYPE_GROUP edits the own about text, and id is then not used.
     */
    public static EditAboutFragment editAbout(int type, int id) {
        EditAboutFragment fragment = new EditAboutFragment();
        Bundle args = new Bundle();
        args.putInt("edit_type", type);
        args.putInt("edit_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentEditAboutBinding binding;
    private int type;
    private int id;

    public EditAboutFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // requireArguments throws if the fragment was made without a bundle such as the one
        // editAbout sets.
        type = requireArguments().getInt("edit_type");
        id = requireArguments().getInt("edit_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditAboutBinding.inflate(inflater, container, false);
        String about = type == EditAboutActivity.TYPE_GROUP
                ? ActorSDKMessenger.groups().get(id).getAbout().get()
                : ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).getAbout().get();
        // A null about is shown as empty text.
        binding.nameEdit.setText(about == null ? "" : about);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The create_group menu is reused for its done item.
        inflater.inflate(R.menu.create_group, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            // Trimmed, so a text of only spaces is saved as empty.
            String about = binding.nameEdit.getText().toString().trim();
            Promise<Void> edit = type == EditAboutActivity.TYPE_GROUP
                    ? ActorSDKMessenger.messenger().editGroupAbout(id, about)
                    : ActorSDKMessenger.messenger().editMyAbout(about);
            // Only success closes the screen; on failure the text stays in the field for another
            // try.
            execute(edit, R.string.progress_common)
                    .then(v -> finishActivity())
                    .failure(e -> toast(R.string.toast_unable_change));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
