package com.bralabex.vo;

/**
 * Response of createNewService: the ID of the new service.
 */
public class ServiceCreatResponseVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private long serviceId;

        public long getServiceId() {
            return serviceId;
        }
    }
}
