/*
 * Parameters holding uid and app_code. The header carries device_id and a fresh trans_seq, and the
 * constructor signs both header and body with createMac.
 */
package com.telrazo.sijibao.request;

public class ParmCount extends BaseParm {

    public class Body {
    	public String uid;
    	public String app_code;
	}

	public Body body;

	public ParmCount(String key, String mobileNo,String app_code,String device_id) {
		header = new Header();
		header.trans_seq = createTransSeq();
		header.device_id = device_id;
		body = new Body();
		body.uid = mobileNo;
		body.app_code = app_code;
		createMac(key, body);
	}

}
