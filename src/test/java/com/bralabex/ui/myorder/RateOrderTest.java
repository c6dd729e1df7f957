/*
 * Tests rating a completed order, opened from the fifth order tab, with each validation step
 * checked through its toast. The test finds the first row with the status "已完成" and taps its "评价"
 * button to open the rating screen. Send is pressed three times: first with no stars, then with
 * stars but no text, then with both. The last attempt shows a failure toast, and the screen stays
 * open.
 */
package com.bralabex.ui.myorder;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/**
 * A completed order in the order list opens the rating; the rating needs stars and a text,
 * and, with no server call for it, is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RateOrderTest {

    @Test
    public void aCompletedOrdersRatingNeedsStarsAndATextAndIsNotSent() throws Exception {
        OrderFragmenActivityTab orders = open(new Intent(RuntimeEnvironment.getApplication(), OrderFragmenActivityTab.class));
        // The fragments are added asynchronously, so the test waits for all five before it picks
        // index 4.
        until(() -> orders.getSupportFragmentManager().getFragments().size() == 5);
        ListView list = orders.getSupportFragmentManager().getFragments().get(4).getView().findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View rate = null;
        // The loop stops at the first completed row. `rate` holds that row's rating button.
        for (int i = 0; i < list.getAdapter().getCount() && rate == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.status_text).equals("已完成")) rate = row.findViewById(R.id.text_btn2);
        }
        assertEquals("评价", ((TextView) rate).getText().toString());
        Tap.on(rate);
        CommentOrder comment = next(CommentOrder.class);

        // The first send is made with no stars and no text, so the stars are asked for first.
        Tap.on(comment.findViewById(R.id.comment_send));
        assertEquals("请为本次服务评分", toast());
        ((RatingBar) comment.findViewById(R.id.comment_stars)).setRating(4);
        // Four stars are now set, so the missing text is the next check.
        Tap.on(comment.findViewById(R.id.comment_send));
        assertEquals("请输入评价内容", toast());
        ((EditText) comment.findViewById(R.id.comment_text)).setText("导游很专业");
        // Stars and text are both present, so this tap reaches the send step, which shows a
        // failure toast.
        Tap.on(comment.findViewById(R.id.comment_send));
        assertEquals("暂时无法提交评价，请稍后再试", toast());
        assertFalse(comment.isFinishing());
    }
}
