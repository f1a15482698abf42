// Stand-in for org.xutils.common.util.KeyValue (xUtils3): a column name and its new value.
package org.xutils.common.util;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
