package com.bralabex.vo;

/**
 * Element type of ResponseServiceDetail.vehicleSchedules. No caller reads its members, so it
 * holds nothing yet.
 */
public class ServiceVehicleSchedule {
}
