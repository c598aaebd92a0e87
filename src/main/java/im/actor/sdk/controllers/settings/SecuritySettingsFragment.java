/*
 * Shows the security layout with its loading indicator and every row hidden except delete account,
 * whose tap starts DeleteAccountActivity. The binding stays local because no view is used after
 * creation.
 */
package im.actor.sdk.controllers.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FrSettingsEncryptionBinding;

/**
 * Security settings: the way out of the account (delete account). Sessions and last-seen rows
 * stay hidden: the core keeps no such settings.
 */
public class SecuritySettingsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrSettingsEncryptionBinding binding = FrSettingsEncryptionBinding.inflate(inflater, container, false);
        binding.loading.setVisibility(View.GONE);
        binding.authItems.setVisibility(View.GONE);
        binding.terminateSessions.setVisibility(View.GONE);
        binding.lastSeen.setVisibility(View.GONE);
        binding.settingsJustContactLL.setVisibility(View.GONE);
        binding.settingsDeleteAccountTitle.setText(R.string.settings_delete_account);
        binding.deleteAccount.setOnClickListener(v -> startActivity(new Intent(getActivity(), DeleteAccountActivity.class)));
        return binding.getRoot();
    }
}
