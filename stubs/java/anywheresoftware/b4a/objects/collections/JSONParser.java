// Stand-in for the B4A runtime (anywheresoftware.b4a): the JSON parser, over the platform's org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws Exception {
        Map m = new Map();
        m.setObject((java.util.Map<Object, Object>) convert(new JSONObject(text)));
        return m;
    }

    // JSON objects become java.util.Map, arrays java.util.List, null null; numbers and booleans stay as org.json reads them
    private static Object convert(Object o) throws Exception {
        if (o == JSONObject.NULL)
            return null;
        if (o instanceof JSONObject) {
            JSONObject jo = (JSONObject) o;
            java.util.Map<Object, Object> m = new java.util.LinkedHashMap<>();
            for (java.util.Iterator<String> it = jo.keys(); it.hasNext();) {
                String k = it.next();
                m.put(k, convert(jo.get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray ja = (JSONArray) o;
            java.util.List<Object> l = new java.util.ArrayList<>();
            for (int i = 0; i < ja.length(); i++)
                l.add(convert(ja.get(i)));
            return l;
        }
        return o;
    }
}
