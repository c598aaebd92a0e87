/*
 * Row view for one workgroup stream activity that shows who acted, when, and what happened. bind
 * fills it from a WgStreamActVM. When the model carries a previous JSON state, the text is rebuilt
 * from the difference between the old and new entity payloads; otherwise the model's ready-made
 * text is shown.
 */
package im.actor.core.modules.workgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.modules.workgroup.util.Formatter;
import im.actor.core.modules.workgroup.view.entity.WgStreamActVM;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

import java.util.Map;

public class WgStreamAct extends LinearLayout {

    private AvatarView avatar;
    private TextView who;
    private TextView when;
    private TextView what;

    public WgStreamAct(Context context) {
        this(context, null);
    }

    public WgStreamAct(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WgStreamAct(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this LinearLayout itself, so the findViewById calls below look
        // up its children.
        inflate(context, R.layout.entity_stream_act, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        avatar = (AvatarView) findViewById(R.id.avatar);
        avatar.init(Screen.dp(40), 18);
        who = (TextView) findViewById(R.id.who);
        who.setTextColor(ActorStyle.getAccentColor(getContext()));
        when = (TextView) findViewById(R.id.when);
        when.setTypeface(Fonts.light());
        what = (TextView) findViewById(R.id.what);
    }

    public void bind(Peer peer, WgStreamActVM model) {
        // A who of 0 means there is no user; both branches set visibility, so binding the same
        // view again never leaves a name or avatar from an earlier model.
        if (model.who != 0) {
            UserVM userVM = ActorSDKMessenger.users().get(model.who);
            who.setText(userVM.getCompleteName().get());
            who.setVisibility(VISIBLE);
            avatar.bind(userVM);
            avatar.setOnClickListener(v -> ActorSDKLauncher.startProfileActivity(getContext(), model.who));
            avatar.setVisibility(VISIBLE);
        } else {
            who.setVisibility(GONE);
            avatar.setVisibility(GONE);
        }

        when.setText(ActorSDKMessenger.messenger().getFormatter().formatDateFull(model.when));

        if (!StringUtil.isNullOrEmpty(model.before)) {
            String txt = "";
            try {
                EntityContent before = Formatter.getContent(model.before);
                EntityContent after = Formatter.getContent(model.after);
                // If the after payload has an unrecognized type, getContent returns null and this
                // call throws; the catch below handles that and leaves txt empty.
                Map<String, Object> changes = after.diff(before);
                // Each recognized key overwrites txt, so only the last one met in the map's
                // iteration order is shown; unknown keys are ignored.
                for (Map.Entry<String, Object> change : changes.entrySet()) {
                    switch (change.getKey()) {
                        case "title":
                            txt = getContext().getString(R.string.wg_act_title, change.getValue());
                            break;
                        case "desc":
                            txt = getContext().getString(R.string.wg_act_desc, change.getValue());
                            break;
                        case "type":
                            // The casts here and below need Integer or Double values; any other
                            // boxed type throws ClassCastException, and the catch then leaves txt
                            // at whatever an earlier key set.
                            txt = getContext().getString(R.string.wg_act_type,
                                    Formatter.getTransactionTypeTitle((int)change.getValue()));
                            break;
                        // The amount is always shown with the IRT unit, because Formatter.amount
                        // is called with includeUnit true.
                        case "amount":
                            txt = getContext().getString(R.string.wg_act_amount,
                                    Formatter.amount((double)change.getValue(), true));
                            break;
                        case "status":
                            txt = getContext().getString(R.string.wg_act_status,
                                    Formatter.getTaskStatusTitle((int) change.getValue()));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            what.setText(txt);
        } else {
            what.setText(model.what);
        }
    }
}
