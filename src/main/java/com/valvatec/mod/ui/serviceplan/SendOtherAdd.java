package com.valvatec.mod.ui.serviceplan;

/**
 * Form for publishing or editing any other place (其他): SendLocatAdd with spotsTypeID 4.
 */
public class SendOtherAdd extends SendLocatAdd {

    @Override
    protected String spotsTypeID() {
        return "4";
    }

    @Override
    protected String defaultTitle() {
        return "其他";
    }
}
