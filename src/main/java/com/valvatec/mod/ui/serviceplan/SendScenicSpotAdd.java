package com.valvatec.mod.ui.serviceplan;

/**
 * Form for publishing or editing a scenic spot (景点): SendLocatAdd with spotsTypeID 1.
 */
public class SendScenicSpotAdd extends SendLocatAdd {

    @Override
    protected String spotsTypeID() {
        return "1";
    }

    @Override
    protected String defaultTitle() {
        return "景点";
    }
}
