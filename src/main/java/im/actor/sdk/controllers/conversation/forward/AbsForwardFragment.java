/*
 * Declares the controls a forward sheet fragment must offer: back handling, showing and hiding
 * itself, and its settings panel.
 */
package im.actor.sdk.controllers.conversation.forward;

import im.actor.sdk.controllers.BaseFragment;

public abstract class AbsForwardFragment extends BaseFragment {

    public abstract boolean onBackPressed();

    public abstract void hide();

    public abstract void show();

    public abstract void hideSetting();

    public abstract void showSetting();

}
