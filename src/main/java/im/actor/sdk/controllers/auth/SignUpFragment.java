/*
 * Checks the name, joins its parts and signs up within the core's current auth transaction.
 * Success hands over to AuthActivity, which opens the messaging app.
 */
package im.actor.sdk.controllers.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentSignUpBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The last step for a new number: the user's name (first name required, surname optional).
 */
public class SignUpFragment extends BaseFragment {

    private FragmentSignUpBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignUpBinding.inflate(inflater, container, false);
        binding.signUpHint.setText(R.string.auth_sign_up_hint);
        binding.etFirstNameEnter.setHint(R.string.auth_first_name);
        binding.etSurnameEnter.setHint(R.string.auth_surname);
        binding.buttonContinue.setText(R.string.auth_continue);
        binding.buttonContinue.setOnClickListener(v -> signUp());
        return binding.getRoot();
    }

    private void signUp() {
        String first = binding.etFirstNameEnter.getText().toString().trim();
        String surname = binding.etSurnameEnter.getText().toString().trim();
        // Only the first name is required; the surname may stay empty.
        if (first.isEmpty()) {
            binding.etFirstNameEnter.setError(getString(R.string.auth_error_empty_name));
            return;
        }
        // "Ann" and "Lee" give "Ann Lee"; an empty surname leaves just "Ann", with no trailing
        // space.
        String name = surname.isEmpty() ? first : first + " " + surname;
        // The hash ties this sign-up to the transaction that the code step validated.
        String hash = ActorSDKMessenger.messenger().getAuthTransactionHash();
        execute(ActorSDKMessenger.messenger().signUp(hash, name), R.string.progress_common)
                .then(res -> ((AuthActivity) requireActivity()).onSignedIn())
                .failure(e -> binding.etFirstNameEnter.setError(getString(R.string.auth_error_wrong_name)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment keeps no views after they are destroyed.
        binding = null;
    }
}
