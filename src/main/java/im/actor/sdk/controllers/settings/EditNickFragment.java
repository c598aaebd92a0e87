/*
 * Lets the signed-in user change their own nick. The name-editing layout is reused with the
 * surname field hidden, and the field starts with the current nick. The Done menu item sends the
 * cleaned text to the messenger behind a progress indicator. Success closes the activity. Failure
 * shows an error under the field, a specific one when the server's error tag is NICKNAME_BUSY and
 * a general one otherwise.
 */
package im.actor.sdk.controllers.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.network.RpcException;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentEditNameBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The own nick (user name) that others find and see as @nick; empty removes it. A nick that another
 * user holds is refused by the server.
 */
public class EditNickFragment extends BaseFragment {

    /**
     * Holds the views from onCreateView until onDestroyView, where it is cleared; the menu handler
     * and its failure callback read the field through it.
     */
    private FragmentEditNameBinding binding;

    public EditNickFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called, so the Done item would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditNameBinding.inflate(inflater, container, false);
        // The current nick of the user with myUid; it can be null, which becomes an empty field
        // below.
        String nick = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).getNick().get();
        binding.help.setText(R.string.settings_nick_hint);
        binding.nameLayout.setHint(getString(R.string.settings_nick));
        binding.nameEdit.setText(nick == null ? "" : nick);
        binding.surnameLayout.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the group-creation menu and hides its select_all item; its done item is handled
        // in onOptionsItemSelected.
        inflater.inflate(R.menu.create_group, menu);
        menu.findItem(R.id.select_all).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            // Trims, then drops one leading @, so " @alice " is sent as "alice" and "@@bob" as
            // "@bob".
            String nick = binding.nameEdit.getText().toString().trim();
            if (nick.startsWith("@")) {
                nick = nick.substring(1);
            }
            // The progress dialog uses progress_common; then finishes the activity, and failure
            // picks settings_nick_busy only for an RpcException tagged NICKNAME_BUSY, else
            // toast_unable_change.
            execute(ActorSDKMessenger.messenger().editMyNick(nick), R.string.progress_common)
                    .then(v -> finishActivity())
                    .failure(e -> binding.nameLayout.setError(getString(e instanceof RpcException
                            && "NICKNAME_BUSY".equals(((RpcException) e).getTag())
                            ? R.string.settings_nick_busy : R.string.toast_unable_change)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
