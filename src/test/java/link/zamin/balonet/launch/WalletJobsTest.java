package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import im.actor.core.Messenger;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet from the root screen's drawer, with money in it (a charge the billing stand-in is told
 * to take as paid): the bank account registered from the withdraw screen, part of the money
 * withdrawn, and the transactions tab listing the withdrawal and the charge.
 */
@RunWith(AppStartRunner.class)
public class WalletJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void aWithdrawalFromTheDrawersWalletShowsInItsTransactions() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127774001L, "Payer");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        server.setChargesPaid(true);
        await(me.getModuleContext().getWalletModule().newWalletCharge("W", "989127774001", 50000, "back"));
        server.setChargesPaid(false);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        NavigationView drawer = (NavigationView) find(decor, v -> v instanceof NavigationView);
        see(decor, "the wallet in the drawer", () -> drawer.getMenu().findItem(R.id.nav_wallet).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity wallet = opened(root);
        // a user not verified yet gives the identity and the bank account first
        tap(wallet, R.id.walletOperationWithdrawLL);
        Intent register = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        Activity account = opened(wallet);
        type(account, R.id.walletAuthenticationNameET, "Sara");
        type(account, R.id.walletAuthenticationLastNameET, "Payer");
        type(account, R.id.walletAuthenticationNationalCodeET, "0012345678");
        type(account, R.id.walletAuthenticationShebaCodeET, "120000000000000000000001");
        type(account, R.id.walletAuthenticationCardNumberET, "6037990000000001");
        menu(account, R.id.next);
        waitFor("the account saved", account::isFinishing);
        shadowOf(wallet).receiveResult(register, shadowOf(account).getResultCode(), null);
        Activity withdraw = opened(wallet);
        see(withdraw.getWindow().getDecorView(), "the bank account to withdraw to",
                () -> shows(withdraw.getWindow().getDecorView(), "IR120000000000000000000001"));

        type(withdraw, R.id.walletOprWithdrawAmountDET, "20000");
        type(withdraw, R.id.walletOprWithdrawDescriptionET, "To my bank");
        menu(withdraw, R.id.next);
        waitFor("the withdrawal made", () -> server.walletBalance(me.myUid()) == 30000);

        // the wallet opened again from the drawer lists the withdrawal beside the charge
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity again = opened(root);
        tapText(again.getWindow().getDecorView(), again.getString(R.string.wallet_transactions));
        RecyclerView list = (RecyclerView) shown(again, R.id.walletTransactionsRV);
        see(list, "the withdrawal and the charge listed", () -> list.getChildCount() == 2 && shows(list, "To my bank"));
    }
}
