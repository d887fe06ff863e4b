package com.daldetec.rdp4j.common.util;

/**
 * 日志存储异常
 */

public class LogException {

}
