package com.norrera.coalunited.base;

/**
 * 请求参数基类
 * Request bodies are Gson-serialised from subclasses' public fields; the token travels in the
 * Authorization header (MYClientInfo), so nothing is added here.
 */
public class BaseRequestParams {
}
