/*
 * Time-track message content, stored as JSON whose "data" object holds start and end dates, a
 * miscellaneous duration and a description. create builds that JSON, and fromJson wraps the text
 * in a remote container. The constructor then reads the fields back out of the container's raw
 * JSON, so each instance's fields come from the stored message. diff reports which fields changed
 * against an older instance.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class TimeTrackContent extends AbsContent implements EntityContent<TimeTrackContent> {

    public static final String DATA_TYPE = "time_track";

    /**
     * Any failure while building or parsing is rethrown as an unchecked RuntimeException, so
     * callers never handle JSONException here.
     */
    public static TimeTrackContent create(long start_date, long end_date, int miscellaneous_duration, String comment) {
        try {
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            JSONObject data = new JSONObject();
            data.put("start_date", start_date);
            data.put("end_date", end_date);
            if(comment == null) comment = "";
            data.put("miscellaneous_duration", miscellaneous_duration);
            data.put("description", comment);
            root.put("data", data);

            return TimeTrackContent.fromJson(root.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static TimeTrackContent fromJson(String rawJson) throws JSONException {
        return new TimeTrackContent(
                new ContentRemoteContainer(Zip.createApiJsonMessage(rawJson)));
    }

    public long startDate;
    public long endDate;
    public int miscellaneousDuration;
    public String description;

    /**
     * Missing numeric keys read as 0 and a missing description as "", so description is non-null
     * for equals to call directly. A missing "data" object makes getJSONObject throw.
     */
    public TimeTrackContent(ContentRemoteContainer content) throws JSONException {
        super(content);

        JSONObject root = new JSONObject(getRawJson());
        JSONObject data = root.getJSONObject("data");
        startDate = data.optLong("start_date", 0);
        endDate = data.optLong("end_date", 0);
        miscellaneousDuration = data.optInt("miscellaneous_duration", 0);
        description = data.optString("description", "");
    }

    @Override
    public HashMap<String, Object> diff(TimeTrackContent oldContent) {
        HashMap<String, Object> res = new HashMap<String, Object>();

        if (oldContent.startDate != this.startDate) {
            res.put("start_date", this.startDate);
        }
        if (oldContent.endDate != this.endDate) {
            res.put("end_date", this.endDate);
        }
        if (oldContent.miscellaneousDuration != this.miscellaneousDuration) {
            res.put("miscellaneous_duration", this.miscellaneousDuration);
        }
        if (!JavaUtil.equalsE(oldContent.description, this.description)) {
            res.put("description", this.description);
        }
        return res;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeTrackContent)) return false;

        TimeTrackContent content = (TimeTrackContent) o;

        if(startDate != content.startDate) return false;
        if(endDate != content.endDate) return false;
        if(miscellaneousDuration != content.miscellaneousDuration) return false;
        return description.equals(content.description);

    }

    @Override
    public int hashCode() {
        // Uses only startDate, truncated to int, which still agrees with equals because equal
        // contents always share startDate.
        return (int) this.startDate;
    }
}
