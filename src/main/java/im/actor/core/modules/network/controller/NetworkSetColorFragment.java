/*
 * Lets the user pick a network color from a palette and save it. The palette shows the theme color
 * list with the current accent color preselected. Each tap on a swatch is turned into a color name
 * and kept in a field. Choosing the "next" menu item sends that name through setNetworkColor for
 * the current peer. Once that completes, the network's resulting theme value is written to the
 * "theme" preferences and the hosting activity is finished.
 */
package im.actor.core.modules.network.controller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.network.NetworkModule;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.colors.picker.ColorPalette;

public class NetworkSetColorFragment extends EntityFragment<NetworkModule> {

    /**
     * This is the name sent on save. It stays "GREEN" if the user never taps a swatch, even though
     * the palette opens with the accent color selected.
     */
    private String color = "GREEN";

    public NetworkSetColorFragment() {
        super(ActorSDKMessenger.messenger().getNetworkModule(), false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setTitle(R.string.messages_action_color);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.network_set_color_fragment, container, false);

        ColorPalette palette = (ColorPalette) view.findViewById(R.id.color);
        palette.setColors(getResources().getIntArray(R.array.theme_colors));
        palette.setSelectedColor(ActorStyle.getAccentColor(requireContext()));
        palette.setOnColorSelectedListener(color -> {
            this.color = ActorStyle.getColorName(requireContext(), color);
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        // The shared entity form menu is reused, with its delete item hidden for this screen.
        menu.findItem(R.id.delete).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.next) {
            execute(ActorSDKMessenger.messenger().getNetworkModule().setNetworkColor(peer, color))
                    .then(v -> {
                        // Reads the theme back from the module rather than using the picked name.
                        // It stores it under the same key that NetworkActivity uses for its tint,
                        // then closes the screen.
                        final ActorStyle.Theme theme = ActorSDKMessenger.messenger().getNetworkModule().getNetworkColor(peer);
                        final SharedPreferences preferences = requireContext().getSharedPreferences("theme", requireContext().MODE_PRIVATE);
                        preferences.edit()
                                .putInt("style_network_int", theme.getValue())
                                .apply();
                        requireActivity().finish();
                    });
            return true;
        }
        // Items other than next are not consumed here once the base class has seen them.
        return false;
    }
}
