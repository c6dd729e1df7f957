package com.valvatec.mod.vo;

/*
* 电子票转让列表
*/
public class ResponseTranserTicketDetailList {
}
