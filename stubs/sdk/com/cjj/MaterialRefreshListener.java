// Stand-in for the MaterialRefreshLayout library's MaterialRefreshListener callback class.
package com.cjj;

public abstract class MaterialRefreshListener {

    /** Pull-down: reload from the start. End with {@link MaterialRefreshLayout#finishRefresh()}. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** Pull-up at the end of the list. End with {@link MaterialRefreshLayout#finishRefreshLoadMore()}. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /** Called after a refresh or load-more has been finished. */
    public void onfinish() {
    }
}
