package com.pb.e2.vault.service;

import com.pb.e2.vault.beans.xsd.Attachment;

/**
 * Remote operations of the vault service; every call, sync or async, may throw RemoteException.
 */
public interface VaultServicePortType extends java.rmi.Remote
  {	 
	public java.lang.Integer getNumberOfAssociatedDocuments(String p0,
			String p1) throws java.rmi.RemoteException;

	/**
	 * Async variants take the same arguments after a pre-call context and return nothing, so no
	 * result comes back from the call itself.
	 */
	public void getNumberOfAssociatedDocumentsAsync(
			weblogic.wsee.async.AsyncPreCallContext context, String p0, String p1)
			throws java.rmi.RemoteException;

	public Attachment getDocument(java.lang.String p0,
			java.lang.String p1, java.lang.String p2)
			throws java.rmi.RemoteException;

	public void getDocumentAsync(
			weblogic.wsee.async.AsyncPreCallContext context,
			java.lang.String p0, java.lang.String p1, java.lang.String p2)
			throws java.rmi.RemoteException;

	public Attachment getImage(java.lang.String p0,
			java.lang.String p1, java.lang.String p2, java.lang.Integer p3)
			throws java.rmi.RemoteException;

	public void getImageAsync(
			weblogic.wsee.async.AsyncPreCallContext context,
			java.lang.String p0, java.lang.String p1, java.lang.String p2,
			java.lang.Integer p3) throws java.rmi.RemoteException;
}
