/*
 * Holds one key/value pair of Strings; the fields are public, so the accessors are optional.
 */
package ads.config.loader;

public class ExtraItem {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }
    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
