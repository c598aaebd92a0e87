/*
 * Row view for one transaction that shows the sender, the amount with its IRT unit, a direction
 * arrow and an optional title. The transaction type picks the arrow image and also the color,
 * which is shared by the arrow tint and the amount text.
 */
package im.actor.core.modules.workgroup.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.workgroup.util.Formatter;
import im.actor.core.modules.workgroup.view.entity.WgTransVM;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

public class WgTransItem extends LinearLayout {

    private AvatarView avatar;
    private TextView owner;
    private TextView title;
    private TextView amount;
    private AppCompatImageView arrow;

    public WgTransItem(Context context) {
        this(context, null);
    }

    public WgTransItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WgTransItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the findViewById calls below see the layout's
        // children.
        inflate(context, R.layout.wg_filter_trans_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatar = (AvatarView) findViewById(R.id.avatar);
        avatar.init(Screen.dp(40), 18);
        owner = (TextView) findViewById(R.id.owner);
        title = (TextView) findViewById(R.id.title);
        amount = (TextView) findViewById(R.id.amount);
        arrow = (AppCompatImageView) findViewById(R.id.arrow);
    }

    public void bind(Peer peer, WgTransVM model) {
        UserVM userVM = ActorSDKMessenger.users().get(model.senderId);
        owner.setText(userVM.getCompleteName().get());
        avatar.bind(userVM);
        avatar.setOnClickListener(v -> ActorSDKLauncher.startProfileActivity(getContext(), model.senderId));


        // includeUnit true always appends the Currency.IRT title after the locale-formatted
        // number.
        amount.setText(Formatter.amount(model.amount, true));
        // Type 0 gives green and any other value gives red; the one color is applied to both the
        // arrow and the amount so they always match.
        int color = Formatter.getTransactionColor(model.type);
        arrow.setSupportImageTintList(ColorStateList.valueOf(color));
        amount.setTextColor(color);

        // 0 = incoming, 1 = outgoing
        switch (model.type) {
            // Types other than 0 and 1 set no image, so the arrow keeps its layout image or the
            // one from an earlier bind while still being tinted red.
            case 0:
                arrow.setImageResource(R.drawable.long_arrow_up);
                break;
            case 1:
                arrow.setImageResource(R.drawable.long_arrow_down);
                break;
        }

        // A null or empty title hides the title view; setting visibility in both branches keeps a
        // view that is bound again from showing an old title.
        if (!StringUtil.isNullOrEmpty(model.title)) {
            title.setText(model.title);
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(GONE);
        }
    }
}
