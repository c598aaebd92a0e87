/*
 * Builds and reads location messages carried as JSON. create assembles {dataType,
 * data:{location:{latitude, longitude, street?, place?}}}, wraps the string through
 * Zip.createApiJsonMessage into a remote container and hands it to the constructor, which parses
 * that same JSON back into fields. A created object therefore goes through the same parsing path
 * as one received in a message.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

public class LocationContent extends AbsContent {

    public static final String DATA_TYPE = "location";

    public static LocationContent create(double longitude, double latitude,
                                         String street, String place) {
        try {
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);

            JSONObject loc = new JSONObject();
            loc.put("latitude", latitude);
            loc.put("longitude", longitude);
            // A null street or place is left out of the JSON rather than written as a null value.
            if (street != null) {
                loc.put("street", street);
            }
            if (place != null) {
                loc.put("place", place);
            }

            JSONObject data = new JSONObject();
            data.put("location", loc);
            root.put("data", data);

            return new LocationContent(new ContentRemoteContainer(Zip.createApiJsonMessage(root.toString())));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private double latitude;
    private double longitude;
    private String street;
    private String place;

    private String rawJson;

    public LocationContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = Zip.getRawJson((ApiJsonMessage) contentContainer.getMessage());
        JSONObject info = new JSONObject(rawJson);
        JSONObject data = info.getJSONObject("data");
        JSONObject locationJson = data.getJSONObject("location");
        // Latitude and longitude are read with the required getters, while street and place use
        // optString because create may omit them.
        latitude = locationJson.getDouble("latitude");
        longitude = locationJson.getDouble("longitude");
        street = locationJson.optString("street");
        place = locationJson.optString("place");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStreet() {
        return street;
    }

    public String getPlace() {
        return place;
    }

    public String getRawJson() {
        return rawJson;
    }
}
