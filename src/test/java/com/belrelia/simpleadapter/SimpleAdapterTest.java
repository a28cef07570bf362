package com.belrelia.simpleadapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rows are bound from the data, and a tap hands on the row's current item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleAdapterTest {
    @Test
    public void bindsRowsAndHandsTheTappedItemOn() {
        List<String> data = Arrays.asList("first", "second");
        List<String> tapped = new ArrayList<>();
        SimpleAdapter<String> adapter = new SimpleAdapter<String>(data, android.R.layout.simple_list_item_1,
                (holder, item, payload) -> {
                    // a full bind hands on an empty payload list
                    assertEquals(0, ((List<?>) payload).size());
                    ((TextView) holder.getContainerView()).setText(item.toUpperCase());
                    return Unit.INSTANCE;
                }).bindEvent((holder, viewType) -> {
                    SimpleAdapterKt.onClick(holder, holder.getContainerView(), item -> {
                        tapped.add(item);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewHolder<String> holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("SECOND", ((TextView) holder.getContainerView()).getText().toString());
        holder.getContainerView().performClick();
        // the same holder recycled for another row reports that row's item
        adapter.onBindViewHolder(holder, 0);
        holder.getContainerView().performClick();
        assertEquals(Arrays.asList("second", "first"), tapped);
        assertEquals(2, adapter.getItemCount());
    }
}
