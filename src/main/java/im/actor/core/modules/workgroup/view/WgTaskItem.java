/*
 * Row view for one task in the filtered task list. It shows the sender's avatar and name, the full
 * date, the title, an optional description and a checkbox for the status. bind reads everything
 * from a WgTaskVM and looks the sender up in the shared users collection.
 */
package im.actor.core.modules.workgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.workgroup.view.entity.WgTaskVM;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

public class WgTaskItem extends LinearLayout {

    private AvatarView avatar;
    private TextView owner;
    private TextView date;
    private TextView title;
    private TextView desc;
    private CheckBox status;

    public WgTaskItem(Context context) {
        this(context, null);
    }

    public WgTaskItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WgTaskItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the lookups below find the layout's children.
        inflate(context, R.layout.wg_filter_task_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatar = (AvatarView) findViewById(R.id.avatar);
        avatar.init(Screen.dp(40), 18);
        owner = (TextView) findViewById(R.id.owner);
        owner.setTextColor(ActorStyle.getAccentColor(getContext()));
        date = (TextView) findViewById(R.id.date);
        date.setTypeface(Fonts.light());
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.description);
        status = (CheckBox) findViewById(R.id.status);
    }

    public void bind(Peer peer, WgTaskVM model) {
        // The name and avatar come from the sender's UserVM, and tapping the avatar opens that
        // sender's profile.
        UserVM userVM = ActorSDKMessenger.users().get(model.senderId);
        owner.setText(userVM.getCompleteName().get());
        avatar.bind(userVM);
        avatar.setOnClickListener(v -> ActorSDKLauncher.startProfileActivity(getContext(), model.senderId));
        date.setText(ActorSDKMessenger.messenger().getFormatter().formatDateFull(model.date));
        title.setText(model.title);
        // Only status 1 checks the box; every other value shows it unchecked.
        status.setChecked(model.status == 1);

        // A null or empty description hides its view; the else branch is needed so that binding
        // the view again does not keep an earlier description visible.
        if (!StringUtil.isNullOrEmpty(model.description)) {
            desc.setText(model.description);
            desc.setVisibility(VISIBLE);
        } else {
            desc.setVisibility(GONE);
        }
    }
}
