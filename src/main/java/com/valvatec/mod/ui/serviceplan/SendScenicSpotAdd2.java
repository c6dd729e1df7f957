package com.valvatec.mod.ui.serviceplan;

/**
 * Form for publishing or editing an entertainment spot (娱乐): SendLocatAdd with spotsTypeID 6.
 */
public class SendScenicSpotAdd2 extends SendLocatAdd {

    @Override
    protected String spotsTypeID() {
        return "6";
    }

    @Override
    protected String defaultTitle() {
        return "娱乐";
    }
}
