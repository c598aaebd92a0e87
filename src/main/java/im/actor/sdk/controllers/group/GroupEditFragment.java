package im.actor.sdk.controllers.group;

import android.app.Activity;
import android.content.Intent;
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
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.databinding.FragmentEditInfoBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;

/**
 * The group's avatar, title and about text on the edit-info form. A tap on the avatar picks a new
 * picture (or removes it), which is set at once; Done saves a changed title and about text and
 * closes; an empty title is refused.
 */
public class GroupEditFragment extends BaseFragment {

    private static final int REQUEST_AVATAR = 1;

    public static GroupEditFragment create(int gid) {
        GroupEditFragment fragment = new GroupEditFragment();
        Bundle args = new Bundle();
        args.putInt("group_id", gid);
        fragment.setArguments(args);
        return fragment;
    }

    private GroupVM groupVM;
    private FragmentEditInfoBinding binding;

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
        binding = FragmentEditInfoBinding.inflate(inflater, container, false);
        binding.nameLayout.setHint(getString(R.string.create_group_name_hint,
                LayoutUtil.formatGroupType(requireContext(), groupVM.getGroupType())));
        binding.description.setHint(getString(R.string.about_group,
                LayoutUtil.formatGroupType(requireContext(), groupVM.getGroupType())));
        binding.name.setText(groupVM.getName().get());
        binding.description.setText(groupVM.getAbout().get());
        binding.avatar.init(Screen.dp(96), 24);
        bind(groupVM.getAvatar(), (avatar, vm) -> binding.avatar.bind(groupVM));
        binding.avatar.setOnClickListener(v -> startActivityForResult(
                Intents.pickAvatar(groupVM.getAvatar().get() != null, requireActivity()), REQUEST_AVATAR));
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AVATAR && resultCode == Activity.RESULT_OK && data != null) {
            // "result": 1 a new picture at "image", 0 remove the avatar
            int res = data.getIntExtra("result", 1);
            if (res == 0) {
                execute(ActorSDKMessenger.messenger().removeGroupAvatar(groupVM.getId()), R.string.progress_common)
                        .failure(e -> toast(R.string.toast_unable_change));
            } else if (res == 1 && data.getStringExtra("image") != null) {
                execute(ActorSDKMessenger.messenger().changeGroupAvatar(groupVM.getId(), data.getStringExtra("image")),
                        R.string.progress_common)
                        .failure(e -> toast(R.string.toast_unable_change));
            }
        }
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
        String title = binding.name.getText().toString().trim();
        String about = binding.description.getText().toString().trim();
        if (title.isEmpty()) {
            binding.nameLayout.setError(getString(R.string.toast_empty_name));
            return;
        }
        String oldAbout = groupVM.getAbout().get();
        Promise<Void> edit = Promise.success(Void.INSTANCE);
        if (!title.equals(groupVM.getName().get())) {
            edit = edit.flatMap(v -> ActorSDKMessenger.messenger().editGroupTitle(groupVM.getId(), title));
        }
        if (!about.equals(oldAbout == null ? "" : oldAbout)) {
            edit = edit.flatMap(v -> ActorSDKMessenger.messenger().editGroupAbout(groupVM.getId(), about));
        }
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
