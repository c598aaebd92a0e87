/*
 * Edits the incoming and outgoing id formats and their starting counters for the fragment's peer.
 * onCreateView reads the four values from the module into four text fields. The "next" menu item
 * calls next, which parses both counters. If both parse, it writes the four values one after
 * another and then finishes the activity.
 */
package im.actor.core.modules.mailbox.controller.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;

public class IdFormatFragment extends EntityFragment<MailboxModule> {

    private TextInputEditText in;
    private TextInputEditText inCountStart;
    private TextInputEditText out;
    private TextInputEditText outCountStart;

    public IdFormatFragment() {
        super(ActorSDKMessenger.messenger().getMailboxModule(), true);
        setTitle(R.string.mailbox_id_format);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.mailbox_settings_id_format_fragment, container, false);

        final String inFormat = module.getInIdFormat(peer);
        final String outFormat = module.getOutIdFormat(peer);
        final long countIn = module.getCountIn(peer);
        final long countOut = module.getCountOut(peer);

        in = res.findViewById(R.id.inFormat);
        // A null or empty stored format leaves the field untouched instead of setting empty text.
        if (!StringUtil.isNullOrEmpty(inFormat))
            in.setText(inFormat);
        inCountStart = res.findViewById(R.id.inCountStart);
        // Counters are shown as decimal strings so that next can read them back with
        // Long.parseLong.
        inCountStart.setText(String.valueOf(countIn));
        out = res.findViewById(R.id.outFormat);
        if (!StringUtil.isNullOrEmpty(outFormat))
            out.setText(outFormat);
        outCountStart = res.findViewById(R.id.outCountStart);
        outCountStart.setText(String.valueOf(countOut));

        TextView inHint = res.findViewById(R.id.inHint);
        // The placeholder labels are set as literal text in code, not from string resources.
        inHint.setText("${in}");
        inHint.setTypeface(Fonts.medium());
        TextView outHint = res.findViewById(R.id.outHint);
        outHint.setText("${out}");
        outHint.setTypeface(Fonts.medium());

        return res;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the next item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.next) {
            next();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void next() {
        // Formats are saved exactly as typed, and an empty format is accepted.
        String inFormat = in.getText().toString();
        String outFormat = out.getText().toString();
        // Parsed as long; a blank or unparsable value focuses its field without saving.
        Long inParsed = parseCount(inCountStart);
        Long outParsed = parseCount(outCountStart);
        // Both counters are parsed before this check. If both are bad, the in field asks for focus
        // first and then the out field, so focus ends on out.
        if (inParsed == null || outParsed == null)
            return;
        long inStart = inParsed;
        long outStart = outParsed;

        // Each write starts only after the previous one completes, in the order in format, out
        // format, in count, out count; the activity finishes after the last write.
        execute(module.setInIdFormat(peer, inFormat))
                .chain(ignored -> execute(module.setOutIdFormat(peer, outFormat)))
                .chain(ignored -> execute(module.setCountIn(peer, inStart)))
                .chain(ignored -> execute(module.setCountOut(peer, outStart)))
                .then(ignored -> finishActivity());

    }

    private static Long parseCount(TextInputEditText field) {
        try {
            // For example, "0012" gives 12 and "-5" gives -5. " 5" with a space, an empty field,
            // or a value beyond the long range throws, which focuses the field.
            return Long.parseLong(field.getText().toString());
        } catch (NumberFormatException e) {
            field.requestFocus();
            return null;
        }
    }
}
