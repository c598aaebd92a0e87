/*
 * Shows a loading screen while dialog history loads, and drives an animated progress bar from
 * conductor events and, when the brand supports the showcase feature, from showcase history load
 * callbacks. The activity registers itself as a conductor processor in onCreate, and removes
 * itself when dialog loading completes and again in onDestroy. Progress is mapped onto 0 to 100:
 * dialog loading fills the whole range, or only the first half when showcase is supported, and
 * showcase history fills the second half. The animation listener starts the messaging app and
 * finishes the activity once an animated value reaches the bar maximum.
 */
package im.actor.sdk.controllers.root;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;

import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.common.util.EntityUtils;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.databinding.ActivityIntroBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.TestUtils;
import im.actor.sdk.util.UpdateManager;
import im.actor.sdk.util.brand.Brand;

import java.util.ArrayList;

public class IntroActivity extends BaseActivity implements ConductorProcessor,
        ValueAnimator.AnimatorUpdateListener,
        EntityModule.EntityLoadCallback {

    private ActivityIntroBinding binding;
    private double progress = 0;
    private boolean hasShowcase = false;
    /**
     * Ensures the messaging app is started only once, because every progress call starts its own
     * animator and more than one of them can reach the maximum.
     */
    private boolean messagingAppStarted = false;

    public IntroActivity() {
        super();
        setCanSwipe(false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        binding = ActivityIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Brand.INSTANCE.intro(this);

        hasShowcase = Brand.INSTANCE.isSupportFeature("showcase");

        // Paired with the decrement in onDestroy, so the test idling counter is balanced for the
        // lifetime of this screen.
        TestUtils.Companion.espressoIdlingIncrement();

        ActorSDKMessenger.messenger().getModuleContext().getConductor().addProcessor(this);

        binding.introAppInfoVersionTV.setText(getString(R.string.version) + " " + LayoutUtil.formatNumber(UpdateManager.getAppVersion(this)));
    }

    public void setProgress(final int max, final int progress) {
        // Showcase callbacks may arrive off the main thread, so the bar update is posted to the UI
        // thread.
        runOnUiThread(() -> {
            binding.introProgressPB.setMax(max);
            // Animates from the bar's current value to the target over 500 ms, and every frame is
            // passed to onAnimationUpdate.
            ObjectAnimator anim = ObjectAnimator.ofInt(binding.introProgressPB, "progress", progress);
            anim.setDuration(500);
            anim.addUpdateListener(IntroActivity.this);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActorSDKMessenger.messenger().getModuleContext().getConductor().removeProcessor(this);

        TestUtils.Companion.espressoIdlingDecrement();
    }

    @Override
    public void conductorProcess(Peer peer, Object object) {

        if (object instanceof DialogsHistoryActor.ConductorLoadProgress) {

            DialogsHistoryActor.ConductorLoadProgress conductorLoadProgress = (DialogsHistoryActor.ConductorLoadProgress) object;
            progress = EntityUtils.percent(conductorLoadProgress.getMaximum(), conductorLoadProgress.getValue());

            if (hasShowcase) {
                // Leaves the upper half of the bar for showcase history, so a dialog progress of
                // 80 is shown as 40.
                progress = progress / 2;
            }

            setProgress(100, (int) progress);

        } else if (object instanceof DialogsHistoryActor.ConductorLoadComplete) {
            // Detaches from the conductor, so later conductor events no longer move the bar.
            ActorSDKMessenger.messenger().getModuleContext().getConductor().removeProcessor(this);

            if (hasShowcase) {

                Dialog dialog = null;
                // Takes the first dialog whose group type is SHOWCASE.
                for (Dialog d : ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().getDialogsEngine().getItems()) {
                    if (d.getGroupType() == GroupType.SHOWCASE) {
                        dialog = d;
                        break;
                    }
                }

                if (dialog != null) {
                    setProgress(100, 50);

                    Peer showcasePeer = dialog.getPeer();
                    ActorSDKMessenger.messenger().getShowcaseModule().setLoadCallback(this);
                    ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().loadMoreHistory(showcasePeer, false, new ArrayList<>(), new ArrayList<>(), false, new ArrayList<>(), 0);

                } else {
                    // With no showcase dialog there is nothing more to load, so the bar goes to
                    // full and the animation launches the app.
                    setProgress(100, 100);
                }
            } else {
                setProgress(100, 100);
            }


        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int max = binding.introProgressPB.getMax();
        int value = (int) valueAnimator.getAnimatedValue();
        // Below the maximum only the percent label changes; reaching it triggers the single
        // launch.
        if (value < max) {
            binding.introProgressPercentTV.setText("%" + LayoutUtil.formatNumber((int) (EntityUtils.percent(max, value))));
        } else if (!messagingAppStarted) {
            messagingAppStarted = true;
            binding.introProgressPercentTV.setText("%" + LayoutUtil.formatNumber(100));
            ActorSDK.sharedActor().startMessagingApp(this);
            finish();
        }
    }

    @Override
    public void onProgress(Peer peer, int value, int maximum, boolean isCollectionData, boolean isArchive) {
        // Maps showcase progress onto the second half of the bar: a value of 30 with a maximum of
        // 60 gives 0.5 + 0.25 = 0.75, which is shown as 75.
        progress = 0.5 + ((double) value / 2 / (double) maximum);
        setProgress(100, (int) (progress * 100));
    }

    @Override
    public void onComplete(Peer peer, boolean isArchive) {
        setProgress(100, 100);
    }

    @Override
    public void onCanceled(Peer peer) {
        // Cancellation still fills the bar, so the app launches anyway.
        setProgress(100, 100);
    }

    @Override
    public void onFailed(Peer peer) {
        // Failure also fills the bar, so the user is not left waiting on this screen.
        setProgress(100, 100);

    }
}
