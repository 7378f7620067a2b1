package com.telrazo.net;

/**
 * ROP 接口返回结果的基类
 */
public class RopResult {
}
