// Stand-in for org.xutils.db.table.DbModel (xUtils3): one result row as column name -> text value.
package org.xutils.db.table;

import java.util.HashMap;

public final class DbModel {
    private final HashMap<String, String> dataMap = new HashMap<>();

    public void add(String name, String value) { dataMap.put(name, value); }

    /**
     * Only string access, while xUtils3 adds typed getters.
     */
    public String getString(String name) { return dataMap.get(name); }

    public HashMap<String, String> getDataMap() { return dataMap; }
}
