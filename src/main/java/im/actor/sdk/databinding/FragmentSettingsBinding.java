/*
 * Holds typed references to the views of the fragment_settings layout, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated view to bind. Both routes end in bind, which looks up each
 * required child by id and hands the results to the private constructor. An instance keeps only
 * final references and shares no state with other instances. If any required view is absent, no
 * binding is made: bind throws a NullPointerException naming the first missing id in its lookup
 * order.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the FrameLayout that bind
 * received. Every field is final and set once in the constructor, so a binding never changes which
 * views it points at.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it is given to FrameLayout, so
   * the layout's top-level element must be a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field's declared type must be compatible with the actual widget class in the
   * layout. findViewById's generic result is checked by a cast when bind assigns it, so a mismatch
   * throws ClassCastException rather than producing the "Missing required view" error.
   */
  @NonNull
  public final LinearLayout about;

  @NonNull
  public final FrameLayout afterPhoneContainer;

  @NonNull
  public final LinearLayout afterSettingsContainer;

  /**
   * Typed as AvatarView, so the layout element with id avatar must be that class or a subclass of
   * it, or the assignment in bind fails.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final FrameLayout beforeNickContainer;

  @NonNull
  public final LinearLayout beforeSettingsContainer;

  @NonNull
  public final LinearLayout blockedList;

  @NonNull
  public final LinearLayout chatSettings;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout defaultTab;

  @NonNull
  public final LinearLayout encryption;

  @NonNull
  public final LinearLayout filterSetting;

  @NonNull
  public final LinearLayout fontSizeSettings;

  @NonNull
  public final LinearLayout langSettings;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nickContainer;

  @NonNull
  public final LinearLayout notifications;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final TextView profileInfoHeaderText;

  /**
   * Declared as a plain ImageView, while the icon fields below use AppCompatImageView.
   * AppCompatImageView extends ImageView, so either widget in the layout satisfies this field, but
   * the AppCompatImageView fields accept only that class or its subclasses.
   */
  @NonNull
  public final ImageView recordIcon;

  /**
   * Holds whatever view bind found under the scrollContainer id. That view may be a direct child
   * of the root or sit deeper, because findViewById searches the whole subtree.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppCompatImageView settingChoseCalendarTypeIV;

  @NonNull
  public final LinearLayout settingChoseCalendarTypeLL;

  @NonNull
  public final TextView settingChoseCalendarTypeTV;

  @NonNull
  public final AppCompatImageView settingFontSizeIcon;

  @NonNull
  public final AppCompatImageView settingsBlockedIcon;

  @NonNull
  public final TextView settingsBlockedTitle;

  @NonNull
  public final FrameLayout settingsBottomContainer;

  @NonNull
  public final AppCompatImageView settingsChatIcon;

  @NonNull
  public final TextView settingsChatTitle;

  @NonNull
  public final AppCompatImageView settingsClearCacheIcon;

  @NonNull
  public final TextView settingsClearCacheTitle;

  @NonNull
  public final AppCompatImageView settingsDefaultTabIcon;

  @NonNull
  public final TextView settingsDefaultTabTitle;

  @NonNull
  public final LinearLayout settingsExtContainerLL;

  @NonNull
  public final AppCompatImageView settingsFilterIcon;

  @NonNull
  public final TextView settingsFilterTitle;

  @NonNull
  public final TextView settingsFontSizeTitle;

  @NonNull
  public final TextView settingsHeaderText;

  @NonNull
  public final AppCompatImageView settingsLangIcon;

  @NonNull
  public final TextView settingsLangTitle;

  @NonNull
  public final AppCompatImageView settingsNotificationIcon;

  @NonNull
  public final TextView settingsNotificationsTitle;

  @NonNull
  public final AppCompatImageView settingsSecurityIcon;

  @NonNull
  public final TextView settingsSecurityTitle;

  @NonNull
  public final AppCompatImageView settingsSignOutIcon;

  @NonNull
  public final TextView settingsSignOutTitle;

  @NonNull
  public final AppCompatImageView settingsThemeIcon;

  @NonNull
  public final TextView settingsThemeTitle;

  @NonNull
  public final FrameLayout settingsTopContainer;

  @NonNull
  public final TextView settingsWallpaperTitle;

  @NonNull
  public final LinearLayout signOut;

  @NonNull
  public final LinearLayout themeSettings;

  @NonNull
  public final TextView value;

  /**
   * A RecyclerView reference only. This class attaches no adapter or layout manager, so the list
   * shows nothing until calling code sets them.
   */
  @NonNull
  public final RecyclerView wallpapersList;

  /**
   * Private, so bind is the only way to create an instance. bind supplies every argument after a
   * null check, which is why all of them can be marked NonNull. The parameter order must match the
   * argument order in bind's constructor call exactly: many parameters share a type, such as the
   * many LinearLayout and TextView values, so a swap would still compile but wire the wrong views
   * to fields.
   */
  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout about,
      @NonNull FrameLayout afterPhoneContainer, @NonNull LinearLayout afterSettingsContainer,
      @NonNull AvatarView avatar, @NonNull LinearLayout avatarContainer,
      @NonNull FrameLayout beforeNickContainer, @NonNull LinearLayout beforeSettingsContainer,
      @NonNull LinearLayout blockedList, @NonNull LinearLayout chatSettings,
      @NonNull LinearLayout clearCache, @NonNull LinearLayout defaultTab,
      @NonNull LinearLayout encryption, @NonNull LinearLayout filterSetting,
      @NonNull LinearLayout fontSizeSettings, @NonNull LinearLayout langSettings,
      @NonNull TextView name, @NonNull LinearLayout nickContainer,
      @NonNull LinearLayout notifications, @NonNull LinearLayout phoneContainer,
      @NonNull TextView profileInfoHeaderText, @NonNull ImageView recordIcon,
      @NonNull ScrollView scrollContainer,
      @NonNull AppCompatImageView settingChoseCalendarTypeIV,
      @NonNull LinearLayout settingChoseCalendarTypeLL,
      @NonNull TextView settingChoseCalendarTypeTV,
      @NonNull AppCompatImageView settingFontSizeIcon,
      @NonNull AppCompatImageView settingsBlockedIcon, @NonNull TextView settingsBlockedTitle,
      @NonNull FrameLayout settingsBottomContainer,
      @NonNull AppCompatImageView settingsChatIcon, @NonNull TextView settingsChatTitle,
      @NonNull AppCompatImageView settingsClearCacheIcon,
      @NonNull TextView settingsClearCacheTitle,
      @NonNull AppCompatImageView settingsDefaultTabIcon,
      @NonNull TextView settingsDefaultTabTitle, @NonNull LinearLayout settingsExtContainerLL,
      @NonNull AppCompatImageView settingsFilterIcon, @NonNull TextView settingsFilterTitle,
      @NonNull TextView settingsFontSizeTitle, @NonNull TextView settingsHeaderText,
      @NonNull AppCompatImageView settingsLangIcon, @NonNull TextView settingsLangTitle,
      @NonNull AppCompatImageView settingsNotificationIcon,
      @NonNull TextView settingsNotificationsTitle,
      @NonNull AppCompatImageView settingsSecurityIcon, @NonNull TextView settingsSecurityTitle,
      @NonNull AppCompatImageView settingsSignOutIcon, @NonNull TextView settingsSignOutTitle,
      @NonNull AppCompatImageView settingsThemeIcon, @NonNull TextView settingsThemeTitle,
      @NonNull FrameLayout settingsTopContainer, @NonNull TextView settingsWallpaperTitle,
      @NonNull LinearLayout signOut, @NonNull LinearLayout themeSettings, @NonNull TextView value,
      @NonNull RecyclerView wallpapersList) {
    // Plain field assignments with no validation. The binding refers to the same view objects that
    // sit in the hierarchy, so changes made through a field appear in the displayed layout.
    this.rootView = rootView;
    this.about = about;
    this.afterPhoneContainer = afterPhoneContainer;
    this.afterSettingsContainer = afterSettingsContainer;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.beforeNickContainer = beforeNickContainer;
    this.beforeSettingsContainer = beforeSettingsContainer;
    this.blockedList = blockedList;
    this.chatSettings = chatSettings;
    this.clearCache = clearCache;
    this.defaultTab = defaultTab;
    this.encryption = encryption;
    this.filterSetting = filterSetting;
    this.fontSizeSettings = fontSizeSettings;
    this.langSettings = langSettings;
    this.name = name;
    this.nickContainer = nickContainer;
    this.notifications = notifications;
    this.phoneContainer = phoneContainer;
    this.profileInfoHeaderText = profileInfoHeaderText;
    this.recordIcon = recordIcon;
    this.scrollContainer = scrollContainer;
    this.settingChoseCalendarTypeIV = settingChoseCalendarTypeIV;
    this.settingChoseCalendarTypeLL = settingChoseCalendarTypeLL;
    this.settingChoseCalendarTypeTV = settingChoseCalendarTypeTV;
    this.settingFontSizeIcon = settingFontSizeIcon;
    this.settingsBlockedIcon = settingsBlockedIcon;
    this.settingsBlockedTitle = settingsBlockedTitle;
    this.settingsBottomContainer = settingsBottomContainer;
    this.settingsChatIcon = settingsChatIcon;
    this.settingsChatTitle = settingsChatTitle;
    this.settingsClearCacheIcon = settingsClearCacheIcon;
    this.settingsClearCacheTitle = settingsClearCacheTitle;
    this.settingsDefaultTabIcon = settingsDefaultTabIcon;
    this.settingsDefaultTabTitle = settingsDefaultTabTitle;
    this.settingsExtContainerLL = settingsExtContainerLL;
    this.settingsFilterIcon = settingsFilterIcon;
    this.settingsFilterTitle = settingsFilterTitle;
    this.settingsFontSizeTitle = settingsFontSizeTitle;
    this.settingsHeaderText = settingsHeaderText;
    this.settingsLangIcon = settingsLangIcon;
    this.settingsLangTitle = settingsLangTitle;
    this.settingsNotificationIcon = settingsNotificationIcon;
    this.settingsNotificationsTitle = settingsNotificationsTitle;
    this.settingsSecurityIcon = settingsSecurityIcon;
    this.settingsSecurityTitle = settingsSecurityTitle;
    this.settingsSignOutIcon = settingsSignOutIcon;
    this.settingsSignOutTitle = settingsSignOutTitle;
    this.settingsThemeIcon = settingsThemeIcon;
    this.settingsThemeTitle = settingsThemeTitle;
    this.settingsTopContainer = settingsTopContainer;
    this.settingsWallpaperTitle = settingsWallpaperTitle;
    this.signOut = signOut;
    this.themeSettings = themeSettings;
    this.value = value;
    this.wallpapersList = wallpapersList;
  }

  /**
   * Returns the view bind was given, already narrowed to FrameLayout. This is the view a fragment
   * would hand back from its view creation callback or add to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater has no parent from which to build layout parameters
   * for the root. The root's layout_ attributes are therefore not turned into LayoutParams at
   * inflation time.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is then added with
   * parent.addView. When attachToParent is false, parent may be null and serves only as a source
   * of layout parameters for the inflated root.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. With true,
    // LayoutInflater.inflate would return the parent instead of the inflated layout, and bind
    // would then search the parent and cast it to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching is done by hand after inflation so that root stays the inflated layout's top view.
    // Passing parent in the call above still lets the inflater generate LayoutParams suited to
    // that parent's type.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is missing, the exception is thrown with the
    // inflated root already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate, for example a view a fragment inflated
   * itself. rootView must be a FrameLayout that contains, in its subtree or as itself, a view for
   * each id below. Lookups run in a fixed order and stop at the first failure. For a layout
   * missing both about and value, the error names about.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check uses break missingId to jump past the return to the error path after the
    // block, with id still holding the id that was not found. Reaching the end of the block
    // without a break means every view exists, and the return inside the block leaves the method.
    missingId: {
      // id is assigned before each findViewById so that, at any break, it names exactly the lookup
      // that failed. If the assignment came after the lookup, a failure would report the previous
      // id instead.
      id = R.id.about;
      LinearLayout about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.after_phone_container;
      FrameLayout afterPhoneContainer = rootView.findViewById(id);
      if (afterPhoneContainer == null) {
        break missingId;
      }

      id = R.id.after_settings_container;
      LinearLayout afterSettingsContainer = rootView.findViewById(id);
      if (afterSettingsContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      LinearLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.before_nick_container;
      FrameLayout beforeNickContainer = rootView.findViewById(id);
      if (beforeNickContainer == null) {
        break missingId;
      }

      id = R.id.before_settings_container;
      LinearLayout beforeSettingsContainer = rootView.findViewById(id);
      if (beforeSettingsContainer == null) {
        break missingId;
      }

      id = R.id.blockedList;
      LinearLayout blockedList = rootView.findViewById(id);
      if (blockedList == null) {
        break missingId;
      }

      id = R.id.chatSettings;
      LinearLayout chatSettings = rootView.findViewById(id);
      if (chatSettings == null) {
        break missingId;
      }

      id = R.id.clearCache;
      LinearLayout clearCache = rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.defaultTab;
      LinearLayout defaultTab = rootView.findViewById(id);
      if (defaultTab == null) {
        break missingId;
      }

      id = R.id.encryption;
      LinearLayout encryption = rootView.findViewById(id);
      if (encryption == null) {
        break missingId;
      }

      id = R.id.filterSetting;
      LinearLayout filterSetting = rootView.findViewById(id);
      if (filterSetting == null) {
        break missingId;
      }

      id = R.id.fontSizeSettings;
      LinearLayout fontSizeSettings = rootView.findViewById(id);
      if (fontSizeSettings == null) {
        break missingId;
      }

      id = R.id.langSettings;
      LinearLayout langSettings = rootView.findViewById(id);
      if (langSettings == null) {
        break missingId;
      }

      // findViewById returns the first match in its traversal. If the layout ever held two views
      // with id name, for instance through an included layout, this field would get whichever one
      // the search reaches first.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nickContainer;
      LinearLayout nickContainer = rootView.findViewById(id);
      if (nickContainer == null) {
        break missingId;
      }

      id = R.id.notifications;
      LinearLayout notifications = rootView.findViewById(id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      LinearLayout phoneContainer = rootView.findViewById(id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.profile_info_header_text;
      TextView profileInfoHeaderText = rootView.findViewById(id);
      if (profileInfoHeaderText == null) {
        break missingId;
      }

      id = R.id.recordIcon;
      ImageView recordIcon = rootView.findViewById(id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The three settingChoseCalendarType lookups run back to back. Like every lookup here, each
      // result is only checked for null, so the view's visibility or position in the layout does
      // not affect binding.
      id = R.id.settingChoseCalendarTypeIV;
      AppCompatImageView settingChoseCalendarTypeIV = rootView.findViewById(id);
      if (settingChoseCalendarTypeIV == null) {
        break missingId;
      }

      id = R.id.settingChoseCalendarTypeLL;
      LinearLayout settingChoseCalendarTypeLL = rootView.findViewById(id);
      if (settingChoseCalendarTypeLL == null) {
        break missingId;
      }

      id = R.id.settingChoseCalendarTypeTV;
      TextView settingChoseCalendarTypeTV = rootView.findViewById(id);
      if (settingChoseCalendarTypeTV == null) {
        break missingId;
      }

      id = R.id.setting_font_size_icon;
      AppCompatImageView settingFontSizeIcon = rootView.findViewById(id);
      if (settingFontSizeIcon == null) {
        break missingId;
      }

      id = R.id.settings_blocked_icon;
      AppCompatImageView settingsBlockedIcon = rootView.findViewById(id);
      if (settingsBlockedIcon == null) {
        break missingId;
      }

      id = R.id.settings_blocked_title;
      TextView settingsBlockedTitle = rootView.findViewById(id);
      if (settingsBlockedTitle == null) {
        break missingId;
      }

      id = R.id.settings_bottom_container;
      FrameLayout settingsBottomContainer = rootView.findViewById(id);
      if (settingsBottomContainer == null) {
        break missingId;
      }

      id = R.id.settings_chat_icon;
      AppCompatImageView settingsChatIcon = rootView.findViewById(id);
      if (settingsChatIcon == null) {
        break missingId;
      }

      id = R.id.settings_chat_title;
      TextView settingsChatTitle = rootView.findViewById(id);
      if (settingsChatTitle == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache_icon;
      AppCompatImageView settingsClearCacheIcon = rootView.findViewById(id);
      if (settingsClearCacheIcon == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache_title;
      TextView settingsClearCacheTitle = rootView.findViewById(id);
      if (settingsClearCacheTitle == null) {
        break missingId;
      }

      id = R.id.settings_default_tab_icon;
      AppCompatImageView settingsDefaultTabIcon = rootView.findViewById(id);
      if (settingsDefaultTabIcon == null) {
        break missingId;
      }

      id = R.id.settings_default_tab_title;
      TextView settingsDefaultTabTitle = rootView.findViewById(id);
      if (settingsDefaultTabTitle == null) {
        break missingId;
      }

      id = R.id.settingsExtContainerLL;
      LinearLayout settingsExtContainerLL = rootView.findViewById(id);
      if (settingsExtContainerLL == null) {
        break missingId;
      }

      id = R.id.settings_filter_icon;
      AppCompatImageView settingsFilterIcon = rootView.findViewById(id);
      if (settingsFilterIcon == null) {
        break missingId;
      }

      id = R.id.settings_filter_title;
      TextView settingsFilterTitle = rootView.findViewById(id);
      if (settingsFilterTitle == null) {
        break missingId;
      }

      id = R.id.settings_font_size_title;
      TextView settingsFontSizeTitle = rootView.findViewById(id);
      if (settingsFontSizeTitle == null) {
        break missingId;
      }

      id = R.id.settings_header_text;
      TextView settingsHeaderText = rootView.findViewById(id);
      if (settingsHeaderText == null) {
        break missingId;
      }

      id = R.id.settings_lang_icon;
      AppCompatImageView settingsLangIcon = rootView.findViewById(id);
      if (settingsLangIcon == null) {
        break missingId;
      }

      id = R.id.settings_lang_title;
      TextView settingsLangTitle = rootView.findViewById(id);
      if (settingsLangTitle == null) {
        break missingId;
      }

      id = R.id.settings_notification_icon;
      AppCompatImageView settingsNotificationIcon = rootView.findViewById(id);
      if (settingsNotificationIcon == null) {
        break missingId;
      }

      id = R.id.settings_notifications_title;
      TextView settingsNotificationsTitle = rootView.findViewById(id);
      if (settingsNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.settings_security_icon;
      AppCompatImageView settingsSecurityIcon = rootView.findViewById(id);
      if (settingsSecurityIcon == null) {
        break missingId;
      }

      id = R.id.settings_security_title;
      TextView settingsSecurityTitle = rootView.findViewById(id);
      if (settingsSecurityTitle == null) {
        break missingId;
      }

      id = R.id.settings_sign_out_icon;
      AppCompatImageView settingsSignOutIcon = rootView.findViewById(id);
      if (settingsSignOutIcon == null) {
        break missingId;
      }

      id = R.id.settings_sign_out_title;
      TextView settingsSignOutTitle = rootView.findViewById(id);
      if (settingsSignOutTitle == null) {
        break missingId;
      }

      id = R.id.settings_theme_icon;
      AppCompatImageView settingsThemeIcon = rootView.findViewById(id);
      if (settingsThemeIcon == null) {
        break missingId;
      }

      id = R.id.settings_theme_title;
      TextView settingsThemeTitle = rootView.findViewById(id);
      if (settingsThemeTitle == null) {
        break missingId;
      }

      id = R.id.settings_top_container;
      FrameLayout settingsTopContainer = rootView.findViewById(id);
      if (settingsTopContainer == null) {
        break missingId;
      }

      id = R.id.settings_wallpaper_title;
      TextView settingsWallpaperTitle = rootView.findViewById(id);
      if (settingsWallpaperTitle == null) {
        break missingId;
      }

      id = R.id.signOut;
      LinearLayout signOut = rootView.findViewById(id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.themeSettings;
      LinearLayout themeSettings = rootView.findViewById(id);
      if (themeSettings == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // Last of the 56 lookups. Once it passes, every constructor argument except the root is
      // known to be non-null.
      id = R.id.wallpapers_list;
      RecyclerView wallpapersList = rootView.findViewById(id);
      if (wallpapersList == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all lookups succeed. A layout that both lacks a
      // view and has a root that is not a FrameLayout therefore reports the missing view, not a
      // ClassCastException.
      return new FragmentSettingsBinding((FrameLayout) rootView, about, afterPhoneContainer,
          afterSettingsContainer, avatar, avatarContainer, beforeNickContainer,
          beforeSettingsContainer, blockedList, chatSettings, clearCache, defaultTab, encryption,
          filterSetting, fontSizeSettings, langSettings, name, nickContainer, notifications,
          phoneContainer, profileInfoHeaderText, recordIcon, scrollContainer,
          settingChoseCalendarTypeIV, settingChoseCalendarTypeLL, settingChoseCalendarTypeTV,
          settingFontSizeIcon, settingsBlockedIcon, settingsBlockedTitle, settingsBottomContainer,
          settingsChatIcon, settingsChatTitle, settingsClearCacheIcon, settingsClearCacheTitle,
          settingsDefaultTabIcon, settingsDefaultTabTitle, settingsExtContainerLL, settingsFilterIcon,
          settingsFilterTitle, settingsFontSizeTitle, settingsHeaderText, settingsLangIcon,
          settingsLangTitle, settingsNotificationIcon, settingsNotificationsTitle,
          settingsSecurityIcon, settingsSecurityTitle, settingsSignOutIcon, settingsSignOutTitle,
          settingsThemeIcon, settingsThemeTitle, settingsTopContainer, settingsWallpaperTitle,
          signOut, themeSettings, value, wallpapersList);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name of the form package:type/entry, which makes the message readable. If the id has no
    // resource name, getResourceName itself throws Resources.NotFoundException instead of the
    // exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is what callers see for a layout that lacks a required view. No
    // partially built binding is returned, so callers never hold an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
