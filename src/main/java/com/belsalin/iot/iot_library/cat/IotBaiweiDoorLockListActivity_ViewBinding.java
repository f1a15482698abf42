package com.belsalin.iot.iot_library.cat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds the views of the lock list screen.
 */
public class IotBaiweiDoorLockListActivity_ViewBinding implements Unbinder {
   private IotBaiweiDoorLockListActivity target;

   public IotBaiweiDoorLockListActivity_ViewBinding(IotBaiweiDoorLockListActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   public IotBaiweiDoorLockListActivity_ViewBinding(IotBaiweiDoorLockListActivity target, View source) {
      this.target = target;
      target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
      target.backTV = Utils.findRequiredViewAsType(source, R.id.backTV, "field 'backTV'", TextView.class);
      target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
      target.menuTV = Utils.findRequiredViewAsType(source, R.id.menuTV, "field 'menuTV'", TextView.class);
      target.menuIV = Utils.findRequiredViewAsType(source, R.id.menuIV, "field 'menuIV'", ImageView.class);
      target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
      target.llNoFind = Utils.findRequiredViewAsType(source, R.id.llNoFind, "field 'llNoFind'", LinearLayout.class);
      target.txtNoFind = Utils.findRequiredViewAsType(source, R.id.txtNoFind, "field 'txtNoFind'", TextView.class);
   }

   @Override
   public void unbind() {
      IotBaiweiDoorLockListActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.titleTV = null;
      target.backTV = null;
      target.backIV = null;
      target.menuTV = null;
      target.menuIV = null;
      target.listView = null;
      target.llNoFind = null;
      target.txtNoFind = null;
   }
}
