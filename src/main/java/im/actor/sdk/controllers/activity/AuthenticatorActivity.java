/*
 * Runs with no screen of its own when Android asks to add an account of the phone-book sync type.
 * It registers an account named after the current user's numeric id, turns on automatic contacts
 * sync for it, hands the account name and type back to the AccountManager caller, and closes at
 * once.
 */
package im.actor.sdk.controllers.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import im.actor.sdk.core.AndroidPhoneBookSynchronizer;
import im.actor.sdk.util.ActorSDKMessenger;

public class AuthenticatorActivity extends AccountAuthenticatorActivity {

    private AccountManager mAccountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent res = new Intent();
        res.putExtra(AccountManager.KEY_ACCOUNT_NAME, ActorSDKMessenger.myUid() + "");
        res.putExtra(AccountManager.KEY_ACCOUNT_TYPE, AndroidPhoneBookSynchronizer.Companion.getACCOUNT_TYPE());

        final Account account = new Account(ActorSDKMessenger.myUid() + "",
                AndroidPhoneBookSynchronizer.Companion.getACCOUNT_TYPE());

        mAccountManager = AccountManager.get(this);

        mAccountManager.addAccountExplicitly(account, null, null);
        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);

        // The result must be set before finish(), because AccountAuthenticatorActivity reports the
        // request as cancelled when no result bundle is set.
        setAccountAuthenticatorResult(res.getExtras());
        setResult(RESULT_OK, res);

        finish();
    }
}
