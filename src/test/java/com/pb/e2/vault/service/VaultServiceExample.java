/*
 * Takes vault, customer and document ids from the command line, and gets the SOAP 1.1 port with
 * the username and password from args[3] and args[4]. All three calls share vaultId and
 * customerId, and the image call asks for page 1. Fewer than five arguments fail with
 * ArrayIndexOutOfBoundsException before any call.
 */
package com.pb.e2.vault.service;

import com.pb.e2.vault.beans.xsd.Attachment;

/**
 * Example: prints a customer's document count, and the content type and size of a document and of
 * its first page image. Arguments: vaultId customerId documentId username password.
 */
public class VaultServiceExample
{
	public static void main(String[] args) throws Exception {
		VaultServicePortType port = new VaultService_Impl().getVaultServiceHttpSoap11Endpoint(args[3], args[4]);
		System.out.println("Documents: " + port.getNumberOfAssociatedDocuments(args[0], args[1]));
		Attachment document = port.getDocument(args[0], args[1], args[2]);
		System.out.println("Document: " + document.getContentType() + ", " + document.getData().length + " bytes");
		Attachment image = port.getImage(args[0], args[1], args[2], 1);
		System.out.println("Page 1: " + image.getContentType() + ", " + image.getData().length + " bytes");
	}
}
