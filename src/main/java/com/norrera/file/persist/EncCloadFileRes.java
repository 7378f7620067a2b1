package com.norrera.file.persist;

import com.norrera.common.util.MyStringUtils;

public class EncCloadFileRes extends EncCloadFile{

	private static final long serialVersionUID = -5442494294556773950L;
	
	private String fileURL;
	private String filePara;
	
	@Override
	public EncCloadFileRes capacity() {
		super.capacity();
		// super.capacity() must run first because Entity resets len to 16; each string adds its
		// byte length plus a 4-byte prefix, e.g. 48 + (20+4) + (10+4) = 86.
		setLen(getLen() 
				+ MyStringUtils.safeGetByteLength(fileURL) + 4
				+ MyStringUtils.safeGetByteLength(filePara) + 4
				);
		return this;
	}
	
	public EncCloadFileRes(){
		super((short)4098);
	}

	/**
	 * @return the fileURL
	 */
	public String getFileURL() {
		return fileURL;
	}

	/**
	 * @param fileURL the fileURL to set
	 */
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	/**
	 * @return the filePara
	 */
	public String getFilePara() {
		return filePara;
	}

	/**
	 * @param filePara the filePara to set
	 */
	public void setFilePara(String filePara) {
		this.filePara = filePara;
	}

}
