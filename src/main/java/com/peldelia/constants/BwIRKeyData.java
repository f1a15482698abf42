/*
 * Builds fixed command tables for remote-control devices from JSON array literals embedded in the
 * code. Each list method parses its literal with org.json and walks the array in order. For every
 * element it copies selected fields into a fresh DeviceModelCMDList, so list position follows
 * literal order. Three field groups are filled: name, cmdIndex and isstudy for the index tables;
 * name and cmd for the command-string tables; and name, control, query, back and delay for the
 * transport table. The two code-library methods skip parsing and return raw brand and model JSON
 * text for callers to parse. No state is shared between methods and none needs another to run
 * first.
 */
package com.peldelia.constants;

import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so it carries no state between calls. Every list method
 * allocates a new ArrayList and new elements on each call. A caller that edits a returned list or
 * its entries therefore affects no later call, which reparses its literal from scratch.
 */
public class BwIRKeyData {

    /**
     * Returns 35 TV key entries whose cmdIndex runs from 1 to 35 in list order, so the element at
     * position i carries index i + 1. For example, the first element, 主页, has index 1, and the
     * last, 单双位, has index 35. Every entry in this literal gets isstudy 0. If parsing fails
     * partway, the entries added before the failure are returned and the rest are missing, so the
     * list has 35 elements only when the whole literal parses.
     */
    public static List<DeviceModelCMDList> getIRTvKeyData() {
        // Created before the try so the method can still return it, empty or partly filled, after
        // the catch block swallows a JSONException.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // Everything that can throw JSONException sits inside this block: the JSONArray
        // constructor and each typed getter in the loop.
        try {
            // Every piece of this concatenation is a string literal, so the + chain is a
            // compile-time constant and builds no string at run time; only the JSON parse costs
            // time on each call. The digit keys 1 to 9 take indexes 24 to 32, and 0 sits at 34
            // after 数字返回 at 33. The spaces around the comma after 22 in the TV/AV element are
            // ignorable JSON whitespace, as is each \n between elements.
            String irTvKeyData = "[{\"name\":\"主页\",\"index\":1,\"isstudy\":0},\n" +
                    "{\"name\":\"电源\",\"index\":2,\"isstudy\":0},\n" +
                    "{\"name\":\"OK\",\"index\":3,\"isstudy\":0},\n" +
                    "{\"name\":\"上\",\"index\":4,\"isstudy\":0},\n" +
                    "{\"name\":\"下\",\"index\":5,\"isstudy\":0},\n" +
                    "{\"name\":\"左\",\"index\":6,\"isstudy\":0},\n" +
                    "{\"name\":\"右\",\"index\":7,\"isstudy\":0},\n" +
                    "{\"name\":\"频道+\",\"index\":8,\"isstudy\":0},\n" +
                    "{\"name\":\"频道-\",\"index\":9,\"isstudy\":0},\n" +
                    "{\"name\":\"音量+\",\"index\":10,\"isstudy\":0},\n" +
                    "{\"name\":\"音量-\",\"index\":11,\"isstudy\":0},\n" +
                    "{\"name\":\"输出\",\"index\":12,\"isstudy\":0},\n" +
                    "{\"name\":\"返回\",\"index\":13,\"isstudy\":0},\n" +
                    "{\"name\":\"静音\",\"index\":14,\"isstudy\":0},\n" +
                    "{\"name\":\"信息\",\"index\":15,\"isstudy\":0},\n" +
                    "{\"name\":\"菜单\",\"index\":16,\"isstudy\":0},\n" +
                    "{\"name\":\"输入\",\"index\":17,\"isstudy\":0},\n" +
                    "{\"name\":\"声道\",\"index\":18,\"isstudy\":0},\n" +
                    "{\"name\":\"画面比率\",\"index\":19,\"isstudy\":0},\n" +
                    "{\"name\":\"喜爱节目\",\"index\":20,\"isstudy\":0},\n" +
                    "{\"name\":\"3D\",\"index\":21,\"isstudy\":0},\n" +
                    "{\"name\":\"TV/AV\",\"index\":22 , \"isstudy\":0},\n" +
                    "{\"name\":\"退出\",\"index\":23,\"isstudy\":0},\n" +
                    "{\"name\":\"1\",\"index\":24,\"isstudy\":0},\n" +
                    "{\"name\":\"2\",\"index\":25,\"isstudy\":0},\n" +
                    "{\"name\":\"3\",\"index\":26,\"isstudy\":0},\n" +
                    "{\"name\":\"4\",\"index\":27,\"isstudy\":0},\n" +
                    "{\"name\":\"5\",\"index\":28,\"isstudy\":0},\n" +
                    "{\"name\":\"6\",\"index\":29,\"isstudy\":0},\n" +
                    "{\"name\":\"7\",\"index\":30,\"isstudy\":0},\n" +
                    "{\"name\":\"8\",\"index\":31,\"isstudy\":0},\n" +
                    "{\"name\":\"9\",\"index\":32,\"isstudy\":0},\n" +
                    "{\"name\":\"数字返回\",\"index\":33,\"isstudy\":0},\n" +
                    "{\"name\":\"0\",\"index\":34,\"isstudy\":0},\n" +
                    "{\"name\":\"单双位\",\"index\":35,\"isstudy\":0}]";
            // Parses the whole literal into memory on every call. A syntax error anywhere, such as
            // a missing comma after an edit, throws here before any element is added, so the
            // caller gets an empty list.
            JSONArray jsonArray = new JSONArray(irTvKeyData);
            // The bound is jsonArray.length(), so adding or removing elements in the literal needs
            // no change to the loop itself.
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException if the element at position i is not an
                // object, for instance a bare string or number placed in the array.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A new command object per element keeps the entries independent. If one instance
                // were reused, every list slot would point at the same object, holding the last
                // element's values.
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // getString throws JSONException when the name key is absent instead of returning
                // null, so a malformed element ends the loop through the catch.
                String name = jsonObject.getString("name");
                // getInt yields a primitive that Integer.valueOf boxes. For the values in this
                // table, 1 to 35, valueOf returns the shared cached Integer instances that cover
                // -128 to 127.
                Integer index = Integer.valueOf(jsonObject.getInt("index"));
                // isstudy is 0 in every element of this literal, yet it is read rather than
                // defaulted, so an edited literal carrying another value flows through unchanged.
                Integer isstudy = Integer.valueOf(jsonObject.getInt("isstudy"));
                // Only name, cmdIndex and isstudy are set here. Setters used elsewhere in this
                // class, such as setCmd or setControl, are not called, so those fields keep
                // whatever a new DeviceModelCMDList starts with.
                cmdList.setName(name);
                // cmdIndex comes from the literal, not from the loop counter. Reordering elements
                // therefore moves them in the list without changing their indexes.
                cmdList.setCmdIndex(index);
                cmdList.setIsstudy(isstudy);
                // Appending in loop order makes list position follow literal order: position 0
                // holds 主页 and position 34 holds 单双位.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // The exception is printed and not rethrown, so callers never see the failure. They
            // receive whatever was added before it, which may be empty but is never null.
            e.printStackTrace();
        }
        // Non-null on both paths, because the list is created before the try and returned after
        // the catch.
        return list;
    }

