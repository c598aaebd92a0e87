/*
 * Lets the user pick a color for an existing group, then moves the creation flow on. create puts
 * the group id in the arguments, and onCreate turns it into a group Peer and titles the screen
 * with the group's type. The view shows a palette of theme colors with the current accent color
 * preselected, and a field keeps the name of the chosen color. Tapping Next sends that name to the
 * network module for the peer. Once that succeeds, the CreateGroupActivity host shows
 * GroupUsersFragment for the same group.
 */
package im.actor.sdk.controllers.compose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.colors.picker.ColorPalette;

public class GroupColorFragment extends BaseFragment {

    public static GroupColorFragment create(int gid) {
        GroupColorFragment fragment = new GroupColorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int gid;
    private Peer peer;
    /**
     * Holds a color name, not an int. It starts as the name of the accent color, each palette
     * selection replaces it, and next sends whatever it holds.
     */
    private String color;

    public GroupColorFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        gid = getArguments().getInt("groupId");
        peer = Peer.group(gid);

        GroupVM group = ActorSDKMessenger.messenger().getGroup(gid);
        // The group must already be known to the messenger, because its type is read straight from
        // getGroup's result to format the title.
        setTitle(getString(R.string.group_color, LayoutUtil.formatGroupType(requireContext(), group.getGroupType())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_create_group_color, container, false);

        color = ActorStyle.getColorName(requireContext(), ActorStyle.getAccentColor(requireContext()));
        ColorPalette colorPalette = res.findViewById(R.id.color);
        colorPalette.setColors(getResources().getIntArray(R.array.theme_colors));
        colorPalette.setSelectedColor(ActorStyle.getAccentColor(requireContext()));
        colorPalette.setOnColorSelectedListener(selectedColor -> {
            color = ActorStyle.getColorName(requireContext(), selectedColor);
        });

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Navigation happens only in then, so a failed color update leaves the user on this
        // screen; the cast requires the host to be a CreateGroupActivity.
        execute(ActorSDKMessenger.messenger().getNetworkModule().setNetworkColor(peer, color)).then(aVoid -> {
            ((CreateGroupActivity) requireActivity()).showFragment(GroupUsersFragment.create(gid), false);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
