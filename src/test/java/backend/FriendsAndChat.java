package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ImResponseVo;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.vo.FriendInfo;
import com.valvatec.mod.vo.ResposeFriendList;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

/** For the chat and friends tests: users, friend relations made through the server's API, and views looked up in screens. */
public class FriendsAndChat {
    public final BackendServer server;
    private final Map<Long, String> tokens = new HashMap<>();
    private int phones;

    /** Starts the server with no data. */
    public FriendsAndChat() {
        server = BackendServer.ensureStarted();
        server.reset();
        // what a new start of the app has: no token, tourist side, no friend screen open
        Config.tocken = "";
        Config.guide = 0;
        Config.isinapply = false;
        Config.isinfriend = false;
    }

    public Store.Account user(String name) {
        Store.Account a = server.store().createAccount("0086", "1390000000" + (phones++), "1");
        a.userName = name;
        tokens.put(a.userID, server.store().newToken(a.userID));
        return a;
    }

    /** What a login leaves: the token, the stored user id and IM token, the IM connected. */
    public void loginAs(Store.Account a) throws InterruptedException {
        Config.tocken = tokens.get(a.userID);
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("userid", "" + a.userID);
        String im = imToken(a);
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("token", im);
        RongIM.connect(im, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The IM token the server issues for a, fetched as the login screens do. */
    public static String imToken(Store.Account a) throws InterruptedException {
        Calls<ImResponseVo> c = new Calls<>();
        ApiService.getHttpService().getimtoken("" + a.userID, c);
        return c.await().getDatas().getImToken();
    }

    private <T> T as(Store.Account a, java.util.function.Consumer<Calls<T>> call) throws InterruptedException {
        String before = Config.tocken;
        Config.tocken = tokens.get(a.userID);
        Calls<T> c = new Calls<>();
        call.accept(c);
        try {
            return c.await();
        } finally {
            Config.tocken = before;
        }
    }

    public ResposePartVo ask(Store.Account from, Store.Account to) throws InterruptedException {
        return as(from, c -> ApiService.getHttpService().addIMRelation("" + from.userID, "" + to.userID, c));
    }

    /** by answers other's relation: "1" accepts, "2" ends it. */
    public ResposePartVo answer(Store.Account by, Store.Account other, String status) throws InterruptedException {
        return as(by, c -> ApiService.getHttpService().updateIMRelationStatus("" + other.userID, "" + by.userID, status, c));
    }

    public void befriend(Store.Account a, Store.Account b) throws InterruptedException {
        ask(a, b);
        answer(b, a, "1");
    }

    public List<String> friendsOf(Store.Account a) throws InterruptedException {
        ResposeFriendList l = as(a, c -> ApiService.getHttpService().getIMFriendList("" + a.userID, c));
        return names(l);
    }

    public List<String> requestsTo(Store.Account a) throws InterruptedException {
        ResposeFriendList l = as(a, c -> ApiService.getHttpService().getIMRelationApplyList("" + a.userID, c));
        return names(l);
    }

    private static List<String> names(ResposeFriendList l) {
        List<String> names = new ArrayList<>();
        if (l != null && l.getDatas() != null) for (FriendInfo f : l.getDatas()) names.add(f.getUserName());
        return names;
    }

    /** The IM's discussion (its member list is the live one). */
    public static Discussion discussion(String id) throws InterruptedException {
        Discussion[] d = new Discussion[1];
        RongIMClient.getInstance().getDiscussion(id, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                d[0] = discussion;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        until(() -> d[0] != null);
        return d[0];
    }

    // ----- screens ----------------------------------------------------------------------------

    /** Idles the main looper until the condition holds, at most ten seconds. */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The first view under root (depth first) that matches. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Class<V> type, Predicate<V> match) {
        if (type.isInstance(root) && match.test((V) root)) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, match);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static TextView text(View root, String text) {
        return find(root, TextView.class, t -> t.getText().toString().equals(text));
    }

    /** Every text shown in the list's rows, as the adapter makes them. */
    public static List<String> rowTexts(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        if (list.getAdapter() == null) return texts;
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), texts);
        return texts;
    }

    /** Every text shown in the view and the views inside it. */
    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        collect(v, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    /** Taps row position of the list as a user does. */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen started last (null if none), taken off the list of started screens. */
    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
