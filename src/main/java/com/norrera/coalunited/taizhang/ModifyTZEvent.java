package com.norrera.coalunited.taizhang;

/**
 * 用于台账修改后刷新列表信息
 */
public class ModifyTZEvent {
}
