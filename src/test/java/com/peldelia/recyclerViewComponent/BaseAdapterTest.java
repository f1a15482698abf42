/*
 * Checks which RecyclerView observer calls PlayBackAdapter makes when one row is added. Each test
 * builds the adapter over a mutable list, attaches a recording observer through watch, adds one
 * bean, and compares the recorded calls with a single range insertion. Whole-list refreshes reach
 * onChanged, which the observer does not override, so they leave no record.
 */
package com.peldelia.recyclerViewComponent;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import com.peldelia.activity.ipc.adapter.PlayBackAdapter;
import com.peldelia.activity.ipc.bean.PlayBackBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list learns of a row appended to a recording list as an insertion at its end. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    @Test
    public void appendingOneRowIsAnnouncedAsInsertedAtTheEnd() {
        // The row list is copied into an ArrayList because a list from Arrays.asList cannot grow.
        PlayBackAdapter adapter = new PlayBackAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(new PlayBackBean())));
        // Attached after construction, so only notifications caused by the add are recorded.
        List<String> seen = watch(adapter);
        // With one row present, the new row lands at index 1, hence a start of 1 and a count of 1.
        adapter.addDataAndNotify(new PlayBackBean());
        // Exactly one insertion and no range change may be recorded.
        assertEquals("[inserted 1+1]", seen.toString());
    }

    @Test
    public void addingOneRowAtAPositionIsAnnouncedAsInsertedThere() {
        PlayBackAdapter adapter = new PlayBackAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(new PlayBackBean(), new PlayBackBean())));
        List<String> seen = watch(adapter);
        // Inserting at index 1 of a two-row list shifts the old second row down and gives three
        // rows.
        adapter.addDataAndNotify(1, new PlayBackBean());
        assertEquals(3, adapter.getItemCount());
        assertEquals("[inserted 1+1]", seen.toString());
    }

    /** What the list is told: each insertion and change, with its start and count. */
    private static List<String> watch(PlayBackAdapter adapter) {
        List<String> seen = new ArrayList<>();
        // Only the range insert and range change callbacks are overridden, so moves, removals and
        // full refreshes go unrecorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Recorded as "inserted start+count", for example "inserted 1+1" for one row at
                // index 1.
                seen.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                seen.add("changed " + start + "+" + count);
            }
        });
        return seen;
    }
}
