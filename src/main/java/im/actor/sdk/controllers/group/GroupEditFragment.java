package im.actor.sdk.controllers.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentEditNameBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The group's title on the name form (its about text has its own screen, EditAboutActivity).
 * Done saves a changed title and closes; an empty title is refused.
 */
public class GroupEditFragment extends BaseFragment {

    public static GroupEditFragment create(int gid) {
        GroupEditFragment fragment = new GroupEditFragment();
        Bundle args = new Bundle();
        args.putInt("group_id", gid);
        fragment.setArguments(args);
        return fragment;
    }

    private GroupVM groupVM;
    private FragmentEditNameBinding binding;

    public GroupEditFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        groupVM = ActorSDKMessenger.groups().get(requireArguments().getInt("group_id"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditNameBinding.inflate(inflater, container, false);
        binding.surnameLayout.setVisibility(View.GONE);
        binding.help.setVisibility(View.GONE);
        binding.nameEdit.setText(groupVM.getName().get());
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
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
        String title = binding.nameEdit.getText().toString().trim();
        if (title.isEmpty()) {
            binding.nameLayout.setError(getString(R.string.toast_empty_name));
            return;
        }
        if (title.equals(groupVM.getName().get())) {
            finishActivity();
            return;
        }
        Promise<Void> edit = ActorSDKMessenger.messenger().editGroupTitle(groupVM.getId(), title);
        execute(edit, R.string.progress_common)
                .then(v -> finishActivity())
                .failure(e -> toast(R.string.toast_unable_change));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
