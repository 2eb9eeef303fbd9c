/*
 * Defines the remote operations of the vault port: counting the documents linked to a vault and
 * customer, fetching a document, and fetching a numbered image of a document as an Attachment.
 * Each blocking call has an Async twin that takes a WebLogic AsyncPreCallContext and returns void
 * instead of the result.
 */
package com.pb.e2.vault.service;

import com.pb.e2.vault.beans.xsd.Attachment;

public interface VaultServicePortType extends java.rmi.Remote
  {	 
	public Integer getNumberOfAssociatedDocuments(String vaultId,
			String customerId) throws java.rmi.RemoteException;

	public void getNumberOfAssociatedDocumentsAsync(
			weblogic.wsee.async.AsyncPreCallContext context, String vaultId, String customerId)
			throws java.rmi.RemoteException;

	public Attachment getDocument(String vaultId,
			String customerId, String documentId)
			throws java.rmi.RemoteException;

	public void getDocumentAsync(
			weblogic.wsee.async.AsyncPreCallContext context,
			String vaultId, String customerId, String documentId)
			throws java.rmi.RemoteException;

	public Attachment getImage(String vaultId,
			String customerId, String documentId, Integer imgNum)
			throws java.rmi.RemoteException;

	public void getImageAsync(
			weblogic.wsee.async.AsyncPreCallContext context,
			String vaultId, String customerId, String documentId,
			Integer imgNum) throws java.rmi.RemoteException;
}
