/*
 * Startup screen that marks the runtime as production, then either hands off to UpdaterActivity or
 * starts the SDK intro flow, and always finishes itself so it leaves no back-stack entry.
 */
package link.zamin.balonet;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import im.actor.runtime.RuntimeEnvironment;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.util.UpdateManager;

/**
 * SplashActivity for handling Initializing Application in theme of application
 */

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RuntimeEnvironment.setIsProduction(true);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_long);
        if (isReadyToLaunch()) {
            launch();
        }
        finish();
    }

    /**
     * Returns false only when an update exists and either the intent carries manual_update=true or
     * the update is forced; in that case the extras are passed on to UpdaterActivity.
     */
    private boolean isReadyToLaunch() {// Check if application has an update pending or not
        UpdateManager updateManager = ((Application) getApplication()).getUpdateManager();

        if (!updateManager.isUpdateAvailable()) {
            return true;
        }

        UpdateManager.AppUpdate availableUpdate = updateManager.getAvailableUpdate();

        if (getIntent().getBooleanExtra("manual_update", false) || availableUpdate.force) {
            Intent intent = new Intent(this, UpdaterActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            return false;
        }

        return true;
    }

    private void launch() {// Start Activity
        ActorSDK sdk = ActorSDK.sharedActor();
        // waitForReady is called before startIntroSlider, the same order UpdaterActivity.launch
        // uses.
        sdk.waitForReady();
        sdk.startIntroSlider(this);
    }
}
