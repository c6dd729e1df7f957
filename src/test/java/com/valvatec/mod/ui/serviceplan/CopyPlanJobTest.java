/*
 * Runs the plan-copy flow end to end under Robolectric against the in-process backend. A second
 * guide owns a plan, and the logged-in guide opens it from the mirror-plan web page of the
 * plan-creation screen and taps the copy button. Every test starts from an emptied store with the
 * first guide logged in. exInfo briefly logs in as the owner to change the plan's copy settings,
 * then logs the guide back in so that later calls act as the guide. The tests cover three cases: a
 * free copy landing in the guide's plan list, a plan barred from copying, and a paid plan bought
 * through the wallet order and password screens before the copy form opens.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.text;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static com.valvatec.mod.ui.wallet.WalletScreens.back;
import static com.valvatec.mod.ui.wallet.WalletScreens.next;
import static com.valvatec.mod.ui.wallet.WalletScreens.open;
import static com.valvatec.mod.ui.wallet.WalletScreens.secure;
import static com.valvatec.mod.ui.wallet.WalletScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PrivatePlanExInfo;
import com.bralabex.vo.ResposeCheckIfBuyVo;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.ui.wallet.PswInput;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.valvatec.mod.vo.PlanListBean;
import com.valvatec.mod.vo.RequestPlanDetail;
import com.valvatec.mod.vo.ResposePlanListVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import backend.WalletApi;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Copy another guide's plan found among the mirror plans of "create a plan". */
@RunWith(RobolectricTestRunner.class)
public class CopyPlanJobTest {

    /**
     * The logged-in guide who does the copying; other owns the plan being copied.
     */
    private Store.Account guide;
    private Store.Account other;

    @Before
    public void start() {
        // The reset empties the store, which myPlans relies on when the tests expect exactly one
        // plan or none.
        BackendServer.ensureStarted().reset();
        guide = guide("13800005801");
        other = guide("13800005802");
        login(guide);
    }

