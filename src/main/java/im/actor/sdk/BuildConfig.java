package im.actor.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean SKIP_SLIDER = Boolean.parseBoolean("false");
  public static final boolean HAS_CUSTOM_INTRO_PAGES = Boolean.parseBoolean("false");
  public static final boolean CAN_CHOOSE_DEFAULT_TAB = Boolean.parseBoolean("false");
  public static final boolean ACCENT_ACTION_BAR = Boolean.parseBoolean("false");
  public static final boolean LOGO_CENTER = Boolean.parseBoolean("false");
  public static final boolean HAS_WALLET = Boolean.parseBoolean("true");
  public static final boolean HAS_HELP = Boolean.parseBoolean("true");
  public static final boolean HAS_NIGHT_MODE = Boolean.parseBoolean("true");
  public static final boolean HAS_SIGNAL = Boolean.parseBoolean("false");
  public static final boolean HAS_VOICE_CALL = Boolean.parseBoolean("true");
  public static final boolean HAS_VIDEO_CALL = Boolean.parseBoolean("true");
  public static final boolean HAS_TERMS_AND_CONDITIONS = Boolean.parseBoolean("false");
  public static final boolean HAS_WORKSPACE = Boolean.parseBoolean("false");
  public static final boolean NEED_TABS = Boolean.parseBoolean("true");
  public static final boolean HAS_CONTACTS_TAB = Boolean.parseBoolean("true");
  public static final int API_APP_ID = Integer.parseInt("0");
  public static final String API_HTTP_URL = "https://api.messenger.example";
  public static final String RATING_URL = "";
  public static final String[] ENDPOINTS = "".equals("") ? new String[0] : "".split(",");
  public static final String[] GATEWAYS = "https://node1-api.messenger.example,https://node2-api.messenger.example,https://node3-api.messenger.example".split(",");
  public static final Integer[] DEVELOPERS = new Integer[]{1879542906, 115664124, 1107719502, 2081209053, 1540522467, 1773167685, 1063531449, 1322755869};
  public static final long PUSH_ID = Long.parseLong("0");
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final String SOURCE_URL = "https://app.example";
  public static final String JOIN_LINK = "https://app.example/join/";
  public static final String BRAND = "jebhe";
  public static final String APPLICATION_NAME = "Jebhe";
  public static final String DISPLAY_NAME = "Jebhe";
  public static final String LIBRARY_PACKAGE_NAME = "im.actor.sdk";
  public static final int REPORT_BOT_ID = Integer.parseInt("0");
  public static final int CONSOLE_BOT_ID = Integer.parseInt("0");
  public static final int GROUP_CALL_COUNT = Integer.parseInt("10");
  public static final String JUST_ADMIN_PERMITTED = "none";
  public static final String DEFAULT_TAB = "showcase";
  public static final String DEFAULT_LANGUAGE = "fa";
  public static final String ENABLED_LANGUAGES = "fa,en,ar";
  public static final String DEFAULT_CALENDAR = "persian";
  public static final String ENABLED_CALENDARS = "gregorian,persian";
  public static final String DISABLED_FEATURES = "none";
  public static final String DEFAULT_DISABLED_FEATURES = "shop";
  public static final String ASSISTANT_NAME = "";
  public static final String BRAND_STORE = "none";
  public static final String BRAND_COLOR = "#1E88E5";
  public static final String INTRO_COLOR = "default";
  public static final boolean HAS_REFERRAL_CODE = Boolean.parseBoolean("false");
}
