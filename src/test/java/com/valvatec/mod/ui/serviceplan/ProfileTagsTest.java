/*
 * Tests SelTag, the tag picker, started as the profile editor starts it: with the current tags as
 * a comma-separated "tagresult". The test turns off both tags and checks that confirming with
 * nothing picked is refused. It then adds a tag through EditDialogActivity and picks one old tag
 * again. The returned "tagresult" must hold exactly the two picked tags.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.bralabex.ui.dialog.EditDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Pick the profile's tags, as the profile editor opens the picker. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTagsTest {

    @Test
    public void tagsAreDroppedAddedAndReturned() throws Exception {
        guide("13900000016");
        // The input "摄影,美食" gives the picker two rows, both of them selected.
        SelTag tags = start(SelTag.class, intent(SelTag.class).putExtra("tagresult", "摄影,美食")).get();
        ListView list = (ListView) tags.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, 0);
        // Tapping both rows turns both tags off.
        tapRow(list, 1);
        Tap.on(tags.findViewById(R.id.right_lin));
        untilToast("请选择标签！");
        // With no tag picked, confirming shows the toast and leaves the picker open.
        assertFalse(tags.isFinishing());

        Tap.on(tags.findViewById(R.id.add));
        EditDialogActivity add = next(tags, EditDialogActivity.class).get();
        type(add, R.id.dialog_title, "徒步");
        Tap.on(add.findViewById(R.id.btn_right));
        // Hands the dialog's result back to the picker, which adds "徒步" as a third row.
        back(add, tags);
        // Row 1 is "美食"; this tap selects it again.
        tapRow(list, 1);
        // The added tag is picked without a tap, since it appears in the result.
        assertEquals(3, list.getAdapter().getCount());
        Tap.on(tags.findViewById(R.id.right_lin));
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        String result = shadowOf(tags).getResultIntent().getStringExtra("tagresult");
        // The tags are compared as sets, so their order in the result does not matter.
        assertEquals(new HashSet<>(Arrays.asList("美食", "徒步")), new HashSet<>(Arrays.asList(result.split(","))));
    }
}
