package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.executor.ArchTaskExecutor;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import im.actor.core.Messenger;
import im.actor.core.modules.wallet.storage.WalletAccountModel;
import im.actor.core.modules.wallet.storage.WalletStorage;
import im.actor.core.modules.wallet.util.WalletIntents;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet from the root screen's drawer, its transactions tab telling that a new wallet has none,
 * then with money in it (a charge the billing stand-in is told to take as paid): the identity given
 * in the authentication sheet, the bank account registered from the withdraw screen's empty-account block, part of the money withdrawn, a charge opening
 * the payment page, the wallet's QR shown and copied, the transactions tab listing the withdrawal
 * and the charge, a transfer to a contact picked from the contact sheet, and a large charge listed.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The intent of this action that {@code from} started (the browser, here). */
    private static Intent started(Activity from, String action) {
        Intent[] intent = {null};
        waitFor("the " + action, () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && action.equals(next.getAction())) {
                intent[0] = next;
            }
            return intent[0] != null;
        });
        return intent[0];
    }

    private static boolean wide(View root, String shown) {
        TextView view = text(root, shown);
        return view != null && view.getWidth() > 0;
    }

    @Test
    public void aWithdrawalFromTheDrawersWalletShowsInItsTransactions() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127774001L, "Payer");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        NavigationView drawer = (NavigationView) find(decor, v -> v instanceof NavigationView);
        see(decor, "the wallet in the drawer", () -> drawer.getMenu().findItem(R.id.nav_wallet).isVisible());
        // a new wallet's transactions tab tells that it has none
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity empty = opened(root);
        tapText(decor(empty), empty.getString(R.string.wallet_transactions));
        see(decor(empty), "the empty transactions' words", () ->
                shows(empty.findViewById(R.id.walletTransactionsEmptyTV), empty.getString(R.string.finance_welcome)));
        empty.finish();

        server.setChargesPaid(true);
        await(me.getModuleContext().getWalletModule().newWalletCharge("W", "989127774001", 50000, "back"));
        server.setChargesPaid(false);
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity wallet = opened(root);
        // the bar names the wallet and tells its balance, laid out wide enough to be read
        see(decor(wallet), "the wallet's name and balance in its bar",
                () -> wide(decor(wallet), "Wallet: Wallet") && wide(decor(wallet), "Balance: " + LayoutUtil.formatNumber("50,000")));
        screenshot(wallet, "wallet-bar");
        // the identity first, from the operations' authentication sheet
        tap(wallet, R.id.walletOperationAuthenticationLL);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(sheet, "the national code's field", () -> find(sheet, v -> v.getId() == R.id.walletAuthNationalCodeET && v.isShown()) != null);
        ((EditText) sheet.findViewById(R.id.walletAuthNationalCodeET)).setText("0012345678");
        tap(sheet.findViewById(R.id.walletAuthSendIV));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        see(decor(wallet), "the receive QR offered once verified", () -> wallet.findViewById(R.id.walletOperationShowQRLL).isShown());
        // the same screen's withdraw row now opens the withdraw screen, not the authentication again
        tap(wallet, R.id.walletOperationWithdrawLL);
        Activity withdrawn = opened(wallet);
        assertEquals(108, withdrawn.getIntent().getIntExtra("FRAGMENT_ID", 0));
        withdrawn.finish();

        // verified without a bank account: the wallet opened again goes straight to the withdraw
        // screen, which offers to register one
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity verified = opened(root);
        // the operations take their taps once the wallet's account is read
        waitFor("the withdraw row bound", () -> shown(verified, R.id.walletOperationWithdrawLL).hasOnClickListeners());
        tap(verified, R.id.walletOperationWithdrawLL);
        Activity withdraw = opened(verified);
        tapText(decor(withdraw), withdraw.getString(R.string.wallet_register_account));
        Intent register = shadowOf(withdraw).peekNextStartedActivityForResult().intent;
        Activity account = opened(withdraw);
        type(account, R.id.walletAuthenticationNameET, "Sara");
        type(account, R.id.walletAuthenticationLastNameET, "Payer");
        type(account, R.id.walletAuthenticationNationalCodeET, "0012345678");
        type(account, R.id.walletAuthenticationShebaCodeET, "120000000000000000000001");
        type(account, R.id.walletAuthenticationCardNumberET, "6037990000000001");
        menu(account, R.id.next);
        waitFor("the account saved", account::isFinishing);
        shadowOf(withdraw).receiveResult(register, shadowOf(account).getResultCode(), null);
        see(decor(withdraw), "the bank account to withdraw to",
                () -> shows(decor(withdraw), "IR120000000000000000000001")
                        && !withdraw.findViewById(R.id.walletOprWithdrawEmptyAccountContainerCL).isShown());

        type(withdraw, R.id.walletOprWithdrawAmountDET, "20000");
        type(withdraw, R.id.walletOprWithdrawDescriptionET, "To my bank");
        menu(withdraw, R.id.next);
        waitFor("the withdrawal made", () -> server.walletBalance(me.myUid()) == 30000);

        // the wallet opened again from the drawer lists the withdrawal beside the charge
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity again = opened(root);

        // a charge: a preset amount, then the payment page opens in the browser (unpaid)
        waitFor("the charge row bound", () -> shown(again, R.id.walletOperationChargeLL).hasOnClickListeners());
        tap(again, R.id.walletOperationChargeLL);
        Activity charge = opened(again);
        tapText(decor(charge), "200,000");
        tap(charge, R.id.walletChargeBT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent payment = started(charge, Intent.ACTION_VIEW);
        assertTrue(payment.getDataString(), payment.getDataString().contains("pay/"));

        // the wallet's QR, shown and copied
        tap(again, R.id.walletOperationShowQRLL);
        Activity qr = opened(again);
        see(decor(qr), "the QR drawn", () -> ((ImageView) qr.findViewById(R.id.walletShowQRIV)).getDrawable() != null);
        tapText(decor(qr), qr.getString(R.string.messages_action_copy));
        ClipboardManager clipboard = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wallet:" + me.myUid() + ":IRR", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tapText(again.getWindow().getDecorView(), again.getString(R.string.wallet_transactions));
        RecyclerView list = (RecyclerView) shown(again, R.id.walletTransactionsRV);
        see(list, "the withdrawal and the charge listed", () -> list.getChildCount() == 2 && shows(list, "To my bank"));

        // a transfer to a contact picked from the contact sheet (the contact's device comes only
        // now: the devices of this process share the wallet's storage)
        int payee = signUp(otherDevice(server), 989127774002L, "Payee");
        await(me.findPeers("989127774002"));
        await(me.addContact(payee));
        // the wallet's storage slow to answer (its threads busy): the screen waits for the account
        CountDownLatch slow = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                try {
                    slow.await();
                } catch (InterruptedException e) {
                }
            });
        }
        tap(again, R.id.walletOperationTransferLL);
        Activity transfer = opened(again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        slow.countDown();
        see(decor(transfer), "the currency", () -> shows(transfer.findViewById(R.id.walletOprTransferCurrencyTV), transfer.getString(R.string.finance_currency_irr)));
        tapText(decor(transfer), transfer.getString(R.string.wallet_transfer_pick_contact));
        tapText(decor(transfer), "Payee");
        see(decor(transfer), "the contact picked", () -> transfer.findViewById(R.id.walletOprTransferContactLL).isShown());
        type(transfer, R.id.walletOprTransferPayAmountET, "5000");
        menu(transfer, R.id.next);
        waitFor("the transfer made", () -> server.walletBalance(payee) == 5000);

        // an amount beyond the Int range is listed as it is
        server.setChargesPaid(true);
        await(me.getModuleContext().getWalletModule().newWalletCharge("W", "989127774001", 3000000000L, "back"));
        server.setChargesPaid(false);
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity large = opened(root);
        tapText(decor(large), large.getString(R.string.wallet_transactions));
        RecyclerView rows = (RecyclerView) shown(large, R.id.walletTransactionsRV);
        see(rows, "the large charge listed", () -> shows(rows, LayoutUtil.formatNumber("3,000,000,000")));

        // a second account, in tomans, opened from the accounts list: its QR is its own, not the first's
        Bitmap first = ((BitmapDrawable) ((ImageView) again.findViewById(R.id.walletOperationQrCodeIV)).getDrawable()).getBitmap();
        WalletAccountModel toman = new WalletAccountModel("Toman", "T", "989127774001", "T" + me.myUid(), "IRT", "ACTIVE", 0);
        Thread store = new Thread(() -> WalletStorage.Companion.getDatabase().walletAccountDao().insertOrUpdate(Collections.singletonList(toman)));
        store.start();
        waitFor("the second account stored", () -> !store.isAlive());
        root.startActivity(WalletIntents.Companion.openWalletManagement(root));
        Activity accounts = opened(root);
        tapText(decor(accounts), "T" + me.myUid());
        Activity second = opened(accounts);
        see(decor(second), "its own QR drawn", () -> second.findViewById(R.id.walletOperationQrCodeIV) != null
                && ((ImageView) second.findViewById(R.id.walletOperationQrCodeIV)).getDrawable() instanceof BitmapDrawable
                && !first.sameAs(((BitmapDrawable) ((ImageView) second.findViewById(R.id.walletOperationQrCodeIV)).getDrawable()).getBitmap()));
        tap(second, R.id.walletOperationShowQRLL);
        Activity secondQr = opened(second);
        see(decor(secondQr), "its QR shown", () -> ((ImageView) secondQr.findViewById(R.id.walletShowQRIV)).getDrawable() != null);
        tapText(decor(secondQr), secondQr.getString(R.string.messages_action_copy));
        assertEquals("wallet:" + me.myUid() + ":IRT", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
