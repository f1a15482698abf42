/*
 * Checks that a ListView backed by SpinnerAdapter drops its rows after the adapter's data source
 * is emptied directly and refresh is called. The list is laid out by hand before and after the
 * change, because a ListView only creates child views during layout.
 */
package com.renvelor.brc.adapter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.Resource;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list adapters' base: a list shown through it follows changes made through getDataSource(). */
@RunWith(RobolectricTestRunner.class)
public class SimpleAdapterTest {

    @Test
    public void aListEmptiedThroughItsDataSourceShowsNoRowsAfterRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Resource> rows = new ArrayList<>();
        rows.add(new Resource());
        // Starts with one Resource, so the first layout should yield one row.
        SpinnerAdapter adapter = new SpinnerAdapter(rows, activity, R.layout.item_spinner);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // Without a layout pass the ListView has no children to count.
        layout(list);
        assertEquals(1, list.getChildCount());

        // The list returned by getDataSource() is cleared directly, bypassing any adapter method;
        // refresh must then make the view follow the change.
        adapter.getDataSource().clear();
        adapter.refresh();
        layout(list);
        assertEquals(0, list.getChildCount());
    }

    /**
     * A fixed 480x800 size, large enough to show every row at once, so the child count equals the
     * number of rows.
     */
    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
