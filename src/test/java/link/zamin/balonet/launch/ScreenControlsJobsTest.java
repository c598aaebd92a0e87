/*
 * A single Robolectric test signs up two messengers against a server started once for the class,
 * then drives several screens from the root activity with taps and checks where their views land
 * on a 1080x1920 window. The test method runs six step methods in a fixed order, and they share
 * the static fields me, other and forumPeer. The frames step sets forumPeer, and the forum subject
 * step reads it, so those two steps must keep their order. Many checks also wait until the second
 * device sees the change, such as a shop closed, a nested showcase made or a list item added. The
 * small helpers here (inside, onScreen, top, left, group) turn view positions and group creation
 * into the yes/no answers the assertions use.
 */
package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.mailbox.controller.MailboxActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.core.modules.shop.entity.ShopFilterVM;
import im.actor.core.modules.showcase.entity.FileInfo;
import im.actor.core.modules.showcase.entity.Media;
import im.actor.core.modules.showcase.entity.MediaType;
import im.actor.core.modules.showcase.entity.Row;
import im.actor.core.modules.showcase.entity.RowItem;
import im.actor.core.modules.showcase.entity.Showcase;
import im.actor.core.modules.showcase.storage.RowModel;
import im.actor.core.modules.showcase.storage.ShowcaseStorage;
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType;
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType;
import im.actor.core.util.RandomUtils;
import im.actor.core.entity.Peer;
import im.actor.core.modules.wallet.controller.WalletOperationReceiveFragment;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.pin.PinnedContainer;
import im.actor.sdk.controllers.conversation.view.ChatHeaderView;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.adapters.ContextMenuItem;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens whose layouts were mended, each driven from the root screen with taps: the shop's home, the
 * wallet's receive choices, the frames, the forum subject's header, the pinned bar and the showcase editor.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenControlsJobsTest {

    /**
     * The server stays up for every step of the class; its endpoint reaches the SDK through a
     * system property set before any messenger is built.
     */
    private static StandInServer server;
    /**
     * The device under test. It is assigned inside the test method, so none of the step methods
     * may run before that assignment.
     */
    private static Messenger me;
    /**
     * The second device, used as the group member whose copy of the data confirms what the first
     * device saved.
     */
    private static Messenger other;
    /**
     * Set by theFramesFillTheirScreens when it makes the forum, and read by
     * theForumSubjectsQuestionShowsInItsHeader, which therefore has to run after it.
     */
    private static Peer forumPeer;

    /**
     * Starts the server before any test, and publishes its endpoint under
     * ActorSDK.ENDPOINTS_PROPERTY so the messenger built in the test talks to it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Whether {@code child} lies inside {@code parent}. */
    private static boolean inside(View child, View parent) {
        // Walks up the parent chain from the child itself, so a view counts as inside itself. The
        // loop stops at the first parent that is not a View, the window's root holder, and then
        // returns false.
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) return true;
        }
        return false;
    }

    private static Peer group(String title, ApiGroupType type) {
        // Creates the group with the second device as its only invited member and blocks until the
        // server returns the new group id.
        int gid = await(me.createGroup(title, null, new int[]{other.myUid()}, type, null, null, null));
        // The group is only of use to the steps once the member's side has it too, so this waits
        // for it to appear there.
        waitFor("the group on the member's side", () -> other.getGroups().getOrNull(gid) != null);
        return Peer.group(gid);
    }

    /** Whether the view lies, with a size, within its window's 1080x1920 screen. */
    private static boolean onScreen(View view) {
        // getLocationInWindow fills index 0 with x and index 1 with y. Only y is tested here,
        // against the 1920 height: a view at y=1800 and 150 tall ends at 1950 and fails, while one
        // at y=1700 ends at 1850 and passes.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= 1920;
    }

    /** The info screen of a group, from the chat list's long press on its row. */
    private static Activity infoFromChatList(String title, GroupType type) {
        // A fresh root activity each time, so the chat list is read anew from the messenger's
        // current state.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = decor(root);
        see(decor, "the row of " + title, () -> row(decor, DialogView.class, title) != null);
        // A long press on the chat's row opens the bottom sheet. The sheet row that is tapped is
        // found by the same formatted words the app builds from the group type, for example a
        // showcase or a project.
        row(decor, DialogView.class, title).performLongClick();
        sheetRow(root.getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(root, type)));
        // Returns the activity the sheet row started, the group's info screen.
        return opened(root);
    }

    /** The row of this text in the dialog shown last, tapped. */
    private static void tapInDialog(String text) {
        // Reads the newest dialog, so this has to be called right after the tap that opens the
        // wanted dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(dialog, "'" + text + "' in a dialog", () -> text(dialog, text) != null);
        tap(text(dialog, text));
    }

    /** A tap on the message of this text in the chat's list, and the menu's item of this tag. */
    private static void messageMenu(View decor, String text, String tag) {
        // Waits until the chat's message list (the view with id collection) holds a view showing
        // the text. The list may still be loading when the chat opens.
        see(decor, "the bubble of " + text, () -> text(decor.findViewById(R.id.collection), text) != null);
        // Climbs from the text to the list's own child, the whole message row, because the click
        // that opens the menu is handled on the row and not on the text.
        View bubble = text(decor.findViewById(R.id.collection), text);
        while (!(bubble.getParent() instanceof RecyclerView)) bubble = (View) bubble.getParent();
        bubble.performClick();
        // The bottom sheet's list holds ContextMenuItem entries. Only an entry whose tag matches
        // and which is visible counts, so a tag that is present but hidden ends in the
        // AssertionError below.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listViewBtmSheet);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            ContextMenuItem item = (ContextMenuItem) menu.getAdapter().getItem(i);
            if (tag.equals(item.getTag()) && item.isVisible()) {
                // Clicks through the ListView's item click path with the item's adapter id, as a
                // real tap on the row would. There is no view to pass, so null stands in its
                // place.
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                waitFor("the menu item", () -> true);
                return;
            }
        }
        throw new AssertionError("no menu item " + tag);
    }

    @Test
    public void theScreensShowTheirControlsFromTheRootScreen() {
        // The messenger built by the SDK inside the app is the device under test; the other device
        // is built separately against the same server.
        me = ActorSDKMessenger.messenger();
        signUp(me, 989127775001L, "Keeper");
        other = otherDevice(server);
        signUp(other, 989127775002L, "Helper");
        // Each side looks the other up by phone number, so each has the other as a known user
        // before groups are created with it.
        await(other.findPeers("989127775001"));
        await(me.findPeers("989127775002"));
        // A first message from the helper gives the keeper's chat list a dialog before the wait
        // for the first sync.
        other.sendMessage(Peer.user(me.myUid()), "Hello", null, null, null);
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // The step order matters: theFramesFillTheirScreens makes the forum that
        // theForumSubjectsQuestionShowsInItsHeader reopens.
        theShopHomeShowsItsContentOnceTheTermsAreAccepted();
        theWalletReceiveChoicesShowTheirWords();
        theFramesFillTheirScreens();
        theForumSubjectsQuestionShowsInItsHeader();
        thePinnedBarShowsTheMessageAndHidesItWhileLoading();
        theShowcaseEditorDimsARowThatIsOff();
    }

    /**
     * The showcase editor (from the showcase's info): a row that is switched off shows its title
     * dimmed in the row block its holder dims; switched on, the title shows in full. The row's list
     * editor shows its add row, which adds a user by nick (seen at the member).
     */
    private void theShowcaseEditorDimsARowThatIsOff() {
        // The showcase is a group of type SHOWCASE. The showcase entity, its rows and row items
        // all go through the showcase module with random ids, so later lookups can address each
        // one.
        Peer peer = group("Window", ApiGroupType.SHOWCASE);
        int gid = peer.getPeerId();
        long showcase = RandomUtils.nextRid();
        me.getShowcaseModule().addShowcase(peer, new Showcase(null, null, 1L), showcase);
        long rid = RandomUtils.nextRid();
        // The list row is created with its enabled flag false and order 1, which is the dimmed
        // state the editor is checked for below.
        me.getShowcaseModule().addRow(peer, new Row(showcase, RowType.ROW_TYPE_LIST.name(),
                "Fresh bread", null, null, false, 1L), rid, false);
        // A one-slot array, because the LiveData observer lambda can only write to an effectively
        // final holder. The observer stays registered, so saved[0] follows every later change to
        // the row, including the switch-on below.
        RowModel[] saved = {null};
        ShowcaseStorage.Companion.getDatabase().rowDao().getLive(gid, rid).observeForever(r -> saved[0] = r);
        // Pending means the row is not yet confirmed as stored. The wait needs both the stored
        // state and the row still switched off.
        waitFor("the row saved, switched off", () -> saved[0] != null && !saved[0].isPending() && !saved[0].isEnabled());
        // a banner row whose item is a song sent to the showcase
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "evening-song.mp3");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // 4000 zero bytes, the same size given to the FileInfo of the banner item below.
            out.write(new byte[4000]);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        long song = RandomUtils.nextRid();
        me.sendDocument(peer, file.getAbsolutePath(), song, null, null, null, null);
        // The banner item points at the sent document by its rid, so it is added only once the
        // message exists in the conversation.
        waitFor("the song sent", () -> me.getModuleContext().getMessagesModule().getConversationEngine(peer).getValue(song) != null);
        long banner = RandomUtils.nextRid();
        // The banner row comes second in order (2L) after the list row (1L) and is created
        // switched on.
        me.getShowcaseModule().addRow(peer, new Row(showcase, RowType.ROW_TYPE_BANNER.name(), null, null,
                BannerGridType.ONE.name(), true, 2L), banner, false);
        long item = RandomUtils.nextRid();
        me.getShowcaseModule().addRowItem(peer, new RowItem(banner, null, null, null, null, null, null, null, null, null,
                new Media(MediaType.audio, new FileInfo(song, 0L, 4000, file.getName()), null, null, null, null), false, 1L), item);

        Activity info = infoFromChatList("Window", GroupType.SHOWCASE);
        tapText(decor(info), info.getString(R.string.showcase_edit_showcase));
        Activity editor = opened(info);
        View edit = decor(editor);
        see(edit, "the row in the editor", () -> text(edit, "Fresh bread") != null);
        TextView title = text(edit, "Fresh bread");
        // Looks for the row block that holds the title, since the alpha is set on the block and
        // not on the title view.
        View block = find(edit, v -> v.getId() == R.id.showcaseListRowRootLL && inside(title, v));
        assertTrue("the title in the row block", block != null && onScreen(title));
        // A switched-off row is drawn at half opacity. The 0.01 tolerance allows for float
        // rounding, so any value from 0.49 to 0.51 passes.
        assertEquals(0.5f, block.getAlpha(), 0.01f);
        // the banner's song: its button over its round cover
        see(edit, "the banner's song, the rows faded in", () -> find(edit, v -> v.getId() == R.id.showcaseBannerAV && v.isShown()) != null
                && find(edit, v -> v.getId() == R.id.showcaseEditRowRoot && v.getAlpha() < 1f) == null);
        View songView = find(edit, v -> v.getId() == R.id.showcaseBannerAV && v.isShown());
        assertTrue(over(songView.findViewById(R.id.musicActionIV), songView.findViewById(R.id.musicCover)));
        screenshot(editor, "controls-showcase-editor");
        // the banner item's editor: each link kind's word beside its radio, the kinds from the top, the hints below theirs
        me.getModuleContext().getConfiguration().setSsoBotId(1);
        tap(find(edit, v -> v.getId() == R.id.showcaseBannerEditIB && v.isShown()));
        Activity kinds = opened(editor);
        // The banner item holds an audio Media, so the editor is expected to open with the audio
        // kind already checked.
        see(decor(kinds), "the song's kind chosen", () -> ((CompoundButton) kinds.findViewById(R.id.showcaseAudioRB)).isChecked());
        // Each triple is a radio id, its label id and the expected string, listed in top-to-bottom
        // order.
        int[][] labels = {{R.id.showcaseServicesRB, R.id.showcaseServicesTV, R.string.showcase_link_services},
                {R.id.showcaseFreeRB, R.id.showcaseFreeTV, R.string.showcase_link_free},
                {R.id.showcaseLiveStreamRB, R.id.showcaseLiveStreamTV, R.string.media_live_stream},
                {R.id.showcaseNestedRB, R.id.showcaseNestedTV, R.string.showcase_link_nested},
                {R.id.showcasePhoneRB, R.id.showcasePhoneTV, R.string.auth_phone_number},
                {R.id.showcaseVideoRB, R.id.showcaseVideoTV, R.string.form_type_video},
                {R.id.showcaseAudioRB, R.id.showcaseAudioTV, R.string.sharedContentTabs_audio},
                {R.id.showcaseFileRB, R.id.showcaseFileTV, R.string.form_type_file},
                {R.id.showcaseTextRB, R.id.showcaseTextTV, R.string.form_type_text}};
        // The first radio is checked against the image frame above the list; after each pass, the
        // radio just checked becomes the reference for the next one.
        View above = kinds.findViewById(R.id.showcaseImageFL);
        for (int[] kind : labels) {
            TextView label = kinds.findViewById(kind[1]);
            assertEquals(kinds.getString(kind[2]), label.getText().toString());
            assertTrue(label.getText() + " beside its radio, below the kind above", beside(kinds.findViewById(kind[0]), label)
                    && topToBottom(above, kinds.findViewById(kind[0])));
            above = kinds.findViewById(kind[0]);
        }
        TextView freeHint = kinds.findViewById(R.id.showcaseFreeHintTV), streamHint = kinds.findViewById(R.id.showcaseLiveStreamHintTV);
        CheckBox sso = kinds.findViewById(R.id.showcaseFreeLinkSsoCB);
        assertEquals(kinds.getString(R.string.showcase_link_free_hint), freeHint.getText().toString());
        assertEquals(kinds.getString(R.string.showcase_link_live_stream_hint), streamHint.getText().toString());
        assertEquals(kinds.getString(R.string.showcase_link_sso), sso.getText().toString());
        // topToBottom takes the five views in order: free radio, free hint, live stream radio,
        // live stream hint, nested radio. Each hint must sit between its own radio and the next
        // kind's radio.
        assertTrue("the hints below their kinds", sso.isShown() && topToBottom(kinds.findViewById(R.id.showcaseFreeRB), freeHint,
                kinds.findViewById(R.id.showcaseLiveStreamRB), streamHint, kinds.findViewById(R.id.showcaseNestedRB)));
        // More than half of the 1080 width, that is wider than 540.
        assertTrue("the song across the editor", kinds.findViewById(R.id.showcaseAudioAV).getWidth() > 1080 / 2);
        assertTrue("the image card's holder over it, what to tap", over(kinds.findViewById(R.id.showcaseHolderIV), kinds.findViewById(R.id.showcaseImageFL)));
        screenshot(kinds, "controls-showcase-banner-item-editor");
        CheckBox enabled = (CheckBox) find(edit, v -> v.getId() == R.id.showcaseRowEnabledCB && v.isShown());
        // Switching the row on asks for confirmation first; the positive button of that
        // AlertDialog sends the change.
        tap(enabled);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // saved[0] is kept current by the observer registered above, so this waits on the stored
        // row rather than on the view.
        waitFor("the row switched on, saved", () -> !saved[0].isPending() && saved[0].isEnabled());
        // The block is looked up again inside the condition because the list may rebind and
        // replace the row views after the change.
        see(edit, "the row shown in full", () -> {
            View b = find(edit, v -> v.getId() == R.id.showcaseListRowRootLL && text(v, "Fresh bread") != null);
            return b != null && b.getAlpha() == 1f;
        });

        // the row's items: the add row shows; an empty username is refused, the member's nick adds the member
        await(other.editMyNick("helper5"));
        tap(find(edit, v -> v.getId() == R.id.showcaseListEditIB && v.isShown()));
        Activity items = opened(editor);
        // the row's title field, then its description, then the list and its add row, each with its word
        EditText rowTitle = (EditText) shown(items, R.id.showcaseTitleET);
        EditText rowDesc = (EditText) shown(items, R.id.showcaseDescET);
        View addRow = shown(items, R.id.showcaseNewRowTV);
        assertEquals(items.getString(R.string.title), rowTitle.getHint().toString());
        assertEquals(items.getString(R.string.wg_description), rowDesc.getHint().toString());
        assertEquals(items.getString(R.string.action_add), ((TextView) addRow).getText().toString());
        // top compares window y values, so each field must start strictly lower on screen than the
        // one before it.
        assertTrue("title, description, list from the top", top(rowTitle) < top(rowDesc) && top(rowDesc) < top(addRow) && onScreen(addRow));
        tap(shown(items, R.id.showcaseAddNewRowIB));
        // The started intent is kept so the picker's result can be handed back to the list editor
        // under that same request.
        Intent asked = shadowOf(items).peekNextStartedActivityForResult().intent;
        Activity pick = opened(items);
        // The first next is pressed with the username field empty; the error on the field is the
        // refusal.
        menu(pick, R.id.next);
        assertTrue("an empty username refused", ((EditText) pick.findViewById(R.id.showcaseCategoryItemUsernameET)).getError() != null);
        type(pick, R.id.showcaseCategoryItemUsernameET, "helper5");
        // The dialog shown last is kept so the wait below can tell the new confirmation apart from
        // it.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        menu(pick, R.id.next);
        waitFor("the username's confirmation", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the picked user handed back", () -> shadowOf(pick).getResultIntent() != null);
        // Robolectric does not pass a started activity's result back by itself, so the picker's
        // result intent is delivered to the list editor here.
        shadowOf(items).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The new item is a JSON child of the row (rid) at the member, and it names the member by
        // a "uid" field.
        waitFor("the member's item at the member", () -> other.getModuleContext().getMessagesModule()
                .getConversationChildEngine(peer, rid).getItems().stream().anyMatch(m -> m.getContent() instanceof JsonContent
                        && ((JsonContent) m.getContent()).getRawJson().contains("\"uid\":" + other.myUid())));
        // the member's item: its name straight below its avatar, no empty line above it
        View itemsDecor = decor(items);
        see(itemsDecor, "the member's item", () -> text(itemsDecor, "Helper") != null);
        TextView name = text(itemsDecor, "Helper");
        // The name's direct parent is taken as the item row that holds the avatar and the
        // description.
        View itemRow = (View) name.getParent();
        // The name's top has to equal the avatar's top plus the avatar's height exactly. An avatar
        // at y=300 that is 120 tall puts the name at y=420, so any gap line fails the check.
        assertTrue("the name right below the avatar", top(name) == top(itemRow.findViewById(R.id.showcaseListAvatar))
                + itemRow.findViewById(R.id.showcaseListAvatar).getHeight() && top(name) < top(itemRow.findViewById(R.id.showcasePeerDescTV)));
        screenshot(items, "controls-showcase-list-editor");

        // the storefront: the item's name on screen beneath its avatar, the item no wider than its content
        Activity front = openFromRoot("Window", im.actor.core.modules.showcase.controller.ShowcaseActivity.class);
        View shop = decor(front);
        see(shop, "the member's item on the storefront", () -> text(shop, "Helper") != null && onScreen(text(shop, "Helper")));
        TextView itemName = text(shop, "Helper");
        View avatar = ((View) itemName.getParent()).findViewById(R.id.showcaseCategoryItemAvatar);
        // The first two terms require the name's and the avatar's horizontal spans to overlap,
        // meaning the name sits under the avatar. The last term keeps the item narrower than half
        // the screen.
        assertTrue("the name beneath its avatar", left(itemName) < left(avatar) + avatar.getWidth()
                && left(avatar) < left(itemName) + itemName.getWidth() && ((View) itemName.getParent()).getWidth() < 1080 / 2);
        screenshot(front, "controls-showcase-storefront");
        // Both follow-up steps reuse the same showcase group, the root showcase and the banner
        // item made here.
        theBannerSavedAsANestedShowcaseKeepsTheStorefront(peer, showcase, item);
        aRowWithAFullNestedShowcaseKeepsThemAll(peer, showcase);
    }

    /**
     * A banner row (switched off) whose items hold nested showcases, the first empty and the second
     * with a row: its delete in the editor is refused, and the empty nested showcase stays too.
     */
    private void aRowWithAFullNestedShowcaseKeepsThemAll(Peer peer, long showcase) {
        // The row store is read by group id, while the messenger calls take the peer.
        int gid = peer.getPeerId();
        long shelf = RandomUtils.nextRid();
        // The shelf is a banner row with the TWO_ONE grid, switched off and ordered 0.
        me.getShowcaseModule().addRow(peer, new Row(showcase, RowType.ROW_TYPE_BANNER.name(), "Nested shelf", null,
                BannerGridType.TWO_ONE.name(), false, 0L), shelf, false);
        long[] entries = new long[2], nests = new long[2];
        for (int i = 0; i < 2; i++) {
            entries[i] = RandomUtils.nextRid();
            me.getShowcaseModule().addRowItem(peer, new RowItem(shelf, null, null, null, null, null, null, null, null, null, null, true, i + 1L), entries[i]);
            nests[i] = RandomUtils.nextRid();
            // Each row item carries its own internal showcase: the item rid is the showcase's
            // parent and is passed again as its holder.
            me.getShowcaseModule().addInternalShowcase(peer, new Showcase(entries[i], "Nest " + i, 1L), nests[i], entries[i]);
        }
        // Only the second nested showcase gets a row, so one nest is empty and one is not.
        me.getShowcaseModule().addRow(peer, new Row(nests[1], RowType.ROW_TYPE_LIST.name(), "Inner shelf", null, null, true, 1L), RandomUtils.nextRid(), false);
        java.util.List<?>[] inner = {null};
        // The observer fills the holder with the rows stored under the second nest; the wait below
        // needs exactly one.
        ShowcaseStorage.Companion.getDatabase().rowDao().getListLive(gid, nests[1]).observeForever(l -> inner[0] = l);
        waitFor("the second nest's row stored", () -> inner[0] != null && inner[0].size() == 1);

        Activity info = infoFromChatList("Window", GroupType.SHOWCASE);
        tapText(decor(info), info.getString(R.string.showcase_edit_showcase));
        Activity editor = opened(info);
        View edit = decor(editor);
        see(edit, "the shelf in the editor", () -> find(edit, v -> v.getId() == R.id.showcaseEditRowRoot && text(v, "Nested shelf") != null) != null);
        // Within the row's own root, the delete button is found, so the button of another row
        // cannot be tapped by mistake.
        tap(find(edit, v -> v.getId() == R.id.showcaseEditRowRoot && text(v, "Nested shelf") != null).findViewById(R.id.showcaseDeleteRowIB));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal is seen only as the toast with the not-empty text.
        waitFor("the delete refused", () -> editor.getString(R.string.showcase_alert_delete_not_empty).equals(ShadowToast.getTextOfLatestToast()));
        // a message deleted after the refusal: once it is gone, any delete sent before it is done too
        me.sendMessage(peer, "Shelf marker", null, null, null);
        waitFor("the marker sent", () -> me.getConversationEngine(peer).getItems().stream().anyMatch(m -> m.getContent() instanceof TextContent
                && "Shelf marker".equals(((TextContent) m.getContent()).getText()) && m.getMessageState() == MessageState.SENT));
        long marker = me.getConversationEngine(peer).getItems().stream().filter(m -> m.getContent() instanceof TextContent
                && "Shelf marker".equals(((TextContent) m.getContent()).getText())).findFirst().get().getRid();
        // The delete request is sent and awaited, then the wait below requires the message to be
        // gone from the conversation as well.
        await(me.deleteMessages(peer, new long[]{marker}));
        waitFor("the marker deleted", () -> me.getConversationEngine(peer).getValue(marker) == null);
        // Both nests are checked, the empty one included; each is looked up in the child
        // conversation of its own row item.
        for (int i = 0; i < 2; i++) {
            assertTrue("nest " + i + " kept", me.getModuleContext().getMessagesModule()
                    .getConversationChildEngine(peer, entries[i]).getValue(nests[i]) != null);
        }
        // The shelf row stays listed in the open editor after the refused delete.
        see(edit, "the shelf still in the editor", () -> text(edit, "Nested shelf") != null);
    }

    /** The JSON items under {@code parent} at the member that hold this text. */
    private static java.util.List<Message> children(Peer peer, long parent, String part) {
        // Reads the member's child conversation under the parent rid. The match is a plain
        // substring test on the raw JSON, so the part can be a quoted field or a bare word.
        return other.getModuleContext().getMessagesModule().getConversationChildEngine(peer, parent).getItems().stream()
                .filter(x -> x.getContent() instanceof JsonContent && ((JsonContent) x.getContent()).getRawJson().contains(part))
                .collect(java.util.stream.Collectors.toList());
    }

    /**
     * The banner's item saved as a nested showcase from its editor: the storefront keeps its rows; the
     * nested showcase, opened from the banner in the editor, takes a new list row; the member has both
     * showcases, the new row in the nested one.
     */
    private void theBannerSavedAsANestedShowcaseKeepsTheStorefront(Peer peer, long showcase, long item) {
        Activity info = infoFromChatList("Window", GroupType.SHOWCASE);
        tapText(decor(info), info.getString(R.string.showcase_edit_showcase));
        Activity editor = opened(info);
        View edit = decor(editor);
        // shown takes the edit button of the only visible banner. The step before left a single
        // banner row in this showcase.
        tap(shown(edit, R.id.showcaseBannerEditIB));
        Activity kinds = opened(editor);
        tap(kinds, R.id.showcaseNestedRB);
        type(kinds, R.id.showcaseNestedET, "Specials");
        // Next on the item editor asks for confirmation; the positive button saves the item as a
        // nested showcase.
        menu(kinds, R.id.next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exactly one child of the banner item with that title must appear at the member, so a
        // second save would fail the check too.
        waitFor("the nested showcase at the member", () -> children(peer, item, "\"title\":\"Specials\"").size() == 1);

        // the storefront keeps its rows, on the showcase's own screen and in the editor opened anew
        Activity front = openFromRoot("Window", im.actor.core.modules.showcase.controller.ShowcaseActivity.class);
        see(decor(front), "the rows on the storefront", () -> text(decor(front), "Fresh bread") != null && text(decor(front), "Helper") != null);
        // The editor is opened anew from the chat list, so it reads the saved state and not the
        // screen already open.
        info = infoFromChatList("Window", GroupType.SHOWCASE);
        tapText(decor(info), info.getString(R.string.showcase_edit_showcase));
        Activity again = opened(info);
        see(decor(again), "the rows in the editor, the banner's nested showcase", () -> text(decor(again), "Fresh bread") != null
                && find(decor(again), v -> v.getId() == R.id.showcaseInternalIB && v.isShown()) != null);

        // the nested showcase, opened from the banner, takes a list row
        tap(find(decor(again), v -> v.getId() == R.id.showcaseInternalIB && v.isShown()));
        Activity nested = opened(again);
        see(decor(nested), "the nested showcase's title", () -> text(decor(nested), "Specials") != null);
        tap(nested, R.id.showcaseAddNewRowIB);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(sheet, "the row kinds", () -> text(sheet, nested.getString(R.string.showcase_row_type_list)) != null);
        GridView grid = sheet.findViewById(R.id.bottomSheetGrid);
        // The third cell of the row kind grid is taken. The checks below expect a list row, both
        // on screen and as ROW_TYPE_LIST at the member.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, grid.getAdapter().getItemId(2));
        see(decor(nested), "the new row in the nested showcase", () -> find(decor(nested), v -> v.getId() == R.id.showcaseListRowRootLL && v.isShown()) != null);
        screenshot(nested, "controls-showcase-nested-editor");

        // the member: the root showcase and the nested one, the new row in the nested one
        long inner = children(peer, item, "Specials").get(0).getRid();
        waitFor("the new row at the member", () -> children(peer, inner, RowType.ROW_TYPE_LIST.name()).size() == 1);
        // The root showcase message must still be present at the member after the banner item
        // became a nested showcase.
        assertTrue("the root showcase at the member", other.getConversationEngine(peer).getValue(showcase) != null);
    }

    private static int top(View v) {
        // Index 1 is the vertical position in the window, as in onScreen.
        return at(v)[1];
    }

    private static int left(View v) {
        // Index 0 is the horizontal position in the window.
        return at(v)[0];
    }

    /**
     * The shop's home: its owner accepts the terms on the home, and the content (the filters, the
     * products' list and the add button) shows in the main container; the add button opens the
     * product editor. The general settings' switches show their words and a tap closes the shop.
     */
    private void theShopHomeShowsItsContentOnceTheTermsAreAccepted() {
        // The peer is kept for the terms check at the server further down.
        Peer peer = group("Corner Shop", ApiGroupType.SHOP);
        Activity shop = openFromChatList("Corner Shop");
        View home = decor(shop);
        ViewGroup main = shop.findViewById(R.id.shopHomeMainContainerCOL);
        View accept = shown(shop, R.id.shopAcceptTermsCV);
        // Before the terms are accepted, only the terms card shows and the main container stays
        // hidden.
        assertFalse(main.isShown());
        screenshot(shop, "controls-shop-terms");
        tap(accept);
        // Accepting swaps the two: the main container shows and the terms frame hides.
        see(home, "the shop's content", () -> main.isShown() && !shop.findViewById(R.id.shopHomeTermsConditionsFL).isShown());
        View fab = shown(shop, R.id.shopHomeAddItemFAB);
        // The filter's own RecyclerView gets children only once the filters are loaded, so the
        // chip checks below wait for this.
        see(home, "the showcase filter", () -> ((com.woxthebox.draglistview.DragListView) shop.findViewById(R.id.shopHomeFilterHDLV))
                .getRecyclerView().getChildCount() > 0);
        for (int id : new int[]{R.id.shopHomeAddItemFAB, R.id.shopHomeFilterHDLV, R.id.shopHomeProductsDLV,
                R.id.shopHomeSliderCL, R.id.shopHmeAppBarLayout}) {
            // The resource entry name is the failure message, so a failing check names the view
            // that lies outside the main container.
            assertTrue(shop.getResources().getResourceEntryName(id), inside(shop.findViewById(id), main));
        }
        // The add button must lie in the lower half of the main container, measured from its top.
        assertTrue("the add button on screen", onScreen(fab) && fab.getTop() > main.getHeight() / 2);
        // the filter chips side by side, apart: the showcase's and all's both on screen
        TextView showcaseChip = text(main, ShopFilterVM.Companion.createShowcase().getTitle());
        TextView allChip = text(main, ShopFilterVM.Companion.createAll().getTitle());
        for (TextView chip : new TextView[]{showcaseChip, allChip}) {
            assertTrue("a chip on screen", chip != null && onScreen(chip) && left(chip) >= 0 && left(chip) + chip.getWidth() <= 1080);
        }
        // The gap has to be positive: with all at x=40 and 200 wide it ends at 240, and a showcase
        // chip starting at 260 passes while one starting at 240 fails.
        assertTrue("the chips apart", left(allChip) + allChip.getWidth() < left(showcaseChip) || left(showcaseChip) + showcaseChip.getWidth() < left(allChip));
        assertTrue(main.getHeight() > 1920 / 2);
        screenshot(shop, "controls-shop-home");
        tap(fab);
        Activity product = opened(shop);
        shown(product, R.id.shopPrdNameET);

        // The screen may already show the content before the server records the acceptance, so
        // this waits on the shop module's own answer.
        waitFor("the terms accepted", () -> termsAccepted(peer));
        // Tapping the title opens the shop's info screen, which holds the general settings entry.
        tap(shop, R.id.title);
        Activity info = opened(shop);
        tapText(decor(info), info.getString(R.string.shop_settings_general_setting));
        Activity general = opened(shop);
        View settings = decor(general);
        int[][] switches = {{R.id.generalSettingFragCloseChatSC, R.string.shop_close_chat},
                {R.id.generalSettingFragCloseStoreSC, R.string.shop_close_store},
                {R.id.generalSettingFragDisableOrderSC, R.string.shop_disable_order}};
        for (int[] s : switches) {
            // Each switch must be visible, carry its string and fit within the screen's height.
            CompoundButton sw = (CompoundButton) shown(general, s[0]);
            assertEquals(general.getString(s[1]), sw.getText().toString());
            assertTrue(onScreen(sw));
        }
        screenshot(general, "controls-shop-general");
        CompoundButton closeStore = general.findViewById(R.id.generalSettingFragCloseStoreSC);
        // the switch takes its change once the shop's info is read, when its row is bound too (it stands enabled before)
        see(settings, "the switch bound and enabled", () -> general.findViewById(R.id.generalSettingFragCloseStoreLL).hasOnClickListeners()
                && closeStore.isEnabled());
        tap(closeStore);
        // After the tap the switch has to be both checked and enabled again, once the change is
        // applied.
        see(settings, "the shop closed", () -> closeStore.isChecked() && closeStore.isEnabled());
        // The closed state is confirmed from the member's copy of the shop's info, not from the
        // switch alone.
        waitFor("the shop closed on the member's side", () -> shopClosed(other, peer));
    }

    private static boolean termsAccepted(Peer shop) {
        try {
            // runBlocking runs the Kotlin suspend function from Java: the lambda's second
            // parameter is the continuation, passed on as the callback that receives the answer.
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> me.getShopModule().isTermAccepted(shop, done));
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException; it becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** Whether that device's copy of the shop's info says the shop is closed. */
    private static boolean shopClosed(Messenger m, Peer shop) {
        // The shop's info is the item on that device that mentions is_shop_disabled. With none
        // found, the shop counts as open.
        Message info = item(m, shop, "is_shop_disabled");
        // Spaces are stripped first, so both "is_shop_disabled": true and "is_shop_disabled":true
        // match.
        return info != null && ((im.actor.core.entity.content.JsonContent) info.getContent()).getRawJson()
                .replace(" ", "").contains("\"is_shop_disabled\":true");
    }

    /**
     * The wallet's receive row (from the root screen's drawer) says the screen is still to come;
     * the receive screen itself names each of its nine choices, and its choices show the blocks
     * they stand for.
     */
    private void theWalletReceiveChoicesShowTheirWords() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // The drawer is the first NavigationView found under the root screen's decor view.
        NavigationView drawer = (NavigationView) find(decor(root), v -> v instanceof NavigationView);
        see(decor(root), "the wallet in the drawer", () -> drawer.getMenu().findItem(R.id.nav_wallet).isVisible());
        // Runs the wallet menu item as a drawer tap would, then takes the activity it started.
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity wallet = opened(root);
        // the operations take their taps once the wallet's account is read
        waitFor("the receive row bound", () -> shown(wallet, R.id.walletOperationReceiveLL).hasOnClickListeners());
        tap(wallet, R.id.walletOperationReceiveLL);
        // The receive operation only shows a coming-soon toast from the wallet screen.
        assertEquals(wallet.getString(R.string.coming_soon_in_future), ShadowToast.getTextOfLatestToast());

        // no screen of the app starts the receive screen yet: it is shown in the wallet's screen host
        Intent intent = new Intent().putExtra("PARAM_1", "1").putExtra("PARAM_2", "IRR");
        im.actor.core.modules.wallet.controller.RouterActivity host = Robolectric.buildActivity(
                im.actor.core.modules.wallet.controller.RouterActivity.class, intent).setup().get();
        host.showFragment(new WalletOperationReceiveFragment(), false);
        View receive = decor(host);
        shown(host, R.id.walletOprReceivePriceTypeRG);
        int[][] choices = {{R.id.walletOprReceiveInternalInvoiceRB, R.string.wallet_receive_internal_invoice},
                {R.id.walletOprReceiveInvoiceForScanRB, R.string.wallet_receive_invoice_for_scan},
                {R.id.walletOprReceiveProduceForeignLinkRB, R.string.wallet_receive_foreign_link},
                {R.id.walletOprReceiveFixedPriceRB, R.string.wallet_receive_fixed_price},
                {R.id.walletOprReceiveOptionalPriceRB, R.string.wallet_receive_optional_price},
                {R.id.walletOprReceiveSelectivePriceRB, R.string.wallet_receive_selective_price},
                {R.id.walletOprReceivePaidOnceRB, R.string.wallet_receive_paid_once},
                {R.id.walletOprReceivePaidSeveralTimesRB, R.string.wallet_receive_paid_several_times},
                {R.id.walletOprReceivePaidUnlimitedRB, R.string.wallet_receive_paid_unlimited}};
        // All nine choices must be visible, carry their strings and fit the screen's height.
        for (int[] c : choices) {
            CompoundButton b = (CompoundButton) shown(host, c[0]);
            assertEquals(host.getString(c[1]), b.getText().toString());
            assertTrue(onScreen(b));
        }
        screenshot(host, "controls-wallet-receive");
        // Choosing selective price shows its list, and choosing paid several times shows its
        // number field; each is checked right after its tap.
        tapText(receive, host.getString(R.string.wallet_receive_selective_price));
        shown(host, R.id.walletOprReceiveSelectivePriceListLL);
        tapText(receive, host.getString(R.string.wallet_receive_paid_several_times));
        shown(host, R.id.walletOprReceivePaidSeveralTimesNumberET);
    }

    /**
     * The frames that host a screen's fragment fill the screen under the toolbar: the form's
     * page editor, the forum's subjects (its add button at the screen's bottom), a network's
     * mailbox (its tabs and its compose button) and the project's general settings.
     */
    private void theFramesFillTheirScreens() {
        // The peer is kept for the schema check after saving.
        Peer signUps = group("Sign-ups", ApiGroupType.FORM);
        Activity form = openFromChatList("Sign-ups");
        // the builder: a page and a text field, saved; the form's home then shows its page editor
        tap(form, R.id.formBuilderAddPageTV);
        // The dialog shown last is kept so the wait can tell the field sheet apart from it.
        android.app.Dialog shownBefore = ShadowDialog.getLatestDialog();
        tap(form, R.id.formAddNewRowIB);
        waitFor("the field sheet", () -> ShadowDialog.getLatestDialog() != shownBefore
                && ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetFormGV) != null);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetFormGV);
        // The first cell of the field kinds grid starts the field editor for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, grid.getAdapter().getItemId(0));
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity field = opened(form);
        type(field, R.id.formBuilderTitleET, "Name");
        menu(field, R.id.next);
        // The field editor's result code and intent are delivered back to the builder by hand,
        // under the request taken from the started intent.
        shadowOf(form).receiveResult(request, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        // the field's row in the builder shows its edit button with its image
        see(decor(form), "the field's edit button", () -> find(decor(form), v -> v.getId() == R.id.formElementEditFAB && v.isShown()) != null);
        android.widget.ImageView editField = (android.widget.ImageView) find(decor(form), v -> v.getId() == R.id.formElementEditFAB && v.isShown());
        assertTrue(editField.getDrawable() != null && onScreen(editField));
        menu(form, R.id.formMenuSaveIT);
        // The form's home shows the page editor only after the schema is stored, so the frame
        // checks come after this wait.
        waitFor("the schema saved", () -> me.getFormModule().hasSchema(signUps));
        // The content frame counts only once it is shown and holds a child, the page fragment.
        see(decor(form), "the form's page in its frame", () -> find(decor(form), v -> v.getId() == R.id.content
                && v.isShown() && ((ViewGroup) v).getChildCount() > 0) != null);
        View formFrame = find(decor(form), v -> v.getId() == R.id.content && v.isShown() && ((ViewGroup) v).getChildCount() > 0);
        // More than three quarters of 1920, that is over 1440 high.
        assertTrue("the form's frame fills the screen", formFrame.getHeight() > 1920 * 3 / 4);
        // the entry's editor: its field with neither the builder's edit button nor its check box
        see(decor(form), "the entry's field", () -> find(formFrame, v -> v.getId() == R.id.formElementValue && v.isShown()) != null);
        // The entry editor must show neither the builder's edit button nor its select check box
        // anywhere on screen.
        assertTrue(find(decor(form), v -> (v.getId() == R.id.formElementEditFAB
                || v.getId() == R.id.formElementSelectItemCB) && v.isShown()) == null);
        screenshot(form, "controls-form-home");

        // The forum is kept in forumPeer for the forum subject step.
        forumPeer = group("Town Forum", ApiGroupType.FORUM);
        Activity forum = openFromChatList("Town Forum");
        see(decor(forum), "the empty subjects' words", () -> shows(decor(forum), forum.getString(R.string.empty)));
        View add = shown(forum, R.id.forumAddFB);
        // The add button's top must be below 1440, within the lowest quarter of the screen.
        see(decor(forum), "the add button at the bottom", () -> onScreen(add) && add.getTop() > 1920 * 3 / 4);
        assertTrue("the forum's frame fills the screen", forum.findViewById(R.id.content).getHeight() > 1920 * 3 / 4);
        screenshot(forum, "controls-forum-home");

        // The network has the other device as a member. The mailbox and the plain group are made
        // with the network's id as their parent.
        int net = await(me.createGroup("Post Net", null, new int[]{other.myUid()}, ApiGroupType.NETWORK, null, null, null));
        me.sendMessage(Peer.group(net), "Welcome", null, null, null);
        await(me.createGroup("Desk", null, new int[0], ApiGroupType.MAILBOX, net, null, null));
        await(me.createGroup("Lounge", null, new int[0], ApiGroupType.GROUP, net, null, null));
        NetworkActivity network = openFromRoot("Post Net", NetworkActivity.class);
        // the home's filter chips show their words apart
        see(decor(network), "the network's filter chips apart", () -> chipsApart(network));
        screenshot(network, "controls-network-home");
        // the toolbar's more-options button shows its image, and its tap opens the network's menu
        // (HomeFragment.setMoreOptionPopUp binds it once the toolbar stands)
        waitFor("the more-options button bound", () -> shown(network, R.id.networkMoreOptionsFL).hasOnClickListeners());
        View more = shown(network, R.id.networkMoreOptionsFL);
        // The button must hold a visible image view that has a drawable and a width.
        assertTrue(find(more, v -> v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null
                && v.isShown() && v.getWidth() > 0) != null);
        tap(more);
        // The menu is a popup window, so its content view is read from the application's shadow
        // and the Mailbox entry is tapped there.
        listItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Mailbox");
        MailboxActivity mailbox = Jobs.follow(network, MailboxActivity.class);
        View compose = shown(mailbox, R.id.fab);
        see(decor(mailbox), "the compose button at the bottom", () -> onScreen(compose) && compose.getTop() > 1920 * 3 / 4);
        View pager = shown(mailbox, R.id.pager);
        // The tab pages must take more than half of the 1920 height.
        assertTrue("the tabs' pages fill the screen", pager.getHeight() > 1920 / 2);
        screenshot(mailbox, "controls-mailbox-home");
        tap(compose);
        // The compose button must start the mailbox's router activity.
        started(mailbox, im.actor.core.modules.mailbox.controller.RouterActivity.class);

        group("Works", ApiGroupType.PROJECT);
        Activity info = infoFromChatList("Works", GroupType.PROJECT);
        tap(info, R.id.projectInfoGeneralSettingsTV);
        Activity settings = opened(info);
        // The project's general settings are hosted in this frame, which must fill more than three
        // quarters of the height.
        View frame = shown(settings, R.id.projectGeneralSettingsFragmentFL);
        assertTrue("the settings' frame fills the screen", frame.getHeight() > 1920 * 3 / 4);
        screenshot(settings, "controls-project-general-settings");
    }

    /**
     * A forum's subject: a message set as the subject's question from its menu shows in the
     * question header above the thread, its text beside the header's (empty) image container.
     */
    private void theForumSubjectsQuestionShowsInItsHeader() {
        Peer peer = forumPeer;
        Activity forum = openFromChatList("Town Forum");
        // Each pair is the add menu's word and the new item's title: the section first, then the
        // subject, which needs the section to exist.
        String[][] items = {{forum.getString(R.string.forum_section), "Sports"},
                {forum.getString(R.string.forum_subject), "Football"}};
        for (String[] item : items) {
            tap(forum, R.id.forumAddFB);
            tapInDialog(item[0]);
            Activity create = opened(forum);
            type(create, R.id.forumItemTitleET, item[1]);
            if (item[0].equals(forum.getString(R.string.forum_subject))) {
                type(create, R.id.forumItemDescET, "Cup final talk");
                // The subject form waits until the section spinner holds two entries, then picks
                // the second.
                see(decor(create), "the section to pick", () -> ((Spinner) create.findViewById(R.id.forumItemSectionSP)).getCount() == 2);
                ((Spinner) create.findViewById(R.id.forumItemSectionSP)).setSelection(1);
            }
            menu(create, R.id.next);
            // Each item must reach the member before the next one is made.
            waitFor(item[1] + " on the member's side", () -> item(other, peer, item[1]) != null);
        }
        // the section's title heads its subjects; a subject's row reads its title above its description, in one block
        see(decor(forum), "the subject's row", () -> shows(decor(forum), "Cup final talk"));
        TextView subjectTitle = text(decor(forum), "Football");
        View subjectDescription = text(decor(forum), "Cup final talk");
        // Title and description share the forumItemTitleDescLL parent; the section's title has to
        // stand above both.
        assertEquals(R.id.forumItemTitleDescLL, ((View) subjectTitle.getParent()).getId());
        assertTrue(subjectDescription.getParent() == subjectTitle.getParent()
                && topToBottom(text(decor(forum), "Sports"), subjectTitle, subjectDescription));
        screenshot(forum, "controls-forum-subjects");
        // The subject's rid at the member becomes the parent of the post sent next, so the post
        // lands in the subject's thread.
        long subjectId = item(other, peer, "Football").getRid();
        other.sendMessage(peer, "Who wins the cup?", null, subjectId, null);
        // The thread opens only once the post has reached this device under the subject.
        waitFor("the post here", () -> me.getModuleContext().getMessagesModule().getConversationChildEngine(peer, subjectId).getCount() > 0);
        tapText(decor(forum), "Football");
        Activity subject = opened(forum);
        View decor = decor(subject);
        // The message menu entry tagged QUESTION_SET makes the post the subject's question.
        messageMenu(decor, "Who wins the cup?", "QUESTION_SET");
        see(decor, "the question's header", () -> find(decor, v -> v instanceof ChatHeaderView && v.isShown()
                && shows(v, "Who wins the cup?")) != null);
        ChatHeaderView header = (ChatHeaderView) find(decor, v -> v instanceof ChatHeaderView && v.isShown());
        View message = header.findViewById(R.id.chatHeaderMessageTV);
        assertTrue(onScreen(message) && onScreen(header.findViewById(R.id.chatHeaderCloseIV)));
        ViewGroup images = header.findViewById(R.id.chatHeaderImageContainerCL);
        // Both the thumbnail and the sticker view live in the image container, which stays hidden
        // for a text question.
        assertTrue(inside(header.findViewById(R.id.chatHeaderThumbIV), images) && inside(header.findViewById(R.id.chatHeaderStickerView), images));
        assertFalse("a text has no image", images.isShown());
        screenshot(subject, "controls-forum-question");
    }

    /**
     * A group's pinned message: pinned from the message's menu, the bar shows the message in its
     * content; while the bar loads, the content hides and the loading word shows.
     */
    private void thePinnedBarShowsTheMessageAndHidesItWhileLoading() {
        Peer team = group("Team", ApiGroupType.GROUP);
        // A message from the member gives the chat a first message before the keeper sends one.
        other.sendMessage(team, "Welcome", null, null, null);
        Activity chat = openFromChatList("Team");
        View decor = decor(chat);
        type(chat, R.id.et_message, "Team news");
        tap(chat, R.id.ib_send);
        see(decor, "the sent message", () -> {
            Message sent = null;
            // The loop keeps the last match, so the check reads the newest message with that text.
            for (Message m : me.getConversationEngine(team).getItems()) {
                if (m.getContent() instanceof TextContent && "Team news".equals(((TextContent) m.getContent()).getText())) sent = m;
            }
            return sent != null && sent.getMessageState() == MessageState.SENT;
        });
        // the message's bubble, which the chat draws in the message's colour and taps, holds its text and time
        see(decor, "the bubble of the sent message", () -> text(decor.findViewById(R.id.collection), "Team news") != null);
        TextView news = text(decor.findViewById(R.id.collection), "Team news");
        View row = news;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ViewGroup bubble = row.findViewById(R.id.fl_bubble);
        assertTrue(inside(news, bubble) && inside(row.findViewById(R.id.time), bubble));
        // The bubble must be taller than the text alone, since it also holds the time.
        assertTrue(bubble.getBackground() != null && onScreen(bubble) && bubble.getHeight() > news.getHeight());
        messageMenu(decor, "Team news", "PIN");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        see(decor, "the pinned bar", () -> {
            View bar = find(decor, v -> v instanceof PinnedContainer && v.isShown());
            return bar != null && shows(bar, "Team news");
        });
        // The bar is taken again without the shown filter, for the checks on its inner views.
        PinnedContainer bar = (PinnedContainer) find(decor, v -> v instanceof PinnedContainer);
        ViewGroup content = bar.findViewById(R.id.contentContainer);
        TextView message = text(bar, "Team news");
        assertTrue(inside(message, content) && inside(bar.findViewById(R.id.header), content)
                && inside(bar.findViewById(R.id.imageContainer), content));
        assertTrue(onScreen(message) && onScreen(bar.findViewById(R.id.close)));
        // The divider line is exactly one pixel high.
        assertEquals(1, bar.findViewById(R.id.line).getHeight());
        assertFalse(bar.findViewById(R.id.loading).isShown());
        // The message list keeps more than half of the height with the bar shown.
        assertTrue(decor.findViewById(R.id.collection).getHeight() > 1920 / 2);
        screenshot(chat, "controls-pinned");

        // setLoading is called directly on the bar; the checks below watch its content hide and
        // the loading text show.
        bar.setLoading();
        TextView loading = bar.findViewById(R.id.loading);
        // the bar fades its content out and the loading word in
        see(decor, "the loading word in place of the message", () -> !message.isShown() && !content.isShown() && onScreen(loading));
        // The loading view shows the app's progress_loading string.
        assertEquals(chat.getString(R.string.progress_loading), loading.getText().toString());
        screenshot(chat, "controls-pinned-loading");
    }
}
