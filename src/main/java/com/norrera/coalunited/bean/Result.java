/*
 * Generic response wrapper carrying a status code, a message and a payload of type T.
 */
package com.norrera.coalunited.bean;

public class Result<T> {

    public static final int SUCCESS = 0;

    public int resultStatus;

    public String message;

    public T data;
}
