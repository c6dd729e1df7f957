package com.bralabex.vo;

/**
 * Response of getuseridbyphone. No caller reads it, so it holds nothing.
 */
public class UserIdResposeVo {
}
