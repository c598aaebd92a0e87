/*
 * Hosts an entity screen that waits for its module to load history, showing a progress dialog
 * meanwhile, and then swaps in a home fragment built by reflection. A subclass calls initialize
 * with the module and the home fragment class, and initialize registers this activity as the
 * module's load callback. The callbacks onProgress, onComplete, onCanceled and onFailed then drive
 * the dialog, the switch to home or the exit. The peer comes from the intent's "chat_peer" long,
 * and onResume and onPause report the conversation as open and closed to the messenger. onDestroy
 * dismisses the dialog, destroys the module and drops the shortcut group that initialize added for
 * the group type.
 */
package im.actor.core.modules.common.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.common.EntityModule;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ProgressDialog;

public abstract class EntityActivity<T extends EntityModule> extends BaseFragmentActivity implements EntityModule.EntityLoadCallback {
    /**
     * Decoded from the intent's "chat_peer" extra; if the extra is missing, the value is
     * Peer.fromUniqueId(0).
     */
    protected Peer peer;
    /**
     * Keys the shortcut group that initialize adds and onDestroy removes.
     */
    private final GroupType groupType;

    /**
     * Created lazily on the UI thread by the first progress report and shared by regular and
     * archive progress; switchToHome completes it and onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by the first non-archive onComplete; after that, regular progress reaches the dialog
     * only when it is collection data, and the home switch is not repeated.
     */
    private boolean isLoaded;
    /**
     * Set by the first archive onComplete; archive progress stops updating the dialog after that.
     */
    private boolean isArchiveLoaded;

    /**
     * Null until switchToHome succeeds; while it is set, menu clicks and menu preparation are
     * forwarded to it.
     */
    private Fragment homeFragment;
    private Class<?> homeFragmentClass;

    private T module;

    public EntityActivity(GroupType groupType) {
        this.groupType = groupType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peer = Peer.fromUniqueId(getIntent().getLongExtra("chat_peer", 0));
    }

    /**
     * Same as the five-argument form with reopenConversation false, so the open is reported only
     * by onResume.
     */
    protected void initialize(T module, Class<?> homeFragmentClass, boolean showChatToolbar, int chatMenu) {
        initialize(module, homeFragmentClass, showChatToolbar, chatMenu, false);
    }

    /**
     * Must run after onCreate has set peer, because the shortcuts, the toolbar and the reopen call
     * all use it.
     */
    protected void initialize(T module, Class<?> homeFragmentClass, boolean showChatToolbar, int chatMenu, boolean reopenConversation) {
        this.module = module;
        this.homeFragmentClass = homeFragmentClass;

        //Shortcuts
        ActorSDKMessenger.messenger().getGroupShortcuts()
                .addShortcuts(module.getGroupShortcuts(this, peer), groupType);

        // Loading
        module.setLoadCallback(this);

        //Chat Toolbar
        if (showChatToolbar && getSupportFragmentManager().findFragmentByTag("toolbar") == null) {
            // commitNow adds the toolbar synchronously, so it is in place before this method
            // returns; a toolbar restored with the activity is kept.
            getSupportFragmentManager().beginTransaction()
                    .add(ChatToolbarFragment.create(peer, chatMenu), "toolbar")
                    .commitNow();
        }

        // When true, the open is reported here as well as in onResume.
        if (reopenConversation) {
            ActorSDKMessenger.messenger().onConversationOpen(peer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a resume with no peer yet; the peer is read from the same extra as in onCreate.
        if (peer == null) {
            peer = Peer.fromUniqueId(getIntent().getLongExtra("chat_peer", 0));
        }
        ActorSDKMessenger.messenger().onConversationOpen(peer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActorSDKMessenger.messenger().onConversationClosed(peer);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // While the home fragment is shown, menu clicks go to it, but for the back arrow, which
        // the activity's own handler takes as Back.
        if (homeFragment != null && item.getItemId() != android.R.id.home) {
            return homeFragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (homeFragment != null) {
            homeFragment.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs on the UI thread from onComplete. It completes the dialog and then creates the home
     * fragment through its no-argument constructor. Any exception, such as a class that is not a
     * Fragment, is only printed, which leaves the dialog completed and no home shown.
     */
    private void switchToHome() {
        try {
            if (progressDialog != null) {
                progressDialog.complete();
            }

            homeFragment = (Fragment) homeFragmentClass.newInstance();
            //Home
            showFragment(homeFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(Peer contentPeer, int progress, int max, boolean isCollectionData, boolean archive) {
        if (!archive) {
            if (!isLoaded || isCollectionData) {
                runOnUiThread(() -> {
                    if (progressDialog == null) {
                        // The cancel listener captures contentPeer from the report that creates
                        // the dialog, so cancelling stops that peer's history load.
                        progressDialog = new ProgressDialog(EntityActivity.this,
                                (dialogInterface) -> {
                                    module.context().getMessagesModule()
                                            .getHistoryActor(contentPeer)
                                            .cancel();
                                });
                    }
                    // Passes max before progress; for example, 3 of 10 under the loading label, or
                    // under the collection label when isCollectionData is set.
                    progressDialog.setProgress(max, progress,
                            isCollectionData ? getString(R.string.progress_collection_data) : getString(R.string.progress_loading));
                });
            }
        } else {
            if (!isArchiveLoaded) {
                runOnUiThread(() -> {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(EntityActivity.this,
                                (dialogInterface) -> {
                                    module.context().getMessagesModule()
                                            .getHistoryActor(contentPeer)
                                            .cancel();
                                });
                    }
                    progressDialog.setProgress(max, progress, getString(R.string.progress_archive_data));
                });
            }
        }

    }

    @Override
    public void onComplete(Peer contentPeer, boolean archive) {
        if (!archive) {
            if (!isLoaded) {
                isLoaded = true;
                runOnUiThread(this::switchToHome);
            }
        } else {
            if (!isArchiveLoaded) {
                isArchiveLoaded = true;
            }
        }
    }

    @Override
    public void onCanceled(Peer contentPeer) {
        // A cancelled load, for example from the dialog's cancel listener, closes the screen.
        runOnUiThread(this::finish);
    }

    @Override
    public void onFailed(Peer contentPeer) {
        // Shows the connection error and then closes the screen.
        runOnUiThread(() -> {
            Toast.makeText(this, R.string.error_connection, Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (module != null) {
            module.destroy();
        }
        //Shortcuts
        ActorSDKMessenger.messenger().getGroupShortcuts().removeShortcutGroup(groupType);
    }
}
