/*
 * Airport list nested in a Datas object; nothing fills defaults, so an absent datas or list is
 * null.
 */
package com.bralabex.vo;

import java.util.List;

/**
 * Response of getAllAirPort and searchAirPort.
 */
public class AirPortResposeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<AirportBean> airportBeanList;

        public List<AirportBean> getAirportBeanList() {
            return airportBeanList;
        }
    }
}
