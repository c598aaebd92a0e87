/*
 * Shows the network notifications screen and styles its empty-state message and icon. onCreate
 * sets the screen title. onCreateView inflates the layout and colors the message text and icon
 * tint by the current night mode. The text size is taken from ActorStyle.
 */
package im.actor.core.modules.network.controller.notifications;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.network.NetworkModule;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;

public class NetworkNotificationsFragment extends EntityFragment<NetworkModule> {

    public NetworkNotificationsFragment() {
        super(ActorSDKMessenger.messenger().getNetworkModule(), false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setTitle(R.string.net_notifications);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.network_notifications_fragment, container, false);
        TextView tv = view.findViewById(R.id.messageEmptyTV);
        // grey_200 is used when LayoutUtil reports night mode and grey_800 otherwise, so the text
        // stays readable on a dark or light background. The icon below applies the same choice as
        // a tint list.
        tv.setTextColor(LayoutUtil.inNightMode(requireContext()) ? ContextCompat.getColor(requireContext(), R.color.grey_200) : ContextCompat.getColor(requireContext(), R.color.grey_800));
        tv.setTextSize(ActorStyle.getTextSizeRegular());
        AppCompatImageView ico = view.findViewById(R.id.messageEmptyTI);
        ico.setSupportImageTintList(ColorStateList.valueOf(LayoutUtil.inNightMode(requireContext()) ? ContextCompat.getColor(requireContext(), R.color.grey_200) : ContextCompat.getColor(requireContext(), R.color.grey_800)));

        return view;
    }
}
