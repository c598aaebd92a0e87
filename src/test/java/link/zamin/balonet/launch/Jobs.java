package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.sdk.controllers.dialogs.filter.FilterVM;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.dialogs.view.PinnedDialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;
import link.zamin.balonet.Screenshots;
import standin.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests of this package share: waiting on the main Looper, a second member's messenger
 * (another device) against the same stand-in, and finding the views a user sees.
 */
public final class Jobs {

    private static final Map<Activity, Integer> asked = new HashMap<>();

    private Jobs() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // the clock moves too: some screens bind their views a little later (postDelayed)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T> T await(Promise<T> promise) {
        Object[] result = {null};
        boolean[] done = {false};
        promise.after((r, e) -> {
            result[0] = r;
            done[0] = true;
        });
        waitFor("the request", () -> done[0]);
        @SuppressWarnings("unchecked") T r = (T) result[0];
        return r;
    }

    public static <T> T await(Command<T> command) {
        return await(new Promise<T>(resolver -> command.start(new CommandCallback<T>() {
            @Override
            public void onResult(T res) {
                resolver.result(res);
            }

            @Override
            public void onError(Exception e) {
                resolver.error(e);
            }
        })));
    }

    public static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    /** A member on another device: a messenger of its own storage against the same server. */
    public static Messenger otherDevice(StandInServer server) {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        return new Messenger(configuration);
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Saves the screen, laid out, as target/screenshots/{@code name}.png (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, String name) {
        layout(activity.getWindow().getDecorView());
        try {
            Screenshots.save(activity, name);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view below {@code view} (itself included) that matches, or null. */
    public static View find(View view, Predicate<View> matches) {
        if (matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View res = find(((ViewGroup) view).getChildAt(i), matches);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    /** The shown text view below {@code view} with exactly this text, or null. */
    public static TextView text(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText()));
    }

    public static boolean shows(View view, String text) {
        return text(view, text) != null;
    }

    /** The shown view of this type below {@code view} that shows this text, or null (a list's row). */
    public static <V extends View> V row(View view, Class<V> type, String text) {
        @SuppressWarnings("unchecked") V res = (V) find(view, v -> type.isInstance(v) && v.isShown() && shows(v, text));
        return res;
    }

    /** Waits until the screen below {@code root}, laid out, shows what is asked. */
    public static void see(View root, String what, BooleanSupplier condition) {
        try {
            waitFor(what, () -> {
                layout(root);
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            dump(root, "");
            throw e;
        }
    }

    /** Prints the view tree (what a failed wait saw). */
    private static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName()
                + (v.getId() >>> 24 == 0x7f || v.getId() >>> 24 == 0x01 ? " " + v.getResources().getResourceEntryName(v.getId()) : "")
                + (v.isShown() ? " shown " : " hidden ") + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The screen that {@code from} started last, started as the system would. */
    public static Activity opened(Activity from) {
        // some screens start theirs a little later; the permission disclosure that the root screen and the
        // group info start on their own is passed by
        Intent[] next = {null};
        waitFor("a screen opened from " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent().getClassName().endsWith(".PermissionDisclosureActivity")) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        Intent intent = next[0];
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity res = Robolectric.buildActivity(type, intent).setup().get();
            waitFor("the screen", () -> true);
            return res;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The root screen started, the chat's row in its chat list tapped: the screen that opens. */
    public static Activity openFromChatList(String title) {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        see(decor, "the row of " + title + " in the chat list", () -> row(decor, DialogView.class, title) != null);
        row(decor, DialogView.class, title).performClick();
        return opened(root);
    }

    /** The view of this id below {@code root}, once it is shown. */
    public static View shown(View root, int id) {
        see(root, "view " + root.getResources().getResourceEntryName(id), () -> {
            View v = root.findViewById(id);
            return v != null && v.isShown();
        });
        return root.findViewById(id);
    }

    public static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    /** The view, or the nearest one around it that takes the tap (a listener, or a tab's own click), tapped. */
    public static void tap(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners() && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("a tappable view around " + view, v);
        assertTrue("a tap target of some size: " + v, v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        waitFor("the tap", () -> true);
    }

    public static void tap(Activity activity, int id) {
        tap(shown(activity, id));
    }

    /** The shown text below {@code root}, tapped. */
    public static void tapText(View root, String text) {
        see(root, "'" + text + "' shown", () -> text(root, text) != null);
        tap(text(root, text));
    }

    /** The row that shows this text in the list below {@code root} (a popup menu's, a dialog's items), tapped. */
    public static void listItem(View root, String text) {
        see(root, "'" + text + "' in a list", () -> find(root, v -> v instanceof ListView && shows(v, text)) != null);
        ListView list = (ListView) find(root, v -> v instanceof ListView && shows(v, text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                break;
            }
        }
        waitFor("the tap", () -> true);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity, id)).setText(text);
    }

    public static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        waitFor("the menu item", () -> true);
    }

    /**
     * A form field of the type at this place of the builder's grid, titled and set in the field editor, saved
     * with Next: the field editor.
     */
    public static Activity formField(Activity form, int type, String title, Consumer<Activity> settings) {
        tap(form, R.id.formAddNewRowIB);
        GridView grid = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetFormGV);
        grid.performItemClick(grid.getAdapter().getView(type, null, grid), type, grid.getAdapter().getItemId(type));
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity field = opened(form);
        type(field, R.id.formBuilderTitleET, title);
        settings.accept(field);
        menu(field, R.id.next);
        shadowOf(form).receiveResult(request, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        return field;
    }

    /** The filter bar's chip renamed as a user does in the bar's edit mode: its popup's Edit Title, the name, Accept. */
    public static void renameChip(View bar, View chip, String to) {
        tap(chip);
        listItem(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Edit Title");
        View naming = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) shown(naming, R.id.dialogTitle)).setText(to);
        tapText(naming, bar.getContext().getString(R.string.dialog_accept));
        see(bar, "the chip renamed", () -> shows(bar, to));
    }

    /**
     * Back pressed with {@code back} (the device's Back, or a tap on the toolbar's back arrow) on a screen with
     * unsaved changes: the save prompt shows and the screen stays open; the prompt's view.
     */
    public static View backAsksToSave(Activity screen, Runnable back) {
        back.run();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        see(prompt.getWindow().getDecorView(), "the save prompt on Back", () -> prompt.isShowing()
                && shows(prompt.getWindow().getDecorView(), screen.getString(R.string.alert_save_changes)));
        org.junit.Assert.assertFalse("the screen closed by Back with unsaved changes", screen.isFinishing());
        return prompt.getWindow().getDecorView();
    }

    /** The toolbar's back arrow shown on the screen: the action bar's navigation button ("Navigate up"). */
    public static View upArrow(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        String up = screen.getString(R.string.abc_action_bar_up_description);
        Predicate<View> arrow = v -> v instanceof ImageButton && v.isShown() && up.equals(String.valueOf(v.getContentDescription()));
        see(decor, "the toolbar's back arrow", () -> find(decor, arrow) != null);
        return find(decor, arrow);
    }

    /** A tap on the row of this text in the menu sheet shown last (a long press's sheet). */
    public static void sheetRow(String text) {
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(sheet, "the sheet's row " + text, () -> text(sheet, text) != null);
        android.widget.ListView list = (android.widget.ListView) find(sheet, v -> v instanceof android.widget.ListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                waitFor("the tap", () -> true);
                return;
            }
        }
        fail("no row " + text);
    }

    /** The more button of the group's item in the pinned strip, tapped: its menu's sheet. */
    public static View pinMenu(View screen, String title) {
        tap(find(row(screen, PinnedDialogView.class, title), v -> v instanceof ImageView && v.hasOnClickListeners()));
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(sheet, "the group's menu", () -> shows(sheet, screen.getContext().getString(R.string.dialogs_menu_group_view,
                screen.getContext().getString(R.string.group))));
        return sheet;
    }

    /** Whether the chat list shows the chat in its pinned strip and not among its rows ({@code pinned}), or the other way round. */
    public static boolean pinnedApart(View screen, String title, boolean pinned) {
        return (row(screen, PinnedDialogView.class, title) != null) == pinned && (find(screen, v -> v instanceof DialogView
                && v.isShown() && shows(v, title) && !(v.getParent().getParent().getParent() instanceof PinnedDialogView)) == null) == pinned;
    }

    /** Whether the chat list under this filter bar stands on All: its chip lit, these chats among the rows, no empty view. */
    public static boolean onAll(View bar, String... titles) {
        View list = (View) bar.getParent().getParent();
        TextView all = text(bar, bar.getResources().getStringArray(R.array.filter_labels)[0]);
        return all != null && all.getCurrentTextColor() != android.graphics.Color.GRAY && !list.findViewById(R.id.empty).isShown()
                && Arrays.stream(titles).allMatch(title -> pinnedApart(list, title, false));
    }

    /** The JSON item (an add-on's item) of the conversation on that device that holds this text, or null. */
    public static Message item(Messenger m, Peer peer, String part) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof JsonContent
                    && ((JsonContent) message.getContent()).getRawJson().contains(part)) {
                return message;
            }
        }
        return null;
    }

    /** The chats (peers' unique ids) of the network's (0: the home list's) saved filter of this title as that device reads it, or null without one. */
    public static Set<Long> saved(Messenger m, int net, String title) {
        FilterVM[] filters = new Gson().fromJson(net == 0 ? m.getCustomFilterRawJson() : m.getNetworkCustomFilterRawJson(net), FilterVM[].class);
        for (FilterVM filter : filters == null ? new FilterVM[0] : filters) {
            if (title.equals(filter.getTitle())) {
                return filter.getPeerIds() == null ? new HashSet<>() : new HashSet<>(Arrays.asList(filter.getPeerIds()));
            }
        }
        return null;
    }

    /** The groups' peers' unique ids. */
    public static Set<Long> peers(int... gids) {
        Set<Long> res = new HashSet<>();
        for (int gid : gids) {
            res.add(Peer.group(gid).getUniqueId());
        }
        return res;
    }

    /** The screen that {@code host} opened last for a result. */
    public static Activity editor(Activity host) {
        int request = shadowOf(host).peekNextStartedActivityForResult().requestCode;
        Activity screen = opened(host);
        asked.put(screen, request);
        return screen;
    }

    /**
     * The screen's menu item tapped, and what the screen hands back taken by {@code host}, by its request's
     * code as the system hands it (the shadow's receiveResult tells apart no two requests to one activity class).
     */
    public static void done(Activity host, Activity screen, int item) {
        menu(screen, item);
        handBack(host, screen);
    }

    /** What the screen, opened with {@link #editor}, hands back as it finished (after a confirm), taken by {@code host}. */
    public static void handBack(Activity host, Activity screen) {
        ((ComponentActivity) host).getActivityResultRegistry().dispatchResult(asked.get(screen),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor("the result", () -> true);
    }

    /** In a filter editor's list, the filter of this title opened, deleted in its screen after a Yes, and handed back. */
    public static void deleteFilter(Activity filters, String title) {
        tapText(filters.getWindow().getDecorView(), title);
        Activity filter = editor(filters);
        menu(filter, R.id.delete);
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), filter.getString(R.string.dialog_yes));
        waitFor("the filter's screen closed", filter::isFinishing);
        handBack(filters, filter);
    }

    /** The intent of the screen of this type that {@code from} started (passing over others, such as a permission request). */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] intent = {null};
        waitFor("the " + type.getSimpleName(), () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                intent[0] = next;
            }
            return intent[0] != null;
        });
        return intent[0];
    }

    /** The screen of this type that {@code from} started, created and shown. */
    public static <A extends Activity> A follow(Activity from, Class<A> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The root screen, and the screen of this type that a tap on the chat list's row of this title opens. */
    public static <A extends Activity> A openFromRoot(String title, Class<A> type) {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the row of " + title, () -> {
            layout(decor);
            return row(decor, DialogView.class, title) != null;
        });
        row(decor, DialogView.class, title).performClick();
        return follow(root, type);
    }

    /** Opens the root screen's drawer with its toolbar button and taps its row of this title. */
    public static void drawerRow(RootActivity root, String title) {
        View decor = root.getWindow().getDecorView();
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        find(toolbar, v -> v instanceof ImageButton && ((ImageButton) v).getDrawable() == toolbar.getNavigationIcon()).performClick();
        DrawerLayout drawer = root.findViewById(R.id.drawer_layout);
        // the drawer slides in as it is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        waitFor("the drawer", () -> {
            decor.draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        waitFor("the drawer's row " + title, () -> {
            layout(decor);
            return row(decor, NavigationMenuItemView.class, title) != null;
        });
        row(decor, NavigationMenuItemView.class, title).performClick();
    }

    /** Whether the shown ones of these views stand apart on the screen from top to bottom in this order. */
    public static boolean topToBottom(View... views) {
        int bottom = Integer.MIN_VALUE;
        for (View v : views) {
            if (v.isShown()) {
                int[] xy = new int[2];
                v.getLocationOnScreen(xy);
                if (xy[1] < bottom) {
                    return false;
                }
                bottom = xy[1] + v.getHeight();
            }
        }
        return true;
    }

    /** The view's left and top in its window. */
    public static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** The left and right ends, in the window, of the text's first line (laid out, needs @GraphicsMode(NATIVE)). */
    public static int[] textEnds(TextView view) {
        int x = at(view)[0] + view.getTotalPaddingLeft();
        return new int[]{x + (int) view.getLayout().getLineLeft(0), x + (int) Math.ceil(view.getLayout().getLineRight(0))};
    }

    /** A shown text (not a text box) of the screen that has no words, or null. */
    public static View wordless(View root) {
        return find(root, v -> v instanceof TextView && !(v instanceof EditText) && v.isShown()
                && ((TextView) v).getText().length() == 0);
    }

    /** Whether the texts of the two views stand apart, a gap of 4dp at least between them. */
    public static boolean apart(TextView a, TextView b) {
        int gap = (int) (4 * a.getResources().getDisplayMetrics().density);
        int[] x = textEnds(a);
        int[] y = textEnds(b);
        return x[1] + gap <= y[0] || y[1] + gap <= x[0];
    }

    /** Whether the words of the filter chips (the chat list's, a network's) below the screen stand apart. */
    public static boolean chipsApart(Activity screen) {
        ViewGroup chips = ((im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView) screen.findViewById(R.id.filters)).getRecyclerView();
        for (int i = 1; i < chips.getChildCount(); i++) {
            if (!apart(chips.getChildAt(i - 1).findViewById(R.id.name), chips.getChildAt(i).findViewById(R.id.name))) {
                return false;
            }
        }
        return chips.getChildCount() > 1;
    }

    /** Whether the label's words stand beside the box (a check box, a radio button) on its line, 16dp from it at most. */
    public static boolean beside(View box, TextView label) {
        int near = (int) (16 * box.getResources().getDisplayMetrics().density);
        int[] words = textEnds(label);
        int left = at(box)[0], right = left + box.getWidth();
        return at(label)[1] < at(box)[1] + box.getHeight() && at(box)[1] < at(label)[1] + label.getHeight()
                && (words[0] >= right && words[0] - right <= near || words[1] <= left && left - words[1] <= near);
    }

    /** Whether {@code top}, of some size, stands within {@code under} on the screen (a button or ring over its picture). */
    public static boolean over(View top, View under) {
        int[] a = at(top);
        int[] b = at(under);
        return top.getWidth() > 0 && top.getHeight() > 0 && a[0] >= b[0] && a[1] >= b[1]
                && a[0] + top.getWidth() <= b[0] + under.getWidth() && a[1] + top.getHeight() <= b[1] + under.getHeight();
    }
}
