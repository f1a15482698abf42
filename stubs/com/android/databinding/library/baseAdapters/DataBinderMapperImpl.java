// Stand-in for com.android.databinding.library.baseAdapters.DataBinderMapperImpl (generated for the data binding
// adapters library, absent from the served 1.3.1 AARs): that library has no layouts, so it binds nothing.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
