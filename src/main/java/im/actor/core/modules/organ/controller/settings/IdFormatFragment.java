/*
 * Lets the user view and edit, for the fragment's peer, the ID formats for incoming and outgoing
 * items, the start value of each counter, and whether the counter is active. onCreateView reads
 * the current values from the organ module and fills the form. The "next" menu item calls next(),
 * which reads the form back and saves it through five module calls that run one after another. The
 * activity closes only once the last of those calls has finished. next() reads view fields that
 * onCreateView assigns, so it relies on the view having been created.
 */
package im.actor.core.modules.organ.controller.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.organ.OrganModule;
import im.actor.core.util.StringUtil;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;

public class IdFormatFragment extends EntityFragment<OrganModule> {
    private TextInputEditText in, inCountStart, out, outCountStart;
    private CheckBox counterCheckBox;

    public IdFormatFragment() {
        // Uses the messenger's organ module; the module and peer used below are then read from
        // EntityFragment.
        super(ActorSDKMessenger.messenger().getOrganModule(), true);
        setTitle(im.actor.sdk.R.string.mailbox_id_format);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(im.actor.sdk.R.layout.organ_settings_id_format_fragment, container, false);

        String inIdFormat = module.getInIdFormat(peer);
        String outIdFormat = module.getOutIdFormat(peer);
        boolean isActiveCounter = module.isCounterActive(peer);
        long countStartIn = module.getCountIn(peer);
        long countStartOut = module.getCountOut(peer);

        in = view.findViewById(im.actor.sdk.R.id.inFormat);
        // Fills the field only when a format is stored, so an empty or null value leaves the
        // layout's initial content in place.
        if (!StringUtil.isNullOrEmpty(inIdFormat)) in.setText(inIdFormat);

        inCountStart = view.findViewById(im.actor.sdk.R.id.inCountStart);
        // Counters are written as plain decimal text, so next() can parse them back with
        // Long.parseLong.
        inCountStart.setText(String.valueOf(countStartIn));

        out = view.findViewById(im.actor.sdk.R.id.outFormat);
        if (!StringUtil.isNullOrEmpty(outIdFormat)) out.setText(outIdFormat);

        outCountStart = view.findViewById(im.actor.sdk.R.id.outCountStart);
        outCountStart.setText(String.valueOf(countStartOut));

        TextView inHint = view.findViewById(im.actor.sdk.R.id.inHint);
        // The hint labels show the literal placeholder tokens, which match DEFAULT_IN_ID_FORMAT
        // and DEFAULT_OUT_ID_FORMAT in OrganConstants.
        inHint.setText("${in}");
        inHint.setTypeface(Fonts.medium());

        TextView outHint = view.findViewById(im.actor.sdk.R.id.outHint);
        outHint.setText("${out}");
        outHint.setTypeface(Fonts.medium());

        counterCheckBox = (CheckBox) view.findViewById(im.actor.sdk.R.id.counterCheckBox);
        counterCheckBox.setChecked(isActiveCounter);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(im.actor.sdk.R.menu.next, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "next" item saves and reports the event as handled; every other item goes to
        // the superclass.
        if (item.getItemId() == im.actor.sdk.R.id.next) {
            next();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void next() {
        String inText = in.getText().toString();
        String outText = out.getText().toString();

        // Long.parseLong throws NumberFormatException on empty or non-numeric text; in that case
        // nothing is saved and the screen stays open.
        long countStartIn;
        long countStartOut;
        try {
            countStartIn = Long.parseLong(inCountStart.getText().toString());
            countStartOut = Long.parseLong(outCountStart.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // All values are read into locals before any save starts, so each lambda in the chain uses
        // the values from the moment "next" was pressed.
        boolean isActiveCounter = counterCheckBox.isChecked();

        // Each setter is started from the result of the one before it, so the saves run in this
        // order: in format, out format, in count, out count, then counter flag.
        execute(module.setInIdFormat(peer, inText))
                .chain(result -> execute(module.setOutIdFormat(peer, outText)))
                .chain(result -> execute(module.setCountIn(peer, countStartIn)))
                .chain(result -> execute(module.setCountOut(peer, countStartOut)))
                .chain(result -> execute(module.setCounter(peer, isActiveCounter)))
                .then(result -> {
                    // Closing the screen is the last step of the chain, so it happens only after
                    // the counter flag has been saved.
                    finishActivity();
                });
    }
}
