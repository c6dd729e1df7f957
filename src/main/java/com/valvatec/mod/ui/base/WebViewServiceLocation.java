package com.valvatec.mod.ui.base;

/**
 * 服务详情: the service's page of the bundled guide web app, for the service id in the extra
 * "planid" (opened from the service forms, no result).
 */
public class WebViewServiceLocation extends WebViewLocation {

    @Override
    protected String getPage(String uid) {
        return "guide_index.html#!/guideServiceDetail?serviceID=" + getIntent().getStringExtra("planid")
                + "&native=1";
    }
}
