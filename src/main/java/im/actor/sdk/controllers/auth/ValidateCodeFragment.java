/*
 * Shows the number being verified, starts the resend countdown and sends the typed code to the
 * core within the current auth transaction. The server's answer picks the next AuthActivity step:
 * the name step, the messaging app, or back to the number when the code has expired. The countdown
 * lives as long as the view and is cancelled with it.
 */
package im.actor.sdk.controllers.auth;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.network.RpcException;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentValidateCodeBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;

/**
 * The second step: the code sent to the number. A wrong code is marked on the field and may be
 * typed again; a code of a new number leads to the name step. The timer counts down to when a new
 * code may be asked for (by editing the number).
 */
public class ValidateCodeFragment extends BaseFragment {

    /**
     * Sixty seconds, in milliseconds.
     */
    private static final long RESEND_DELAY = 60000;

    private FragmentValidateCodeBinding binding;
    private CountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentValidateCodeBinding.inflate(inflater, container, false);
        // The core keeps the number as digits, so the "+" is added for display.
        binding.phoneNumber.setText("+" + ActorSDKMessenger.messenger().getAuthPhone());
        // The number reads left to right in a right-to-left language too, as the drawer's phone.
        binding.phoneNumber.setGravity(LayoutUtil.isRTL() ? Gravity.END : Gravity.START);
        binding.phoneNumber.setTextDirection(View.TEXT_DIRECTION_LTR);
        binding.sendHint.setText(R.string.auth_code_hint);
        binding.etSmsCodeEnter.setHint(R.string.auth_code);
        binding.buttonContinue.setText(R.string.auth_continue);
        binding.editPhoneTV.setText(R.string.auth_edit_phone);
        // Editing the number goes through AuthActivity.showPhone, which pops the back stack when
        // the number step is on it and otherwise shows that step afresh.
        binding.editPhoneTV.setOnClickListener(v -> ((AuthActivity) requireActivity()).showPhone());
        binding.buttonContinue.setOnClickListener(v -> sendCode());
        // Ticks each second; left / 1000 drops the fraction, so 59,400 ms left shows as 59.
        timer = new CountDownTimer(RESEND_DELAY, 1000) {
            @Override
            public void onTick(long left) {
                binding.validateCodeTimerTV.setText(getString(R.string.auth_code_timer, left / 1000));
            }

            @Override
            public void onFinish() {
                // At zero the timer text switches to the done message; nothing else is enabled
                // here.
                binding.validateCodeTimerTV.setText(R.string.auth_code_timer_done);
            }
        }.start();
        return binding.getRoot();
    }

    private void sendCode() {
        String code = binding.etSmsCodeEnter.getText().toString().trim();
        if (code.isEmpty()) {
            binding.etSmsCodeEnter.setError(getString(R.string.auth_error_empty_code));
            return;
        }
        // The hash ties the code to the transaction that the number step started.
        String hash = ActorSDKMessenger.messenger().getAuthTransactionHash();
        execute(ActorSDKMessenger.messenger().validateCode(hash, code), R.string.progress_common)
                .then(res -> {
                    AuthActivity activity = (AuthActivity) requireActivity();
                    // A valid code for a number with no account yet leads to the name step;
                    // otherwise the user is signed in.
                    if (res.isNeedToSignup()) {
                        activity.showSignUp();
                    } else {
                        activity.onSignedIn();
                    }
                })
                .failure(e -> {
                    // The expired check must come before the general RPC branch, or an expired
                    // code would read as a wrong one.
                    if (e instanceof RpcException && "PHONE_CODE_EXPIRED".equals(((RpcException) e).getTag())) {
                        toast(R.string.auth_error_code_expired);
                        ((AuthActivity) requireActivity()).showPhone();
                    } else if (e instanceof RpcException) {
                        // Any other server error is taken as a wrong code, and the user may type
                        // it again.
                        binding.etSmsCodeEnter.setError(getString(R.string.auth_error_wrong_code));
                    } else {
                        toast(R.string.auth_error_network);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before the binding is dropped, so no later tick writes to a view that is gone.
        timer.cancel();
        binding = null;
    }
}
