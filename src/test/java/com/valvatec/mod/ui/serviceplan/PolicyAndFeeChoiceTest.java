/*
 * Checks that the policy and fee texts picked on the companion service form are saved with the
 * service and shown again when it is edited. It reuses the filled form and the submit step from
 * CompanionServiceTest, and the list, detail and policy lookups from CharteredCarServiceTest. Each
 * picker is answered through ServiceScreens, which hands the picker's result back to the form. The
 * @After pause keeps taps in different tests apart.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.detail;
import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.list;
import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.policy;
import static com.valvatec.mod.ui.serviceplan.CompanionServiceTest.filledForm;
import static com.valvatec.mod.ui.serviceplan.CompanionServiceTest.submit;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;

import com.bralabex.vo.ResponseServiceDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The policy and fee texts picked for a service reach the server with it (the companion form here). */
@RunWith(RobolectricTestRunner.class)
public class PolicyAndFeeChoiceTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        // Waits long enough that a tap in the next test is not read as a double tap.
        pause();
    }

    @Test
    public void thePickedPolicyAndFeeTextsAreUploadedAndShownWhenEditing() throws Exception {
        long me = guide("13900000009");
        SendCompanionServiceAdd form = filledForm().get();
        Tap.on(form.findViewById(R.id.re_1));
        PolicyActivity policy = next(form, PolicyActivity.class).get();
        // Picks the fixed policy at row re3, whose text is R.string.policytext3.
        Tap.on(policy.findViewById(R.id.re3));
        Tap.on(policy.findViewById(R.id.right));
        back(policy, form);
        String strict = form.getString(R.string.policytext3);
        assertEquals(strict, text(form, R.id.text1));

        Tap.on(form.findViewById(R.id.re_2));
        CostActivity included = next(form, CostActivity.class).get();
        // Row re5 takes a custom text, which is typed into the edit field before confirming.
        Tap.on(included.findViewById(R.id.re5));
        type(included, R.id.edit, "导游费和交通费");
        Tap.on(included.findViewById(R.id.right));
        back(included, form);
        Tap.on(form.findViewById(R.id.re_4));
        CostActivity notes = next(form, CostActivity.class).get();
        Tap.on(notes.findViewById(R.id.re2));
        Tap.on(notes.findViewById(R.id.right));
        back(notes, form);
        // The text shown for the notes pick is stored before submitting and compared with the
        // caution on the server.
        String note = text(form, R.id.text4);
        submit(form);

        // A new guide owns only the service just submitted, so it is the first entry in the list.
        long id = list(me).get(0).getServiceID();
        ResponseServiceDetail d = detail(id);
        // The policy entries are numbered 1 to 4: the policy, the fee included, the fee excluded
        // and the caution.
        assertEquals(strict, policy(d, 1).getDescription());
        assertEquals("导游费和交通费", policy(d, 2).getCustomRatio());
        // Entry 3 was not touched here, so it keeps the text the filled form already carried.
        assertEquals("餐饮、门票及个人消费", policy(d, 3).getCustomRatio());
        assertEquals(note, policy(d, 4).getCaution());

        // the edit form shows what was saved, not the defaults
        SendCompanionServiceAdd edit = start(SendCompanionServiceAdd.class, intent(SendCompanionServiceAdd.class)
                .putExtra("title", "陪游服务").putExtra("type", "2").putExtra("planid", "" + id)
                .putExtra("isedit", "edit")).get();
        // The edit form loads the saved service after it starts, so the test waits for the custom
        // fee text.
        until(() -> text(edit, R.id.text2).equals("导游费和交通费"));
        // The extra settling time lets any later load finish before text1 is checked, so a default
        // that overwrites it would be caught.
        settle(500);
        assertEquals(strict, text(edit, R.id.text1));
        assertEquals("导游费和交通费", text(edit, R.id.text2));
    }
}
