package im.actor.core.modules.common.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the add-on modules' intent builders. Every screen of a module is opened for the chat it
 * belongs to: the "chat_peer" and "group_id" extras of the opening activity are passed on to the new
 * screen.
 */
public class EntityIntents {

    public static Intent createIntent(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("chat_peer", activity.getIntent().getLongExtra("chat_peer", 0));
        intent.putExtra("group_id", activity.getIntent().getIntExtra("group_id", 0));
        return intent;
    }

    /**
     * Opens EntityRouterActivity on its member picker (FRAGMENT_ID 1) for the group's members. The
     * activity is named, not referenced: it is not in the build while its picker waits for the
     * tab screens.
     */
    public static Intent openMemberPicker(FragmentActivity activity, int groupId, boolean multiple, ArrayList<Integer> selection) {
        Intent intent = new Intent().setClassName(activity, "im.actor.core.modules.common.controller.EntityRouterActivity");
        intent.putExtra("chat_peer", activity.getIntent().getLongExtra("chat_peer", 0));
        intent.putExtra("FRAGMENT_ID", 1);
        intent.putExtra("PARAM_1", groupId);
        intent.putExtra("PARAM_2", multiple);
        intent.putIntegerArrayListExtra("PARAM_3", selection);
        return intent;
    }
}
