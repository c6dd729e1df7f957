package com.valvatec.mod.ui.serviceplan;

/**
 * Form for publishing or editing a play activity (玩乐活动): SendOtherServiceAdd with service type
 * 6, which PlanDetailWebView maps back to this form for editing.
 */
public class SendPlaySportAdd extends SendOtherServiceAdd {

    @Override
    protected String serviceTypeID() {
        return "6";
    }

    @Override
    protected String defaultTitle() {
        return "玩乐活动";
    }
}
