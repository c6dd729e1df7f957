package com.valvatec.mod.vo;

/**
 * Part "reqUploadService" of uploadService. Nothing sets its members yet.
 */
public class RequestUploadService {
}
