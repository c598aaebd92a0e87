/*
 * Static helpers for messenger UI code: identity checks on peers and on the current user, a lookup
 * in key/value extension maps, a connection-state query, and a user-report flow.
 * reportBottomSheetDialog shows a menu of report reasons. Once a reason is picked, plus a typed
 * description for the last option, it calls report. report serializes the report to JSON and sends
 * it as a message to the brand's report bot.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.Zip;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.sdk.BuildConfig;
import im.actor.sdk.R;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.report.Report;
import im.actor.sdk.util.report.ReportContainer;
import im.actor.sdk.util.report.ReportSubject;
import im.actor.sdk.util.report.ReportType;

public class GlobalUtils {

    /**
     * True only for a private peer whose id passes the int check below; a non-private peer with id
     * 1 gives false.
     */
    public static boolean isBalome(Peer peer) {
        return peer.getPeerType() == PeerType.PRIVATE && isBalome(peer.getPeerId());
    }

    public static boolean isBalome(int peerId) {
        return peerId == 1;
    }

    /**
     * Scans the items in order and returns the value of the first item whose key matches. A null
     * map or no match gives null. key must not be null, since equals is called on it.
     */
    public static ApiRawValue getExtValue(ApiMapValue ext, String key) {
        if (ext != null) {
            for (ApiMapValueItem item : ext.getItems()) {
                if (key.equals(item.getKey())) {
                    return item.getValue();
                }
            }
        }

        return null;
    }

    /**
     * Compares the current user's id against the DEVELOPERS list compiled into BuildConfig.
     */
    public static boolean isDeveloper() {
        return ArrayUtils.contains(BuildConfig.DEVELOPERS, ActorSDKMessenger.myUid());
    }

    /**
     * The connecting flag is a nullable Boolean, so an unset value counts as not connecting
     * instead of failing on unboxing.
     */
    public static boolean isConnecting() {
        Boolean res = ActorSDKMessenger.messenger().getGlobalState().getIsConnecting().get();
        return res != null && res;
    }

    public static void reportBottomSheetDialog(Context context, Long rId, int reportedId, ReportType reportType) {
        ContextMenu contextMenu = new ContextMenu(context);
        contextMenu.addItem(R.string.report_menu_spam);
        contextMenu.addItem(R.string.report_menu_violence);
        contextMenu.addItem(R.string.report_menu_child_abuse);
        contextMenu.addItem(R.string.report_menu_obscene);
        contextMenu.addItem(R.string.report_menu_other);
        // The sheet is dismissed first in every case. The switch uses the long item id l, with
        // cases 0 to 4 in the same order the five items were added above. Reordering the addItem
        // calls without the cases would file reports under the wrong subject.
        contextMenu.showBottomSheet((adapterView, view, i, l) -> {
            contextMenu.btmSheetDlg.dismiss();
            switch ((int) l) {
                case 0:
                    // Spam
                    report(context, rId, reportedId, ReportSubject.SPAM, reportType, "");
                    break;
                case 1:
                    // Violence
                    report(context, rId, reportedId, ReportSubject.VIOLENCE, reportType, "");
                    break;
                case 2:
                    // Child Abuse
                    report(context, rId, reportedId, ReportSubject.CHILD_ABUSE, reportType, "");
                    break;
                case 3:
                    // Obscene
                    report(context, rId, reportedId, ReportSubject.OBSCENE, reportType, "");
                    break;
                case 4:
                    // Other
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle(context.getString(R.string.report_menu_other));
                    View dialogView = LayoutInflater.from(context)
                            .inflate(R.layout.dialog_report, null);
                    alertDialog.setView(dialogView);
                    AlertDialog dialog = alertDialog.create();
                    dialogView.findViewById(R.id.reportSendBT).setOnClickListener(v -> {
                        // The description is read at click time, so an empty field sends an empty
                        // string as des.
                        String des = ((EditText) (dialog.findViewById(R.id.reportDescET)))
                                .getText().toString();
                        report(context, rId, reportedId, ReportSubject.OTHERS, reportType, des);
                        dialog.dismiss();
                    });
                    dialogView.findViewById(R.id.reportCancelBT).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                    break;
            }
        });
    }

    /**
     * Does nothing when the brand has reporting turned off. Otherwise the report is wrapped in a
     * container tagged "report", turned into JSON with Gson, packed as a JSON message and sent to
     * the user whose id is the brand's report bot. The success toast is shown as soon as sendJson
     * returns.
     */
    public static void report(Context context, Long rId, int reportedId, ReportSubject subject,
                               ReportType type, String des) {
        if (!Brand.INSTANCE.isReportEnabled()) {
            return;
        }
        Report r = new Report(type, reportedId, subject, (rId), des);
        String json = new Gson().toJson(new ReportContainer("report", r));
        AbsContent content = AbsContent.fromMessage(Zip.createApiJsonMessage(json));
        ActorSDKMessenger.messenger().getModuleContext().getMessagesModule()
                .sendJson(Peer.user(Brand.INSTANCE.getReportBotId()),
                        content, null, null, null, null, true, null, null);
        Toast.makeText(context, context.getString(R.string.report_toast_success),
                Toast.LENGTH_SHORT).show();
    }
}
