/*
 * Holds a province/city/district region tree that is read from one JSON array of three inner
 * arrays, in that order. parseRegions checks the outer shape, empties all three lists and then
 * fills them one level at a time. Each level becomes a list of Region objects. Provinces and
 * cities can also carry a cidxFrom/cidxTo pair read from a two-element "cidx" array. The getters
 * return the live lists, so callers see later parses and clears without fetching the lists again.
 */
package com.renvelor.brc.bean;

import com.renvelor.brc.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PCDRegion {
    /**
     * Robust patch hook; each PatchProxy.proxy call below passes this field and returns early when
     * the redirect reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three lists are created once and reused; clear and the parse methods change them in
     * place and never replace them.
     */
    private ArrayList<Region> mProvinces = new ArrayList<>();
    private ArrayList<Region> mCities = new ArrayList<>();
    private ArrayList<Region> mDistricts = new ArrayList<>();

    public ArrayList<Region> getProvinces() {
        return mProvinces;
    }

    public ArrayList<Region> getCities() {
        return mCities;
    }

    public ArrayList<Region> getDistricts() {
        return mDistricts;
    }

    public void clear() {
        // When a hot patch handles this call, the lists are left untouched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 486, new Class[0], void.class).isSupported) {
            return;
        }
        mProvinces.clear();
        mCities.clear();
        mDistricts.clear();
    }

    /**
     * Expects [provinces, cities, districts] as three JSON arrays.
     */
    public void parseRegions(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 487, new Class[]{JSONArray.class}, void.class).isSupported) {
            return;
        }
        // A null input or a wrong count returns before clear, so the previously parsed data stays.
        // For example, a two-element array keeps the old lists intact.
        if (array == null || array.length() != 3) {
            return;
        }

        // Clearing first stops a repeat call from adding a second copy of every region.
        clear();
        try {
            // The levels are parsed in a fixed order. If an element cannot be read, the
            // JSONException lands in the catch, which skips the remaining levels and leaves the
            // lists filled so far.
            parseProvinces((JSONArray) array.get(0));
            parseCities((JSONArray) array.get(1));
            parseDistricts((JSONArray) array.get(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseProvinces(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 488, new Class[]{JSONArray.class}, void.class).isSupported) {
            return;
        }
        // An empty province array leaves mProvinces empty without raising an error.
        if (array == null || array.length() == 0) {
            return;
        }

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                Province p = new Province();
                p.id = object.optString("id");
                p.fullName = object.optString("fullname");
                // getJSONArray throws when "cidx" is missing or is not an array. The catch then
                // ends the whole loop, so that province and every later one are not added.
                JSONArray cidxArray = object.getJSONArray("cidx");
                // Only an exact two-element pair sets the range. Otherwise cidxFrom and cidxTo
                // keep their default 0. For example, [0, 3] gives cidxFrom 0 and cidxTo 3.
                if (cidxArray != null && cidxArray.length() == 2) {
                    p.cidxFrom = cidxArray.optInt(0);
                    p.cidxTo = cidxArray.optInt(1);
                }

                mProvinces.add(p);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCities(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 489, new Class[]{JSONArray.class}, void.class).isSupported) {
            return;
        }
        if (array == null || array.length() == 0) {
            return;
        }

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                City c = new City();
                c.id = object.optString("id");
                c.fullName = object.optString("fullname");
                // Unlike provinces, a city is read as an array only when "cidx" has non-empty
                // text. A city without it is still added, with a range of 0 to 0.
                if (!StringUtils.isEmpty(object.optString("cidx"))) {
                    JSONArray cidxArray = object.getJSONArray("cidx");
                    if (cidxArray != null && cidxArray.length() == 2) {
                        c.cidxFrom = cidxArray.optInt(0);
                        c.cidxTo = cidxArray.optInt(1);
                    }
                }

                mCities.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDistricts(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 490, new Class[]{JSONArray.class}, void.class).isSupported) {
            return;
        }
        if (array == null || array.length() == 0) {
            return;
        }

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                // Districts take only id and fullname, so their cidx fields stay 0.
                District d = new District();
                d.id = object.optString("id");
                d.fullName = object.optString("fullname");

                mDistricts.add(d);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a non-static inner class, so each instance is bound to the PCDRegion that creates
     * it. The subclasses below add no state.
     */
    public abstract class Region {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String id;
        public String fullName;
        public int cidxFrom;
        public int cidxTo;

        public Region() {
        }

        public String getId() {
            return this.id;
        }

        public String getFullName() {
            return this.fullName;
        }

        public int getCidxFrom() {
            return this.cidxFrom;
        }

        public int getCidxTo() {
            return this.cidxTo;
        }
    }

    /**
     * Package-private and without fields, this class only marks the level a region was parsed
     * from.
     */
    class Province extends Region {
        Province() {
        }
    }

    class City extends Region {
        City() {
        }
    }

    class District extends Region {
        District() {
        }
    }
}
