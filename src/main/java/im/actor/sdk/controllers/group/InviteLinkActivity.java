/*
 * Shows a group's invite link and lets the user copy or share it. The activity adds
 * InviteLinkFragment, passing on the "group_id" extra. The fragment builds three rows in code
 * (link, copy, share), asks the messenger for the link and stores it in link. Copy and share read
 * that field and do nothing until the request has succeeded.
 */
package im.actor.sdk.controllers.group;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.databinding.FragmentInviteLinkItemBinding;
import im.actor.sdk.databinding.FragmentLinksBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;

/**
 * The group's invite link (extra "group_id"), asked from the server, with a row to copy it and one
 * to share it.
 */
public class InviteLinkActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.contacts_invite_via_link);
        // A restored activity already has its fragment back, so the fragment is added only on a
        // fresh start; a missing extra gives group 0.
        if (savedInstanceState == null) {
            showFragment(InviteLinkFragment.create(getIntent().getIntExtra("group_id", 0)), false);
        }
    }

    public static class InviteLinkFragment extends BaseFragment {

        static InviteLinkFragment create(int gid) {
            InviteLinkFragment fragment = new InviteLinkFragment();
            Bundle args = new Bundle();
            args.putInt("group_id", gid);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Null until requestInviteLink succeeds, and it stays null after a failure, so the copy
         * and share rows then do nothing.
         */
        private String link;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentLinksBinding binding = FragmentLinksBinding.inflate(inflater, container, false);
            // The rows are stacked in a vertical layout added to the inflated root, not declared
            // in the layout file.
            LinearLayout rows = new LinearLayout(requireContext());
            rows.setOrientation(LinearLayout.VERTICAL);
            binding.getRoot().addView(rows);
            // The first row starts empty and later shows the link as its text.
            FragmentInviteLinkItemBinding linkRow = row(inflater, rows, "");
            row(inflater, rows, getString(R.string.messages_action_copy)).action.setOnClickListener(v -> {
                if (link != null) {
                    ((ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null, link));
                    toast(R.string.invite_link_copied);
                }
            });
            row(inflater, rows, getString(R.string.messages_action_share)).action.setOnClickListener(v -> {
                if (link != null) {
                    // Sends the link as plain text through the system chooser, with no chooser
                    // title.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, link), null));
                }
            });
            // The request runs with the common progress text; an error only shows a toast and
            // leaves the link row empty.
            execute(ActorSDKMessenger.messenger().requestInviteLink(requireArguments().getInt("group_id")),
                    R.string.progress_common)
                    .then(url -> {
                        // a link relative to the app's site (as the server may give it) is shown in full
                        link = url.contains("://") ? url : Brand.SOURCE_URL + "/" + url;
                        // Example: a reply "join/abc" becomes Brand.SOURCE_URL followed by
                        // "/join/abc", while a reply containing "://" is shown as given.
                        linkRow.action.setText(link);
                    })
                    .failure(e -> toast(R.string.error_unknown));
            return binding.getRoot();
        }

        /**
         * Inflates a row without attaching it, then adds it at full width; returns the binding so
         * the caller can set its click listener or, later, its text.
         */
        private static FragmentInviteLinkItemBinding row(LayoutInflater inflater, LinearLayout rows, String text) {
            FragmentInviteLinkItemBinding row = FragmentInviteLinkItemBinding.inflate(inflater, rows, false);
            row.action.setText(text);
            rows.addView(row.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
