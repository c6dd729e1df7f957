/*
 * Gathers everything shown for one service. That covers airports, methods, facilities, pictures,
 * core service data, supplier profile, vehicle pricing, counts, lend and return addresses, lease
 * schedules, house and vehicle info, policies, city, labels, an activity price and a collected
 * flag. Every part is set and read on its own, and lists are stored by reference. Only isCollected
 * has a default, 0. All other fields stay null until their setter runs.
 */
package com.bralabex.vo;

import com.valvatec.mod.vo.FacilitiesModel;
import com.valvatec.mod.vo.PolicyBean;

import java.util.List;

public class ResponseServiceDetail {
    private List<ServiceAirports> serviceAirports;          //服务机场
    private List<ServiceMethodModel> serviceMethods;//服务方式
    /**
     * FacilitiesModel and PolicyBean come from com.valvatec.mod.vo, not from this package.
     */
    private List<FacilitiesModel> facilitiesList;   //服务设施
    private List<ServicePictures> servicePictures;  //服务图片
    /**
     * A single object, not a list, so each response carries one service record.
     */
    private ServicesModel services;                 //服务信息
    /**
     * The supplier profile, taking a single ServicesGuiderBean rather than a list.
     */
    private ServicesGuiderBean guider;               //供应商资料
    private List<ServiceVehicleCharge> vehicleCharges;  //车辆加价方式
    private ServiceVehicleNumber vehicleNumber;     //车辆可用数量
    private ServiceHouseInfo houseInfo;             //房屋信息
    private ServiceVehicleInfo vehicleInfo;         //车辆信息
    /**
     * Lend and return addresses share the ServiceVehicleAddress type; which list an address sits
     * in is decided by the caller, not by its addressType field.
     */
    private List<ServiceVehicleAddress> lendAddresses;    //车辆借取地址
    private List<ServiceVehicleAddress> repayAddresses;   //车辆归还地址
    private List<ServiceVehicleSchedule> vehicleSchedules;  //车辆租期及价格
    /**
     * Its setter sits above its getter and above the cityInfo accessors, out of the order the
     * other fields follow.
     */
    private List<PolicyBean> servicePolicys;
    /**
     * Typed by the inner CityVo class, so building a value needs an existing ResponseServiceDetail
     * instance.
     */
    private CityVo cityInfo;
    /**
     * A plain string that is stored and returned unchanged.
     */
    private String responseName;
    /**
     * The labels are plain strings, kept in the order the caller's list holds them.
     */
    private List<String> serviceLabels;

    public String getResponseName() {
        return responseName;
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }

    public void setServicePolicys(List<PolicyBean> servicePolicys) {
        this.servicePolicys = servicePolicys;
    }

    public CityVo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityVo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public List<PolicyBean> getServicePolicys() {
        return servicePolicys;
    }

    public void setServiceAirports(List<ServiceAirports> serviceAirports) {
        this.serviceAirports = serviceAirports;
    }

    public List<ServiceAirports> getServiceAirports() {
        return serviceAirports;
    }

    public void setServiceMethods(List<ServiceMethodModel> serviceMethods) {
        this.serviceMethods = serviceMethods;
    }

    public List<ServiceMethodModel> getServiceMethods() {
        return serviceMethods;
    }

    public void setFacilitiesList(List<FacilitiesModel> facilitiesList) {
        this.facilitiesList = facilitiesList;
    }

    public List<FacilitiesModel> getFacilitiesList() {
        return facilitiesList;
    }

    public void setServicePictures(List<ServicePictures> servicePictures) {
        this.servicePictures = servicePictures;
    }

    public List<ServicePictures> getServicePictures() {
        return servicePictures;
    }

    public void setServices(ServicesModel services) {
        this.services = services;
    }

    public ServicesModel getServices() {
        return services;
    }

    public ServicesGuiderBean getGuider() {
        return guider;
    }

    public void setGuider(ServicesGuiderBean guider) {
        this.guider = guider;
    }

    public List<ServiceVehicleCharge> getVehicleCharges() {
        return vehicleCharges;
    }

    public void setVehicleCharges(List<ServiceVehicleCharge> vehicleCharges) {
        this.vehicleCharges = vehicleCharges;
    }

    public ServiceVehicleNumber getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(ServiceVehicleNumber vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public List<ServiceVehicleAddress> getLendAddresses() {
        return lendAddresses;
    }

    public void setLendAddresses(List<ServiceVehicleAddress> lendAddresses) {
        this.lendAddresses = lendAddresses;
    }

    public List<ServiceVehicleAddress> getRepayAddresses() {
        return repayAddresses;
    }


    public void setRepayAddresses(List<ServiceVehicleAddress> repayAddresses) {
        this.repayAddresses = repayAddresses;
    }

    public List<String> getServiceLabels() {
        return serviceLabels;
    }

    public void setServiceLabels(List<String> serviceLabels) {
        this.serviceLabels = serviceLabels;
    }

    /**
     * The activityPrice field sits below this getter; Java allows a field to be declared after the
     * methods that use it.
     */
    public ServiceActivityPrice getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(ServiceActivityPrice activityPrice) {
        this.activityPrice = activityPrice;
    }

    /**
     * Holds nullable adult and kid prices plus a duration; see ServiceActivityPrice.
     */
    private ServiceActivityPrice activityPrice;

    public Integer getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * Starts at 0, so a response built without setIsCollected reports 0 rather than null.
     */
    private Integer isCollected=0;

    public ServiceVehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(ServiceVehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public List<ServiceVehicleSchedule> getVehicleSchedules() {
        return vehicleSchedules;
    }

    public void setVehicleSchedules(List<ServiceVehicleSchedule> vehicleSchedules) {
        this.vehicleSchedules = vehicleSchedules;
    }

    public ServiceHouseInfo getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(ServiceHouseInfo houseInfo) {
        this.houseInfo = houseInfo;
    }

    /**
     * A non-static inner class: each CityVo is tied to an enclosing ResponseServiceDetail and is
     * created with outer.new CityVo().
     */
    public class CityVo {
        /**
         * The int ID fields read 0 until set, and the two name fields are null.
         */
        private int cityID;
        private String cityName;
        private int countryID;
        private String countryName;

        public int getCountryID() {
            return countryID;
        }

        public void setCountryID(int countryID) {
            this.countryID = countryID;
        }

        public int getCityID() {
            return cityID;
        }

        public void setCityID(int cityID) {
            this.cityID = cityID;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
