package com.valvatec.mod.vo;

/**
 * Same order row as com.bralabex.vo.OrdersVo, under the name the guide's order list imports.
 */
public class OrdersVo extends com.bralabex.vo.OrdersVo {
}
