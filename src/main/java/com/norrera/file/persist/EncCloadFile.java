/*
 * Base message for file uploads. The constructor fills fixed header values and a 32-byte sequence
 * made from a random UUID. capacity adds those 32 sequence bytes to the base length. The default
 * tag is 8448, and EncCloadFileRes passes 4098.
 */
package com.norrera.file.persist;

import com.norrera.file.CloadFileConfig;
import com.norrera.file.IERRCode;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class EncCloadFile extends Entity implements IERRCode, CloadFileConfig{

	private static final long serialVersionUID = 149999681971743143L;
	
	@Override
	public EncCloadFile capacity() {
		super.capacity();
		// Base 16 plus 32 sequence bytes gives 48.
		setLen(getLen() + 32);
		return this;
	}
	
	public EncCloadFile(){
		this((short)8448);
	}
	
	public EncCloadFile(short cloadFileTag){
		setSeg((byte)121);
		setVer((byte)1);
		setTag(cloadFileTag);
		setRet(1);
		setFrom((short)2);
		setFrom((short)0);
		
		// The array must exist before renderSeq, because setSeq copies into it.
		initSeq(32);
		renderSeq();
	}
	
	public void renderSeq(){		
		byte[] seq;
		try {
			// A UUID string without its hyphens is 32 hex characters, exactly filling the 32-byte
			// array.
			seq = UUID.randomUUID().toString().replaceAll("\\-", "").getBytes("UTF-8");
			setSeq(seq);
		} catch (UnsupportedEncodingException ignored) {
			;
		}
	}

}
