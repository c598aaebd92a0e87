/*
 * Shows an available app update with its changelog, lets the user download or skip it, and reports
 * download progress. onCreate reads the update from the shared UpdateManager and wires the
 * buttons, and the OK path leads to a store page, the storage-permission flow or startDownload.
 * startDownload hands UpdateManager.start a callback whose events switch the views between the
 * downloading state and the idle state set by resetUI. Skipping, back on a non-forced update, and
 * cancel while idle all lead to launch.
 */
package link.zamin.balonet;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import im.actor.core.util.JavaUtil;
import im.actor.core.util.StringUtil;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.UpdateManager;
import im.actor.sdk.util.brand.Brand;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * UpdaterActivity for Updating Application
 */
public class UpdaterActivity extends BaseActivity {

    private Button ok, cancel;
    private TextView txtDownloading, txtAmount;
    private ProgressBar progressBar;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. The download starts only when the disclosure
     * screen returns RESULT_OK with a non-empty GRANTED_PERMISSIONS array; any other result leaves
     * the screen idle.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                String[] grantedPermissions = result.getResultCode() == Activity.RESULT_OK
                        && result.getData() != null
                        ? result.getData().getStringArrayExtra("GRANTED_PERMISSIONS")
                        : null;

                if (grantedPermissions != null && grantedPermissions.length > 0) {
                    startDownload();
                }
            });// Launcher for requesting permission

    /**
     * Null when no update is available; onBackPressed treats null like a non-forced update.
     */
    private UpdateManager.AppUpdate availableUpdate;// AppUpdate model provides installable upgrade url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updater);

        // Getting AppUpdate model from Application model and handling process if it's not null
        UpdateManager updateManager = ((Application) getApplication()).getUpdateManager();
        if ((availableUpdate = updateManager.getAvailableUpdate()) != null) {
            updateManager.clearNotification();

            ((TextView) findViewById(R.id.version)).setText(Html.fromHtml("<strong>" + getString(R.string.version) + " " + availableUpdate.version + "</strong>"));

            TextView txtHint = findViewById(R.id.hint);

            String updateHint = getString(R.string.update_hint);
            SpannableStringBuilder sp = new SpannableStringBuilder();
            sp.append(updateHint).append("\n\n");
            // The hint text is white in night mode and black otherwise; the trailing blank line
            // stays unstyled.
            sp.setSpan(
                    new ForegroundColorSpan(LayoutUtil.inNightMode(this) ? 0xFFFFFFFF : 0xFF000000),
                    0, updateHint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );

            String changesWithVersionHint = getString(R.string.version_changes);

            // Offset of the first changelog entry: hint length plus the two newlines, e.g. a
            // 20-character hint gives 20 + 2 = 22.
            int start = updateHint.length() + 2;

            for (UpdateManager.AppUpdateChanges change : availableUpdate.changes) {
                // An entry is shown only if both text variants are non-empty, even though just one
                // is displayed; start advances only inside this branch, so skipped entries leave
                // offsets untouched.
                if (!StringUtil.isNullOrEmpty(change.changes) && !StringUtil.isNullOrEmpty(change.changesFa)) {
                    sp.append(changesWithVersionHint).append(" ").append(change.version).append("\n");
                    // The gray span covers label, space and version, e.g. a label of length 7 and
                    // version "1.2" give start to start + 11, leaving the newline unstyled.
                    sp.setSpan(
                            new ForegroundColorSpan(0xFF888888),
                            start, start + changesWithVersionHint.length() + 1 + change.version.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );

                    // Adds label, space, version and the appended newline.
                    start += changesWithVersionHint.length() + change.version.length() + 2;

                    // isFA selects changesFa over changes; the same choice is repeated for the
                    // span and the offset so their lengths match the appended text.
                    sp.append(LayoutUtil.isFA() ? change.changesFa : change.changes).append("\n\n");
                    sp.setSpan(
                            new ForegroundColorSpan(LayoutUtil.inNightMode(this) ? 0xFFFFFFFF : 0xFF000000),
                            start, start + (LayoutUtil.isFA() ? change.changesFa : change.changes).length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    // Adds the text length plus 2 for the two newlines; example: "abc" moves start
                    // by 5.
                    start += (LayoutUtil.isFA() ? change.changesFa : change.changes).length() + 2;
                }
            }
            txtHint.setText(sp);

            cancel = findViewById(R.id.cancel);
            cancel.setOnClickListener(v -> launch());
            // A forced update hides cancel so the user cannot skip it here.
            cancel.setVisibility(availableUpdate.force ? View.GONE : View.VISIBLE);

            ok = findViewById(R.id.ok);
            txtDownloading = findViewById(R.id.txt_downloading);
            txtAmount = findViewById(R.id.txt_amount);
            progressBar = findViewById(R.id.progress_bar);
            ok.setOnClickListener(v -> {// Handling click on UpdateButton
                AnalyticsEvents.AppOtherButtons.updateApplication(BuildConfig.BRAND_STORE);
                // Store installs are sent to the store page unless the update is marked direct or
                // directForStore equals this build's BRAND_STORE; a failure to start the view
                // intent is caught and reported with a toast.
                if (Brand.INSTANCE.isDownloadedFromStore() && !availableUpdate.direct && !JavaUtil.equalsE(availableUpdate.directForStore, BuildConfig.BRAND_STORE)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example"));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(this, getString(R.string.play_store_not_found), Toast.LENGTH_LONG).show();
                    }
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissionNeeded = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    permissionLauncher.launch(PermissionDisclosureActivity.Companion.launch(this, permissionNeeded, permissionNeeded, permissionNeeded));
                } else {
                    startDownload();
                }
            });

            // startDownload runs immediately, without a click, when install() returns false and
            // getCurrentDownloadRef is non-zero.
            if (!updateManager.install() && UpdateManager.getCurrentDownloadRef() != 0) {// Handling Download application
                startDownload();
            }
        } else {
            // With no update, the buttons get no listeners and only a toast is shown.
            Toast.makeText(this, getString(R.string.already_uptodate), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restores the idle state: OK visible and enabled, progress hidden and zeroed, and cancel
     * bound again to launch, replacing the stop-download listener set during progress.
     */
    private void resetUI() {// Reset UI
        ok.setText(R.string.update);
        ok.setVisibility(View.VISIBLE);
        ok.setEnabled(true);
        cancel.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        txtAmount.setVisibility(View.GONE);
        txtDownloading.setVisibility(View.GONE);
        progressBar.setProgress(0);
        cancel.setOnClickListener(view -> launch());
        cancel.setVisibility(availableUpdate.force ? View.GONE : View.VISIBLE);
    }

    private void startDownload() {
        ok.setEnabled(false);
        ok.setVisibility(View.GONE);
        // Cancel is shown even for a forced update, so a running download can be stopped; resetUI
        // hides it again afterwards.
        cancel.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        txtAmount.setVisibility(View.VISIBLE);
        txtDownloading.setVisibility(View.VISIBLE);
        txtAmount.setText("%0");

        UpdateManager upd = ((Application) getApplication()).getUpdateManager();
        try {
            upd.start(new UpdateManager.UpdateManagerEvent() {
                @Override
                public void onDownloading(int percentComplete) {
                    // View changes go through runOnUiThread; each progress tick rebinds cancel to
                    // stop the download and disable itself until resetUI restores it.
                    runOnUiThread(() -> {
                        progressBar.setProgress(percentComplete);
                        // %% is a literal percent sign, so 42 is shown as "%" followed by
                        // formatNumber(42), matching the initial "%0".
                        txtAmount.setText(String.format("%%%s", LayoutUtil.formatNumber(percentComplete)));
                        cancel.setOnClickListener(view -> {
                            upd.stopCurrentDownload();
                            cancel.setEnabled(false);
                        });
                    });
                }

                @Override
                public void onInstalling() {
                    // Installing, stopping and an unknown error all return the screen to its idle
                    // state.
                    runOnUiThread(UpdaterActivity.this::resetUI);
                }

                @Override
                public void onConnectionError() {
                    resetUI();
                    Toast.makeText(UpdaterActivity.this, R.string.error_connection, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onStop() {
                    runOnUiThread(UpdaterActivity.this::resetUI);
                }

                @Override
                public void onUnknownError() {
                    // An unknown error also offers the fallback dialog, with a toast on top.
                    runOnUiThread(() -> {
                        resetUI();
                        showDownloadFailDialog();
                        Toast.makeText(UpdaterActivity.this, R.string.error_unknown, Toast.LENGTH_LONG).show();
                    });
                }
            });
        } catch (Exception e) {
            // If start throws, the same reset and fallback dialog are used, without the error
            // toast.
            e.printStackTrace();
            resetUI();
            showDownloadFailDialog();
        }
    }

    /**
     * Offers to open the trimmed downloadUrl with a view intent as a manual alternative; declining
     * just closes the dialog, and a launch failure shows a short toast.
     */
    private void showDownloadFailDialog() {
        new AlertDialog.Builder(UpdaterActivity.this)
                .setMessage(R.string.alert_download_update_failed)
                .setNegativeButton(R.string.dialog_no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(availableUpdate.downloadUrl.trim())));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(UpdaterActivity.this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    /**
     * Finishes after starting the intro flow, so this screen is removed from the back stack.
     */
    private void launch() {// Launch Application
        ActorSDK sdk = ActorSDK.sharedActor();
        sdk.waitForReady();
        sdk.startIntroSlider(this);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so this activity's view inflation goes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back opens the app when there is no update or it is optional; for a forced update the
        // default back handling runs instead of launch.
        if (availableUpdate == null || !availableUpdate.force) {
            launch();
        } else {
            super.onBackPressed();
        }
    }
}
