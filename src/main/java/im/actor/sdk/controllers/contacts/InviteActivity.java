/*
 * Reads the phone book once, when the view is built, and shows each name and number as a plain
 * text row; a tap hands an SMS draft to the system. Without the contacts permission the list is
 * empty and the empty text is shown instead. The list is not refreshed while the screen stays
 * open.
 */
package im.actor.sdk.controllers.contacts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.databinding.FragmentInvitesBinding;

/**
 * Invite friends: the phone book's numbers (when contacts may be read); a tap opens an SMS with
 * the invitation text to that number.
 */
public class InviteActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.invite_title);
        if (savedInstanceState == null) {
            showFragment(new InvitesFragment(), false);
        }
    }

    public static class InvitesFragment extends BaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInvitesBinding binding = FragmentInvitesBinding.inflate(inflater, container, false);
            // Read on the calling thread while the view is built; each entry is {name, number}.
            List<String[]> people = readPhoneBook();
            binding.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    // 16 dp at the sides and 8 dp at top and bottom, in pixels: 32 and 16 at
                    // density 2.
                    int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
                    row.setPadding(pad, pad / 2, pad, pad / 2);
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Index 0 is the name and index 1 the number, as in readPhoneBook's
                    // projection.
                    String[] person = people.get(position);
                    ((TextView) holder.itemView).setText(person[0] + "\n" + person[1]);
                    // The smsto: link addresses the number; sms_body fills the message with the
                    // invitation, which names the app.
                    holder.itemView.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + person[1]))
                            .putExtra("sms_body", getString(R.string.invite_text, ActorSDK.sharedActor().getAppName()))));
                }

                @Override
                public int getItemCount() {
                    return people.size();
                }
            });
            binding.emptyView.setText(R.string.invite_empty);
            // Shown when nothing was read, including when the permission is missing.
            binding.emptyView.setVisibility(people.isEmpty() ? View.VISIBLE : View.GONE);
            return binding.getRoot();
        }

        private List<String[]> readPhoneBook() {
            List<String[]> people = new ArrayList<>();
            // The permission is only checked here, never requested.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                return people;
            }
            // Phone rows, one per number, sorted by display name, so a contact with two numbers
            // appears twice. Try-with-resources closes the cursor.
            try (Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
                // The query may return null, which leaves the list empty.
                while (cursor != null && cursor.moveToNext()) {
                    // Columns follow the projection: 0 is the name, 1 the number.
                    people.add(new String[]{cursor.getString(0), cursor.getString(1)});
                }
            }
            return people;
        }
    }
}
