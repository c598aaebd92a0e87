package link.zamin.balonet.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import link.zamin.balonet.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the server stand-in of stubs/ on a free loopback port, points the actor.endpoints setting at it,
 * then starts the app the way a launcher would: the MAIN/LAUNCHER activity of the manifest (or
 * -Dlaunch.activity=.SomeActivity), lets it run for -Dlaunch.millis (default 2000) and starts each
 * activity it starts in turn, as the system would; where a screen shows a view whose id is named in
 * -Dlaunch.click (comma separated; default skipBtn: past the intro slider), it clicks it once. The last screen's view tree is printed and
 * saved as target/screenshots/launch-SimpleName.png. Not part of the normal test run: mvn -Plaunch test
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

  @BeforeClass
  public static void server() throws Exception {
    startServer();   // before the Application starts: it reads actor.endpoints
  }

  @Test
  public void launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String name = System.getProperty("launch.activity", "");
    Intent intent;
    if (!name.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN)
          .setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
    } else {
      intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      if (intent == null) {
        throw new AssertionError("no MAIN/LAUNCHER activity in the manifest; pass -Dlaunch.activity=");
      }
    }
    long millis = Long.parseLong(System.getProperty("launch.millis", "2000"));
    java.util.List<String> clicks = new java.util.ArrayList<>(java.util.Arrays.asList(
        System.getProperty("launch.click", "skipBtn").split(",")));
    Activity activity = null;
    for (int screens = 0; intent != null && screens < 10; screens++) {
      Class<? extends Activity> type;
      try {
        type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      } catch (ClassNotFoundException e) {
        throw new AssertionError(intent.getComponent().getClassName()
            + " does not compile yet: it is on build/left-out.txt (see README)");
      }
      System.out.println("launch: starting " + intent.getComponent().flattenToShortString());
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
      activity = controller.get();
      run(millis);
      if (shadowOf(activity).peekNextStartedActivity() == null && click(activity, clicks)) {
        run(millis);
      }
      intent = shadowOf(activity).getNextStartedActivity();
    }
    dump(activity.getWindow().getDecorView(), "");
    File png = Screenshots.save(activity, "launch-" + activity.getClass().getSimpleName());
    System.out.println("launch: screenshot " + png.getAbsolutePath());
  }

  /** Lets background work post back to the UI for millis. */
  private static void run(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      Thread.sleep(20);
    }
  }

  /** Clicks the first shown view whose id is named in names (each name once). */
  private static boolean click(Activity activity, java.util.List<String> names) {
    for (String name : names) {
      int id = name.isEmpty() ? 0 : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
      View v = id == 0 ? null : activity.findViewById(id);
      if (v != null && v.isShown()) {
        names.remove(name);
        System.out.println("launch: clicking #" + name);
        v.performClick();
        return true;
      }
    }
    return false;
  }

  /** The stand-in server, when the build has it: sets actor.endpoints to its loopback address. */
  static void startServer() throws Exception {
    Class<?> server;
    try {
      server = Class.forName(System.getProperty("launch.server", "standin.server.StandInServer"));
    } catch (ClassNotFoundException e) {
      System.out.println("launch: no server stand-in in this build");
      return;
    }
    Object endpoint = server.getMethod("startOnLoopback").invoke(null);
    System.setProperty("actor.endpoints", String.valueOf(endpoint));
    System.out.println("launch: server stand-in at " + endpoint);
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
    System.out.println("launch: " + indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  private static String safeName(View v) {
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return Integer.toHexString(v.getId());
    }
  }
}
