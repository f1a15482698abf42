/*
 * Connects CollectionSelectActivity's annotated fields and its expand-button click to views found
 * under a source view, on top of the inherited list bindings. unbind clears everything again, and
 * calling it a second time throws.
 */
package com.renvelor.brc.ui.property.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.ListActivity_ViewBinding;
import com.renvelor.brc.widget.SearchEditText;

public class CollectionSelectActivity_ViewBinding extends ListActivity_ViewBinding {
  private CollectionSelectActivity target;

  private View ivExpandView;

  public CollectionSelectActivity_ViewBinding(CollectionSelectActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionSelectActivity_ViewBinding(final CollectionSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", SearchEditText.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.llNames = Utils.findRequiredViewAsType(source, R.id.ll_names, "field 'llNames'", LinearLayout.class);
    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
    // The expand view is kept in a field so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'ivExpand' and method 'expandClick'");
    target.ivExpand = Utils.castView(view, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    ivExpandView = view;
    // Debouncing drops repeated rapid taps, so a double tap does not expand and then collapse the
    // names at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandClick();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionSelectActivity target = this.target;
    // A second unbind fails fast because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyWord = null;
    target.tvSpace = null;
    target.llNames = null;
    target.tvNames = null;
    target.ivExpand = null;

    ivExpandView.setOnClickListener(null);
    ivExpandView = null;

    super.unbind();
  }
}
