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
import im.actor.sdk.databinding.FragmentCreateGroupNameBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The group's title and about on the form of group creation (no type or parent choice here).
 * Done saves what changed and closes; an empty title is refused.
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
    private FragmentCreateGroupNameBinding binding;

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
        binding = FragmentCreateGroupNameBinding.inflate(inflater, container, false);
        binding.avatar.bind(groupVM);
        binding.pickAvatar.setVisibility(View.GONE);
        binding.ibEmoji.setVisibility(View.GONE);
        binding.organContainer.setVisibility(View.GONE);
        binding.netOrganHint.setVisibility(View.GONE);
        binding.typeSelector.setVisibility(View.GONE);
        binding.createGroupHint.setText(groupVM.getAbout().get());
        binding.groupTitle.setText(groupVM.getName().get());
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
        String title = binding.groupTitle.getText().toString().trim();
        if (title.isEmpty()) {
            binding.groupTitleLayout.setError(getString(R.string.toast_empty_name));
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
