/*
 * Builds and reads contact-card messages kept as JSON inside an ApiJsonMessage. create assembles
 * the tree root {dataType, data: {contact: {name, photo?, phones, emails}}} and passes its string
 * to Zip.createApiJsonMessage. It then runs the result through the constructor, so a card made
 * locally is read by the same path as a received one. The constructor keeps the raw JSON and
 * copies name, photo and the two lists into fields.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.ArrayList;

/**
 * Contact card stored as JSON, with dataType "contact" and the fields under data.contact: name,
 * phones, emails and an optional base64 photo.
 */
public class ContactContent extends AbsContent {

    public static final String DATA_TYPE = "contact";

    /**
     * phones and emails must be non-null because both are iterated; empty lists give empty arrays.
     * A null photo64 leaves the "photo" key out. The catch also covers the constructor's
     * JSONException, so every JSON failure surfaces as an unchecked RuntimeException.
     */
    public static ContactContent create(String name, ArrayList<String> phones, ArrayList<String> emails,
                                        String photo64) {
        try {
            JSONObject contact = new JSONObject();
            contact.put("name", name);
            if (photo64 != null) {
                contact.put("photo", photo64);
            }
            JSONArray phoneArray = new JSONArray();
            for (String p : phones) {
                phoneArray.put(p);
            }
            contact.put("phones", phoneArray);
            JSONArray emailArray = new JSONArray();
            for (String e : emails) {
                emailArray.put(e);
            }
            contact.put("emails", emailArray);

            JSONObject data = new JSONObject();
            data.put("contact", contact);
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            root.put("data", data);
            return new ContactContent(new ContentRemoteContainer(Zip.createApiJsonMessage(root.toString())));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private String name;
    private ArrayList<String> phones = new ArrayList<String>();
    private ArrayList<String> emails = new ArrayList<String>();
    private String photo64;
    private String rawJson;

    /**
     * data.contact.name is required; phones, emails and photo may be missing.
     */
    public ContactContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = Zip.getRawJson((ApiJsonMessage) contentContainer.getMessage());
        // A missing data object, contact object or name throws JSONException. convertData catches
        // that and falls back to JsonContent.
        JSONObject contact = new JSONObject(rawJson).getJSONObject("data").getJSONObject("contact");
        name = contact.getString("name");
        // The has check and optJSONArray let cards without a photo, phones or emails parse. They
        // leave photo64 null and the lists empty.
        if (contact.has("photo")) {
            photo64 = contact.getString("photo");
        }
        JSONArray array = contact.optJSONArray("phones");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                phones.add(array.getString(i));
            }
        }
        array = contact.optJSONArray("emails");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                emails.add(array.getString(i));
            }
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list. A caller's change alters this object but not rawJson or the
     * container, which is what serialize uses.
     */
    public ArrayList<String> getPhones() {
        return phones;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    public String getPhoto64() {
        return photo64;
    }

    public String getRawJson() {
        return rawJson;
    }
}
