/*
 * Builds intents that open RouterActivity with a FRAGMENT_ID extra that chooses the workgroup
 * screen. The "new" methods may attach a serialized message quote under "msg_quote". The "open"
 * methods for an existing item add its rid as PARAM_1 and its JSON as PARAM_2, and the remaining
 * methods send only the screen code. The extra keys are plain string literals, so whatever reads
 * them must use the same spellings.
 */
package im.actor.core.modules.workgroup.util;

import android.app.Activity;
import android.content.Intent;

import im.actor.core.entity.MessageQuote;
import im.actor.core.modules.common.util.EntityIntents;
import im.actor.core.modules.workgroup.controller.RouterActivity;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

public class WorkgroupIntents extends EntityIntents {
    /**
     * Every public builder starts here, so the target activity and the FRAGMENT_ID key are set in
     * one place.
     */
    private static Intent route(Activity activity, int id) {
        Intent intent = createIntent(activity, RouterActivity.class);
        intent.putExtra("FRAGMENT_ID", id);
        return intent;
    }

    private static Intent openService(Activity activity, int id, long rid, String arg) {
        Intent intent = route(activity, id);
        // PARAM_1 is stored as a long and PARAM_2 as a String, so the reader must ask for the same
        // types.
        intent.putExtra("PARAM_1", rid);
        intent.putExtra("PARAM_2", arg);
        return intent;
    }

    public static Intent newTask(Activity activity, MessageQuote msg) {
        Intent intent = route(activity, WorkgroupConstants.FRAG_WG_TASK);
        // A null quote gives a plain screen intent with no "msg_quote" extra.
        if (msg != null) {
            try {
                DataOutput dataOutput = new DataOutput();
                // The quote is written in Bser form into an in-memory buffer and passed as a byte
                // array; if serialization throws IOException the extra is skipped and the intent
                // is still returned without it.
                msg.serialize(new BserWriter(dataOutput));
                intent.putExtra("msg_quote", dataOutput.toByteArray());
            } catch (IOException e) {
            }
        }

        return intent;
    }

    public static Intent newTransaction(Activity activity, MessageQuote msg) {
        Intent intent = route(activity, WorkgroupConstants.FRAG_WG_TRANS);
        if (msg != null) {
            try {
                DataOutput dataOutput = new DataOutput();
                msg.serialize(new BserWriter(dataOutput));
                intent.putExtra("msg_quote", dataOutput.toByteArray());
            } catch (IOException e) {
            }
        }

        return intent;
    }

    public static Intent newTimeTrack(Activity activity, MessageQuote msg) {
        Intent intent = route(activity, WorkgroupConstants.FRAG_WG_TIME_TRACK);
        if (msg != null) {
            try {
                DataOutput dataOutput = new DataOutput();
                msg.serialize(new BserWriter(dataOutput));
                intent.putExtra("msg_quote", dataOutput.toByteArray());
            } catch (IOException e) {
            }
        }

        return intent;
    }

    public static Intent openTask(Activity activity, long rid, String json) {
        // Uses the same screen code as newTask, so the two intents differ only in which extras
        // they carry.
        return openService(activity, WorkgroupConstants.FRAG_WG_TASK, rid, json);
    }

    public static Intent openTransaction(Activity activity, long rid, String json) {
        return openService(activity, WorkgroupConstants.FRAG_WG_TRANS, rid, json);
    }

    public static Intent openStream(Activity activity) {
        return route(activity, WorkgroupConstants.FRAG_STREAM);
    }

    public static Intent openTaskFilter(Activity activity) {
        return route(activity, WorkgroupConstants.FRAG_FILTER_TASK);
    }

    public static Intent openTransFilter(Activity activity) {
        return route(activity, WorkgroupConstants.FRAG_FILTER_TRANS);
    }

    public static Intent openSettingsTags(Activity activity) {
        return route(activity, WorkgroupConstants.FRAG_SETTINGS_TAGS);
    }

    public static Intent openTimeTrack(Activity activity, long rid, String json) {
        return openService(activity, WorkgroupConstants.FRAG_WG_TIME_TRACK, rid, json);
    }

    public static Intent openReportTimeTrack(Activity activity) {
        return route(activity, WorkgroupConstants.FRAG_WG_REPORT_TIME_TRACK);
    }
}
