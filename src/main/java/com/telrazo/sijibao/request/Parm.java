/*
 * Parameters for a paged query: uid and app_code with page 1 and limit 100, plus header trans_seq
 * and device_id. All of these, together with version, client and token, are signed by createMac.
 */
package com.telrazo.sijibao.request;

public class Parm extends BaseParm {

    
	public class Body {
		
		public String uid;
		public String token="android";
		public String app_code;
		public int page=1;
		public int limit=20;
	}

	public Body body;

	public Parm(String uid,String key, String device_id,String app_code) {
		header = new Header();
		header.trans_seq = createTransSeq();
		body = new Body();
		body.uid=uid;
        body.app_code=app_code;
		header.device_id = device_id;
		body.page=1;
		body.limit=100;
		createMac(key, body);
	}

}
