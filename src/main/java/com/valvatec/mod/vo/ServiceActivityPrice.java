package com.valvatec.mod.vo;

/**
 * Same activity price as com.bralabex.vo.ServiceActivityPrice, under the name the service forms
 * import.
 */
public class ServiceActivityPrice extends com.bralabex.vo.ServiceActivityPrice {
}
