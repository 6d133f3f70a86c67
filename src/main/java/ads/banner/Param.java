/*
 * A named value for click reports; the constructor chosen fixes whether value holds a String or a
 * JSONObject.
 */
package ads.banner;

import org.json.JSONObject;

public final class Param {
    public String name;
    public Object value;
    
    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }
    
    public Param(String name, JSONObject value) {
        this.name = name;
        this.value = value;
    }
}
