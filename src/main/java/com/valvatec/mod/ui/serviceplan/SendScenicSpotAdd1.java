package com.valvatec.mod.ui.serviceplan;

/**
 * Form for publishing or editing an investment recommendation (投资): SendLocatAdd with spotsTypeID 5.
 */
public class SendScenicSpotAdd1 extends SendLocatAdd {

    @Override
    protected String spotsTypeID() {
        return "5";
    }

    @Override
    protected String defaultTitle() {
        return "投资";
    }
}
