/*
 * A plain serializable bean with no checks: either field may be null, and getData hands out the
 * stored array itself, so edits to it change the bean.
 */
package com.pb.e2.vault.beans.xsd;

import java.io.Serializable;

/**
 * A document or page image returned by the vault: its content type and its bytes.
 */
public class Attachment implements Serializable
{
	private String contentType;
	private byte[] data;

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
