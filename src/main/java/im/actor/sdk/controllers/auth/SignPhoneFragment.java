/*
 * Reads the country code and number, normalizes and checks them, then asks the core to start phone
 * sign-in. Success hands over to AuthActivity's code step; a failure is shown on the number field
 * or as a toast.
 */
package im.actor.sdk.controllers.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.network.RpcException;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentSignPhoneBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The first sign-in step: the country code and the phone number. An empty or malformed number is
 * marked on the field; the server's refusal of a number too.
 */
public class SignPhoneFragment extends BaseFragment {

    private FragmentSignPhoneBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignPhoneBinding.inflate(inflater, container, false);
        binding.plus.setText("+");
        binding.phoneSignHint.setText(R.string.auth_phone_hint);
        binding.tvCountryCode.setHint(R.string.auth_country_code);
        binding.tvPhoneNumber.setHint(R.string.auth_phone_number);
        binding.buttonContinue.setText(R.string.auth_continue);
        // Backspace in the empty number field moves the focus back to the country code field.
        binding.tvPhoneNumber.setBackspaceListener(() -> binding.tvCountryCode.requestFocus());
        binding.buttonContinue.setOnClickListener(v -> sendPhone());
        return binding.getRoot();
    }

    private void sendPhone() {
        String code = binding.tvCountryCode.getText().toString().trim();
        // Spaces and dashes are dropped, so "912 345-67-89" becomes "9123456789".
        String number = binding.tvPhoneNumber.getText().toString().trim().replaceAll("[\\s-]", "");
        // Only one leading zero is removed: "09123456789" becomes "9123456789".
        if (number.startsWith("0")) {
            number = number.substring(1);
        }
        if (number.isEmpty()) {
            binding.tvPhoneNumber.setError(getString(R.string.auth_error_empty_phone));
            return;
        }
        String full = code + number;
        // Code and number must together be 7 to 15 digits and nothing else, so a "+" typed into
        // the code fails the pattern. Example: "7" + "9123456789" gives "79123456789", eleven
        // digits, which passes and fits in a long for parseLong.
        if (code.isEmpty() || !full.matches("[0-9]{7,15}")) {
            binding.tvPhoneNumber.setError(getString(R.string.auth_error_wrong_phone));
            return;
        }
        // On success the code step is pushed on the back stack, so editing the number can pop back
        // to this screen.
        execute(ActorSDKMessenger.messenger().requestStartPhoneAuth(Long.parseLong(full)), R.string.progress_common)
                .then(res -> ((AuthActivity) requireActivity()).showCode())
                .failure(e -> {
                    // Only the server's PHONE_NUMBER_INVALID tag marks the field; any other
                    // failure, RPC or not, becomes the network toast.
                    if (e instanceof RpcException && "PHONE_NUMBER_INVALID".equals(((RpcException) e).getTag())) {
                        binding.tvPhoneNumber.setError(getString(R.string.auth_error_wrong_phone));
                    } else {
                        toast(R.string.auth_error_network);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no views after they are destroyed.
        binding = null;
    }
}
