/*
 * Maps layout ids and view tags to binding classes for three activity layouts. getDataBinder turns
 * a layout id into an internal case number through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root
 * view's tag names the expected layout variant and builds the matching binding. getLayoutId goes
 * the other way, from tag to layout id, and convertBrIdToString turns a BR number into its
 * variable name. Every public method first asks PatchProxy whether a supported redirect exists
 * and, if so, returns the proxy's result without running its own body.
 */
package com.renvelor.brc;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.renvelor.brc.databinding.ActivityHKAddVisitorBindingImpl;
import com.renvelor.brc.databinding.ActivityHKShareVisitorBindingImpl;
import com.renvelor.brc.databinding.ActivityHKTouristPassesBindingImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *视图绑定实现
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Consulted by each PatchProxy.proxy call below; a method runs its own body only when the proxy
   * result is not supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final int LAYOUT_ACTIVITYHKADDVISITOR = 1;

  private static final int LAYOUT_ACTIVITYHKSHAREVISITOR = 2;

  private static final int LAYOUT_ACTIVITYHKTOURISTPASSES = 3;

  /**
   * Internal case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout is not one of these three.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h_k_add_visitor, LAYOUT_ACTIVITYHKADDVISITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h_k_share_visitor, LAYOUT_ACTIVITYHKSHAREVISITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h_k_tourist_passes, LAYOUT_ACTIVITYHKTOURISTPASSES);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component,view,layoutId}, this, changeQuickRedirect, false, 55, new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // An unknown layout id yields 0, skips the block and ends in the final null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names which layout variant was inflated; a missing tag throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHKADDVISITOR: {
          // Only the "_0" variant tag is accepted; any other tag for this layout throws
          // IllegalArgumentException that quotes the received value.
          if("layout/activity_h_k_add_visitor_0".equals(tag)) {
            return new ActivityHKAddVisitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_h_k_add_visitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHKSHAREVISITOR: {
          if("layout/activity_h_k_share_visitor_0".equals(tag)) {
            return new ActivityHKShareVisitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_h_k_share_visitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHKTOURISTPASSES: {
          if("layout/activity_h_k_tourist_passes_0".equals(tag)) {
            return new ActivityHKTouristPassesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_h_k_tourist_passes is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component,views,layoutId}, this, changeQuickRedirect, false, 56, new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // Null or empty arrays return null before any lookup, which also keeps views[0] below in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Every path after this check either throws or returns
      // null, so no binding is built for an array of root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 57, new Class[]{String.class}, int.class);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }
    // A null tag gives 0, the same result as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 58, new Class[]{int.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Ids outside 0 to 10 are not in the SparseArray and give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59, new Class[0], List.class);
    if (proxyResult.isSupported) {
      return (List<DataBinderMapper>) proxyResult.result;
    }
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that mapper has the same simple name as this class; adding it lets
    // lookups also cover the base-adapters bindings.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 11 matches the eleven BR ids put below, in the same order as the BR constants.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "addVisitorMsg");
      sKeys.put(2, "address");
      sKeys.put(3, "mobile");
      sKeys.put(4, "name");
      sKeys.put(5, "overdueStatus");
      sKeys.put(6, "visitorDate");
      sKeys.put(7, "visitorMobile");
      sKeys.put(8, "visitorMsg");
      sKeys.put(9, "visitorName");
      sKeys.put(10, "visitorSex");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // These keys are the same "_0" tags that getDataBinder accepts, so a tag accepted there also
      // resolves here.
      sKeys.put("layout/activity_h_k_add_visitor_0", R.layout.activity_h_k_add_visitor);
      sKeys.put("layout/activity_h_k_share_visitor_0", R.layout.activity_h_k_share_visitor);
      sKeys.put("layout/activity_h_k_tourist_passes_0", R.layout.activity_h_k_tourist_passes);
    }
  }
}
