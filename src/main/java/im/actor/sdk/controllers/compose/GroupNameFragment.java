/*
 * Collects a group's name and optional avatar, creates the group, then advances the creation flow
 * to GroupTypeFragment. The type comes from the arguments and drives the title and hints. For
 * NETWORK groups it also drives a selector of ORGAN groups whose admins the user can edit. Next,
 * from the menu item or the keyboard's next action, trims the name; if it is non-empty, it builds
 * the creation request. The request holds a parent group id from the host intent or the selector,
 * an ext map and copy spec from a source group named in the intent, and the avatar path chosen
 * through a picker activity. On success the CreateGroupActivity host replaces this fragment; on
 * failure a toast appears.
 */
package im.actor.sdk.controllers.compose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiMapValue;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.group.GroupTypeFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener;
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard;
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.SmilesTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class GroupNameFragment extends BaseFragment {

    /**
     * Request code for the avatar picker; onActivityResult only acts on this code.
     */
    private static final int REQUEST_AVATAR = 1;

    /**
     * Stores the type's int value under "type", which onCreate turns back into a GroupType with
     * fromValue.
     */
    public static GroupNameFragment create(GroupType type) {
        GroupNameFragment fragment = new GroupNameFragment();
        Bundle args = new Bundle();
        args.putInt("type", type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    private GroupType type;

    private AvatarView avatarView;
    private TextInputEditText groupName;
    /**
     * Assigned only for NETWORK groups and null otherwise, which showFragment checks.
     */
    private AppCompatSpinner organSelector;

    /**
     * Local path of the chosen image, or null when none is set; whether it is null is also passed
     * to the picker intent.
     */
    private String avatarPath;

    private EmojiKeyboard emojiKeyboard;
    private ImageView emojiButton;

    public GroupNameFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        type = GroupType.fromValue(getArguments().getInt("type"));

        setTitle(getString(R.string.create_group_title, LayoutUtil.formatGroupType(requireContext(), type)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_create_group_name, container, false);
        TextView createGroupHint = (TextView) res.findViewById(R.id.create_group_hint);

        //
        // Group Name input
        //
        groupName = (TextInputEditText) res.findViewById(R.id.groupTitle);
        // The keyboard's next action runs the same step as the Next menu item; other actions
        // return false so default handling proceeds.
        groupName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                next();

                return true;
            }

            return false;
        });

        emojiButton = res.findViewById(R.id.ib_emoji);
        // The emoji panel is bound to groupName, and its show and dismiss callbacks switch the
        // toggle button's icon between keyboard and emoji.
        emojiKeyboard = new EmojiKeyboard(requireActivity(), groupName, false);
        emojiKeyboard.setKeyboardStatusListener(new KeyboardStatusListener() {
            @Override
            public void onDismiss() {
                emojiButton.setImageResource(R.drawable.ic_emoji);
            }

            @Override
            public void onShow() {
                emojiButton.setImageResource(R.drawable.ic_keyboard);
            }
        });
        groupName.addTextChangedListener(new SmilesTextWatcher(groupName.getPaint().getFontMetricsInt(), null));
        emojiButton.setOnClickListener(view -> {
            emojiKeyboard.toggle();
        });

        //
        // Avatar Picker
        //
        avatarView = (AvatarView) res.findViewById(R.id.avatar);
        avatarView.init(Screen.dp(96), 24);
        avatarView.getHierarchy().setPlaceholderImage(R.drawable.circle_placeholder);
        // Starts with no image so the circle placeholder shows until an avatar is picked.
        avatarView.setImageURI((String) null);
        res.findViewById(R.id.pickAvatar).setOnClickListener(view -> {
            startActivityForResult(Intents.pickAvatar(avatarPath != null, getActivity()), REQUEST_AVATAR);
        });

        // Organ selector
        createGroupHint.setText(getString(R.string.create_group_hint, LayoutUtil.formatGroupType(requireContext(), type)));
        ((TextInputLayout) res.findViewById(R.id.groupTitleLayout)).setHint(getString(R.string.create_group_name_hint, LayoutUtil.formatGroupType(requireContext(), type)));

        // The parent organ selector exists only for NETWORK groups.
        if (type == GroupType.NETWORK) {
            organSelector = res.findViewById(R.id.organSelector);
            List<Group> organList = new ArrayList<>();
            List<Group> result = ActorSDKMessenger.groups().getEngine().getValuesWithGroupType(GroupType.ORGAN.getValue());
            for (Group g : result) {
                // Only organs where the user can edit admins are offered as parents.
                if (g.isCanEditAdmins()) {
                    organList.add(g);
                }
            }

            // With no eligible organ, no adapter is set and the container is not made visible
            // here, so getSelectedItem yields null and no parent is sent.
            if (organList.size() > 0) {
                // A leading null entry stands for no organ, e.g. organs A and B give [null, A, B],
                // and choosing position 0 makes showFragment send a null parent id.
                organList.add(0, null);
                OrganSelectorAdapter adapter = new OrganSelectorAdapter(requireContext(), organList);
                organSelector.setAdapter(adapter);
                res.findViewById(R.id.organContainer).setVisibility(View.VISIBLE);
            }
            // This hint is shown for every NETWORK group, even when no organ is offered.
            res.findViewById(R.id.net_organ_hint).setVisibility(View.VISIBLE);
        }

        res.findViewById(R.id.typeSelector).setVisibility(View.GONE);

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume focuses the name field and opens the soft keyboard, which onPause hides
        // again.
        groupName.requestFocus();
        KeyboardHelper.Companion.setImeVisibility(groupName, true);
    }

    //
    // Next menu
    //

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            next();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void next() {
        String title = groupName.getText().toString().trim();

        // Whitespace-only names trim to empty and are ignored, e.g. "  " does nothing while " Team
        // " is sent as "Team".
        if (title.length() > 0) {
            showFragment(title, type);
        }
    }

    private void showFragment(String title, GroupType groupType) {
        // A "group_id" extra on the host intent takes priority over the organ selector; without
        // either, or with the leading null entry selected, the parent id stays null.
        Integer extGroup = null;
        if (getActivity().getIntent().hasExtra("group_id")) {
            extGroup = getActivity().getIntent().getIntExtra("group_id", 0);
        } else if (organSelector != null) {
            Group g = (Group) organSelector.getSelectedItem();
            extGroup = g != null? g.getGroupId() : null;
        }

        // No members are added at creation, so the uid array is empty.
        int[] uids = new int[0];

        ApiMapValue apiMapValue = null;
        ApiCopyGroup copyGroup = null;

        // The ext map comes from a clone source or an ext peer, checked in that order; a clone
        // source supplies only the map, while an ext peer also yields a copy request.
        if (getActivity().getIntent().hasExtra("FORM_CLONE_SOURCE_ID")) {
            int groupId = getActivity().getIntent().getIntExtra("FORM_CLONE_SOURCE_ID", 0);

            // A source id of 0 or an unknown group leaves apiMapValue null.
            GroupVM vm = groupId != 0? ActorSDKMessenger.groups().getOrNull(groupId) : null;
            if (vm != null) {
                apiMapValue = vm.getExt().get();
            }
        } else if (getActivity().getIntent().hasExtra("ext_peer")) {
            Intent intent = getActivity().getIntent();
            // Uses get and reads the ext value directly, so the intent must name a group the
            // messenger holds.
            int groupId = intent.getIntExtra("ext_peer", -1);
            GroupVM vm = ActorSDKMessenger.groups().get(groupId);
            apiMapValue = vm.getExt().get();

            // Every copy request includes admin_list; admin_tag and task are added when the
            // ext_tag and ext_task extras are true, e.g. ext_tag alone gives [admin_list,
            // admin_tag].
            List<String> objs = new ArrayList<>();
            objs.add("admin_list");
            if (intent.getBooleanExtra("ext_tag", false)) {
                objs.add("admin_tag");
            }
            if (intent.getBooleanExtra("ext_task", false)) {
                objs.add("task");
            }

            copyGroup = new ApiCopyGroup(groupId, objs);
        } else {
            apiMapValue = null;
        }

        // On success the new group id feeds the analytics event and the switch to
        // GroupTypeFragment, which needs a CreateGroupActivity host; on failure the stack trace is
        // printed and an error toast shown.
        execute(ActorSDKMessenger.messenger().createGroup(title, avatarPath, uids, groupType.getApiGroupType(), extGroup, apiMapValue, copyGroup).then(gid -> {
            AnalyticsEvents.Subsystems.createSubsystem(groupType);
            ((CreateGroupActivity) getActivity()).showFragment(GroupTypeFragment.create(gid, true), false);
        }).failure(e -> {
            e.printStackTrace();
            toast(R.string.error);
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_AVATAR && resultCode == Activity.RESULT_OK) {

            // A result of 0 means the avatar was removed and 1 means a path is in the "image"
            // extra; a missing extra counts as 1, and any other value changes nothing.
            int res = data.getIntExtra("result", 1);

            if (res == 0) {
                avatarPath = null;
                // Clearing both the path and the view keeps the request and the preview in step.
                avatarView.unbind();
            } else if (res == 1) {
                avatarPath = data.getStringExtra("image");

                avatarView.bindRaw(avatarPath);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on leaving, pairing with onResume.
        KeyboardHelper.Companion.setImeVisibility(groupName, false);
    }

}
