/*
 * Declares the client-side JAX-RPC service for the vault. It exposes a SOAP 1.1 port and a SOAP
 * 1.2 port, each with a plain getter, a String-credential getter and a byte-credential getter, all
 * returning the same port interface. It also offers accessors for the WebLogic web service
 * context.
 */
package com.pb.e2.vault.service;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

import weblogic.wsee.context.ContextNotFoundException;
import weblogic.wsee.context.WebServiceContext;

public interface VaultService extends Service
{
	 public WebServiceContext context();
	 public WebServiceContext joinContext()
	  throws ContextNotFoundException;
	 public VaultServicePortType getVaultServiceHttpSoap11Endpoint()
	  throws ServiceException;
	 public VaultServicePortType getVaultServiceHttpSoap11Endpoint(String username, String password)
	  throws ServiceException;
	 public VaultServicePortType getVaultServiceHttpSoap11Endpoint(byte[] username, byte[] password)
	  throws ServiceException;
	 public VaultServicePortType getVaultServiceHttpSoap12Endpoint()
	  throws ServiceException;
	 public VaultServicePortType getVaultServiceHttpSoap12Endpoint(String username, String password)
	  throws ServiceException;
	 public VaultServicePortType getVaultServiceHttpSoap12Endpoint(byte[] username, byte[] password)
	  throws ServiceException;
}
