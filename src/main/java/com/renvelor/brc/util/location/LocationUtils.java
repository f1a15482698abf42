/*
 * Looks up the device position once and delivers it to a LiveData in LocationViewModel, to a
 * NotifyLocationListener, or to both. The lifecycle-aware constructors attach the caller's
 * observer to that LiveData and add this object to the owner's lifecycle, so ON_DESTROY runs
 * destroy. The deprecated constructors skip that step. Every constructor ends in initLocation,
 * which uses a cached fix when there is one and otherwise subscribes CurrentLocationListener.
 * notifyLocation delivers the result and tears down in the same step.
 */
package com.renvelor.brc.util.location;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.List;

/**
 * 获取当前位置的工具类
 */
public class LocationUtils implements LifecycleObserver {
  private static String TAG = "LocationUtils";

  private LocationViewModel mLocationViewModel;
  private Context mContext;
  private LocationManager mLocationManager;
  private Location mLastLocation;
  private LocationListener mLocationListener;
  private NotifyLocationListener mNotifyLocationListener;

  public LocationUtils(FragmentActivity fragmentActivity, Observer<Location> observer) {
    mContext = fragmentActivity.getApplicationContext();
    // ViewModelProviders scopes the model to the activity, so users of the same activity share one
    // LiveData.
    mLocationViewModel = ViewModelProviders.of(fragmentActivity).get(LocationViewModel.class);
    // The observer is bound to the owner, so it receives values only while the owner is active and
    // is removed when the owner is destroyed.
    mLocationViewModel.getLocation().observe(fragmentActivity, observer);
    fragmentActivity.getLifecycle().addObserver(this);
    initLocation();
  }

  public LocationUtils(Fragment fragment, Observer<Location> observer) {
    // getActivity() must be non-null here, so the fragment must already be attached.
    mContext = fragment.getActivity().getApplicationContext();
    mLocationViewModel = ViewModelProviders.of(fragment).get(LocationViewModel.class);
    mLocationViewModel.getLocation().observe(fragment, observer);
    fragment.getLifecycle().addObserver(this);
    initLocation();
  }

  @Deprecated
  public LocationUtils(Context context, LocationViewModel locationViewModel) {
    // No lifecycle registration happens, so the caller owns the model and its observers.
    mContext = context.getApplicationContext();
    mLocationViewModel = locationViewModel;
    initLocation();
  }

  @Deprecated
  public LocationUtils(Context context, NotifyLocationListener notifyLocationListener) {
    mContext = context.getApplicationContext();
    mNotifyLocationListener = notifyLocationListener;
    initLocation();
  }

  /**
   * This is a one-shot lookup. Every path ends in notifyLocation, which removes the listener, or,
   * when no fix comes, in the owner's destroy. No permission or no enabled provider posts null.
   */
  private void initLocation() {
    // Acquire a reference to the system Location Manager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
      // Reached on Android 6.0 and later when neither fine nor coarse location permission is held;
      // earlier versions skip the check. Listeners receive null.
      notifyLocation(null);
      return;
    }
    // The manager is set only after the permission check passes, which is why
    // removeLocationListener checks it for null.
    mLocationManager = (LocationManager) mContext.getSystemService(mContext.LOCATION_SERVICE);
    // 获取可用的位置提供器
    String provider = getLocationProvider();
    if (provider == null) {
      notifyLocation(null);
      return;
    }
    // The cached fix is taken as is, with no check on its age.
    Location location = mLocationManager.getLastKnownLocation(provider);
    if (location != null) {// 直接获取上次缓存的位置信息
      setLastLocation(location);
      notifyLocation(location);
    } else {
      Log.e(TAG, "last location is null");
      mLocationListener = new CurrentLocationListener();
      // This asks for updates at most every 1000 ms or 500 m, but only the first callback counts,
      // because notifyLocation removes the listener.
      mLocationManager.requestLocationUpdates(provider, 1000, 500,
              mLocationListener);
    }
  }

  private String getLocationProvider() {
    // The initial "gps" is replaced in both found branches and is never returned in the else
    // branch.
    String provider = "gps";
    // 返回当前已启用的位置提供器的名称列表
    List<String> locationProviders = mLocationManager.getProviders(true);
    // GPS wins when both are enabled; for example, providers [network, gps] picks gps.
    if (locationProviders.contains(LocationManager.GPS_PROVIDER)) {//如果是GPS定位
      provider = LocationManager.GPS_PROVIDER;
      Log.e(TAG, "如果是GPS定位");
    } else if (locationProviders.contains(LocationManager.NETWORK_PROVIDER)) {//如果是网络定位
      provider = LocationManager.NETWORK_PROVIDER;
      Log.e(TAG, "如果是网络定位");
    } else {//当没有可用的位置提供器时
      Log.e(TAG, "没有可用的位置提供器");
      return null;
    }
    return provider;
  }

  private void setLastLocation(Location location) {
    this.mLastLocation = location;
  }

  /**
   * 通知定位信息
   */
  private void notifyLocation(Location location) {
    if (mNotifyLocationListener != null) {
      mNotifyLocationListener.notifyLocationListener(location);
    }
    if (mLocationViewModel != null) {
      // postValue works from any thread and delivers on the main thread; if several posts arrive
      // before dispatch, only the latest is delivered.
      mLocationViewModel.getLocation().postValue(location);
    }
    // Tearing down after each delivery makes the lookup one-shot.
    destroy();
  }

  /**
   * The lifecycle owner also calls this on destroy; for the deprecated constructors it runs only
   * through notifyLocation.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  private void destroy() {
    // Clearing the callback stops later notifications to it; the view model is left in place.
    mNotifyLocationListener = null;
    removeLocationListener();
  }

  private void removeLocationListener() {
    // Both are null when the permission or provider check failed; the listener is also null when a
    // cached fix was used.
    if (mLocationManager != null && mLocationListener != null) {
      mLocationManager.removeUpdates(mLocationListener);
    }
  }

  private class CurrentLocationListener implements LocationListener {

    @Override
    public void onProviderEnabled(String provider) {
      Log.e(TAG, "Enabled: " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
      Log.e(TAG, "Disabled: " + provider);
    }

    @Override
    public void onLocationChanged(Location location) {
      if (location != null) {
        Log.e(TAG, "当前纬度：" + location.getLatitude() + "经度：" + location.getLongitude());
      }
      // A null fix is passed on as well and still ends the lookup.
      notifyLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
  }

  /**
   * Set only through the deprecated constructor.
   */
  public interface NotifyLocationListener {
    /**
     * 通知调用者，location是否可用
     */
    void notifyLocationListener(Location location);
  }
}
