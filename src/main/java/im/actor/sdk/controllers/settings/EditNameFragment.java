/*
 * Edits a user's name in two fields and saves them joined by one space. The uid comes from the
 * arguments and defaults to the own uid; onCreate looks that user up once, and onCreateView fills
 * the fields. The done item runs save, which checks the name, picks editMyName or editName by
 * comparing uid with the own uid, and closes the activity on success.
 */
package im.actor.sdk.controllers.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentEditNameBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The own name (name and surname), sent to the server and so shown to everyone; or, for another
 * user, the name this user gives that contact. An empty name is refused.
 */
public class EditNameFragment extends BaseFragment {

    /**
     * Made with no arguments, so onCreate falls back to the own uid.
     */
    public static EditNameFragment editName() {
        return new EditNameFragment();
    }

    public static EditNameFragment editName(int uid) {
        EditNameFragment res = new EditNameFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        res.setArguments(args);
        return res;
    }

    private FragmentEditNameBinding binding;
    private UserVM user;
    private int uid;

    public EditNameFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The own uid is the default both when there are no arguments and when they lack "uid".
        uid = getArguments() != null ? getArguments().getInt("uid", ActorSDKMessenger.myUid()) : ActorSDKMessenger.myUid();
        user = ActorSDKMessenger.users().get(uid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditNameBinding.inflate(inflater, container, false);
        // The fields get the values read now; a null surname shows as empty text.
        String name = user.getName().get();
        String surname = user.getSurname().get();
        binding.nameEdit.setText(name);
        binding.surNameEdit.setText(surname == null ? "" : surname);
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
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String name = binding.nameEdit.getText().toString().trim();
        String surname = binding.surNameEdit.getText().toString().trim();
        // A name that is empty after trimming puts an error on the name field, and nothing is
        // sent.
        if (name.isEmpty()) {
            binding.nameLayout.setError(getString(R.string.toast_empty_name));
            return;
        }
        // The surname is added only when it is not empty: "Ana" and "Cruz" give "Ana Cruz", while
        // "Ana" and "" give "Ana".
        String full = surname.isEmpty() ? name : name + " " + surname;
        // uid is compared with the own uid at save time; only the own name goes through
        // editMyName.
        Promise<Void> edit = uid == ActorSDKMessenger.myUid() ? ActorSDKMessenger.messenger().editMyName(full)
                : ActorSDKMessenger.messenger().editName(uid, full);
        // On failure a toast is shown and the screen stays open with the entered text.
        execute(edit, R.string.progress_common)
                .then(v -> finishActivity())
                .failure(e -> toast(R.string.toast_unable_change));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view.
        binding = null;
    }
}