    /**
     * Returns 49 entries with cmdIndex 1 to 49 in order. The first two are power entries. They are
     * followed by three runs of fifteen temperature entries, 16 to 30, for 制冷, 制热 and 自动, and then
     * by 健康 and 睡眠. Within a run the index follows from the degree figure in the name: 制冷N has
     * index N - 13, 制热N has N + 2 and 自动N has N + 17. So 制冷16 is 3, 制热20 is 22 and 自动30 is 47.
     */
    public static List<DeviceModelCMDList> getIRACKeyData() {
        // Fresh on each call, so nothing is cached: the parse repeats and new objects are returned
        // every time.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // Parsing and field extraction share one try, so a single bad element stops the whole walk
        // rather than being skipped.
        try {
            // Indexes are written per element and never checked by the code, which would accept
            // gaps or repeats. Their uniqueness and contiguity here, 1 through 49, come only from
            // how the literal is written. 健康 and 睡眠 close the table at 48 and 49.
            String irACKeyData = "[{\"name\":\"电源开\",\"index\":1,\"isstudy\":0},\n" +
                    "{\"name\":\"电源关\",\"index\":2,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷16\",\"index\":3,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷17\",\"index\":4,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷18\",\"index\":5,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷19\",\"index\":6,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷20\",\"index\":7,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷21\",\"index\":8,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷22\",\"index\":9,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷23\",\"index\":10,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷24\",\"index\":11,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷25\",\"index\":12,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷26\",\"index\":13,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷27\",\"index\":14,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷28\",\"index\":15,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷29\",\"index\":16,\"isstudy\":0},\n" +
                    "{\"name\":\"制冷30\",\"index\":17,\"isstudy\":0},\n" +
                    "{\"name\":\"制热16\",\"index\":18,\"isstudy\":0},\n" +
                    "{\"name\":\"制热17\",\"index\":19,\"isstudy\":0},\n" +
                    "{\"name\":\"制热18\",\"index\":20,\"isstudy\":0},\n" +
                    "{\"name\":\"制热19\",\"index\":21,\"isstudy\":0},\n" +
                    "{\"name\":\"制热20\",\"index\":22,\"isstudy\":0},\n" +
                    "{\"name\":\"制热21\",\"index\":23,\"isstudy\":0},\n" +
                    "{\"name\":\"制热22\",\"index\":24,\"isstudy\":0},\n" +
                    "{\"name\":\"制热23\",\"index\":25,\"isstudy\":0},\n" +
                    "{\"name\":\"制热24\",\"index\":26,\"isstudy\":0},\n" +
                    "{\"name\":\"制热25\",\"index\":27,\"isstudy\":0},\n" +
                    "{\"name\":\"制热26\",\"index\":28,\"isstudy\":0},\n" +
                    "{\"name\":\"制热27\",\"index\":29,\"isstudy\":0},\n" +
                    "{\"name\":\"制热28\",\"index\":30,\"isstudy\":0},\n" +
                    "{\"name\":\"制热29\",\"index\":31,\"isstudy\":0},\n" +
                    "{\"name\":\"制热30\",\"index\":32,\"isstudy\":0},\n" +
                    "{\"name\":\"自动16\",\"index\":33,\"isstudy\":0},\n" +
                    "{\"name\":\"自动17\",\"index\":34,\"isstudy\":0},\n" +
                    "{\"name\":\"自动18\",\"index\":35,\"isstudy\":0},\n" +
                    "{\"name\":\"自动19\",\"index\":36,\"isstudy\":0},\n" +
                    "{\"name\":\"自动20\",\"index\":37,\"isstudy\":0},\n" +
                    "{\"name\":\"自动21\",\"index\":38,\"isstudy\":0},\n" +
                    "{\"name\":\"自动22\",\"index\":39,\"isstudy\":0},\n" +
                    "{\"name\":\"自动23\",\"index\":40,\"isstudy\":0},\n" +
                    "{\"name\":\"自动24\",\"index\":41,\"isstudy\":0},\n" +
                    "{\"name\":\"自动25\",\"index\":42,\"isstudy\":0},\n" +
                    "{\"name\":\"自动26\",\"index\":43,\"isstudy\":0},\n" +
                    "{\"name\":\"自动27\",\"index\":44,\"isstudy\":0},\n" +
                    "{\"name\":\"自动28\",\"index\":45,\"isstudy\":0},\n" +
                    "{\"name\":\"自动29\",\"index\":46,\"isstudy\":0},\n" +
                    "{\"name\":\"自动30\",\"index\":47,\"isstudy\":0},\n" +
                    "{\"name\":\"健康\",\"index\":48,\"isstudy\":0},\n" +
                    "{\"name\":\"睡眠\",\"index\":49,\"isstudy\":0}]";
            // Same parse as the TV table; a JSONException here, before the loop, yields an empty
            // list.
            JSONArray jsonArray = new JSONArray(irACKeyData);
            // Visits all 49 elements in literal order, from 电源开 to 睡眠.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Only the keys name, index and isstudy are fetched from each object, so any extra
                // key added to an element would be ignored.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // One new DeviceModelCMDList per element, so the 49 entries never alias one
                // another.
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // Names such as 制冷16 carry the temperature inside the text. The code never parses
                // that figure; it only copies the string.
                String name = jsonObject.getString("name");
                // The index comes from the literal. For 睡眠, the last element, this yields 49.
                Integer index = Integer.valueOf(jsonObject.getInt("index"));
                // getInt throws JSONException if isstudy is missing or cannot be read as a number,
                // which ends the loop through the catch.
                Integer isstudy = Integer.valueOf(jsonObject.getInt("isstudy"));
                // All three values are read before any setter runs. A getter that throws therefore
                // leaves this element out of the list rather than half-filled in it.
                cmdList.setName(name);
                cmdList.setCmdIndex(index);
                cmdList.setIsstudy(isstudy);
                // The entry is added only after all three setters ran, so each listed element has
                // every field taken from its own JSON object.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // Printing the stack trace is the only trace of a failure; no flag, exception or null
            // return signals it to the caller.
            e.printStackTrace();
        }
        // The list has 49 elements only when the whole parse succeeded.
        return list;
    }

    /**
     * Returns 49 entries with the same names as the AC table but in a different order. 电源开, 电源关,
     * 健康 and 睡眠 come first, followed by the 制冷, 制热 and 自动 runs from 16 to 30. Unlike the index
     * tables, it fills control, query, back and delay and leaves cmdIndex and isstudy unset. In
     * this literal control, query and back are empty strings for every element, and every delay is
     * 0.
     */
    public static List<DeviceModelCMDList> getTransportKeyData() {
        // A new list on each call, so values a caller sets on the returned entries stay with that
        // caller's objects.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // Covers the parse and all five getters for each element.
        try {
            // All pieces are literals, so the concatenation folds into one constant at compile
            // time. Each element has exactly five keys: control, query, name, delay and back. No
            // whitespace separates the elements.
            String irACKeyData = "[" + "{\"control\":\"\",\"query\":\"\",\"name\":\"电源开\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"电源关\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"健康\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"睡眠\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷16\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷17\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷18\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷19\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷20\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷21\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷22\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷23\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷24\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷25\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷26\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷27\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷28\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷29\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制冷30\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热16\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热17\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热18\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热19\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热20\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热21\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热22\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热23\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热24\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热25\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热26\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热27\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热28\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热29\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"制热30\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动16\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动17\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动18\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动19\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动20\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动21\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动22\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动23\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动24\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动25\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动26\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动27\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动28\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动29\",\"delay\":0,\"back\":\"\"}," + "{\"control\":\"\",\"query\":\"\",\"name\":\"自动30\",\"delay\":0,\"back\":\"\"}" + "]";
            // The literal supplies all five keys on every element. If any key were removed from
            // one element, its getter would throw and the walk would stop there.
            JSONArray jsonArray = new JSONArray(irACKeyData);
            // Walks all 49 elements; position 0 is 电源开 and position 48 is 自动30.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Throws JSONException if an element is not an object, ending the loop with the
                // entries built so far.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // No index is stored in this table, so entries are told apart only by name or list
                // position; every name in this literal appears once.
                DeviceModelCMDList cmdList = new DeviceModelCMDList(); // 输送
                String name = jsonObject.getString("name");
                // control, query and back are read with getString, which finds each key because
                // every element declares it.
                String control = jsonObject.getString("control");
                String query = jsonObject.getString("query");
                String back = jsonObject.getString("back");
                // delay is read as a primitive int; getInt throws JSONException if the key is
                // missing or not numeric.
                int delay = jsonObject.getInt("delay");
                // All five values are read before any setter runs, so a failing getter never
                // leaves a partly set entry in the list.
                cmdList.setBack(back);
                cmdList.setDelay(delay);
                cmdList.setQuery(query);
                cmdList.setControl(control);
                cmdList.setName(name);
                // Appended in literal order, which differs from the AC table's order. Position i
                // here and position i in getIRACKeyData can name different keys: position 2 is 健康
                // here but 制冷16 there.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // Prints the stack trace and falls through to the return, so a broken edit to the
            // literal yields a short or empty list and no exception reaches the caller.
            e.printStackTrace();
        }
        // Never null: the list exists before the try and is returned after the catch.
        return list;
    }

    /**
     * Returns 30 projector-style entries with cmdIndex 1 to 30 in list order, all with isstudy 0.
     * OK and the four arrow keys have indexes 3 to 7, the same as in the TV table, but later keys
     * diverge. 音量+ is 12 here and 10 in the TV table, so an index alone does not identify a key
     * across tables.
     */
    public static List<DeviceModelCMDList> getIRPJKeyData() {
        // Returned even when parsing fails, possibly empty.
        List<DeviceModelCMDList> list = new ArrayList<>();
        try {
            // Contains aspect and input entries such as 4:3, 16:9, HDMI1 and VGA2. Colons inside
            // quoted names belong to the string value, not to JSON syntax, so they need no
            // escaping.
            String irPJKeyData = "[{\"name\":\"电源开\",\"index\":1,\"isstudy\":0},\n" +
                    "{\"name\":\"电源关\",\"index\":2,\"isstudy\":0},\n" +
                    "{\"name\":\"OK\",\"index\":3,\"isstudy\":0},\n" +
                    "{\"name\":\"上\",\"index\":4,\"isstudy\":0},\n" +
                    "{\"name\":\"下\",\"index\":5,\"isstudy\":0},\n" +
                    "{\"name\":\"左\",\"index\":6,\"isstudy\":0},\n" +
                    "{\"name\":\"右\",\"index\":7,\"isstudy\":0},\n" +
                    "{\"name\":\"上一页\",\"index\":8,\"isstudy\":0},\n" +
                    "{\"name\":\"放大\",\"index\":9,\"isstudy\":0},\n" +
                    "{\"name\":\"下一页\",\"index\":10,\"isstudy\":0},\n" +
                    "{\"name\":\"缩小\",\"index\":11,\"isstudy\":0},\n" +
                    "{\"name\":\"音量+\",\"index\":12,\"isstudy\":0},\n" +
                    "{\"name\":\"音量-\",\"index\":13,\"isstudy\":0},\n" +
                    "{\"name\":\"返回\",\"index\":14,\"isstudy\":0},\n" +
                    "{\"name\":\"静音\",\"index\":15,\"isstudy\":0},\n" +
                    "{\"name\":\"菜单\",\"index\":16,\"isstudy\":0},\n" +
                    "{\"name\":\"原始比例\",\"index\":17,\"isstudy\":0},\n" +
                    "{\"name\":\"4:3\",\"index\":18,\"isstudy\":0},\n" +
                    "{\"name\":\"16:9\",\"index\":19,\"isstudy\":0},\n" +
                    "{\"name\":\"LBX\",\"index\":20,\"isstudy\":0},\n" +
                    "{\"name\":\"HDMI1\",\"index\":21,\"isstudy\":0},\n" +
                    "{\"name\":\"HDMI2\",\"index\":22,\"isstudy\":0},\n" +
                    "{\"name\":\"VGA1\",\"index\":23,\"isstudy\":0},\n" +
                    "{\"name\":\"VGA2\",\"index\":24,\"isstudy\":0},\n" +
                    "{\"name\":\"Video\",\"index\":25,\"isstudy\":0},\n" +
                    "{\"name\":\"对比度\",\"index\":26,\"isstudy\":0},\n" +
                    "{\"name\":\"亮度\",\"index\":27,\"isstudy\":0},\n" +
                    "{\"name\":\"3D格式\",\"index\":28,\"isstudy\":0},\n" +
                    "{\"name\":\"显示模式\",\"index\":29,\"isstudy\":0},\n" +
                    "{\"name\":\"灯泡模式\",\"index\":30,\"isstudy\":0}]";
            // The literal is parsed anew on every call; a syntax error leaves the list empty.
            JSONArray jsonArray = new JSONArray(irPJKeyData);
            // Runs 30 times for the literal as written.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be a JSON object, or getJSONObject throws and the loop ends.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // getString throws rather than returning null when name is missing.
                String name = jsonObject.getString("name");
                // For position i the literal gives index i + 1. For example, position 17 is 4:3
                // with index 18.
                Integer index = Integer.valueOf(jsonObject.getInt("index"));
                Integer isstudy = Integer.valueOf(jsonObject.getInt("isstudy"));
                // The setters match those of the TV, AC, warmer and DVD tables, so all five index
                // tables produce entries of the same shape and differ only in their literal.
                cmdList.setName(name);
                cmdList.setCmdIndex(index);
                cmdList.setIsstudy(isstudy);
                // List order is literal order: 电源开 comes first and 灯泡模式 last.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // Prints and continues, returning the entries gathered before the failure.
            e.printStackTrace();
        }
        // The list always exists here, whether or not the parse succeeded.
        return list;
    }

