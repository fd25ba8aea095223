package com.bl.aigwsq.manager.bean;

/**
 * Charge details kept by the mine menu adapter; it reads no field of its own.
 */
public class ChargeInfo {
}
