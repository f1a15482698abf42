/*
 * Extends the parent search activity's binding to also bind tv_category. The constructor lets the
 * superclass bind its views first, then finds tv_category in the same source view. unbind clears
 * this class's field and then calls super.unbind, so the parent's fields are released too. A
 * second unbind throws IllegalStateException.
 */
package com.renvelor.brc.module.foods.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class RestaurantCategorySearchActivity_ViewBinding extends RestaurantSearchActivity_ViewBinding {
  private RestaurantCategorySearchActivity target;

  public RestaurantCategorySearchActivity_ViewBinding(RestaurantCategorySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RestaurantCategorySearchActivity_ViewBinding(RestaurantCategorySearchActivity target,
      View source) {
    super(target, source);

    // Keeps a reference typed to the subclass so unbind can clear tvCategory.
    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    RestaurantCategorySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;

    super.unbind();
  }
}
