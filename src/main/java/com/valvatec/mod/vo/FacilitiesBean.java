package com.valvatec.mod.vo;

/**
 * A facility entry of a service form. Nothing reads or writes its members yet.
 */
public class FacilitiesBean {
}