    /**
     * Returns 17 entries: 电源开 at index 1, 电源关 at 2, then 温度16 to 温度30 at indexes 3 to 17. A
     * temperature entry's index is therefore its degree figure minus 13; for 温度24 that gives 24 -
     * 13 = 11, matching the literal. Every entry has isstudy 0.
     */
    public static List<DeviceModelCMDList> getIRWarmerData() {
        // Allocated outside the try so the catch path still has something to return.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // The parse and every getter are guarded by this single block.
        try {
            // Written as one line, yet the pieces still contain \n between elements; those
            // newlines are JSON whitespace and do not affect the parse. The chain is all literals,
            // so it is a compile-time constant.
            String irHotKeyData = "[{\"name\":\"电源开\",\"index\":1,\"isstudy\":0},\n" + "{\"name\":\"电源关\",\"index\":2,\"isstudy\":0},\n" + "{\"name\":\"温度16\",\"index\":3,\"isstudy\":0},\n" + "{\"name\":\"温度17\",\"index\":4,\"isstudy\":0},\n" + "{\"name\":\"温度18\",\"index\":5,\"isstudy\":0},\n" + "{\"name\":\"温度19\",\"index\":6,\"isstudy\":0},\n" + "{\"name\":\"温度20\",\"index\":7,\"isstudy\":0},\n" + "{\"name\":\"温度21\",\"index\":8,\"isstudy\":0},\n" + "{\"name\":\"温度22\",\"index\":9,\"isstudy\":0},\n" + "{\"name\":\"温度23\",\"index\":10,\"isstudy\":0},\n" + "{\"name\":\"温度24\",\"index\":11,\"isstudy\":0},\n" + "{\"name\":\"温度25\",\"index\":12,\"isstudy\":0},\n" + "{\"name\":\"温度26\",\"index\":13,\"isstudy\":0},\n" + "{\"name\":\"温度27\",\"index\":14,\"isstudy\":0},\n" + "{\"name\":\"温度28\",\"index\":15,\"isstudy\":0},\n" + "{\"name\":\"温度29\",\"index\":16,\"isstudy\":0},\n" + "{\"name\":\"温度30\",\"index\":17,\"isstudy\":0}]";
            // Parses 17 elements on each call; a syntax error here means an empty list.
            JSONArray jsonArray = new JSONArray(irHotKeyData);
            // Seventeen iterations for the literal as written.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Throws if an element is not an object.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // The degree figure in names like 温度20 is copied as text and never parsed.
                String name = jsonObject.getString("name");
                // Yields 3 through 17 for the temperature entries; for example, 温度20 gives 7.
                Integer index = Integer.valueOf(jsonObject.getInt("index"));
                // Missing or non-numeric isstudy throws and stops the walk.
                Integer isstudy = Integer.valueOf(jsonObject.getInt("isstudy"));
                // Fields are set only after all three reads succeed.
                cmdList.setName(name);
                cmdList.setCmdIndex(index);
                cmdList.setIsstudy(isstudy);
                // Added in literal order, so position i holds index i + 1.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // A parse failure is printed, not propagated.
            e.printStackTrace();
        }
        // Non-null, possibly partial.
        return list;
    }

    /**
     * Returns 35 entries with cmdIndex 1 to 35 in order and isstudy 0. Indexes 1 to 7 carry the
     * same names as in the TV table: 主页, 电源, OK and the four arrows. The digits 1 to 9 sit at
     * indexes 24 to 32 and 0 at 34, as in the TV table, while the keys in between differ.
     */
    public static List<DeviceModelCMDList> getIRDVDKeyData() {
        // Returned even if the parse fails, possibly empty.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // Covers the parse and the three getters per element.
        try {
            // Every piece is a literal, so the string is a compile-time constant. Names are not
            // unique here: 返回 appears at index 22 and again at index 33, so the index, not the
            // name, distinguishes these two entries.
            String irDVDKeyData = "[" + "{\"name\":\"主页\",\"index\":1,\"isstudy\":0}," + "{\"name\":\"电源\",\"index\":2,\"isstudy\":0}," + "{\"name\":\"OK\",\"index\":3,\"isstudy\":0}," + "{\"name\":\"上\",\"index\":4,\"isstudy\":0}," + "{\"name\":\"下\",\"index\":5,\"isstudy\":0}," + "{\"name\":\"左\",\"index\":6,\"isstudy\":0}," + "{\"name\":\"右\",\"index\":7,\"isstudy\":0}," + "{\"name\":\"播放/暂停\",\"index\":8,\"isstudy\":0}," + "{\"name\":\"停止\",\"index\":9,\"isstudy\":0}," + "{\"name\":\"快退\",\"index\":10,\"isstudy\":0}," + "{\"name\":\"快进\",\"index\":11,\"isstudy\":0}," + "{\"name\":\"上一曲\",\"index\":12,\"isstudy\":0}," + "{\"name\":\"下一曲\",\"index\":13,\"isstudy\":0}," + "{\"name\":\"音量+\",\"index\":14,\"isstudy\":0}," + "{\"name\":\"音量-\",\"index\":15,\"isstudy\":0}," + "{\"name\":\"语言\",\"index\":16,\"isstudy\":0}," + "{\"name\":\"进/出仓\",\"index\":17,\"isstudy\":0}," + "{\"name\":\"字幕\",\"index\":18,\"isstudy\":0}," + "{\"name\":\"信息\",\"index\":19,\"isstudy\":0}," + "{\"name\":\"选时\",\"index\":20,\"isstudy\":0}," + "{\"name\":\"设置\",\"index\":21,\"isstudy\":0}," + "{\"name\":\"返回\",\"index\":22,\"isstudy\":0}," + "{\"name\":\"比例\",\"index\":23,\"isstudy\":0}," + "{\"name\":\"1\",\"index\":24,\"isstudy\":0}," + "{\"name\":\"2\",\"index\":25,\"isstudy\":0}," + "{\"name\":\"3\",\"index\":26,\"isstudy\":0}," + "{\"name\":\"4\",\"index\":27,\"isstudy\":0}," + "{\"name\":\"5\",\"index\":28,\"isstudy\":0}," + "{\"name\":\"6\",\"index\":29,\"isstudy\":0}," + "{\"name\":\"7\",\"index\":30,\"isstudy\":0}," + "{\"name\":\"8\",\"index\":31,\"isstudy\":0}," + "{\"name\":\"9\",\"index\":32,\"isstudy\":0}," + "{\"name\":\"返回\",\"index\":33,\"isstudy\":0}," + "{\"name\":\"0\",\"index\":34,\"isstudy\":0}," + "{\"name\":\"--/-\",\"index\":35,\"isstudy\":0}" + "]";
            // Parses 35 elements per call; a syntax error anywhere leaves the list empty.
            JSONArray jsonArray = new JSONArray(irDVDKeyData);
            // Walks every element, including both 返回 entries, which are kept as separate entries.
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element throws and ends the walk with what was built so far.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // Both 返回 elements produce the same name string; only their indexes differ.
                String name = jsonObject.getString("name");
                // For the two 返回 entries this yields 22 and 33 respectively.
                Integer index = Integer.valueOf(jsonObject.getInt("index"));
                // isstudy is 0 throughout this literal.
                Integer isstudy = Integer.valueOf(jsonObject.getInt("isstudy"));
                // Set after all reads succeed, so no partly filled entry is added.
                cmdList.setName(name);
                cmdList.setCmdIndex(index);
                cmdList.setIsstudy(isstudy);
                // Position 21 holds the first 返回 and position 32 the second.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // Printed only; the caller cannot tell a short list from a full one except by its
            // size.
            e.printStackTrace();
        }
        // The list has 35 elements only on a clean parse.
        return list;
    }

