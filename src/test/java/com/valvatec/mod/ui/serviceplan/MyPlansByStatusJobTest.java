/*
 * Fills the store with twelve drafts and one published plan of the logged-in guide, plus one plan
 * of another guide that this guide joins. It then opens "my plans" from the hub's "see all" link
 * and checks the four tab counts. The drafts page is scrolled to its end so it loads the next
 * page, and a row tap on the joined page must start the detail with isadd "1".
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.page;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.text;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.ResposePartVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** My plans by status, four tabs with counts, each list with load-more. */
@RunWith(RobolectricTestRunner.class)
public class MyPlansByStatusJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        // Resetting keeps plans from earlier tests out of the counts.
        BackendServer.ensureStarted().reset();
        guide = guide("13800005101");
        login(guide);
    }

    @Test
    public void theTabsCountAndListMyPlansAndLoadTheNextPage() throws Exception {
        for (int i = 1; i <= 12; i++) {
            plan(guide, "草稿" + i, 2, false, 1, "日本");
        }
        plan(guide, "已发布一", 1, true, 1, "日本");
        Store.Account other = guide("13800005102");
        long joined = plan(other, "加入的方案", 2, true, 1, "日本");
        Calls<ResposePartVo> join = new Calls<>();
        ApiService.getHttpService().editPlanAddStatus("" + guide.userID, "" + joined, "1", join);
        assertEquals(0, join.await().getStatus());

        // the hub's "see all" link opens the list
        ServiceTab hub = Robolectric.buildActivity(ServiceTab.class).setup().get();
        Tap.on(hub.findViewById(R.id.allplan));
        Intent open = AppLauncher.nextScreen(1000);
        final PlanFragmenActivity screen = Robolectric.buildActivity(PlanFragmenActivity.class, open).setup().get();
        // The counts follow from the setup: text1 shows 13, the guide's 12 drafts plus 1 published
        // plan. text2 shows the 1 published, text3 the 12 drafts and text4 the 1 joined plan,
        // which text1 leaves out.
        until(() -> text(screen, R.id.text1).equals("13"));
        assertEquals("1", text(screen, R.id.text2));
        assertEquals("12", text(screen, R.id.text3));
        assertEquals("1", text(screen, R.id.text4));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        final ListView drafts = page(screen, PlanFragment3.class);
        // The first load shows 10 of the 12 drafts; selecting row 9, the last one loaded, makes
        // the list fetch the next page and reach 12.
        until(() -> drafts.getAdapter() != null && drafts.getAdapter().getCount() == 10);
        drafts.setSelection(9);
        until(() -> drafts.getAdapter().getCount() == 12);
        // 草稿1, made first, ends up as the last row.
        assertEquals("草稿1", ((com.valvatec.mod.vo.PlanListBean) drafts.getAdapter().getItem(11)).getPlanName());

        final ListView published = page(screen, PlanFragment2.class);
        until(() -> published.getAdapter() != null && published.getAdapter().getCount() == 1);
        final ListView joinedList = page(screen, PlanFragment4.class);
        until(() -> joinedList.getAdapter() != null && joinedList.getAdapter().getCount() == 1);
        joinedList.performItemClick(null, 0, 0);
        Intent detail = AppLauncher.nextScreen(1000);
        assertEquals("" + joined, detail.getStringExtra("planid"));
        // The joined row opens its detail with the planid of the joined plan and isadd "1".
        assertEquals("1", detail.getStringExtra("isadd"));
    }
}
