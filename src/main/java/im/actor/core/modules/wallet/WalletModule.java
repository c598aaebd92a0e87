/*
 * Wraps the server's wallet requests as promises: each method builds one request from its
 * arguments, sends it through api and either returns the response as is or maps it to the one
 * field callers need. The class keeps no state of its own and never touches local storage, so
 * results must be stored by the caller.
 */
package im.actor.core.modules.wallet;

import java.util.List;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.rpc.RequestSetWalletUserInfo;
import im.actor.core.api.rpc.RequestUserInfoByQRCode;
import im.actor.core.api.rpc.RequestWalletAccounts;
import im.actor.core.api.rpc.RequestWalletCharge;
import im.actor.core.api.rpc.RequestWalletQRCode;
import im.actor.core.api.rpc.RequestWalletTransactions;
import im.actor.core.api.rpc.RequestWalletTransferByQRCode;
import im.actor.core.api.rpc.RequestWalletTransferByUser;
import im.actor.core.api.rpc.RequestWalletTransferToBank;
import im.actor.core.api.rpc.RequestWalletUserInfo;
import im.actor.core.api.rpc.ResponseVoid;
import im.actor.core.api.rpc.ResponseWalletTransactions;
import im.actor.core.api.rpc.ResponseWalletUserInfo;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.runtime.promise.Promise;

/**
 * The wallet on the server: the user's accounts and identity, QR codes, charges (the payment is
 * finished in the browser at the returned url) and transfers to a user, a QR code or the bank.
 * Transfers answer with the server's reference.
 */
public class WalletModule extends AbsModule {

    public WalletModule(ModuleContext context) {
        super(context);
    }

    /**
     * No start-up work: every call goes straight to the server.
     */
    @Override
    public void run() {
    }

    public Promise<List<ApiWalletAccount>> getWalletAccounts() {
        // Only the account list is kept from the response.
        return api(new RequestWalletAccounts()).map(r -> r.getAccounts());
    }

    public Promise<ResponseWalletUserInfo> getWalletUserInfo() {
        // The whole response is handed back, unlike most methods here.
        return api(new RequestWalletUserInfo());
    }

    public Promise<ResponseVoid> setWalletUserInfo(String firstName, String lastName, String nationalCode,
                                                   String shebaCode, String cardNumber) {
        // The five values are sent in this order and the response carries no data.
        return api(new RequestSetWalletUserInfo(firstName, lastName, nationalCode, shebaCode, cardNumber));
    }

    public Promise<String> getWalletQRCode(String currencyCode) {
        return api(new RequestWalletQRCode(currencyCode)).map(r -> r.getQrCode());
    }

    public Promise<String> getUserInfoByQRCode(String qrCode) {
        // Of the looked-up user only the full name is returned.
        return api(new RequestUserInfoByQRCode(qrCode)).map(r -> r.getFullName());
    }

    /**
     * Starts a charge; the promise gives the url where it is paid.
     */
    public Promise<String> newWalletCharge(String tenantCode, String username, long amount, String callbackUrl) {
        return api(new RequestWalletCharge(tenantCode, username, amount, callbackUrl)).map(r -> r.getPaymentUrl());
    }

    public Promise<String> transferByUser(String tenantCode, String username, long amount, ApiUserOutPeer toUserPeer,
                                          String desc, String currencyCode, long rid) {
        // rid is the caller's own request id and is sent unchanged; the promise resolves to the
        // reference the server gives the transfer.
        return api(new RequestWalletTransferByUser(tenantCode, username, amount, toUserPeer, desc, currencyCode, rid))
                .map(r -> r.getReference());
    }

    public Promise<String> transferByQRCode(String tenantCode, String username, long amount, String toQRCode,
                                            String desc, long rid) {
        // Like transferByUser, but the receiver is named by a QR code and no currency code is
        // sent.
        return api(new RequestWalletTransferByQRCode(tenantCode, username, amount, toQRCode, desc, rid))
                .map(r -> r.getReference());
    }

    public Promise<String> transferToBank(String accountNumber, long amount, String desc, long rid) {
        // Unlike the other transfers, no tenant code or user name is sent, only the bank account
        // number.
        return api(new RequestWalletTransferToBank(accountNumber, amount, desc, rid)).map(r -> r.getReference());
    }

    public Promise<ResponseWalletTransactions> getWalletTransactions(long offset, int limit, String accountNumber,
                                                                     boolean ascending) {
        // offset and limit page through the list for one account, in the order ascending asks for;
        // the raw response is returned.
        return api(new RequestWalletTransactions(offset, limit, accountNumber, ascending));
    }
}
