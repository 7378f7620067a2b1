/*
 * Holds the header fields shared by upload messages and a sequence byte array that is allocated
 * once. capacity sets len to a base of 16, and subclasses add their own sizes to it. setSeq copies
 * into the existing array instead of replacing it.
 */
package com.norrera.file.persist;

import java.io.Serializable;

/**
 * 
 * @info
 * 	Entity
 */
public class Entity implements Serializable{

	private static final long serialVersionUID = -8811325765018674831L;
	
	private short from;
	private short FromType;
	
	private byte  seg;			/*byte(1byte)*/
	private byte  ver;			/*byte(1byte)*/
	private short tag;			/*short(2bytes)*/
	private int   len;			/*int(4bytes)*/	
	private int   ret;			/*int(4bytes)*/
	private byte[] seq;
	
	public Entity capacity(){
		// Sets the length rather than adding to it, so repeated calls give the same total.
		this.len = 16;
		return this;
	}
	
	public short getFrom() {
		return from;
	}
	public void setFrom(short from) {
		this.from = from;
	}
	public short getFromType() {
		return FromType;
	}
	public void setFromType(short fromType) {
		FromType = fromType;
	}
	public byte getSeg() {
		return seg;
	}
	public void setSeg(byte seg) {
		this.seg = seg;
	}
	public byte getVer() {
		return ver;
	}
	public void setVer(byte ver) {
		this.ver = ver;
	}
	public short getTag() {
		return tag;
	}
	public void setTag(short tag) {
		this.tag = tag;
	}
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
	}
	public int getRet() {
		return ret;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public byte[] getSeq() {
		return seq;
	}
	public void setSeq(byte[] seq) {
		// initSeq must run first; a null seq field, or a null argument, throws
		// NullPointerException.
		this.arraycopy(seq, this.seq);
	}
	protected void initSeq(int seqLen){
		this.seq = new byte[seqLen];
	}
	
	public void arraycopy(byte[] src, byte[] dest){
		int srcLen = src.length;
		int destLen = dest.length;
		// Copies the shorter length. A 40-byte source into 32 bytes copies 32. A 10-byte source
		// leaves bytes 10 to 31 unchanged.
		int copyLen = srcLen > destLen ? destLen : srcLen;
		System.arraycopy(src, 0, dest, 0, copyLen);
	}
}