    /**
     * Returns 51 entries carrying a name and a cmd string and nothing else. They cover source and
     * power, playback, song browsing and selection, a status query, and 音量0 to 音量31. The cmd
     * strings are copied verbatim as ten-character text; the method neither checks nor converts
     * them. cmdIndex and isstudy are left unset.
     */
    public static List<DeviceModelCMDList> getBgMusicKeyData() {
        // A new list on each call; nothing is cached.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // Guards the parse and both getters.
        try {
            // The 32 volume entries, 音量0 to 音量31, come after nineteen other entries in ascending
            // order, so list position 19 + n holds 音量n. For example, 音量5 sits at position 24.
            String musicKeyData = "[" + "{\"name\":\"开机\",\"cmd\":\"b900030003\"}," + "{\"name\":\"关机\",\"cmd\":\"b900040004\"}," + "{\"name\":\"AUX1\",\"cmd\":\"b900050005\"}," + "{\"name\":\"FM\",\"cmd\":\"b900050104\"}," + "{\"name\":\"MP3\",\"cmd\":\"b900050207\"}," + "{\"name\":\"AUX2\",\"cmd\":\"b900050306\"}," + "{\"name\":\"上一曲\",\"cmd\":\"a300050005\"}," + "{\"name\":\"下一曲\",\"cmd\":\"a300090009\"}," + "{\"name\":\"暂停/播放\",\"cmd\":\"a300020002\"}," + "{\"name\":\"静音/取消\",\"cmd\":\"a300040004\"}," + "{\"name\":\"选歌\",\"cmd\":\"ed00000000\"}," + "{\"name\":\"退出选歌\",\"cmd\":\"e500030003\"}," + "{\"name\":\"上翻歌曲\",\"cmd\":\"ed00010001\"}," + "{\"name\":\"下翻歌曲\",\"cmd\":\"ed00020002\"}," + "{\"name\":\"歌曲0\",\"cmd\":\"e300000000\"}," + "{\"name\":\"歌曲1\",\"cmd\":\"e300010001\"}," + "{\"name\":\"歌曲2\",\"cmd\":\"e300020002\"}," + "{\"name\":\"歌曲3\",\"cmd\":\"e300030003\"}," + "{\"name\":\"查询状态\",\"cmd\":\"a300a300a3\"}," + "{\"name\":\"音量0\",\"cmd\":\"b900070007\"}," + "{\"name\":\"音量1\",\"cmd\":\"b900070106\"}," + "{\"name\":\"音量2\",\"cmd\":\"b900070205\"}," + "{\"name\":\"音量3\",\"cmd\":\"b900070304\"}," + "{\"name\":\"音量4\",\"cmd\":\"b900070403\"}," + "{\"name\":\"音量5\",\"cmd\":\"b900070502\"}," + "{\"name\":\"音量6\",\"cmd\":\"b900070601\"}," + "{\"name\":\"音量7\",\"cmd\":\"b900070700\"}," + "{\"name\":\"音量8\",\"cmd\":\"b90007080f\"}," + "{\"name\":\"音量9\",\"cmd\":\"b90007090e\"}," + "{\"name\":\"音量10\",\"cmd\":\"b900070a0d\"}," + "{\"name\":\"音量11\",\"cmd\":\"b900070b0c\"}," + "{\"name\":\"音量12\",\"cmd\":\"b900070c0b\"}," + "{\"name\":\"音量13\",\"cmd\":\"b900070d0a\"}," + "{\"name\":\"音量14\",\"cmd\":\"b900070e09\"}," + "{\"name\":\"音量15\",\"cmd\":\"b900070f08\"}," + "{\"name\":\"音量16\",\"cmd\":\"b900071017\"}," + "{\"name\":\"音量17\",\"cmd\":\"b900071116\"}," + "{\"name\":\"音量18\",\"cmd\":\"b900071215\"}," + "{\"name\":\"音量19\",\"cmd\":\"b900071314\"}," + "{\"name\":\"音量20\",\"cmd\":\"b900071413\"}," + "{\"name\":\"音量21\",\"cmd\":\"b900071512\"}," + "{\"name\":\"音量22\",\"cmd\":\"b900071611\"}," + "{\"name\":\"音量23\",\"cmd\":\"b900071710\"}," + "{\"name\":\"音量24\",\"cmd\":\"b90007181f\"}," + "{\"name\":\"音量25\",\"cmd\":\"b90007191e\"}," + "{\"name\":\"音量26\",\"cmd\":\"b900071a1d\"}," + "{\"name\":\"音量27\",\"cmd\":\"b900071b1c\"}," + "{\"name\":\"音量28\",\"cmd\":\"b900071c1b\"}," + "{\"name\":\"音量29\",\"cmd\":\"b900071d1a\"}," + "{\"name\":\"音量30\",\"cmd\":\"b900071e19\"}," + "{\"name\":\"音量31\",\"cmd\":\"b900071f18\"}" + "]";
            // Parsed on every call; a syntax error yields an empty list.
            JSONArray jsonArray = new JSONArray(musicKeyData);
            // 51 iterations for this literal.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be an object with name and cmd.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // Throws if name is absent rather than storing null.
                String name = jsonObject.getString("name");
                // cmd is a quoted JSON string in every element here and is read with getString.
                String cmd = jsonObject.getString("cmd");
                // Only name and cmd are set, so entries from this table cannot be told apart by
                // cmdIndex; list position or name serves instead.
                cmdList.setName(name);
                cmdList.setCmd(cmd);
                // Appended in literal order, 开机 first and 音量31 last.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // The failure is printed and the partial list is kept.
            e.printStackTrace();
        }
        // Non-null on every path.
        return list;
    }

