/*
 * Main screen of the app: it hosts a RootFragment in the root container and a navigation drawer
 * whose header shows the signed-in user, and it routes drawer item clicks to other screens.
 * onCreate sends the user to the intro screen and finishes if history has not loaded yet;
 * otherwise it requests missing permissions, may start contact import, builds the drawer, handles
 * the launch intent and any notification extras. onResume rebinds the header to the user's live
 * values, records the user for crash reports, handles network "present" exit requests, and posts a
 * runnable that fetches wallet accounts and wallet user info. Wallet accounts flow through
 * WalletViewModel back into bindWallet's observer, which shows or hides the wallet item. The
 * static isActive flag follows onStart and onStop.
 */
package im.actor.sdk.controllers.root;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.rpc.ResponseWalletUserInfo;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.modules.organ.controller.OrgansActivity;
import im.actor.core.modules.wallet.storage.WalletAccountModel;
import im.actor.core.modules.wallet.util.WalletIntents;
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.viewmodel.UserPhone;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Log;
import im.actor.runtime.Storage;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.activity.DevActivity;
import im.actor.sdk.controllers.activity.about.AboutActivity;
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents;
import im.actor.sdk.controllers.contacts.ContactsActivity;
import im.actor.sdk.controllers.contacts.InviteActivity;
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack;
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity;
import im.actor.sdk.controllers.media.controller.MediaIntents;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.controllers.tools.IntentHandler;
import im.actor.sdk.core.AndroidPhoneBookSynchronizer;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.UpdateManager;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.market.MarketRate;
import im.actor.sdk.view.BadgeDrawerArrowDrawable;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.markdown.AndroidMarkdown;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static im.actor.core.util.StringUtil.isNullOrEmpty;
import static im.actor.sdk.ActorSDK.sharedActor;
import static im.actor.sdk.ActorStyle.tintDrawable;
import static im.actor.sdk.util.ActorSDKMessenger.groups;
import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.myUid;
import static im.actor.sdk.util.ActorSDKMessenger.users;
import static im.actor.sdk.util.LayoutUtil.formatNumber;
import static im.actor.sdk.util.LayoutUtil.inNightMode;
import static im.actor.sdk.util.LayoutUtil.isFA;
import static im.actor.sdk.util.LayoutUtil.isRTL;

public class RootActivity extends BaseFragmentActivity implements NavigationView.OnNavigationItemSelectedListener, FiltersEditModeCallBack {

    /**
     * Intent extra keys read at the end of onCreate. The link key is checked first, so when both
     * keys are present only the link opens; the title key is read only with the message key.
     */
    public static String OPEN_LINK_NOTIFICATION_KEY = "pn_open_link";
    public static String OPEN_DIALOG_NOTIFICATION_KEY = "pn_open_win_message";
    public static String OPEN_DIALOG_TITLE_NOTIFICATION_KEY = "pn_open_win_message_title";

    /**
     * Checked on each onCreate; all that are not yet granted are sent together to one disclosure
     * screen.
     */
    private static String[] allPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    /**
     * Static, so it is shared by every instance: the latest start or stop of any instance sets it.
     */
    public static boolean isActive;
    /**
     * Each instance observes it in onCreate, bound to its lifecycle; when it holds true the cache
     * is cleared.
     */
    public static MutableLiveData<Boolean> needsRestart = new MediatorLiveData<>();
    /**
     * Created in onCreate; actionForUpdate checks it for null before swapping the drawer icon.
     */
    ActionBarDrawerToggle toggle;
    /**
     * Used as the toggle's arrow drawable; actionForUpdate enables it when a newer update exists.
     */
    private BadgeDrawerArrowDrawable badgeDrawable;
    private Menu navMenu;
    private View header;
    private AvatarView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private WalletViewModel walletViewModel;
    /**
     * First entry of the latest non-empty wallet account list, passed on when the wallet item is
     * tapped. It stays null until such a list arrives, and an empty list hides the item but leaves
     * the old value here.
     */
    private WalletAccountModel walletAccountModel;
    /**
     * Created on the last line of onCreate, so it stays null when onCreate returns early for the
     * intro screen; onDestroy checks for that.
     */
    private Handler getWalletAccountHandler;

