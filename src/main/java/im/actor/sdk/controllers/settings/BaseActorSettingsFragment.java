/*
 * Builds the settings screen for each new view. It binds the own user's name, nick and phones to
 * their views, sets every row's title and click target, and hides the theme and wallpaper rows.
 * Rows that lead to a sub-screen open SettingsActivity with a section constant. Font size,
 * language, calendar and default tab open a radio dialog through choose, and a pick there
 * dismisses it and stores the choice with ActorSDKApplication. Sign out asks first, runs the
 * sign-out through execute, and calls restartDelay once it succeeds.
 */
package im.actor.sdk.controllers.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.actor.core.i18n.I18nEngine;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.dialogs.filter.DialogFilterIntent;
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity;
import im.actor.sdk.databinding.DialogSelectCalendarTypeBinding;
import im.actor.sdk.databinding.DialogSelectDefaultTabBinding;
import im.actor.sdk.databinding.DialogSelectFontSizeBinding;
import im.actor.sdk.databinding.DialogSelectLangBinding;
import im.actor.sdk.databinding.FragmentSettingsBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;

/**
 * The settings screen: the own profile (avatar, name, nick, phone; a tap on the avatar shows and
 * changes it, on the nick edits it, elsewhere edits the name) and the
 * rows of the app settings: notifications, chat settings, security, blocked users, font size,
 * language, calendar, default tab, the home list's chat filters, clear cache and sign out.
 */
public class BaseActorSettingsFragment extends BaseFragment {

    /**
     * The text sizes the app can run with; each is a theme overlay applied to every activity.
     */
    public enum FontStyle {
        /**
         * The order here must match the buttons array in selectFontSize, which pairs buttons and
         * styles by index.
         */
        Small(R.style.FontStyle_Small),
        Normal(R.style.FontStyle_Normal),
        Large(R.style.FontStyle_Large),
        XLarge(R.style.FontStyle_XLarge);

        /**
         * A style resource id, compared with ActorSDKApplication.currentFontScaleStyle to find the
         * button to check.
         */
        private final int resId;

        FontStyle(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    private FragmentSettingsBinding binding;

    public BaseActorSettingsFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        // The own user is looked up once per view; name, nick and phones below are bound rather
        // than read once.
        UserVM me = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid());

        binding.avatar.bind(me);
        bind(me.getCompleteName(), (name, vm) -> binding.name.setText(name));
        TextView nickValue = binding.getRoot().findViewById(R.id.nickValue);
        // A null or empty nick shows the placeholder string; any other nick gets a leading @, so
        // "abc" shows as "@abc".
        bind(me.getNick(), (nick, vm) -> nickValue.setText(nick == null || nick.isEmpty() ? getString(R.string.settings_nick_empty) : "@" + nick));
        binding.nickContainer.setOnClickListener(v -> startActivity(SettingsActivity.open(getActivity(), SettingsActivity.NICK)));
        bind(me.getPhones(), (phones, vm) -> {
            // With no phones, the row is hidden and its value cleared; otherwise only the first
            // phone is shown with a leading +, so 1234 shows as +1234.
            binding.phoneContainer.setVisibility(phones.isEmpty() ? View.GONE : View.VISIBLE);
            binding.value.setText(phones.isEmpty() ? "" : "+" + phones.get(0).getPhone());
        });
        // A tap on the header outside the avatar opens name editing; the avatar has its own click
        // listener, which takes taps on it and opens the full-size view.
        binding.avatarContainer.setOnClickListener(v -> startActivity(new Intent(getActivity(), EditNameActivity.class)));
        binding.avatar.setOnClickListener(v -> startActivity(ViewAvatarActivity.viewAvatar(ActorSDKMessenger.myUid(), requireActivity())));
        // The edit_type extra carries TYPE_ME, so the own about text is edited rather than a
        // group's.
        binding.about.setOnClickListener(v -> startActivity(new Intent(getActivity(), EditAboutActivity.class)
                .putExtra("edit_type", EditAboutActivity.TYPE_ME)));