    /**
     * Returns 23 entries, each pairing a name with a symbolic cmd token such as T_ONOFF or T_V+.
     * Thirteen control keys come first, followed by ten digit keys. The digit tokens do not share
     * one pattern: 1 to 9 use T_D plus the digit, while 0 uses T_0. The volume keys are named 声音+
     * and 声音- here rather than 音量+ and 音量- as in the index tables.
     */
    public static List<DeviceModelCMDList> getCodeLibTVKeyData() {
        // Returned even when parsing fails.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // The parse and both getters sit inside this block.
        try {
            // Tokens such as T_P+ and T_V- keep their plus and minus signs as plain characters
            // inside quoted JSON strings. All pieces are literals, so the string is
            // constant-folded.
            String codeLibKeyData = "[" + "{\"name\":\"开/关\",\"cmd\":\"T_ONOFF\"}," + "{\"name\":\"返回\",\"cmd\":\"T_RETURN\"}," + "{\"name\":\"OK\",\"cmd\":\"T_OK\"}," + "{\"name\":\"左\",\"cmd\":\"T_LEFT\"}," + "{\"name\":\"右\",\"cmd\":\"T_RIGHT\"}," + "{\"name\":\"上\",\"cmd\":\"T_UP\"}," + "{\"name\":\"下\",\"cmd\":\"T_DOWN\"}," + "{\"name\":\"频道+\",\"cmd\":\"T_P+\"}," + "{\"name\":\"频道-\",\"cmd\":\"T_P-\"}," + "{\"name\":\"声音+\",\"cmd\":\"T_V+\"}," + "{\"name\":\"声音-\",\"cmd\":\"T_V-\"}," + "{\"name\":\"TV/AV\",\"cmd\":\"T_AVTV\"}," + "{\"name\":\"静音\",\"cmd\":\"T_MUTE\"}," + "{\"name\":\"1\",\"cmd\":\"T_D1\"}," + "{\"name\":\"2\",\"cmd\":\"T_D2\"}," + "{\"name\":\"3\",\"cmd\":\"T_D3\"}," + "{\"name\":\"4\",\"cmd\":\"T_D4\"}," + "{\"name\":\"5\",\"cmd\":\"T_D5\"}," + "{\"name\":\"6\",\"cmd\":\"T_D6\"}," + "{\"name\":\"7\",\"cmd\":\"T_D7\"}," + "{\"name\":\"8\",\"cmd\":\"T_D8\"}," + "{\"name\":\"9\",\"cmd\":\"T_D9\"}," + "{\"name\":\"0\",\"cmd\":\"T_0\"}" + "]";
            // A syntax error here leaves the list empty.
            JSONArray jsonArray = new JSONArray(codeLibKeyData);
            // 23 iterations as written.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Throws for a non-object element.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // Names are copied as they stand, including single-character names such as 1 and
                // 0.
                String name = jsonObject.getString("name");
                // The token is copied unchanged; for the key named 0 it is T_0.
                String cmd = jsonObject.getString("cmd");
                // Sets only name and cmd; no index is involved.
                cmdList.setName(name);
                cmdList.setCmd(cmd);
                // List order follows the literal: 开/关 at position 0 and 0 at position 22.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
        // Never null.
        return list;
    }

    /**
     * Returns 41 entries. There are two power entries, three work modes, three system modes and
     * three fan speeds, followed by cooling and heating setpoints for 16 to 30 ℃. Unlike the
     * string-cmd tables, each cmd in this literal is a nested JSON object with a single key:
     * sys_mode, work_mode, fan_mode, coolpoint or heatpoint. The loop passes that member to
     * getString.
     */
    public static List<DeviceModelCMDList> getThermostatStatusData() {
        // Created before parsing so the catch path can still return it.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // Covers the parse and both getters.
        try {
            // Each setpoint string is the degree figure in the name times 100. For example, 制冷16℃
            // carries coolpoint "1600" and 制热30℃ carries heatpoint "3000". The values are quoted,
            // so they are JSON strings, not numbers. The space before each element's closing brace
            // and the newline after the final bracket are JSON whitespace.
            String airFanTemperatureKeyData = "[" +
                    "{\"name\":\"开\",\"cmd\":{\"sys_mode\":\"on\"} }," +
                    "{\"name\":\"关\",\"cmd\":{\"sys_mode\":\"off\"} }," +
                    "{\"name\":\"离家\",\"cmd\":{\"work_mode\":\"leave_home\"} }," +
                    "{\"name\":\"恒温\",\"cmd\":{\"work_mode\":\"constanst\"} }," +
                    "{\"name\":\"节能\",\"cmd\":{\"work_mode\":\"normal\"} }," +
                    "{\"name\":\"制热\",\"cmd\":{\"sys_mode\":\"heat\"} }," +
                    "{\"name\":\"制冷\",\"cmd\":{\"sys_mode\":\"cool\"} }," +
                    "{\"name\":\"送风\",\"cmd\":{\"sys_mode\":\"fan_only\"} }," +
                    "{\"name\":\"高风速\",\"cmd\":{\"fan_mode\":\"high\"} }," +
                    "{\"name\":\"中风速\",\"cmd\":{\"fan_mode\":\"medium\"} }," +
                    "{\"name\":\"低风速\",\"cmd\":{\"fan_mode\":\"low\"} }," +
                    "{\"name\":\"制冷16℃\",\"cmd\":{\"coolpoint\":\"1600\"} }," +
                    "{\"name\":\"制冷17℃\",\"cmd\":{\"coolpoint\":\"1700\"} }," +
                    "{\"name\":\"制冷18℃\",\"cmd\":{\"coolpoint\":\"1800\"} }," +
                    "{\"name\":\"制冷19℃\",\"cmd\":{\"coolpoint\":\"1900\"} }," +
                    "{\"name\":\"制冷20℃\",\"cmd\":{\"coolpoint\":\"2000\"} }," +
                    "{\"name\":\"制冷21℃\",\"cmd\":{\"coolpoint\":\"2100\"} }," +
                    "{\"name\":\"制冷22℃\",\"cmd\":{\"coolpoint\":\"2200\"} }," +
                    "{\"name\":\"制冷23℃\",\"cmd\":{\"coolpoint\":\"2300\"} }," +
                    "{\"name\":\"制冷24℃\",\"cmd\":{\"coolpoint\":\"2400\"} }," +
                    "{\"name\":\"制冷25℃\",\"cmd\":{\"coolpoint\":\"2500\"} }," +
                    "{\"name\":\"制冷26℃\",\"cmd\":{\"coolpoint\":\"2600\"} }," +
                    "{\"name\":\"制冷27℃\",\"cmd\":{\"coolpoint\":\"2700\"} }," +
                    "{\"name\":\"制冷28℃\",\"cmd\":{\"coolpoint\":\"2800\"} }," +
                    "{\"name\":\"制冷29℃\",\"cmd\":{\"coolpoint\":\"2900\"} }," +
                    "{\"name\":\"制冷30℃\",\"cmd\":{\"coolpoint\":\"3000\"} }," +
                    "{\"name\":\"制热16℃\",\"cmd\":{\"heatpoint\":\"1600\"} }," +
                    "{\"name\":\"制热17℃\",\"cmd\":{\"heatpoint\":\"1700\"} }," +
                    "{\"name\":\"制热18℃\",\"cmd\":{\"heatpoint\":\"1800\"} }," +
                    "{\"name\":\"制热19℃\",\"cmd\":{\"heatpoint\":\"1900\"} }," +
                    "{\"name\":\"制热20℃\",\"cmd\":{\"heatpoint\":\"2000\"} }," +
                    "{\"name\":\"制热21℃\",\"cmd\":{\"heatpoint\":\"2100\"} }," +
                    "{\"name\":\"制热22℃\",\"cmd\":{\"heatpoint\":\"2200\"} }," +
                    "{\"name\":\"制热23℃\",\"cmd\":{\"heatpoint\":\"2300\"} }," +
                    "{\"name\":\"制热24℃\",\"cmd\":{\"heatpoint\":\"2400\"} }," +
                    "{\"name\":\"制热25℃\",\"cmd\":{\"heatpoint\":\"2500\"} }," +
                    "{\"name\":\"制热26℃\",\"cmd\":{\"heatpoint\":\"2600\"} }," +
                    "{\"name\":\"制热27℃\",\"cmd\":{\"heatpoint\":\"2700\"} }," +
                    "{\"name\":\"制热28℃\",\"cmd\":{\"heatpoint\":\"2800\"} }," +
                    "{\"name\":\"制热29℃\",\"cmd\":{\"heatpoint\":\"2900\"} }," +
                    "{\"name\":\"制热30℃\",\"cmd\":{\"heatpoint\":\"3000\"} }" +
                    "]\n";
            // Parses 41 elements, with their nested cmd objects, on each call.
            JSONArray jsonArray = new JSONArray(airFanTemperatureKeyData);
            // 41 iterations for this literal.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Throws if an element is not an object.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // Names such as 制冷16℃ include the degree sign as part of the string.
                String name = jsonObject.getString("name");
                String cmd = jsonObject.getString("cmd");
                // Only name and cmd are set; the mode and setpoint keys are not split into
                // separate fields.
                cmdList.setName(name);
                cmdList.setCmd(cmd);
                // Appended in literal order, 开 first and 制热30℃ last.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // Printed, not rethrown.
            e.printStackTrace();
        }
        // Non-null on every path.
        return list;
    }

    /**
     * Returns 36 entries: the same on, off and three work-mode entries as the thermostat table,
     * then heatpoint setpoints from 5 to 35 ℃, with no cooling or fan entries. Each heatpoint
     * string is the degree figure times 100, so 5℃ gives "500" and 35℃ gives "3500". The string
     * grows from three to four characters at 10℃.
     */
    public static List<DeviceModelCMDList> getFloorHeatingStatusData() {
        // Returned even when parsing fails.
        List<DeviceModelCMDList> list = new ArrayList<>();
        // Guards the parse and both getters.
        try {
            // Thirty-one setpoint entries, 5 through 35 inclusive, follow the five mode entries,
            // so the setpoint for n℃ sits at list position n. For example, 20℃ is at position 20.
            // Like the thermostat literal, it uses single-key cmd objects and ends with a newline
            // after the bracket.
            String airFanTemperatureKeyData = "[" +
                    "{\"name\":\"开\",\"cmd\":{\"sys_mode\":\"on\"} }," +
                    "{\"name\":\"关\",\"cmd\":{\"sys_mode\":\"off\"} }," +
                    "{\"name\":\"离家\",\"cmd\":{\"work_mode\":\"leave_home\"} }," +
                    "{\"name\":\"恒温\",\"cmd\":{\"work_mode\":\"constanst\"} }," +
                    "{\"name\":\"节能\",\"cmd\":{\"work_mode\":\"normal\"} }," +
                    "{\"name\":\"5℃\",\"cmd\":{\"heatpoint\":\"500\"} }," +
                    "{\"name\":\"6℃\",\"cmd\":{\"heatpoint\":\"600\"} }," +
                    "{\"name\":\"7℃\",\"cmd\":{\"heatpoint\":\"700\"} }," +
                    "{\"name\":\"8℃\",\"cmd\":{\"heatpoint\":\"800\"} }," +
                    "{\"name\":\"9℃\",\"cmd\":{\"heatpoint\":\"900\"} }," +
                    "{\"name\":\"10℃\",\"cmd\":{\"heatpoint\":\"1000\"} }," +
                    "{\"name\":\"11℃\",\"cmd\":{\"heatpoint\":\"1100\"} }," +
                    "{\"name\":\"12℃\",\"cmd\":{\"heatpoint\":\"1200\"} }," +
                    "{\"name\":\"13℃\",\"cmd\":{\"heatpoint\":\"1300\"} }," +
                    "{\"name\":\"14℃\",\"cmd\":{\"heatpoint\":\"1400\"} }," +
                    "{\"name\":\"15℃\",\"cmd\":{\"heatpoint\":\"1500\"} }," +
                    "{\"name\":\"16℃\",\"cmd\":{\"heatpoint\":\"1600\"} }," +
                    "{\"name\":\"17℃\",\"cmd\":{\"heatpoint\":\"1700\"} }," +
                    "{\"name\":\"18℃\",\"cmd\":{\"heatpoint\":\"1800\"} }," +
                    "{\"name\":\"19℃\",\"cmd\":{\"heatpoint\":\"1900\"} }," +
                    "{\"name\":\"20℃\",\"cmd\":{\"heatpoint\":\"2000\"} }," +
                    "{\"name\":\"21℃\",\"cmd\":{\"heatpoint\":\"2100\"} }," +
                    "{\"name\":\"22℃\",\"cmd\":{\"heatpoint\":\"2200\"} }," +
                    "{\"name\":\"23℃\",\"cmd\":{\"heatpoint\":\"2300\"} }," +
                    "{\"name\":\"24℃\",\"cmd\":{\"heatpoint\":\"2400\"} }," +
                    "{\"name\":\"25℃\",\"cmd\":{\"heatpoint\":\"2500\"} }," +
                    "{\"name\":\"26℃\",\"cmd\":{\"heatpoint\":\"2600\"} }," +
                    "{\"name\":\"27℃\",\"cmd\":{\"heatpoint\":\"2700\"} }," +
                    "{\"name\":\"28℃\",\"cmd\":{\"heatpoint\":\"2800\"} }," +
                    "{\"name\":\"29℃\",\"cmd\":{\"heatpoint\":\"2900\"} }," +
                    "{\"name\":\"30℃\",\"cmd\":{\"heatpoint\":\"3000\"} }," +
                    "{\"name\":\"31℃\",\"cmd\":{\"heatpoint\":\"3100\"} }," +
                    "{\"name\":\"32℃\",\"cmd\":{\"heatpoint\":\"3200\"} }," +
                    "{\"name\":\"33℃\",\"cmd\":{\"heatpoint\":\"3300\"} }," +
                    "{\"name\":\"34℃\",\"cmd\":{\"heatpoint\":\"3400\"} }," +
                    "{\"name\":\"35℃\",\"cmd\":{\"heatpoint\":\"3500\"} }" +
                    "]\n";
            // Parsed on every call; a syntax error means an empty list.
            JSONArray jsonArray = new JSONArray(airFanTemperatureKeyData);
            // 36 iterations as written.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Throws for a non-object element.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceModelCMDList cmdList = new DeviceModelCMDList();
                // Names here are bare temperatures such as 5℃, without a cooling or heating
                // prefix.
                String name = jsonObject.getString("name");
                String cmd = jsonObject.getString("cmd");
                // Sets only name and cmd, as the thermostat table does.
                cmdList.setName(name);
                cmdList.setCmd(cmd);
                // Position 0 is 开; position 35 is 35℃.
                list.add(cmdList);
            }
        } catch (JSONException e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
        // Never null.
        return list;
    }

    /**
     * Returns the AC brand catalogue as raw JSON text rather than parsed objects. The text is an
     * array of brand objects, each with a brand name and a content array of typeName and typeID
     * pairs. Nothing is parsed or validated here, so a syntax error in the literal shows up only
     * where a caller parses it. Every typeID in this catalogue is a quoted six-digit numeric
     * string, so it arrives as a JSON string, not a number.
     */
    public static String getIRCodeLibACData() {
        // Because every piece is a literal, the whole concatenation is a compile-time constant,
        // and each call returns the same interned String without building anything. The
        // indentation and \n pieces are whitespace to a JSON parser. typeName values contain
        // parentheses and slashes in places; JSON only requires quotes and backslashes to be
        // escaped, so these stay as written.
        String irACData = "[\n" +
                "            {\n" +
                "                \"brand\":\"GMCC\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"GMCC三菱重工(09nv)\",\n" +
                "                        \"typeID\":\"100178\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"LG\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"LG2\",\n" +
                "                        \"typeID\":\"100022\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"TCL\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"TCL2\",\n" +
                "                        \"typeID\":\"100018\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"TCL1\",\n" +
                "                        \"typeID\":\"100063\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"TCL3\",\n" +
                "                        \"typeID\":\"100065\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"York\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"York2\",\n" +
                "                        \"typeID\":\"100064\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"万事益\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"万事益\",\n" +
                "                        \"typeID\":\"100124\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"三星\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"三星1\",\n" +
                "                        \"typeID\":\"100092\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三星2开机\",\n" +
                "                        \"typeID\":\"100121\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三星3开机\",\n" +
                "                        \"typeID\":\"100122\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三星KZWDB93(正常)\",\n" +
                "                        \"typeID\":\"100171\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"TCL三星1\",\n" +
                "                        \"typeID\":\"100182\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"三洋\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"三洋nec1\",\n" +
                "                        \"typeID\":\"100094\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三洋nec2\",\n" +
                "                        \"typeID\":\"100101\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三洋4\",\n" +
                "                        \"typeID\":\"100113\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三洋nec3\",\n" +
                "                        \"typeID\":\"100150\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三洋nec3(电源)\",\n" +
                "                        \"typeID\":\"100165\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三洋nec5\",\n" +
                "                        \"typeID\":\"100167\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三洋三菱1\",\n" +
                "                        \"typeID\":\"100180\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"三菱\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱8\",\n" +
                "                        \"typeID\":\"100011\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱10\",\n" +
                "                        \"typeID\":\"100012\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱12\",\n" +
                "                        \"typeID\":\"100013\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱388\",\n" +
                "                        \"typeID\":\"100014\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱4\",\n" +
                "                        \"typeID\":\"100038\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱7\",\n" +
                "                        \"typeID\":\"100039\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱电机3\",\n" +
                "                        \"typeID\":\"100118\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱重工(09nv)\",\n" +
                "                        \"typeID\":\"100138\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱13\",\n" +
                "                        \"typeID\":\"100145\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱11\",\n" +
                "                        \"typeID\":\"100151\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱6\",\n" +
                "                        \"typeID\":\"100158\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"三菱14\",\n" +
                "                        \"typeID\":\"100161\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"上菱\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"上菱3\",\n" +
                "                        \"typeID\":\"100062\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"上菱1\",\n" +
                "                        \"typeID\":\"100104\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"上菱2\",\n" +
                "                        \"typeID\":\"100105\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"东元\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"东元3\",\n" +
                "                        \"typeID\":\"100140\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"东芝\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"东芝1\",\n" +
                "                        \"typeID\":\"100005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"东芝8\",\n" +
                "                        \"typeID\":\"100026\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"东芝4\",\n" +
                "                        \"typeID\":\"100117\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"东芝7\",\n" +
                "                        \"typeID\":\"100176\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"乐华\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"乐华\",\n" +
                "                        \"typeID\":\"100085\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"伊莱克斯\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"伊莱克斯\",\n" +
                "                        \"typeID\":\"100016\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"伊莱克斯3\",\n" +
                "                        \"typeID\":\"100112\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"先科\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"先科2\",\n" +
                "                        \"typeID\":\"100139\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"冠远\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"冠远\",\n" +
                "                        \"typeID\":\"100179\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"华凌\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"华凌2\",\n" +
                "                        \"typeID\":\"100017\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"华宝\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"华宝4\",\n" +
                "                        \"typeID\":\"100056\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"华宝3\",\n" +
                "                        \"typeID\":\"100057\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"华宝6\",\n" +
                "                        \"typeID\":\"100058\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"华美\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"华美\",\n" +
                "                        \"typeID\":\"100095\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"双鹿\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"双鹿\",\n" +
                "                        \"typeID\":\"100106\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"吉普生\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"吉普生\",\n" +
                "                        \"typeID\":\"100110\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"夏普\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"夏普声宝3\",\n" +
                "                        \"typeID\":\"100116\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"夏普声宝4\",\n" +
                "                        \"typeID\":\"100131\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"大金\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"大金5\",\n" +
                "                        \"typeID\":\"100019\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"大金1\",\n" +
                "                        \"typeID\":\"100132\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"大金6\",\n" +
                "                        \"typeID\":\"100133\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"大金3\",\n" +
                "                        \"typeID\":\"100135\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"天元\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"天元\",\n" +
                "                        \"typeID\":\"100059\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"奥克斯\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"奥克斯1\",\n" +
                "                        \"typeID\":\"100023\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"奥克斯4\",\n" +
                "                        \"typeID\":\"100024\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"奥克斯7\",\n" +
                "                        \"typeID\":\"100111\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"奥克斯6\",\n" +
                "                        \"typeID\":\"100119\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"奥克斯2\",\n" +
                "                        \"typeID\":\"100144\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"富士通\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"富士通3开机\",\n" +
                "                        \"typeID\":\"100027\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"富士通5开机\",\n" +
                "                        \"typeID\":\"100130\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"开利\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"开利3\",\n" +
                "                        \"typeID\":\"100068\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"开利2\",\n" +
                "                        \"typeID\":\"100102\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"志高\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"志高(ZH/JT-03)\",\n" +
                "                        \"typeID\":\"100052\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"惠而浦\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"惠而浦(ZH/HZ-01)\",\n" +
                "                        \"typeID\":\"100071\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"新格\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"新格on\",\n" +
                "                        \"typeID\":\"100129\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"新科\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"新科2\",\n" +
                "                        \"typeID\":\"100072\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"新科5\",\n" +
                "                        \"typeID\":\"100115\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"新科7\",\n" +
                "                        \"typeID\":\"100156\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"新诺\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"新诺\",\n" +
                "                        \"typeID\":\"100050\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"新飞\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"新飞2\",\n" +
                "                        \"typeID\":\"100077\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"新飞1\",\n" +
                "                        \"typeID\":\"100078\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"日立\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"日立2\",\n" +
                "                        \"typeID\":\"100035\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"日立8\",\n" +
                "                        \"typeID\":\"100037\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"日立3\",\n" +
                "                        \"typeID\":\"100153\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"春兰\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"春兰1\",\n" +
                "                        \"typeID\":\"100015\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"春兰2\",\n" +
                "                        \"typeID\":\"100066\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"春兰1R\",\n" +
                "                        \"typeID\":\"100183\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"曰索\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"曰索\",\n" +
                "                        \"typeID\":\"100142\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"月兔\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"月兔\",\n" +
                "                        \"typeID\":\"100084\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"松下\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"松下1\",\n" +
                "                        \"typeID\":\"100047\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"松下6(973)\",\n" +
                "                        \"typeID\":\"100108\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"松格\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"松格1\",\n" +
                "                        \"typeID\":\"100070\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"松格2\",\n" +
                "                        \"typeID\":\"100137\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"格兰仕\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"格兰仕2\",\n" +
                "                        \"typeID\":\"100028\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"格兰仕(GZ-S0GB)\",\n" +
                "                        \"typeID\":\"100147\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"格兰仕3\",\n" +
                "                        \"typeID\":\"100148\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"格力\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"格力6\",\n" +
                "                        \"typeID\":\"100002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"格力10\",\n" +
                "                        \"typeID\":\"100003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"格力5\",\n" +
                "                        \"typeID\":\"100029\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"格力7\",\n" +
                "                        \"typeID\":\"100031\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"格力9\",\n" +
                "                        \"typeID\":\"100032\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"格力YAD0F\",\n" +
                "                        \"typeID\":\"100045\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"格力8\",\n" +
                "                        \"typeID\":\"100048\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"波尔卡\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"波尔卡\",\n" +
                "                        \"typeID\":\"100075\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"波音\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"明星波音\",\n" +
                "                        \"typeID\":\"100079\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"海信\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"海信三菱1\",\n" +
                "                        \"typeID\":\"100020\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海信HSN\",\n" +
                "                        \"typeID\":\"100154\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海信1\",\n" +
                "                        \"typeID\":\"100168\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海信RCH-2609\",\n" +
                "                        \"typeID\":\"100174\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"海尔\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"海尔7\",\n" +
                "                        \"typeID\":\"100001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海尔2\",\n" +
                "                        \"typeID\":\"100004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海尔6\",\n" +
                "                        \"typeID\":\"100006\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海尔9\",\n" +
                "                        \"typeID\":\"100007\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海尔10\",\n" +
                "                        \"typeID\":\"100008\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海尔5\",\n" +
                "                        \"typeID\":\"100033\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海尔4\",\n" +
                "                        \"typeID\":\"100053\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海尔10R\",\n" +
                "                        \"typeID\":\"100181\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"澳柯玛\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"澳柯玛1\",\n" +
                "                        \"typeID\":\"100073\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"澳柯玛2\",\n" +
                "                        \"typeID\":\"100074\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"澳柯玛3\",\n" +
                "                        \"typeID\":\"100081\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"科龙\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"科龙4\",\n" +
                "                        \"typeID\":\"100054\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"科龙5\",\n" +
                "                        \"typeID\":\"100061\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"索华\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"索华1\",\n" +
                "                        \"typeID\":\"100055\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"美的\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"美的3\",\n" +
                "                        \"typeID\":\"100009\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"美的(RNO2MBG)\",\n" +
                "                        \"typeID\":\"100080\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"美的4\",\n" +
                "                        \"typeID\":\"100162\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"美菱\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"美菱1\",\n" +
                "                        \"typeID\":\"100141\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"荣事达\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"荣事达\",\n" +
                "                        \"typeID\":\"100173\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"蓝波\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"蓝波2\",\n" +
                "                        \"typeID\":\"100034\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"蓝波8\",\n" +
                "                        \"typeID\":\"100100\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"达可\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"达可\",\n" +
                "                        \"typeID\":\"100109\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"迎燕\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"迎燕\",\n" +
                "                        \"typeID\":\"100091\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"长虹\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹2\",\n" +
                "                        \"typeID\":\"100040\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹3\",\n" +
                "                        \"typeID\":\"100041\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹4\",\n" +
                "                        \"typeID\":\"100042\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹5\",\n" +
                "                        \"typeID\":\"100043\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"飞鹿\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"飞鹿2\",\n" +
                "                        \"typeID\":\"100169\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"首华\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"首华\",\n" +
                "                        \"typeID\":\"100114\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"麦克维尔\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"麦克维尔\",\n" +
                "                        \"typeID\":\"100069\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        ]";
        // Returned directly; Strings are immutable, so callers cannot change this text for one
        // another.
        return irACData;
    }

    /**
     * Returns a TV brand catalogue as raw JSON text, in the same brand, content, typeName and
     * typeID shape as the AC catalogue. Here each typeID is a quoted string made of the letter T
     * followed by five digits, such as T31005. These IDs therefore never equal any AC typeID as
     * strings, and they cannot be parsed as integers.
     */
    public static String getIRCodeLibTelevisionData() {
        // typeName values mix underscores and hyphens as separators and include Chinese as well as
        // Latin text; the method keeps them exactly as written. As with the AC catalogue, the
        // all-literal concatenation is folded into one constant at compile time.
        String irTelevisionData = "[\n" +
                "            {\n" +
                "                \"brand\":\"APPLETV\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"APPLE_TV\",\n" +
                "                        \"typeID\":\"T31005\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"LETV\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"LETV\",\n" +
                "                        \"typeID\":\"T31007\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"LG\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"LG_Toshiba_0528\",\n" +
                "                        \"typeID\":\"T08004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"LG_0525\",\n" +
                "                        \"typeID\":\"T11013\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"LG_0501\",\n" +
                "                        \"typeID\":\"T15004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"LG-0477\",\n" +
                "                        \"typeID\":\"T24020\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"LG-0486\",\n" +
                "                        \"typeID\":\"T24021\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"LG-TV\",\n" +
                "                        \"typeID\":\"T31001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"LG_Toshiba_Konka_Haier_0518\",\n" +
                "                        \"typeID\":\"T31054\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"TCL\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"TCL-0722\",\n" +
                "                        \"typeID\":\"T31095\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"三星\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0568\",\n" +
                "                        \"typeID\":\"T05002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0160\",\n" +
                "                        \"typeID\":\"T07001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0600\",\n" +
                "                        \"typeID\":\"T07002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0639\",\n" +
                "                        \"typeID\":\"T08003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0691\",\n" +
                "                        \"typeID\":\"T09003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0482\",\n" +
                "                        \"typeID\":\"T10002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_Philips_0026\",\n" +
                "                        \"typeID\":\"T11010\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0403\",\n" +
                "                        \"typeID\":\"T11011\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_Philips_0503\",\n" +
                "                        \"typeID\":\"T11012\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0599\",\n" +
                "                        \"typeID\":\"T13005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_LG_Philips_Xiahua_0678\",\n" +
                "                        \"typeID\":\"T13006\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0437\",\n" +
                "                        \"typeID\":\"T14001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0527\",\n" +
                "                        \"typeID\":\"T14005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0424\",\n" +
                "                        \"typeID\":\"T15001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0675\",\n" +
                "                        \"typeID\":\"T15002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0043\",\n" +
                "                        \"typeID\":\"T19010\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0215\",\n" +
                "                        \"typeID\":\"T19011\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0033\",\n" +
                "                        \"typeID\":\"T24007\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0175\",\n" +
                "                        \"typeID\":\"T24008\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_Panasonic_0212\",\n" +
                "                        \"typeID\":\"T24009\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0271\",\n" +
                "                        \"typeID\":\"T24010\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0272\",\n" +
                "                        \"typeID\":\"T24011\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_LG_0299\",\n" +
                "                        \"typeID\":\"T24012\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0356\",\n" +
                "                        \"typeID\":\"T24013\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_Philips_0393\",\n" +
                "                        \"typeID\":\"T24014\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0394\",\n" +
                "                        \"typeID\":\"T24015\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0577\",\n" +
                "                        \"typeID\":\"T24016\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_Philips_0693\",\n" +
                "                        \"typeID\":\"T24017\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_LG_Philips_0694\",\n" +
                "                        \"typeID\":\"T29002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0159\",\n" +
                "                        \"typeID\":\"T31038\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0170\",\n" +
                "                        \"typeID\":\"T31039\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_LG_Philips_Konka_Panasonic_0280\",\n" +
                "                        \"typeID\":\"T31040\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0285\",\n" +
                "                        \"typeID\":\"T31041\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0398\",\n" +
                "                        \"typeID\":\"T31044\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0399\",\n" +
                "                        \"typeID\":\"T31045\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0400\",\n" +
                "                        \"typeID\":\"T31046\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0402\",\n" +
                "                        \"typeID\":\"T31047\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0426\",\n" +
                "                        \"typeID\":\"T31048\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_LG_0476\",\n" +
                "                        \"typeID\":\"T31049\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0606\",\n" +
                "                        \"typeID\":\"T31050\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0617\",\n" +
                "                        \"typeID\":\"T31051\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_Philips_0624\",\n" +
                "                        \"typeID\":\"T31052\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0704\",\n" +
                "                        \"typeID\":\"T31053\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_Philips_0407\",\n" +
                "                        \"typeID\":\"T32002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0420\",\n" +
                "                        \"typeID\":\"T32003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SAMSUNG_0470\",\n" +
                "                        \"typeID\":\"T36001\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"东芝\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0301\",\n" +
                "                        \"typeID\":\"T02003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0465\",\n" +
                "                        \"typeID\":\"T05004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0642\",\n" +
                "                        \"typeID\":\"T11017\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0022\",\n" +
                "                        \"typeID\":\"T15005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0553\",\n" +
                "                        \"typeID\":\"T15006\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0458\",\n" +
                "                        \"typeID\":\"T18001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0138\",\n" +
                "                        \"typeID\":\"T19017\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0139\",\n" +
                "                        \"typeID\":\"T19018\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0141\",\n" +
                "                        \"typeID\":\"T19019\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0142\",\n" +
                "                        \"typeID\":\"T19020\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0329\",\n" +
                "                        \"typeID\":\"T19021\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0545\",\n" +
                "                        \"typeID\":\"T24033\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0684\",\n" +
                "                        \"typeID\":\"T24034\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0641\",\n" +
                "                        \"typeID\":\"T30003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0276\",\n" +
                "                        \"typeID\":\"T31075\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0328\",\n" +
                "                        \"typeID\":\"T31076\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0339\",\n" +
                "                        \"typeID\":\"T31077\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0340\",\n" +
                "                        \"typeID\":\"T31078\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0530\",\n" +
                "                        \"typeID\":\"T31080\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0558\",\n" +
                "                        \"typeID\":\"T31081\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_Xiahua_0681\",\n" +
                "                        \"typeID\":\"T31083\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_TCL_Xiahua_0707\",\n" +
                "                        \"typeID\":\"T31084\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_Xiahua_0710\",\n" +
                "                        \"typeID\":\"T31085\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Toshiba_0094\",\n" +
                "                        \"typeID\":\"T32005\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"创维\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"Skyworth_TCL_Xiahua_0727\",\n" +
                "                        \"typeID\":\"T13007\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Skyworth_0728\",\n" +
                "                        \"typeID\":\"T21003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Skyworth_0714\",\n" +
                "                        \"typeID\":\"T30001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Skyworth_0724\",\n" +
                "                        \"typeID\":\"T31056\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Skyworth_0726\",\n" +
                "                        \"typeID\":\"T31057\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Skyworth_Toshiba_Konka_0733\",\n" +
                "                        \"typeID\":\"T31058\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"厦华\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"Xiahua_0709\",\n" +
                "                        \"typeID\":\"T31096\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"夏普\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0419\",\n" +
                "                        \"typeID\":\"T08002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0124\",\n" +
                "                        \"typeID\":\"T11007\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0630\",\n" +
                "                        \"typeID\":\"T11009\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0227\",\n" +
                "                        \"typeID\":\"T13002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0451\",\n" +
                "                        \"typeID\":\"T13003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_SAMSUNG_长虹_0670\",\n" +
                "                        \"typeID\":\"T13004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0657\",\n" +
                "                        \"typeID\":\"T14002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_Philips_0044\",\n" +
                "                        \"typeID\":\"T19006\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0196\",\n" +
                "                        \"typeID\":\"T19007\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0198\",\n" +
                "                        \"typeID\":\"T19008\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0225\",\n" +
                "                        \"typeID\":\"T19009\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_GA921WJSA\",\n" +
                "                        \"typeID\":\"T21001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0054\",\n" +
                "                        \"typeID\":\"T24006\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0479\",\n" +
                "                        \"typeID\":\"T31035\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_0602\",\n" +
                "                        \"typeID\":\"T31036\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SHARP_SAMSUNG_Hisense_Skyworth_Xiahua_0679\",\n" +
                "                        \"typeID\":\"T31037\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"康佳\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0683\",\n" +
                "                        \"typeID\":\"T04003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0496\",\n" +
                "                        \"typeID\":\"T05005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0686\",\n" +
                "                        \"typeID\":\"T09004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0620\",\n" +
                "                        \"typeID\":\"T18002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_Xiahua_0734\",\n" +
                "                        \"typeID\":\"T18003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0735\",\n" +
                "                        \"typeID\":\"T18004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0671\",\n" +
                "                        \"typeID\":\"T24035\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0300\",\n" +
                "                        \"typeID\":\"T31086\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0523\",\n" +
                "                        \"typeID\":\"T31087\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0638\",\n" +
                "                        \"typeID\":\"T31088\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0688\",\n" +
                "                        \"typeID\":\"T31089\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0708\",\n" +
                "                        \"typeID\":\"T31090\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0723\",\n" +
                "                        \"typeID\":\"T31091\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0729\",\n" +
                "                        \"typeID\":\"T31092\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0730\",\n" +
                "                        \"typeID\":\"T31093\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Konka_0732\",\n" +
                "                        \"typeID\":\"T31094\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"松下\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0106\",\n" +
                "                        \"typeID\":\"T04004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0366\",\n" +
                "                        \"typeID\":\"T04005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0019\",\n" +
                "                        \"typeID\":\"T11018\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0001\",\n" +
                "                        \"typeID\":\"T15007\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0040\",\n" +
                "                        \"typeID\":\"T19022\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0112\",\n" +
                "                        \"typeID\":\"T19024\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0367\",\n" +
                "                        \"typeID\":\"T19026\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0368\",\n" +
                "                        \"typeID\":\"T19027\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0037\",\n" +
                "                        \"typeID\":\"T24036\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0111\",\n" +
                "                        \"typeID\":\"T24037\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0114\",\n" +
                "                        \"typeID\":\"T24038\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0388\",\n" +
                "                        \"typeID\":\"T24040\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0369\",\n" +
                "                        \"typeID\":\"T31097\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Panasonic_0469\",\n" +
                "                        \"typeID\":\"T35001\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"海信\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"Hisense_Skyworth_0699\",\n" +
                "                        \"typeID\":\"T05003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Hisense_Toshiba_0455\",\n" +
                "                        \"typeID\":\"T12002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Hisense_Toshiba_0661\",\n" +
                "                        \"typeID\":\"T15003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Hisense_Skyworth_Philips_Toshiba_0700\",\n" +
                "                        \"typeID\":\"T16001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Hisense_0660\",\n" +
                "                        \"typeID\":\"T24018\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Hisense_Toshiba_0669\",\n" +
                "                        \"typeID\":\"T24019\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"海信电视319\",\n" +
                "                        \"typeID\":\"T31004\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"索尼\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0345\",\n" +
                "                        \"typeID\":\"T02001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_SHARP_Toshiba_0119\",\n" +
                "                        \"typeID\":\"T04002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_SHARP_Toshiba_0634\",\n" +
                "                        \"typeID\":\"T08001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0632\",\n" +
                "                        \"typeID\":\"T09002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0028\",\n" +
                "                        \"typeID\":\"T11001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0126\",\n" +
                "                        \"typeID\":\"T11002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0127\",\n" +
                "                        \"typeID\":\"T11003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0316\",\n" +
                "                        \"typeID\":\"T11004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_SHARP_0446\",\n" +
                "                        \"typeID\":\"T11005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0659\",\n" +
                "                        \"typeID\":\"T11006\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0633\",\n" +
                "                        \"typeID\":\"T13001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0461\",\n" +
                "                        \"typeID\":\"T14004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0182\",\n" +
                "                        \"typeID\":\"T19004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0344_Panasonic_0110_0134\",\n" +
                "                        \"typeID\":\"T19005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_SAMSUNG_LG_Skyworth_0700_Philips_Konka_0513\",\n" +
                "                        \"typeID\":\"T21002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0199\",\n" +
                "                        \"typeID\":\"T24002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0346_0347\",\n" +
                "                        \"typeID\":\"T24003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0607\",\n" +
                "                        \"typeID\":\"T24005\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0462\",\n" +
                "                        \"typeID\":\"T29001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0128\",\n" +
                "                        \"typeID\":\"T31023\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0129\",\n" +
                "                        \"typeID\":\"T31024\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0130\",\n" +
                "                        \"typeID\":\"T31025\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0228\",\n" +
                "                        \"typeID\":\"T31026\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0260\",\n" +
                "                        \"typeID\":\"T31027\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0317\",\n" +
                "                        \"typeID\":\"T31028\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0348\",\n" +
                "                        \"typeID\":\"T31029\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0460\",\n" +
                "                        \"typeID\":\"T31030\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0502\",\n" +
                "                        \"typeID\":\"T31031\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0631\",\n" +
                "                        \"typeID\":\"T31032\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_0695\",\n" +
                "                        \"typeID\":\"T31033\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"SONY_TV\",\n" +
                "                        \"typeID\":\"T32001\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"金正\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"金正\",\n" +
                "                        \"typeID\":\"T31079\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"长虹\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹_Hisense_Toshiba_0654\",\n" +
                "                        \"typeID\":\"T05001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹0706\",\n" +
                "                        \"typeID\":\"T09001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹_Hisense_0664\",\n" +
                "                        \"typeID\":\"T14003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹0663\",\n" +
                "                        \"typeID\":\"T19002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹0721\",\n" +
                "                        \"typeID\":\"T19003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹0712\",\n" +
                "                        \"typeID\":\"T24001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹_SAMSUNG_Konka_Xiahua_0665\",\n" +
                "                        \"typeID\":\"T26001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹_SAMSUNG_Hisense_Toshiba_0662\",\n" +
                "                        \"typeID\":\"T31008\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹0680\",\n" +
                "                        \"typeID\":\"T31009\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹_Toshiba_0682\",\n" +
                "                        \"typeID\":\"T31010\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹_Hisense_0711\",\n" +
                "                        \"typeID\":\"T31011\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹_Skyworth_Konka_TCL_0725\",\n" +
                "                        \"typeID\":\"T31021\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"长虹_Hisense_Toshiba_0668\",\n" +
                "                        \"typeID\":\"T33001\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"brand\":\"飞利浦\",\n" +
                "                \"content\":[\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0504\",\n" +
                "                        \"typeID\":\"T01001\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0113\",\n" +
                "                        \"typeID\":\"T02002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_Konka_0027\",\n" +
                "                        \"typeID\":\"T11014\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0155\",\n" +
                "                        \"typeID\":\"T11015\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0404\",\n" +
                "                        \"typeID\":\"T11016\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0667\",\n" +
                "                        \"typeID\":\"T14006\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_Panasonic_0242\",\n" +
                "                        \"typeID\":\"T19012\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0406\",\n" +
                "                        \"typeID\":\"T19013\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0574\",\n" +
                "                        \"typeID\":\"T19014\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0623\",\n" +
                "                        \"typeID\":\"T19015\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips-0677\",\n" +
                "                        \"typeID\":\"T19016\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0003\",\n" +
                "                        \"typeID\":\"T21004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0046\",\n" +
                "                        \"typeID\":\"T24022\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0073\",\n" +
                "                        \"typeID\":\"T24023\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0115\",\n" +
                "                        \"typeID\":\"T24024\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_Panasonic_0191\",\n" +
                "                        \"typeID\":\"T24025\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0193\",\n" +
                "                        \"typeID\":\"T24026\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0230\",\n" +
                "                        \"typeID\":\"T24027\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0266\",\n" +
                "                        \"typeID\":\"T24028\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0360\",\n" +
                "                        \"typeID\":\"T24029\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0397\",\n" +
                "                        \"typeID\":\"T24030\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0447\",\n" +
                "                        \"typeID\":\"T24031\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0546\",\n" +
                "                        \"typeID\":\"T24032\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0514\",\n" +
                "                        \"typeID\":\"T29003\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0648\",\n" +
                "                        \"typeID\":\"T30002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0192\",\n" +
                "                        \"typeID\":\"T31059\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0194\",\n" +
                "                        \"typeID\":\"T31060\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0223\",\n" +
                "                        \"typeID\":\"T31061\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_Panasonic_0306\",\n" +
                "                        \"typeID\":\"T31062\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0336\",\n" +
                "                        \"typeID\":\"T31063\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0401\",\n" +
                "                        \"typeID\":\"T31064\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0405\",\n" +
                "                        \"typeID\":\"T31065\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0410\",\n" +
                "                        \"typeID\":\"T31066\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0411\",\n" +
                "                        \"typeID\":\"T31067\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_Toshiba_0425\",\n" +
                "                        \"typeID\":\"T31068\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0481\",\n" +
                "                        \"typeID\":\"T31069\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0512\",\n" +
                "                        \"typeID\":\"T31070\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0539\",\n" +
                "                        \"typeID\":\"T31071\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0618\",\n" +
                "                        \"typeID\":\"T31072\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0625\",\n" +
                "                        \"typeID\":\"T31073\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0408\",\n" +
                "                        \"typeID\":\"T32004\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0409\",\n" +
                "                        \"typeID\":\"T33002\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"typeName\":\"Philips_0489\",\n" +
                "                        \"typeID\":\"T33003\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        ]";
        // The same String object comes back on every call, with no parsing done here.
        return irTelevisionData;
    }

}
