/*
 * Lets the user make a group public, with a short name after the invite prefix, or private, and
 * saves that as the group's short name. onCreateView reads the GroupVM for "group_id" and sets the
 * radio buttons from whether a short name exists; choose only swaps the radios and shows or hides
 * the link field. next compares the choice with the current short name and sends
 * editGroupShortName only on a change. done then either moves creation on in CreateGroupActivity
 * or pops back, depending on "is_create".
 */
package im.actor.sdk.controllers.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.GroupType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.compose.GroupColorFragment;
import im.actor.sdk.controllers.compose.GroupUsersFragment;
import im.actor.sdk.databinding.GroupTypePickerFragmentBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;

import static im.actor.core.util.StringUtil.isNullOrEmpty;

/**
 * A step of group creation (and the type page of an existing group): public with a short link, or
 * private. Next saves the choice; right after creation it then goes on to a network's colour or
 * to the members.
 */
public class GroupTypeFragment extends BaseFragment {

    /**
     * isCreate decides in done whether Next continues the CreateGroupActivity flow or just pops
     * this page.
     */
    public static GroupTypeFragment create(int gid, boolean isCreate) {
        GroupTypeFragment fragment = new GroupTypeFragment();
        Bundle args = new Bundle();
        args.putInt("group_id", gid);
        args.putBoolean("is_create", isCreate);
        fragment.setArguments(args);
        return fragment;
    }

    private GroupVM groupVM;
    private GroupTypePickerFragmentBinding binding;

    public GroupTypeFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // groupVM and binding are set here and used by every later click handler.
        groupVM = ActorSDKMessenger.groups().get(requireArguments().getInt("group_id"));
        binding = GroupTypePickerFragmentBinding.inflate(inflater, container, false);
        CharSequence type = LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType());
        binding.groupTypePickerTitleTV.setText(getString(R.string.group_type_choose, type));
        binding.groupTypePickerPublicTitleTV.setText(getString(R.string.group_public_group_title, type));
        binding.groupTypePickerPrivateTitleTV.setText(getString(R.string.group_private_group_title, type));
        // Falls back to "@" when the SDK has no group invite prefix.
        binding.groupTypePickerPublicLinkPrefixTV.setText(ActorSDK.sharedActor().getGroupInvitePrefix() != null
                ? ActorSDK.sharedActor().getGroupInvitePrefix() : "@");
        // Only the public and private choices and the Next button are shown; the picker layout's
        // internal selector and cancel stay hidden.
        binding.groupTypePickerInternalSelectorContainerLL.setVisibility(View.GONE);
        binding.groupTypePickerSheetCancelFL.setVisibility(View.GONE);
        binding.groupTypePickerBottomSheetCL.setVisibility(View.VISIBLE);

        // A group counts as public when its short name is neither null nor empty; that name then
        // fills the link field.
        boolean isPublic = !isNullOrEmpty(groupVM.getShortName().get());
        binding.groupTypePickerPublicRadioRB.setChecked(isPublic);
        binding.groupTypePickerPrivateRadioRB.setChecked(!isPublic);
        binding.groupTypePickerPublicLinkET.setText(isPublic ? groupVM.getShortName().get() : "");
        binding.groupTypePickerPublicLinkContainerLL.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        binding.groupTypePickerPublicSelectorContainerLL.setOnClickListener(v -> choose(true));
        binding.groupTypePickerPublicRadioRB.setOnClickListener(v -> choose(true));
        binding.groupTypePickerPrivateSelectorContainerLL.setOnClickListener(v -> choose(false));
        binding.groupTypePickerPrivateRadioRB.setOnClickListener(v -> choose(false));
        binding.groupTypePickerNextBtnIV.setOnClickListener(v -> next());
        return binding.getRoot();
    }

    private void choose(boolean isPublic) {
        binding.groupTypePickerPublicRadioRB.setChecked(isPublic);
        binding.groupTypePickerPrivateRadioRB.setChecked(!isPublic);
        binding.groupTypePickerPublicLinkContainerLL.setVisibility(isPublic ? View.VISIBLE : View.GONE);
    }

    private void next() {
        String shortName = null;
        if (binding.groupTypePickerPublicRadioRB.isChecked()) {
            // Only the public choice reads the field. Surrounding spaces are dropped, and a blank
            // name keeps the user on the page with an error toast.
            shortName = binding.groupTypePickerPublicLinkET.getText().toString().trim();
            if (shortName.isEmpty()) {
                toast(R.string.group_edit_change_short_name_error);
                return;
            }
        }
        String current = groupVM.getShortName().get();
        // Skips the request when nothing changes: private with no current short name, or public
        // with the same name. Example: current "team" and the field " team " trims to "team", so
        // done runs at once; choosing private on that group sends null instead.
        if (shortName == null ? isNullOrEmpty(current) : shortName.equals(current)) {
            done();
            return;
        }
        // Private sends a null short name. On failure the page stays open with the same error
        // toast as for a blank name.
        Promise<Void> edit = ActorSDKMessenger.messenger().editGroupShortName(groupVM.getId(), shortName);
        execute(edit, R.string.progress_common)
                .then(v -> done())
                .failure(e -> toast(R.string.group_edit_change_short_name_error));
    }

    private void done() {
        // During creation the host has to be a CreateGroupActivity, or the cast throws.
        if (requireArguments().getBoolean("is_create")) {
            // creation goes on: a network's colour, then the members (who open the new group)
            int gid = groupVM.getId();
            ((CreateGroupActivity) requireActivity()).showFragment(groupVM.getGroupType() == GroupType.NETWORK
                    ? GroupColorFragment.create(gid) : GroupUsersFragment.create(gid), false);
        } else {
            // Outside creation the page just leaves the back stack, because next has already saved
            // any change.
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view it was inflated for.
        binding = null;
    }
}
