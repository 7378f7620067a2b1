/*
 * Result that adds a tip text and a boolean state to RopResult's fields.
 */
package com.telrazo.net;

public class RopTipStatusResult extends RopResult {

	/**
	 * 提示信息
	 */
	public String tips;

	/**
	 * 状态
	 */
	public boolean state;

}
