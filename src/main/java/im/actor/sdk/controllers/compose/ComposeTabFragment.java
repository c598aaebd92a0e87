/*
 * Shows the contact list from BaseContactFragment as a picker for starting a private chat. Tapping
 * a contact opens a dialog with them and, when this fragment is the root, finishes the host
 * activity. A long press offers to remove the contact, after a confirmation, or to edit their
 * name. The root flag travels in the arguments bundle built by create and is read in onCreate,
 * which for a root also sets the title and up navigation; tabReselect scrolls the list back to the
 * top.
 */
package im.actor.sdk.controllers.compose;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import im.actor.core.entity.Contact;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.contacts.BaseContactFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;

public class ComposeTabFragment extends BaseContactFragment {

    /**
     * onCreate reads getArguments() without a null check, so instances should be built through
     * this factory, which stores root under the "root" key.
     */
    public static ComposeTabFragment create(boolean root) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("root", root);
        ComposeTabFragment fragment = new ComposeTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overwritten in onCreate from the arguments, falling back to true when the key is absent.
     */
    private boolean root = true;

    public ComposeTabFragment() {
        super(true, false, false, false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        root = getArguments().getBoolean("root", true);

        if (root) {
            setRootFragment(true);
            setTitle(ActorSDK.sharedActor().getAppNameTranslated());
            setHomeAsUp(true);
        }
    }

    @Override
    public void onItemClicked(Contact contact) {
        getActivity().startActivity(Intents.openPrivateDialog(contact.getUid(), true, getActivity()));
        // Only the root instance finishes its activity, so going back from the new dialog does not
        // return to this picker.
        if (isRootFragment) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onItemLongClicked(Contact contact) {
        //
        // Contact Actions Dialog
        //
        AlertDialog.OnClickListener listener = (dialog, which) -> {
            if (which == 0) {
                // Runs the removal with a progress message; the callback takes no action on either
                // result or error.
                final AlertDialog.OnClickListener removeListener = (dialog1, which1) -> execute(ActorSDKMessenger.messenger()
                        .removeContact(contact.getUid()), R.string.contacts_menu_remove_progress, new CommandCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean res) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

                // The confirmation text puts the contact's full name in place of the {0}
                // placeholder, and cancel has a null listener, so it only closes the dialog.
                new AlertDialog.Builder(requireActivity())
                        .setMessage(getString(R.string.alert_remove_contact_text)
                                .replace("{0}", contact.getCompleteName()))
                        .setPositiveButton(R.string.dialog_remove, removeListener)
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show()
                        .setCanceledOnTouchOutside(true);
            } else if (which == 1) {
                startActivity(Intents.editUserName(contact.getUid(), requireActivity()));
            }
        };
        new AlertDialog.Builder(requireActivity())
                .setItems(new CharSequence[]{LayoutUtil.addLangMarker(getString(R.string.contacts_menu_remove)
                        .replace("{0}", contact.getCompleteName())), getString(R.string.contacts_menu_edit)}, listener)
                .show()
                .setCanceledOnTouchOutside(true);
        // Returning true marks the long press as consumed.
        return true;
    }

    @Override
    protected View getEmptyView() {
        // Null means no separate empty-state view is supplied.
        return null;
    }

    public void tabReselect(){
        // The list is only scrolled if getCollection returns a view.
        if(getCollection()!=null) {
            getCollection().smoothScrollToPosition(0);
        }
    }
}
