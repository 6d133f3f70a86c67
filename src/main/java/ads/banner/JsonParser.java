package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

public enum JsonParser {
    INSTANCE;

    /**
     * Will write the request to a JSON string
     *
     * @param json JsonWritable object
     * @return JSON string
     * @throws RequestException
     */
    public String toJson(JsonWritable json) throws RequestException {
        try {
            return json.toJsonObject().toString();
        } catch (Throwable e) {
            throw new RequestException("Could not read JSON, object=[" + json.toString() + "] " + e.getMessage(), e);
        }
    }

    /**
     * Will read/parse the JSON String to a JsonModel object
     *
     * @param jsonString JSON string
     * @param clazz class of requested object
     * @param <T> Type of object
     * @return JsonModel subclass
     * @throws RequestException
     */
    public <T extends JsonModel> T fromJson(String jsonString, Class<T> clazz) throws RequestException {
        T model = null;
        JSONObject json = null;

        if (jsonString != null && jsonString.length() != 0) {

            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                throw new RequestException("Could not read String=[" + jsonString + "] " + e.getMessage(), e);
            }

            try {
                model = clazz.newInstance();
            } catch (InstantiationException e) {
                throw new RequestException("Could not create " + clazz.getName(), e);
            } catch (IllegalAccessException e) {
                throw new RequestException("Could not create " + clazz.getName(), e);
            }

            if (json != null && model != null) {
                try {
                    model.fromJsonObject(json);
                } catch (Throwable e) {
                    throw new RequestException("Could not read String=[" + jsonString + "] " + e.getMessage(), e);
                }
            }
        }
        return model;
    }
}