    public RootActivity() {
        // Turns off the base activity's swipe behaviour before any lifecycle call.
        setCanSwipe(false);
    }

    //
    // Intro
    //
    private boolean intro() {
        // An absent flag reads as false. Returning true tells onCreate to finish this activity
        // without building any UI.
        if (!messenger().getPreferences().getBool("dialogs_history_loaded_1", false)) {
            startActivity(new Intent(this, IntroActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onGoToEditMode() {
        // Forwards to the fragment in the root container only if it implements the callback; any
        // other fragment, or none, makes this a no-op.
        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.root);
        if (fr instanceof FiltersEditModeCallBack) {
            ((FiltersEditModeCallBack) fr).onGoToEditMode();
        }
    }

    @Override
    public void onExitFromEditMode() {
        // Same forwarding as onGoToEditMode, for leaving edit mode.
        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.root);
        if (fr instanceof FiltersEditModeCallBack) {
            ((FiltersEditModeCallBack) fr).onExitFromEditMode();
        }
    }

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. The result code is ignored: READ_CONTACTS is checked again
     * directly, so import starts only if that permission is granted at this moment.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (ContextCompat.checkSelfPermission(RootActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    AppStateVM appStateVM = sharedActor().getMessenger().getAppStateVM();
                    // The contact import waits until dialogs, contacts and settings have all
                    // loaded; the phone book synchronizer starts whenever the permission is held.
                    if (appStateVM.isDialogsLoaded() && appStateVM.isContactsLoaded() && appStateVM.isSettingsLoaded()) {
                        sharedActor().getMessenger().startImport();
                    }

                    AndroidPhoneBookSynchronizer.Companion.start();
                }
            });

    //
    // On Create
    //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the intro check, so it is in place even on the path that finishes at
        // once.
        needsRestart.observe(this, restart -> {
            if (restart) ActorSDK.clearCache(this);
        });

        if (intro()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_root);
        getWindow().setBackgroundDrawable(new ColorDrawable(ActorStyle.getBackgroundColor(this)));

        // For example, with only the two storage permissions denied, the array holds those two and
        // is passed as both the first and second arguments, with READ_CONTACTS alone as the third.
        List<String> needToShowDialog = new ArrayList<>(allPermissions.length);
        for (String per : allPermissions) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                needToShowDialog.add(per);
            }
        }
        if (!needToShowDialog.isEmpty()) {
            String[] stringArray = needToShowDialog.toArray(new String[needToShowDialog.size()]);
            permissionLauncher.launch(PermissionDisclosureActivity.Companion.launch(this, stringArray, stringArray, new String[]{Manifest.permission.READ_CONTACTS}));
        }

        // Runs straight away when contacts access is already granted; when it is not, only the
        // launcher callback above can start the import later.
        if (ContextCompat.checkSelfPermission(RootActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            AppStateVM appStateVM = sharedActor().getMessenger().getAppStateVM();
            if (appStateVM.isDialogsLoaded() && appStateVM.isContactsLoaded() && appStateVM.isSettingsLoaded()) {
                sharedActor().getMessenger().startImport();
            }

            AndroidPhoneBookSynchronizer.Companion.start();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // commitNow attaches the fragment synchronously, so later lookups by R.id.root in
        // onBackPressed and openMyAssistant find it and cast it to RootFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root, new RootFragment()).commitNow();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close);
        // Logs an analytics event each time the drawer opens; the toggle is added as a second
        // listener further down.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                AnalyticsEvents.logOpen("navigation_drawer");
            }
        });
        badgeDrawable = new BadgeDrawerArrowDrawable(this);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navMenu = navigationView.getMenu();
        // Hides the scrollbar of the menu's first child view.
        navigationView.getChildAt(0).setVerticalScrollBarEnabled(false);

        // Organs item is shown only when the user is a member of an organ group
        List<Group> groups = groups().getEngine().getValuesWithGroupType(GroupType.ORGAN.getValue());
        // The loop stops at the first organ group the user belongs to. With no organ groups at
        // all, the item keeps the visibility set in the layout.
        if (groups.size() > 0) {
            boolean isMyOrgan = false;
            for (Group group : groups) {
                isMyOrgan = group.isMember();
                if (isMyOrgan) break;
            }
            navMenu.findItem(R.id.nav_organs).setVisible(isMyOrgan);
        }

        if (GlobalUtils.isDeveloper()) {
            navMenu.setGroupVisible(R.id.group_dev, true);
        }

        // Both branches set the night switch from the current mode; only a non-official brand also
        // lets Brand.root customise the drawer.
        if (Brand.INSTANCE.isOfficial()) {
            ((CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night))).setChecked(LayoutUtil.inNightMode(this));
        } else {
            ((CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night))).setChecked(LayoutUtil.inNightMode(this));
            Brand.INSTANCE.root(this, navigationView);
        }

        navMenu.findItem(R.id.nav_help).setVisible(Brand.INSTANCE.hasHelp());

        // Terms and privacy items are shown only for the official brand.
        if (!Brand.INSTANCE.isOfficial()) {
            navMenu.findItem(R.id.nav_terms).setVisible(false);
            navMenu.findItem(R.id.nav_privacy).setVisible(false);
        } else {
            navMenu.findItem(R.id.nav_terms).setVisible(true);
            navMenu.findItem(R.id.nav_privacy).setVisible(true);
        }

        String appName = getString(R.string.app_name);
        // The title is the app name, the version label and the version number passed through
        // formatNumber, joined by single spaces.
        navMenu.findItem(R.id.nav_version).setTitle(appName + " " + getString(R.string.version) + " " + formatNumber(UpdateManager.getAppVersion(this)));

        // With the drawer indicator off, the toolbar shows the home-as-up icon, so its click is
        // wired by hand to open the drawer at START. syncState runs after the toggle is added as a
        // listener.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_drawer);
        toggle.setDrawerArrowDrawable(badgeDrawable);
        toggle.setToolbarNavigationClickListener(view -> {
            drawer.openDrawer(GravityCompat.START);
        });
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // The second argument is true when the application counts more than one root activity.
        IntentHandler.handleIntent(this, getIntent(), rootActivityNum() > 1);
        header = navigationView.getHeaderView(0);
        messenger().onUserVisible(myUid());
        header.findViewById(R.id.headerProfile).setOnClickListener(view -> {
            sharedActor().startSettingActivity(RootActivity.this);
            AnalyticsEvents.logOpen("nav_settings");
            // The drawer closes 100 ms later, after the settings screen has been started.
            drawer.postDelayed(() -> drawer.closeDrawer(GravityCompat.START), 100);
        });

        avatarView = (AvatarView) header.findViewById(R.id.avatar);
        // Avatar is 64 dp; the second argument is passed as 20.
        avatarView.init(Screen.dp(64), 20);
        avatarView.setOnClickListener(view -> {
            startActivity(ViewAvatarActivity.viewAvatar(myUid(), RootActivity.this));
        });
        nameView = (TextView) header.findViewById(R.id.name);
        nameView.setTypeface(Fonts.medium());
        nameView.setGravity(LayoutUtil.isRTL() ? Gravity.END : Gravity.START);
        phoneView = (TextView) header.findViewById(R.id.phone);
        phoneView.setGravity(LayoutUtil.isRTL() ? Gravity.END : Gravity.START);

        // On API 17 and above, text direction is forced left-to-right while gravity still follows
        // the layout direction, so in RTL layouts the text sits at the end but reads left to
        // right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            phoneView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        // Must run after badgeDrawable, toggle and navMenu are set, as it uses all three.
        actionForUpdate();

        isActive = true;

        // handle the MediaPlayer click
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("im.actor.sdk.controllers.media.controller.ACTION_MAIN")) {
            MediaIntents.Companion.openAudioPlayerBottomSheet(this);
            getIntent().setAction(null);
        }

        // Scoped to this activity. bindWallet must come after it and after navMenu is set, since
        // the observer uses both.
        walletViewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        bindWallet();

        // open url or message from notification
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(OPEN_LINK_NOTIFICATION_KEY)) {
                String link = getIntent().getExtras().getString(OPEN_LINK_NOTIFICATION_KEY);
                AndroidMarkdown.openChrome(this, link);
            } else if (getIntent().getExtras().containsKey(OPEN_DIALOG_NOTIFICATION_KEY)) {
                String message = getIntent().getExtras().getString(OPEN_DIALOG_NOTIFICATION_KEY);
                String title = getIntent().getExtras().getString(OPEN_DIALOG_TITLE_NOTIFICATION_KEY);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_notification_message, null);
                builder.setView(dialogView);
                final AlertDialog imageDialog = builder.create();

                AppCompatTextView textView = dialogView.findViewById(R.id.dialogNotificationMessageTV);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(Html.fromHtml(message));

                // The dialog's own cancel button dismisses it.
                dialogView.findViewById(R.id.dialogNotificationMessageCancelBT).setOnClickListener(v -> imageDialog.dismiss());

                ExtensionsKt.showSafe(imageDialog);
            }
        }

        // Used by onResume and onDestroy to post and cancel doGetWalletAccount.
        getWalletAccountHandler = new Handler();

    }

    //
    // Update
    //
    private void actionForUpdate() {
        // With no available update, neither the badge nor the changes dialog is touched.
        UpdateManager.AppUpdate update = UpdateManager.getAvailableUpdateOrNull();
        if (update != null) {
            if (update.isNewer(this)) {
                badgeDrawable.setEnabled(true);
                if (toggle != null) {
                    toggle.setHomeAsUpIndicator(R.drawable.ic_drawer_badge);
                    toggle.syncState();
                }
                navMenu.findItem(R.id.nav_update).setVisible(true);
            }

            // The last version is recorded before the dialog is built.
            if (UpdateManager.needShowChangesDialog(this, update)) {

                UpdateManager.setLastVersion(this);

                SpannableStringBuilder changes = new SpannableStringBuilder("");
                int j = 0;
                // Worked example: with a label of length L and version "2.1", the header adds L +
                // 5 characters; the grey span covers the first L + 4 (label, space, version) and j
                // moves by L + 5. A body "Fixes" then gets a span of 5 and j moves by 7. An entry
                // whose two bodies are both empty adds only its header.
                for (UpdateManager.AppUpdateChanges change : update.changes) {
                    changes.append(getString(R.string.version_changes)).append(" ").append(change.version).append("\n");
                    changes.setSpan(new ForegroundColorSpan(0xff888888), j, j + getString(R.string.version_changes).length() + 1 + change.version.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // j moves past label, space, version and the trailing newline, so the next
                    // span starts at the first character after the header.
                    j += getString(R.string.version_changes).length() + change.version.length() + 2;
                    // The body is shown if either language has text: the current locale's text
                    // first, the other as fallback.
                    if (!isNullOrEmpty(change.changes) || !isNullOrEmpty(change.changesFa)) {
                        String body = isFA() ? change.changesFa : change.changes;
                        if (isNullOrEmpty(body)) body = isFA() ? change.changes : change.changesFa;
                        changes.append(body).append("\n\n");
                        // The body span starts at j and runs for the length of the text chosen for
                        // the current locale. When that text is empty, the other language is used.
                        changes.setSpan(new ForegroundColorSpan(inNightMode(this) ? Color.WHITE : Color.BLACK), j, j + body.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Adds 2 for the two appended newlines.
                        j += body.length() + 2;
                    }
                }
                SpannableStringBuilder finalChanges = changes;
                // Called from onCreate on the main thread, so runOnUiThread runs the block at
                // once.
                runOnUiThread(() -> {
                    new AlertDialog.Builder(RootActivity.this)
                            .setMessage(finalChanges)
                            .setTitle(R.string.new_changes)
                            .setPositiveButton(R.string.dialog_close, null)
                            .show()
                            .setCanceledOnTouchOutside(true);
                });
            }
        }
    }

    //
    // On Back
    //
    @Override
    public void onBackPressed() {
        // Order matters: an open drawer is closed first. Otherwise, when a RootFragment exists,
        // back is passed on only if canGoBack() is true and is silently consumed when it is false;
        // with no fragment the default back runs.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        RootFragment rootFragment = (RootFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (rootFragment != null) {
            if (rootFragment.canGoBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    //
    // New Intent
    //
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that ends the present state is consumed here and not passed to IntentHandler.
        if (!endPresentNetworkIfRequired(intent)) {
            IntentHandler.handleIntent(this, intent, rootActivityNum() > 1);
        }
    }

    //
    // On Navigation Click
    //
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Restarts the app from its own launch intent with the task cleared and a "manual_update"
        // extra, then finishes this activity.
        if (id == R.id.nav_update) {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("manual_update", true);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_wallet) {
            // The wallet item is visible only after the observer has seen a non-empty list, which
            // also sets walletAccountModel.
            startActivity(WalletIntents.Companion.openAccountDetailsTabAct(this, walletAccountModel));
            AnalyticsEvents.Wallet.walletManagementOpen();
        } else if (id == R.id.nav_organs) {
            startActivity(new Intent(this, OrgansActivity.class));
            AnalyticsEvents.logOpen("nav_organs");
        } else if (id == R.id.nav_saved_message) {
            startActivity(Intents.openPrivateDialog(myUid(), true, this));
            AnalyticsEvents.logOpen("nav_saved_message");
        } else if (id == R.id.nav_contacts) {
            startActivity(new Intent(this, ContactsActivity.class));
            AnalyticsEvents.logOpen("nav_contacts");
        } else if (id == R.id.nav_invite_friends) {
            startActivity(new Intent(this, InviteActivity.class));
            AnalyticsEvents.logOpen("nav_invite_friends");
        } else if (id == R.id.nav_settings) {
            sharedActor().startSettingActivity(this);
            AnalyticsEvents.logOpen("nav_settings");
        } else if (id == R.id.nav_help) {
            AnalyticsEvents.logOpen("nav_help");
            HelpIntents.Companion.openHelpList(this);
        } else if (id == R.id.nav_terms) {
            AnalyticsEvents.logOpen("nav_terms");
            startActivity(Intents.openTermsPrivacy(this, true));
        } else if (id == R.id.nav_privacy) {
            AnalyticsEvents.logOpen("nav_privacy");
            startActivity(Intents.openTermsPrivacy(this, false));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
            AnalyticsEvents.logOpen("nav_about");
        } else if (id == R.id.nav_assistant) {
            openMyAssistant();
        } else if (id == R.id.nav_share) {
            ActorSDK.shareApp(this);
            AnalyticsEvents.logOpen("nav_share");
        } else if (id == R.id.nav_night) {
            // Only flips the switch; the change listener attached in onResume then calls
            // toggleNightMode.
            CompoundButton compoundButton = ((CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night)));
            boolean isChecked = compoundButton.isChecked();
            compoundButton.setChecked(!isChecked);
        } else if (id == R.id.nav_dev) {
            startActivity(new Intent(this, DevActivity.class));
        } else if (id == R.id.nav_clear_cache) {
            ActorSDK.clearCache(this);
        }

        // Every item, including any id not matched above, closes the drawer and is reported as
        // handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void toggleNightMode(boolean isNightModeEnabled) {
        // Sets the night mode default for the whole app, stores the choice under "night_mode",
        // then recreates this activity to apply it.
        AppCompatDelegate.setDefaultNightMode(isNightModeEnabled ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        PreferencesStorage storage = Storage.createPreferencesStorage();
        storage.putBool("night_mode", isNightModeEnabled);
        LayoutUtil.recreate(this);
    }

    private void openMyAssistant() {
        // Does nothing when no fragment is in the root container.
        RootFragment rootFragment = (RootFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        if (rootFragment != null) {
            rootFragment.prepareAssistant();
        }
    }

    private boolean endPresentNetworkIfRequired(Intent intent) {
        // Two triggers: the boolean extra ends the present state without force, the action string
        // ends it with force. The extra is checked first; true means one of them was handled.
        if (intent.getBooleanExtra("EXIT_PRESENT", false)) {
            messenger().getNetworkModule().endNetworkActivePresent(this, false);
            return true;
        } else if ("EXIT_PRESENT_FORCE".equals(intent.getAction())) {
            messenger().getNetworkModule().endNetworkActivePresent(this, true);
            return true;
        }
        return false;
    }

    //
    // On Resume
    //
    @Override
    protected void onResume() {
        super.onResume();
        // The user view model is fetched again on each resume and drives every header binding
        // below.
        UserVM myUser = users().get(myUid());

        logUser(myUser);

        // The launch intent is checked on every resume, in addition to onNewIntent.
        messenger().getNetworkModule().checkActivePresent(this);
        // The launch intent is checked on every resume. The extra and the force action are then
        // reset so the same intent does not end the present state again on the next resume.
        endPresentNetworkIfRequired(getIntent());
        getIntent().putExtra("EXIT_PRESENT", false);
        if ("EXIT_PRESENT_FORCE".equals(getIntent().getAction())) getIntent().setAction(null);


        avatarView.bind(myUser);
        bind(nameView, myUser.getCompleteName());
        // The white check badge goes on the left of the name in RTL layouts and on the right
        // otherwise; false removes it.
        bind(myUser.getIsVerified(), (isVerified, valueModel) -> {
            Drawable d = tintDrawable(R.drawable.ic_check_decagram_black_18dp, 0xFFFFFFFF, RootActivity.this);
            if (isRTL()) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(isVerified ? d : null, null, null, null);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, isVerified ? d : null, null);
            }
        });
        // Only the first phone is shown. With a leading "+" the "us" region is only a fallback, so
        // a stored "14155550100" is shown as "+1 415-555-0100". If parsing fails, "+" and the raw
        // digits are shown; with no phones the view is hidden.
        bind(myUser.getPhones(), (userPhones, valueModel) -> {
            if (!userPhones.isEmpty()) {
                UserPhone userPhone = userPhones.get(0);
                String phone;
                try {
                    Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse("+" + userPhone.getPhone(), "us");
                    phone = PhoneNumberUtil.getInstance().format(number, PhoneNumberFormat.INTERNATIONAL);
                } catch (NumberParseException e) {
                    e.printStackTrace();
                    phone = "+" + userPhone.getPhone();
                }
                phoneView.setText(formatNumber(phone));
                phoneView.setVisibility(View.VISIBLE);
            } else {
                phoneView.setVisibility(View.GONE);
            }
        });

        // Removing before posting keeps at most one pending fetch, however often the activity
        // resumes.
        getWalletAccountHandler.removeCallbacks(doGetWalletAccount);
        getWalletAccountHandler.post(doGetWalletAccount);

        if (Brand.INSTANCE.isOfficial()) {
            // Rating prompts are checked only for the official brand.
            MarketRate.checkForRating(this);
        }

        Brand.INSTANCE.isOfficial();
        ((CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night))).setOnCheckedChangeListener((__, isChecked) -> {
            toggleNightMode(isChecked);
            AnalyticsEvents.AppOtherButtons.navNightModeClicked(isChecked);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is null when onCreate returned early for the intro screen.
        if (getWalletAccountHandler != null) {
            getWalletAccountHandler.removeCallbacks(doGetWalletAccount);
        }
    }

    /**
     * Starts two independent requests; each result is handled in its own then callback. Accounts
     * go to the view model, whose live list feeds bindWallet; user info is written to preferences.
     */
    private Runnable doGetWalletAccount = new Runnable() {
        @Override
        public void run() {
            ActorSDKMessenger.messenger().getModuleContext().getWalletModule().getWalletAccounts()
                    .then(apiWalletAccounts -> saveWallets(apiWalletAccounts));

            ActorSDKMessenger.messenger().getModuleContext().getWalletModule().getWalletUserInfo()
                    .then(walletUserInfo -> saveUserInfo(walletUserInfo));
        }

        private void saveUserInfo(ResponseWalletUserInfo responseWalletUserInfo) {
            PreferencesStorage preferencesStorage = ActorSDKMessenger.messenger().getPreferences();

            // The user counts as authenticated when the national code is non-empty.
            preferencesStorage.putBool("is_user_authenticated", !responseWalletUserInfo.getNationalCode().isEmpty());

            Log.d("wallet-user-info-json", "wallet user info stored");
            // The whole response is stored as JSON under "wallet_user_info".
            preferencesStorage.putString("wallet_user_info", new Gson().toJson(responseWalletUserInfo));
        }

        private void saveWallets(List<ApiWalletAccount> apiWalletAccountList) {
            // The view model's live list then notifies the observer set in bindWallet.
            RootActivity.this.walletViewModel.insertOrUpdate(apiWalletAccountList);
        }
    };

    private void bindWallet() {
        // Bound to this activity's lifecycle; only the first account is kept, and a null or empty
        // list hides the wallet item.
        walletViewModel.getWalletAccountsLive().observe(this, walletAccountModelList -> {
            if (walletAccountModelList != null && !walletAccountModelList.isEmpty()) {
                walletAccountModel = walletAccountModelList.get(0);
                navMenu.findItem(R.id.nav_wallet).setVisible(true);
            } else {
                navMenu.findItem(R.id.nav_wallet).setVisible(false);
            }
        });
    }

    private void logUser(UserVM myUser) {
        // The user id, locale and current time are always sent to Crashlytics; name, surname and
        // nick only when non-empty. The keys are used exactly as written.
        String uid = String.valueOf(myUser.getId());
        String name = myUser.getName().get();
        String surname = myUser.getSurname().get();
        String userName = myUser.getNick().get();

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(uid);
        if (!StringUtil.isNullOrEmpty(name)) {
            crashlytics.setCustomKey("Name", name);
        }
        if (!StringUtil.isNullOrEmpty(surname)) {
            crashlytics.setCustomKey("SureName", surname);
        }
        if (!StringUtil.isNullOrEmpty(userName)) {
            crashlytics.setCustomKey("UserName", userName);
        }
        crashlytics.setCustomKey("Locale", Locale.getDefault().toString());
        crashlytics.setCustomKey("Time", ActorSDKMessenger.messenger().getFormatter().now(true));
    }

    @Override
    protected void onStart() {
        // Sets the shared flag again on each start, not only in onCreate.
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    private int rootActivityNum() {
        // Reads the count of root activities kept by the application object.
        return ((ActorSDKApplication) getApplication()).getRootActivityNum();
    }

    /**
     * Drawer toggle that sets itself up with the drawer icon and no drawer indicator, and opens
     * the drawer at the LEFT edge when the toolbar navigation is clicked.
     */
    class MyActionBarDrawerToggle extends ActionBarDrawerToggle {

        public MyActionBarDrawerToggle(Activity activity, final DrawerLayout drawerLayout,
                                       Toolbar toolbar, int openDrawerContentDescRes,
                                       int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes,
                    closeDrawerContentDescRes);

            setHomeAsUpIndicator(R.drawable.ic_drawer);
            setDrawerIndicatorEnabled(false);
            setToolbarNavigationClickListener(view -> drawerLayout.openDrawer(Gravity.LEFT));
        }
    }
}
