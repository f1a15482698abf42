/*
 * Populates DefaultSceneListActivity's view fields from a source view and wires seven clickable
 * views to its handler methods through ButterKnife's Unbinder contract. The one-argument
 * constructor uses the activity's window decor view as the source, so it must run after the
 * content view is set.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class DefaultSceneListActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can detect a second call; it is the same activity whose fields and
   * handlers the constructor wires.
   */
  private DefaultSceneListActivity target;

  public DefaultSceneListActivity_ViewBinding(DefaultSceneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DefaultSceneListActivity_ViewBinding(final DefaultSceneListActivity target, View source) {
    this.target = target;
    // These plain lookups leave a field null when its id is missing from the layout, unlike
    // findRequiredView below, which reports a missing view.
    target.defaultSceneLV = source.findViewById(R.id.defaultSceneLV);
    target.installTV = source.findViewById(R.id.installTV);
    target.smartTV = source.findViewById(R.id.smartTV);
    target.addSceneIV = source.findViewById(R.id.addSceneIV);
    target.sortIV = source.findViewById(R.id.sortIV);
    target.sortIVLL = source.findViewById(R.id.sortIVLL);
    target.sortTextLL = source.findViewById(R.id.sortTextLL);
    // addSceneIV and sortIV are both stored in fields above and given listeners here; saveTV,
    // cancelTV, backIV and the two page views only get listeners. Each DebouncingOnClickListener
    // ignores a click that arrives while a previous debounced click is still pending.
    Utils.findRequiredView(source, R.id.addSceneIV, "method 'addScene'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addScene();
      }
    });
    Utils.findRequiredView(source, R.id.sortIV, "method 'sortChange'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortChange();
      }
    });
    Utils.findRequiredView(source, R.id.saveTV, "method 'saveSort'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveSort();
      }
    });
    Utils.findRequiredView(source, R.id.cancelTV, "method 'cancelSort'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSort();
      }
    });
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.defalutScenePage, "method 'defalutScenePage'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.defalutScenePage();
      }
    });
    Utils.findRequiredView(source, R.id.customScenePage, "method 'customScenePage'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.customScenePage();
      }
    });
  }

  /**
   * Only drops the target reference: the click listeners and the assigned fields stay in place.
   * Calling it a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
