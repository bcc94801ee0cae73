package parsing;

import com.google.gson.Gson;

/** Reads an API's JSON answer into its model class. */
public final class JsonParser {
    public static final JsonParser INSTANCE = new JsonParser();
    private final Gson gson = new Gson();

    /**
     * A null or empty json string gives null, as Gson does, not an exception.
     */
    public Object fromJson(Class type, String json) {
        return gson.fromJson(json, type);
    }
}
