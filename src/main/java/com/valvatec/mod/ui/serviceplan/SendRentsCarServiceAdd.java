package com.valvatec.mod.ui.serviceplan;

/**
 * Form for publishing or editing a car rental service (租车服务): SendOtherServiceAdd with service
 * type 5, which PlanDetailWebView maps back to this form for editing, and with the vehicle row,
 * whose car is sent as the service's vehicle.
 */
public class SendRentsCarServiceAdd extends SendOtherServiceAdd {

    @Override
    protected String serviceTypeID() {
        return "5";
    }

    @Override
    protected String defaultTitle() {
        return "租车服务";
    }

    @Override
    protected boolean withCar() {
        return true;
    }
}
