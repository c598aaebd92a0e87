package link.zamin.balonet.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.JsonContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertTrue;

/**
 * A shop opened from the chat list: its admin accepts the terms and turns on courier delivery with
 * its price from the group's info, then adds a product from the shop's home, its category made and
 * picked in the category sheet; the other member's device has the settings and the product in
 * that category.
 */
@RunWith(AppStartRunner.class)
public class ShopJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void aShopsDeliveryIsSetAndAProductGetsThePickedCategory() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127775001L, "Seller");
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127775002L, "Buyer");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        int gid = await(me.createGroup("Corner Shop", null, new int[]{otherUid}, ApiGroupType.SHOP, null, null, null));
        Peer peer = Peer.group(gid);
        waitFor("the group on the member's side", () -> other.getGroups().getOrNull(gid) != null);

        Activity shop = openFromChatList("Corner Shop");
        tap(shop, R.id.title);
        Activity info = opened(shop);
        tapText(info.getWindow().getDecorView(), info.getString(R.string.shop_settings_terms));
        Activity terms = opened(info);
        tap(terms, R.id.shopAcceptTermsCV);
        waitFor("the terms accepted on the member's side", () -> item(other, peer, "\"is_term_accepted\":true") != null);

        tapText(info.getWindow().getDecorView(), info.getString(R.string.shop_settings_delivery));
        Activity delivery = opened(info);
        tap(delivery, R.id.shopCourierDeliveryCB);
        waitFor("courier delivery on the member's side", () -> item(other, peer, "\"is_courier_enabled\":true") != null);
        EditText price = (EditText) shown(delivery, R.id.shopCourierShippingCostDET);
        price.requestFocus();
        price.setText("5000");
        price.clearFocus();
        waitFor("the courier's price on the member's side", () -> item(other, peer, "\"courier_price\":5000") != null);

        tap(shop, R.id.shopHomeAddItemFAB);
        Activity product = opened(shop);
        type(product, R.id.shopPrdNameET, "Tea");
        type(product, R.id.shopPrdPriceET, "12000");
        tap(product, R.id.shopCatTV);
        View[] shown = {null};
        waitFor("the category sheet", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            shown[0] = d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
            return shown[0] != null && shown[0].findViewById(R.id.shopCatNameET) != null;
        });
        View sheet = shown[0];
        ((EditText) shown(sheet, R.id.shopCatNameET)).setText("Drinks");
        tap(shown(sheet, R.id.shopCatAddBT));
        see(sheet, "the new category to pick", () -> row(sheet, RadioButton.class, "Drinks") != null);
        row(sheet, RadioButton.class, "Drinks").performClick();
        tap(shown(sheet, R.id.shopTagDoneBT));
        see(product.getWindow().getDecorView(), "the picked category",
                () -> shows(product.findViewById(R.id.shopCatTV), "Drinks"));
        menu(product, R.id.next);
        Dialog sure = ShadowDialog.getLatestDialog();
        ((AlertDialog) sure).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the product on the member's side", () -> item(other, peer, "Tea") != null);
        long category = item(other, peer, "Drinks").getRid();
        String json = ((JsonContent) item(other, peer, "Tea").getContent()).getRawJson();
        assertTrue(json, json.contains("\"category_id\":" + category));
    }
}