    /** "create a plan" as the plan list's "+" opens it, then a tap on the mirror plan's link. */
    private PlanDetailWebView openMirrorPlan(long planID) throws Exception {
        // The creation screen is built with the same title extra the list's "+" sends, because the
        // mirror-plan links are handled by its WebView client.
        final PlanAddStart start = Robolectric.buildActivity(PlanAddStart.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanAddStart.class).putExtra("title", "创建方案")).setup().get();
        final WebView web = (WebView) start.findViewById(R.id.webview);
        // The WebView client is attached after setup, so the test waits for it before feeding it a
        // URL.
        until(() -> shadowOf(web).getWebViewClient() != null);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "travel://planDetail.do?planID=" + planID + "&createUserID=" + other.userID);
        // The next screen started within 5 seconds must be the plan detail, marked as a copy by
        // its "copy" extra.
        Intent open = AppLauncher.nextScreen(5000);
        assertEquals("copy", open.getStringExtra("copy"));
        PlanDetailWebView detail = Robolectric.buildActivity(PlanDetailWebView.class, open).setup().get();
        // In copy mode the send button reads 复制方案; the tests tap this button next.
        assertEquals("复制方案", text(detail, R.id.send));
        return detail;
    }

    /** The owner saves the plan's copy settings through the plan form's endpoint; the app stays logged in as the guide. */
    private void exInfo(long planID, PrivatePlanExInfo ex) throws Exception {
        login(other);
        // The whole stored bean is resubmitted with only the copy settings replaced, so the plan's
        // other fields keep their stored values.
        PlanDetailBean bean = GuidePlanFixture.stored(planID);
        bean.setPrivatePlanExInfo(ex);
        RequestPlanDetail request = new RequestPlanDetail();
        request.setPlanDetailBean(bean);
        Calls<ResposePartVo> saved = new Calls<>();
        ApiService.getHttpService().editPlanDetail(request, saved);
        assertEquals(0, saved.await().getStatus());
        login(guide);
    }

    private List<PlanListBean> myPlans() throws Exception {
        Calls<ResposePlanListVo> c = new Calls<>();
        // Only page 1 of the guide's list is read, which is enough for the one or zero plans these
        // tests expect.
        ApiService.getHttpService().getAllPlanList("" + guide.userID, "0", 1, c);
        return c.await().getDatas().getPlanList();
    }

    @Test
    public void aFreePlanIsCopiedIntoMyDraftsAndEdited() throws Exception {
        long planID = plan(other, "富良野花田", 2, true, 1, "日本");
        PlanDetailWebView detail = openMirrorPlan(planID);
        tapGuarded(detail.findViewById(R.id.send));
        // Copying a free plan opens PlanAddOne within 1 second, with type "copy" in its extras.
        Intent form = AppLauncher.nextScreen(1000);
        assertEquals(PlanAddOne.class.getName(), form.getComponent().getClassName());
        assertEquals("copy", form.getStringExtra("type"));

        final PlanAddOne copy = Robolectric.buildActivity(PlanAddOne.class, form).setup().get();
        // The form fills the name from the copied plan after setup; overwriting it before that
        // load finishes could let the load replace the edit.
        until(() -> text(copy, R.id.edit1).equals("富良野花田"));
        ((EditText) copy.findViewById(R.id.edit1)).setText("我的富良野");
        tapGuarded(copy.findViewById(R.id.right));
        until(copy::isFinishing);
        List<PlanListBean> mine = myPlans();
        // One plan only, the copy: the owner's original is not listed among the guide's own plans.
        assertEquals(1, mine.size());
        assertEquals("我的富良野", mine.get(0).getPlanName());
        assertEquals(3, mine.get(0).getPlanStatus());
    }

    @Test
    public void aPlanItsGuideKeepsFromCopyingIsNotCopied() throws Exception {
        long planID = plan(other, "富良野花田", 2, true, 1, "日本");
        PrivatePlanExInfo ex = new PrivatePlanExInfo();
        // An ifCopy of 0 is what makes the copy button refuse.
        ex.setIfCopy(0);
        exInfo(planID, ex);

        PlanDetailWebView detail = openMirrorPlan(planID);
        tapGuarded(detail.findViewById(R.id.send));
        assertEquals("不可复制", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no screen is started within 300 ms, and nothing reaches the guide's
        // plan list.
        assertNull(AppLauncher.nextScreen(300));
        assertEquals(0, myPlans().size());
    }

    @Test
    public void aPaidPlanIsBoughtFromTheWalletAndThenCopied() throws Exception {
        long planID = plan(other, "富良野花田", 2, true, 1, "日本");
        PrivatePlanExInfo ex = new PrivatePlanExInfo();
        ex.setNeedPay(1);
        ex.setCost(30);
        exInfo(planID, ex);
        // These steps set the wallet password that PswInput checks later and credit 100 so that
        // the 30 cost can be paid.
        secure(GuidePlanFixture.server(), guide.userID, "张老师", "123456");
        WalletApi.credit(GuidePlanFixture.server(), guide.userID, "100", "收入");

        PlanDetailWebView detail = openMirrorPlan(planID);
        tapGuarded(detail.findViewById(R.id.send));
        // A paid plan opens WalletOrder instead of the form; its extras carry the plan ID, the
        // name, the seller's user ID and the price of 30.
        Intent pay = AppLauncher.nextScreen(5000);
        assertEquals(WalletOrder.class.getName(), pay.getComponent().getClassName());
        assertEquals("4", pay.getStringExtra("type"));
        assertEquals("" + planID, pay.getStringExtra("serviceid"));
        assertEquals("富良野花田", pay.getStringExtra("servicename"));
        assertEquals("" + other.userID, pay.getStringExtra("saleid"));
        assertEquals("30", pay.getStringExtra("money"));

        WalletOrder order = open(WalletOrder.class, pay);
        // The balance is loaded after setup; waiting for 100.00元 makes sure the order has its data
        // before paying.
        until(() -> text(order, R.id.havemoney).equals("100.00元"));
        tapGuarded(order.findViewById(R.id.pay));
        PswInput psw = next(order, PswInput.class);
        type(psw, R.id.edit, "123456");
        until(psw::isFinishing);
        // Closing the password screen hands its result back to the order, which then finishes once
        // the payment has gone through.
        back(psw, order);
        until(order::isFinishing);
        // 100 credited minus the cost of 30 leaves 70.00.
        assertEquals("70.00", WalletApi.balance(GuidePlanFixture.server(), guide.userID));
        Calls<ResposeCheckIfBuyVo> check = new Calls<>();
        ApiService.getHttpService().check7daysornot("" + planID, "" + guide.userID, check);
        // After the purchase the backend reports 1 for this plan and guide.
        assertEquals(1, check.await().getDatas().getIs7days());

        // The copy form opens only after the order's result reaches the detail screen.
        back(order, detail);
        Intent form = AppLauncher.nextScreen(1000);
        assertEquals("copy", form.getStringExtra("type"));
        final PlanAddOne copy = Robolectric.buildActivity(PlanAddOne.class, form).setup().get();
        until(() -> text(copy, R.id.edit1).equals("富良野花田"));
        tapGuarded(copy.findViewById(R.id.right));
        until(copy::isFinishing);
        // The name was left unedited, so the copy keeps the original's name.
        assertEquals("富良野花田", myPlans().get(0).getPlanName());
    }
}
