/*
 * Shows the installed app's version name on an about screen and closes when the back area is
 * tapped. onCreate sets the layout, binds the views through the generated binder and then fills
 * version_isNewTv from getVersion, which reads the version name from the package manager.
 */
package com.bralabex.ui.my;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import visitor.qmh.com.guide.R;

/** 关于我们 */
public class AboutActivity extends Activity {

    @Bind(R.id.leftbt)
    LinearLayout    leftbt;
    /**
     * Clickable row; onClick receives its taps but matches no case for it, so tapping it has no
     * effect.
     */
    @Bind(R.id.version_isNew)
    RelativeLayout  versionIsNew;
    @Bind(R.id.version_isNewTv)
    TextView        version_isNewTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_about);
        ButterKnife.bind(this);

        // Binding must come first, because version_isNewTv is null until ButterKnife.bind fills
        // it.
        version_isNewTv.setText(getVersion());
    }

    public String getVersion() {
        String mVersionName;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            mVersionName = packInfo.versionName;
        } catch (Exception e) {
            // Any lookup failure is printed and yields null rather than throwing, so the screen
            // still opens.
            mVersionName = null;
            e.printStackTrace();
        }
        return mVersionName;
    }

    @OnClick({R.id.leftbt, R.id.version_isNew})
    public void onClick(View v) {
        switch (v.getId()) {
            // Only leftbt is handled; a click from versionIsNew falls through the switch.
            case R.id.leftbt:
                finish();
                break;
        }
    }
}
