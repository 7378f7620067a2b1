/*
 * History-query parameters. Only to_code, page and limit are set, so every other body field and
 * header.device_id stay null. getValueMap then skips them, and they do not enter the mac.
 */
package com.telrazo.sijibao.request;

public class ParmHis extends BaseParm {

	public class Body {

		public String from_code;
		public String to_code;
		public String from_app_code;
		public String to_app_code;
		public String type;
		public String start_create_time;
		public String end_create_time;
		public int page = 1;
		public int limit = 20;
	}

	public Body body;

	public ParmHis(String start_create_time, String key, String to_code, String end_create_time) {
		header = new Header();
		header.trans_seq = createTransSeq();
		body = new Body();
		body.to_code = to_code;
		body.page = 1;
		body.limit = 100;
		createMac(key, body);
	}

}
