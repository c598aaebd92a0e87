package im.actor.sdk.controllers.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.databinding.FragmentEditAdminBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;

/**
 * Group administration (extra "group_id"): the group's type and short link, its ownership and
 * its permissions.
 */
public class GroupAdminActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(AdminFragment.create(getIntent().getIntExtra("group_id", 0)), false);
        }
    }

    public static class AdminFragment extends BaseFragment {

        public AdminFragment() {
            // Its title goes on the bar as the screen shows, so that Back from the permissions (which set theirs)
            // brings it back; the bar's own setTitle would have kept every later screen's title off.
            setRootFragment(true);
            setHomeAsUp(true);
            setTitle(R.string.group_admin_title);
        }

        static AdminFragment create(int gid) {
            AdminFragment fragment = new AdminFragment();
            Bundle args = new Bundle();
            args.putInt("group_id", gid);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int gid = requireArguments().getInt("group_id");
            GroupVM groupVM = ActorSDKMessenger.groups().get(gid);
            FragmentEditAdminBinding binding = FragmentEditAdminBinding.inflate(inflater, container, false);
            binding.groupTypeTitle.setText(getString(R.string.group_type_choose,
                    LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType())));
            bind(groupVM.getShortName(), (shortName, vm) -> binding.groupTypeValue.setText(shortName != null
                    ? getString(R.string.group_public_group_title, LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType()))
                    : getString(R.string.group_private_group_title, LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType()))));
            binding.groupTypeContainer.setOnClickListener(v ->
                    ((BaseFragmentActivity) requireActivity()).showFragment(GroupTypeFragment.create(gid, false), true));
            binding.ownership.setText(R.string.group_admin_ownership);
            binding.ownership.setOnClickListener(v -> {
                GroupOwnershipPickerFragment picker = GroupOwnershipPickerFragment.create(gid);
                ((BaseFragmentActivity) requireActivity()).showFragment(picker, true);
                // the picker builds its tabs when its sheet is shown, once it is laid out
                requireActivity().getSupportFragmentManager().executePendingTransactions();
                picker.requireView().post(picker::show);
            });
            binding.permissions.setText(R.string.group_permissions);
            binding.permissions.setOnClickListener(v ->
                    ((BaseFragmentActivity) requireActivity()).showFragment(GroupPermissionsFragment.create(gid), true));
            binding.deleteContainer.setVisibility(View.GONE);
            return binding.getRoot();
        }
    }
}
