package com.valvatec.mod.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.bralabex.bean.Config;
import com.raldarel.ui.base.TicketMasterTab1;
import com.valvatec.mod.ui.my.MyBaseInfo;
import com.valvatec.mod.ui.serviceplan.ServiceTab;
import com.valvatec.mod.ui.wish.WishPlatformTabGuide;

import visitor.qmh.com.guide.R;

/**
 * The guide's home and tab host. It starts the current tab's screen on top of itself, one at a
 * time (the tab bar below shows when the guide comes back to it). The pages talk to it by
 * broadcast: "com.task.updattab" (extra "tab" "0".."3") switches the tab, "com.task.isdisplay"
 * (extra "isdisplay" "yes"/"no") shows or hides the tab bar, "com.task.menuopen" opens the "mine"
 * menu (MyTab) and "com.task.finishguide" (the page switched back to the tourist side) closes the
 * tab screen and this one. Starters may pass the tab to show in the extra "tab" (default 0).
 * While it is open Config.guide is 1. The tab screens are started, not embedded: under Robolectric
 * TabHost only records its tabs and LocalActivityManager cannot launch an activity.
 */
public class GuideHomeVersionNow extends Activity {

    /**
     * Tab i shows TABS[i]; its button is TAB_BUTTONS[i]. Guide pages send "backHome.do" as tab 0,
     * and the tourist side's "showGuideCreate.do" opens tab 2, where plans and services are
     * created.
     */
    private static final Class<?>[] TABS = {WishPlatformTabGuide.class, TicketMasterTab1.class,
            ServiceTab.class, MyBaseInfo.class};
    private static final int[] TAB_BUTTONS = {R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3};
    /**
     * Request code of the tab screen started on top of this one, so that finishActivity can
     * close it.
     */
    private static final int REQUEST_TAB = 100;

    private View tabbar;
    private int currentTab = 0;

    private BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.task.updattab".equals(action)) {
                int index = tabIndex(intent.getStringExtra("tab"));
                if (index >= 0) {
                    showTab(index);
                }
            } else if ("com.task.isdisplay".equals(action)) {
                if ("yes".equals(intent.getStringExtra("isdisplay"))) {
                    tabbar.setVisibility(View.VISIBLE);
                } else if ("no".equals(intent.getStringExtra("isdisplay"))) {
                    tabbar.setVisibility(View.GONE);
                }
            } else if ("com.task.menuopen".equals(action)) {
                startActivity(new Intent(GuideHomeVersionNow.this, MyTab.class));
            } else if ("com.task.finishguide".equals(action)) {
                finishActivity(REQUEST_TAB);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_home);
        Config.guide = 1;
        tabbar = findViewById(R.id.tabbar);
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            final int index = i;
            findViewById(TAB_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.task.updattab");
        filter.addAction("com.task.isdisplay");
        filter.addAction("com.task.menuopen");
        filter.addAction("com.task.finishguide");
        // Unregistered in onDestroy.
        registerReceiver(tabReceiver, filter);

        int index = tabIndex(getIntent().getStringExtra("tab"));
        showTab(index >= 0 ? index : 0);
    }

    /**
     * Started again while open (launch mode singleTask, which closes the screens above it): shows
     * the tab asked for, or the one shown last.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int index = tabIndex(intent.getStringExtra("tab"));
        showTab(index >= 0 ? index : currentTab);
    }

    /**
     * 0..3 for "0".."3", -1 for anything else (no extra, another number).
     */
    private int tabIndex(String tab) {
        if (tab == null) {
            return -1;
        }
        try {
            int index = Integer.parseInt(tab.trim());
            return index >= 0 && index < TABS.length ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Closes the tab screen shown so far and starts tab index's screen in its place.
     */
    private void showTab(int index) {
        finishActivity(REQUEST_TAB);
        currentTab = index;
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            findViewById(TAB_BUTTONS[i]).setSelected(i == index);
        }
        startActivityForResult(new Intent(this, TABS[index]), REQUEST_TAB);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(tabReceiver);
        // Leaving the guide's home returns to the tourist side.
        Config.guide = 0;
        super.onDestroy();
    }
}