        binding.settingsChatTitle.setText(R.string.settings_chat);
        binding.chatSettings.setOnClickListener(v -> startActivity(SettingsActivity.open(getActivity(), SettingsActivity.CHAT)));
        binding.settingsSecurityTitle.setText(R.string.settings_security);
        binding.encryption.setOnClickListener(v -> startActivity(SettingsActivity.open(getActivity(), SettingsActivity.SECURITY)));
        binding.settingsBlockedTitle.setText(R.string.settings_blocked);
        binding.blockedList.setOnClickListener(v -> startActivity(SettingsActivity.open(getActivity(), SettingsActivity.BLOCKED)));
        binding.settingsNotificationsTitle.setText(R.string.settings_notifications);
        binding.notifications.setOnClickListener(v -> startActivity(SettingsActivity.open(getActivity(), SettingsActivity.NOTIFICATIONS)));
        binding.settingsFontSizeTitle.setText(R.string.settings_font_size);
        binding.fontSizeSettings.setOnClickListener(v -> selectFontSize());
        binding.settingsLangTitle.setText(R.string.settings_language);
        binding.langSettings.setOnClickListener(v -> selectLanguage());
        binding.settingChoseCalendarTypeTV.setText(R.string.settings_calendar);
        binding.settingChoseCalendarTypeLL.setOnClickListener(v -> selectCalendar());
        binding.settingsDefaultTabTitle.setText(R.string.settings_default_tab);
        binding.defaultTab.setOnClickListener(v -> selectDefaultTab());
        // the root screen follows the choice only where the brand allows it
        binding.defaultTab.setVisibility(Brand.INSTANCE.canChooseDefaultTab() ? View.VISIBLE : View.GONE);
        binding.settingsFilterTitle.setText(R.string.dialogFilter);
        binding.filterSetting.setOnClickListener(v -> startActivity(DialogFilterIntent.Companion.openEditFilter(requireActivity(), 0)));
        binding.settingsClearCacheTitle.setText(R.string.settings_clear_cache);
        binding.clearCache.setOnClickListener(v -> ActorSDK.clearCache(requireActivity()));
        binding.settingsSignOutTitle.setText(R.string.settings_sign_out);
        binding.signOut.setOnClickListener(v -> signOut());
        // The theme and wallpaper rows exist in the layout but are always hidden on this screen.
        binding.themeSettings.setVisibility(View.GONE);
        binding.settingsWallpaperTitle.setVisibility(View.GONE);
        binding.wallpapersList.setVisibility(View.GONE);
        return binding.getRoot();
    }

    /**
     * Shows a dialog with the given view and only a cancel button, and returns the shown dialog so
     * the caller's radio listener can dismiss it once a choice is made.
     */
    private AlertDialog choose(View view, int title) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(view)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void selectFontSize() {
        DialogSelectFontSizeBinding d = DialogSelectFontSizeBinding.inflate(getLayoutInflater());
        // Buttons are paired with FontStyle.values() by index, so this array must have an entry
        // for every style in the same order; each button is labelled with the style's enum name.
        RadioButton[] buttons = {d.small, d.normal, d.large, d.xlarge};
        FontStyle[] styles = FontStyle.values();
        for (int i = 0; i < styles.length; i++) {
            buttons[i].setText(styles[i].name());
            // Checks the button whose style resource is the one the app runs with now.
            buttons[i].setChecked(styles[i].getResId() == ActorSDKApplication.currentFontScaleStyle);
        }
        AlertDialog dialog = choose(d.getRoot(), R.string.settings_font_size);
        // Attached only after the initial check, so setting that check does not count as a choice;
        // a tap dismisses the dialog and applies the style whose button id matches.
        d.fontSize.setOnCheckedChangeListener((group, id) -> {
            for (int i = 0; i < styles.length; i++) {
                if (buttons[i].getId() == id) {
                    dialog.dismiss();
                    ActorSDKApplication.setFontSize(requireContext(), styles[i]);
                }
            }
        });
    }

