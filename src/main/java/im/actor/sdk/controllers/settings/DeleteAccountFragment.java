/*
 * Deletes the account in two steps. The first click asks the server to send a code. Once the code
 * form is visible, the next click submits the typed code through ActorSDK.deleteAccount. The same
 * button serves both steps, and the form's visibility decides which step a click performs.
 */
package im.actor.sdk.controllers.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import im.actor.core.network.RpcException;
import im.actor.runtime.Runtime;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.emoji.smiles.Smiles;

public class DeleteAccountFragment extends BaseFragment {

    /**
     * Points at the same view as the hint text and is hidden once the code has been sent.
     */
    private View delete_hint_container;
    private View smsCodeForm;
    private EditText smsCode;
    private Button deleteAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fr_settings_delete_confirm, container, false);

        TextView hint = (TextView) res.findViewById(R.id.delete_hint);
        hint.setText(Smiles.replaceSmile((getString(R.string.security_delete_account_hint_with_wallet))));

        res.findViewById(R.id.deleteAccount).setOnClickListener(v -> sendCode());

        delete_hint_container = res.findViewById(R.id.delete_hint);
        deleteAccount = (Button) res.findViewById(R.id.deleteAccount);
        smsCodeForm = res.findViewById(R.id.sms_code_verify_form);
        smsCode = (EditText) res.findViewById(R.id.et_sms_code_enter);

        smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: the fourth character leaves the button disabled, the fifth enables it,
                // and a sixth disables it again.
                deleteAccount.setEnabled(s.length() == 5);
            }
        });
        return res;
    }

    private void sendCode() {

        // isShown becomes true only after a successful code request has made the form visible.
        if (smsCodeForm.isShown()) {
            ActorSDK.deleteAccount(requireContext(), smsCode.getText().toString());
        } else
        execute(ActorSDKMessenger.messenger().deleteAccountSendCode().after((b, e) -> {
            // The callback may run off the main thread, so every view change is posted to it.
            Runtime.postToMainThread(() -> {
                if (e != null) {
                    e.printStackTrace();
                    // Only this tag produces a message for the user; any other failure is only
                    // printed.
                    if (((RpcException)e).getTag().equals("WALLET_BALANCE_NOT_EMPTY")){
                        toast(R.string.wallet_error_balance_not_empty);
                    }
                } else {
                    delete_hint_container.setVisibility(View.GONE);
                    // Stays disabled until the watcher sees a five-character code.
                    deleteAccount.setEnabled(false);
                    smsCodeForm.setVisibility(View.VISIBLE);
                    smsCode.requestFocus();
                }
            });

        }));
    }
}
