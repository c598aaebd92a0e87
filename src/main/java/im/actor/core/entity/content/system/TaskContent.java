/*
 * Represents a task as a JSON message of dataType "task" with its properties under data. create
 * writes a subset of fields (status, title, optional description, members and tags, acceptance
 * flag) and routes the text through fromJson. The constructor decodes fields from the raw JSON,
 * turning JSON arrays into primitive arrays. diff compares two instances field by field and
 * returns a map of the entries where this one differs, keyed by short names, for use when
 * reporting changes.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.Zip;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class TaskContent extends AbsContent implements EntityContent<TaskContent> {

    public static final String DATA_TYPE = "task";

    /**
     * Example: create("Fix", null, s, new Integer[]{7}, new Long[0], false) writes _title,
     * member_user_ids [7] and admin_accepted false. It omits _description and _tag_ids, so the
     * parsed task has a null _tag_ids.
     */
    public static TaskContent create(String title, String description, int status, Integer[] users, Long[] tags, boolean admin_accepted) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("dataType", DATA_TYPE);

            JSONObject data = new JSONObject();
            // Sets a constant "task" entry to 1 alongside the real fields.
            data.put("task", 1);
            // The int status is converted through TaskStatus.parse before storing; the constructor
            // later reads it back as a string through TaskStatus.fromString.
            data.put("_status", TaskStatus.parse(status));
            data.put("_title", title);
            if(description != null){
                data.put("_description", description);
            }
            // Null or empty arrays are left out entirely rather than written as [].
            if(users != null && users.length > 0) {
                data.put("member_user_ids", users);
            }
            if(tags != null && tags.length > 0) {
                data.put("_tag_ids", tags);
            }
            data.put("admin_accepted", admin_accepted);
            obj.put("data", data);

            return TaskContent.fromJson(obj.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static TaskContent fromJson(String json) throws JSONException {
        return new TaskContent(new ContentRemoteContainer(Zip.createApiJsonMessage(json)));
    }

    public TaskStatus _status;
    public String _title, _description, _custom_fields;
    public Long _start_date, _due_date;
    public Integer _progress, _spent_time, _estimated_time, _budget;
    public Double _weight;
    public int[] member_user_ids;
    public long[] _tag_ids;
    public long _list_id;
    public long _sort_key;
    public Integer num;
    public boolean admin_accepted;

    public TaskContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        JSONObject json = new JSONObject(getRawJson());
        JSONObject data = json.getJSONObject("data");
        // The status is read as a string and converted by TaskStatus.fromString.
        String status = data.optString("_status");
        this._status = TaskStatus.fromString(status);
        this._title = data.optString("_title");
        this._description = data.optString("_description");
        this._description = data.optString("_description");
        this._progress = data.optInt("_progress");
        // When "member_user_ids" is absent, member_user_ids stays null rather than becoming an
        // empty array. diff relies on ArrayUtils to compare such nulls.
        JSONArray members = data.optJSONArray("member_user_ids");
        if (members != null) {
            this.member_user_ids = new int[members.length()];
            for (int i = 0; i < members.length(); i++) {
                this.member_user_ids[i] = members.getInt(i);
            }
        }
        // The tag ids are copied into a long[] the same way, one element per JSON entry; for
        // [3,9], _tag_ids becomes {3,9}.
        JSONArray tags = data.optJSONArray("_tag_ids");
        if (tags != null) {
            this._tag_ids = new long[tags.length()];
            for (int i = 0; i < tags.length(); i++) {
                this._tag_ids[i] = tags.getLong(i);
            }
        }
        this.admin_accepted = data.optBoolean("admin_accepted");
        this._list_id = data.optLong("_list_id");
        this._sort_key = data.optLong("_sort_key");
        // The server gives each new task of a project its number.
        this.num = data.has("num") ? data.getInt("num") : null;
    }

    @Override
    public String getRawJson() {
        ContentRemoteContainer c = ((ContentRemoteContainer) this.getContentContainer());
        ApiJsonMessage m = (ApiJsonMessage) c.getMessage();
        return Zip.getRawJson(m);
    }

    /**
     * Each entry holds this instance's value under a renamed key, and an empty map means no
     * tracked difference. Example: if only the title moved from "A" to "B", with this holding "B",
     * the result is {"title":"B"}.
     */
    @Override
    public HashMap<String, Object> diff(TaskContent model) {
        HashMap<String, Object> res = new HashMap<>();
        // Statuses are enum values, so comparing them by identity is enough.
        if (model._status != this._status) {
            res.put("status", this._status);
        }

        if (!JavaUtil.equalsE(model._title, this._title)) {
            res.put("title", this._title);
        }

        if (!JavaUtil.equalsE(model._description, this._description)) {
            res.put("desc", this._description);
        }

        if (model._list_id != this._list_id) {
            res.put("list", this._list_id);
        }

        // Array contents are compared through ArrayUtils rather than by reference, so two equal
        // tag lists produce no entry.
        if (!ArrayUtils.equalsLongArray(model._tag_ids, this._tag_ids)) {
            res.put("tags", this._tag_ids);
        }

        if (!ArrayUtils.equalsIntArray(model.member_user_ids, this.member_user_ids)) {
            res.put("members", this.member_user_ids);
        }

        if (model.admin_accepted != this.admin_accepted) {
            res.put("accepted", this.admin_accepted);
        }

        if (!JavaUtil.equalsE(model.num, this.num)) {
            res.put("num", this.num);
        }

        if (!JavaUtil.equalsE(model._start_date, this._start_date)) {
            res.put("start_date", this._start_date);
        }

        if (!JavaUtil.equalsE(model._due_date, this._due_date)) {
            res.put("due_date", this._due_date);
        }

        if (!JavaUtil.equalsE(model._weight, this._weight)) {
            res.put("weight", this._weight);
        }

        if (!JavaUtil.equalsE(model._budget, this._budget)) {
            res.put("budget", this._budget);
        }

        if (!JavaUtil.equalsE(model._estimated_time, this._estimated_time)) {
            res.put("estimated_time", this._estimated_time);
        }

        if (!JavaUtil.equalsE(model._spent_time, this._spent_time)) {
            res.put("spent_time", this._spent_time);
        }

        if (!JavaUtil.equalsE(model._progress, this._progress)) {
            res.put("progress", this._progress);
        }

        if (!JavaUtil.equalsE(model._custom_fields, this._custom_fields)) {
            res.put("custom_fields", this._custom_fields);
        }

        // The long sort keys are boxed for equalsE, which compares their values.
        if (!JavaUtil.equalsE(model._sort_key, this._sort_key)) {
            res.put("sort_key", this._sort_key);
        }
        return res;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }
}
