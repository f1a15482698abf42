/*
 * Holds the one LiveData that LocationUtils posts fixes to and the UI observes; it is created in
 * the constructor, so getLocation never returns null.
 */
package com.renvelor.brc.util.location;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.location.Location;

/**
 * location view model
 */
public class LocationViewModel extends ViewModel {

  private MutableLiveData<Location> mLocation;

  public MutableLiveData<Location> getLocation() {
    return mLocation;
  }

  public LocationViewModel() {
    mLocation = new MutableLiveData<>();
  }
}