    private void selectLanguage() {
        DialogSelectLangBinding d = DialogSelectLangBinding.inflate(getLayoutInflater());
        // The names are fixed strings in each language's own script rather than resources, so they
        // read the same whatever the current locale.
        d.fa.setText("فارسی");
        d.en.setText("English");
        d.ar.setText("العربية");
        // Only the language code is compared, so a locale with a country still checks its button;
        // a language outside these three leaves none checked.
        String current = ActorSDKApplication.getLocal(requireContext()).getLanguage();
        d.fa.setChecked(current.equals("fa"));
        d.en.setChecked(current.equals("en"));
        d.ar.setChecked(current.equals("ar"));
        AlertDialog dialog = choose(d.getRoot(), R.string.settings_language);
        // Set after the initial checks, like the font listener. Any id other than the fa or ar
        // button picks English with country US; fa goes with IR and ar with no country.
        d.language.setOnCheckedChangeListener((group, id) -> {
            dialog.dismiss();
            if (id == d.fa.getId()) {
                ActorSDKApplication.setLocale(requireContext(), "fa", "IR", true);
            } else if (id == d.ar.getId()) {
                ActorSDKApplication.setLocale(requireContext(), "ar", "", true);
            } else {
                ActorSDKApplication.setLocale(requireContext(), "en", "US", true);
            }
        });
    }

    private void selectCalendar() {
        DialogSelectCalendarTypeBinding d = DialogSelectCalendarTypeBinding.inflate(getLayoutInflater());
        d.persian.setText(R.string.settings_calendar_persian);
        d.gregorian.setText(R.string.settings_calendar_gregorian);
        // A stored type other than these two constants leaves neither button checked.
        int type = ActorSDKApplication.getCalendarType();
        d.persian.setChecked(type == I18nEngine.CALENDAR_PERSIAN);
        d.gregorian.setChecked(type == I18nEngine.CALENDAR_GREGORIAN);
        AlertDialog dialog = choose(d.getRoot(), R.string.settings_calendar);
        d.dialogCalendarTypeRG.setOnCheckedChangeListener((group, id) -> {
            dialog.dismiss();
            // Any button other than persian means Gregorian.
            ActorSDKApplication.setCalendarType(requireContext(),
                    id == d.persian.getId() ? I18nEngine.CALENDAR_PERSIAN : I18nEngine.CALENDAR_GREGORIAN);
        });
    }

    private void selectDefaultTab() {
        DialogSelectDefaultTabBinding d = DialogSelectDefaultTabBinding.inflate(getLayoutInflater());
        d.dialogDefaultTabHomeRB.setText(R.string.settings_default_tab_home);
        d.dialogDefaultTabShowcaseRB.setText(R.string.settings_default_tab_showcase);
        // Only the exact string "showcase" checks the showcase button; any other value, null
        // included, checks home.
        boolean showcase = "showcase".equals(ActorSDKApplication.getDefaultTab());
        d.dialogDefaultTabShowcaseRB.setChecked(showcase);
        d.dialogDefaultTabHomeRB.setChecked(!showcase);
        AlertDialog dialog = choose(d.getRoot(), R.string.settings_default_tab);
        d.dialogDefaultTabRG.setOnCheckedChangeListener((RadioGroup group, int id) -> {
            dialog.dismiss();
            // Stores only one of two values, "showcase" or "home".
            ActorSDKApplication.setDefaultTab(id == d.dialogDefaultTabShowcaseRB.getId() ? "showcase" : "home");
        });
    }

    /**
     * Nothing happens until the user confirms; execute runs the sign-out with the progress_common
     * text, and restartDelay is called only after it succeeds.
     */
    private void signOut() {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.settings_sign_out_confirm)
                .setPositiveButton(R.string.settings_sign_out, (d, w) ->
                        execute(ActorSDKMessenger.messenger().signOut(), R.string.progress_common)
                                .then(v -> ActorSDK.restartDelay(requireContext())))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view.
        binding = null;
    }
}
