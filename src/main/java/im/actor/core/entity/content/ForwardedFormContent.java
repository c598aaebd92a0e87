/*
 * Carries a forwarded form as a JSON message. create builds the JSON document shown in the snippet
 * and wraps it with Zip.createApiJsonMessage, and the constructor reads it back through
 * Zip.getRawJson and parses it into fields. Each attachment is a nested message content that is
 * serialized with AbsContent.serialize, Base64-encoded and keyed by its rid as a decimal string,
 * then decoded and parsed back on read. Optional parts that are absent from the JSON leave their
 * fields null.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.crypto.Base64Utils;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ForwardedFormContent extends AbsContent {

    public static final String DATA_TYPE = "forwarded_form";

    // snippet:
    //{
    //    "dataType": "forwarded_form",
    //    "data": {
    //      "form": {
    //         "name": "some",
    //         "data": "<form values>",
    //         "schema": "<form schema>",
    //         "sender_id": <sender id>,
    //         "date": <date>,
    //         "attachments": {
    //            "<rid>": "<base64 of content>"
    //         }
    //      }
    //    }
    //}

    public static ForwardedFormContent create(
            String name,
            String data,
            String schema,
            Integer senderUid,
            Long date,
            Map<Long, DocumentContent> attachments) {
        // A JSONException raised while building is rethrown unchecked, so callers need no checked
        // handling.
        try {
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);

            JSONObject dataJson = new JSONObject();

            JSONObject form = new JSONObject();
            form.put("name", name);
            form.put("data", data);
            form.put("schema", schema);
            // sender_id and date are written only when they are given, which matches the has()
            // checks in the constructor.
            if (senderUid != null) {
                form.put("sender_id", senderUid);
            }
            if (date != null) {
                form.put("date", date);
            }

            if (attachments != null) {
                JSONObject attachmentsJson = new JSONObject();
                for (Map.Entry<Long, DocumentContent> e : attachments.entrySet()) {
                    // An attachment that fails to serialize or encode is left out, so the JSON may
                    // hold fewer entries than the map; for example, rid 42 is written under the
                    // key "42".
                    try {
                        attachmentsJson.put(e.getKey().toString(), Base64Utils.toBase64(AbsContent.serialize(e.getValue())));
                    } catch (Exception ex) {
                        // Ignore
                    }
                }
                form.put("attachments", attachmentsJson);
            }

            dataJson.put("form", form);

            root.put("data", dataJson);

            return new ForwardedFormContent(new ContentRemoteContainer(Zip.createApiJsonMessage(root.toString())));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private String rawJson;
    private String formName;
    private String formData;
    private String schema;
    private Integer senderId;
    private Long date;
    private Map<Long, DocumentContent> attachments;

    public ForwardedFormContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        rawJson = Zip.getRawJson((ApiJsonMessage) contentContainer.getMessage());

        JSONObject root = new JSONObject(rawJson);
        JSONObject dataObj = root.getJSONObject("data");
        JSONObject wrapperInfo = dataObj.getJSONObject("form");
        // A missing or unreadable name falls back to an empty string; data and schema get no such
        // fallback.
        try {
            formName = wrapperInfo.getString("name");
        } catch (Exception e) {
            formName = "";
        }
        formData = wrapperInfo.getString("data");
        schema = wrapperInfo.getString("schema");
        if (wrapperInfo.has("sender_id")) {
            senderId = wrapperInfo.getInt("sender_id");
        }
        if (wrapperInfo.has("date")) {
            date = wrapperInfo.getLong("date");
        }

        if (wrapperInfo.has("attachments")) {
            JSONObject attachmentsObj = wrapperInfo.getJSONObject("attachments");
            // The map is presized to the number of keys; an entry whose content throws IOException
            // while decoding or parsing is skipped.
            attachments = new HashMap<Long, DocumentContent>(attachmentsObj.keySet().size());
            for (String key : attachmentsObj.keySet()) {
                Long rid;
                try {
                    // Keys are the decimal rids written by create. Only IOException is caught
                    // here, so a non-numeric key or a content that is not a DocumentContent makes
                    // the constructor throw.
                    rid = Long.parseLong(key);
                    attachments.put(rid,
                            (DocumentContent) AbsContent.parse(
                                    Base64Utils.fromBase64(attachmentsObj.getString(key))));
                } catch (IOException e) {
                }
            }
        }

    }

    public String getFormName() {
        return formName;
    }

    public String getFormData() {
        return formData;
    }

    public String getSchema() {
        return schema;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public Long getDate() {
        return date;
    }

    /**
     * Null when the JSON had no attachments key.
     */
    public Map<Long, DocumentContent> getAttachments() {
        return attachments;
    }

    /**
     * The JSON text exactly as obtained from the message, before any parsing.
     */
    public String getRawJson() {
        return rawJson;
    }
}
