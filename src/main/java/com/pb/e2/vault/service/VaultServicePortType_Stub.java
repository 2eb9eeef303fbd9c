/*
 * Implements the vault port as a WebLogic stub that packs each call's arguments into an ordered
 * array and hands it to the inherited _invoke by operation name. Blocking methods cast the result
 * of _invoke to the declared return type. Async methods first set WebLogic request properties
 * describing the operation, then invoke, then clear those properties in a finally block. Every
 * method turns JAXRPCException, SOAPFaultException and any other Throwable into a RemoteException,
 * and on serialization the stub is replaced by a StubSerialWrapper naming the service and port.
 */
package com.pb.e2.vault.service;

import com.pb.e2.vault.beans.xsd.Attachment;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.soap.SOAPFaultException;

import weblogic.wsee.async.AsyncPreCallContext;
import weblogic.wsee.jaxrpc.ServiceImpl;
import weblogic.wsee.jaxrpc.StubImpl;
import weblogic.wsee.tools.clientgen.stubgen.StubSerialWrapper;
import weblogic.wsee.wsdl.WsdlPort;

public class VaultServicePortType_Stub extends StubImpl implements VaultServicePortType, Serializable
{
	/**
	 * Binds the stub to one WSDL port of its owning service; VaultService_Impl passes either the
	 * SOAP 1.1 or the SOAP 1.2 port here.
	 */
	public VaultServicePortType_Stub(WsdlPort port, ServiceImpl service)
			throws ServiceException {
		super(port, VaultServicePortType.class, service);
	}
	
	public Integer getNumberOfAssociatedDocuments(String vaultId, String customerId)
			throws RemoteException {
		
     // _invoke receives the arguments as a positional array, so the add order here is vaultId and
     // then customerId.
     ArrayList methodParams = new ArrayList();
     methodParams.add(vaultId);
     methodParams.add(customerId);
    
     try {
	 	return (Integer) _invoke("getNumberOfAssociatedDocuments", 
				methodParams.toArray());
     
     } catch (JAXRPCException e) {
	    // JAX-RPC errors are rethrown with their linked cause rather than the wrapper itself, so
	    // callers see the underlying failure as the RemoteException cause.
	    throw new RemoteException(e.getMessage(), e.getLinkedCause());
     } catch (SOAPFaultException e) {
	    // SOAP faults are turned into a readable message by _soapFault2String, and the fault is
	    // kept as the cause.
	    throw new RemoteException(_soapFault2String(e), e);
     } catch (Throwable e) {
	    // Any other failure, including a ClassCastException from the cast above, still reaches the
	    // caller as a RemoteException.
	    throw new RemoteException(e.getMessage(), e);
      }
    
	}

	public void getNumberOfAssociatedDocumentsAsync(
				AsyncPreCallContext preCallContext,
				String vaultId, 
				String customerId)
			throws RemoteException {
		
			ArrayList methodParams = new ArrayList();
			// These properties are set on the stub itself, telling _invoke to send asynchronously,
			// which pre-call context to use and which return type to expect. The finally block
			// below removes the async flag so that later blocking calls on this same stub are not
			// sent asynchronously.
			_setProperty("weblogic.wsee.async.invoke", "true");
			_setProperty("weblogic.wsee.async.pre.call.context", preCallContext);
			_setProperty("weblogic.wsee.method.name", "getNumberOfAssociatedDocuments");
			_setProperty("weblogic.wsee.operation.name", "getNumberOfAssociatedDocuments");					
			_setProperty("weblogic.wsee.return.type", "java.lang.Integer");
			
			methodParams.add(vaultId);
		     methodParams.add(customerId);

		     
			try {
				// The value returned by the async invoke is discarded, since this method returns
				// void and does not read the response.
				_invoke("getNumberOfAssociatedDocuments", 
						methodParams.toArray());
	              
			     
			} catch (JAXRPCException e) {
			     throw new RemoteException(e.getMessage(), e.getLinkedCause());
		    } catch (SOAPFaultException e) {
			     throw new RemoteException(_soapFault2String(e), e);
			} catch (Throwable e) {
			    throw new RemoteException(e.getMessage(), e);
			} finally {                                              
				// Runs on success and failure alike, clearing the async flag, the pre-call
				// context, the method name and the return type set above.
				_removeProperty("weblogic.wsee.async.invoke");           
			    _removeProperty("weblogic.wsee.async.pre.call.context"); 
			    _removeProperty("weblogic.wsee.method.name");            
			    _removeProperty("weblogic.wsee.return.type"); 
			}   
	}	
	/**
	 * Sends vaultId, customerId and documentId in that order and casts the reply to Attachment.
	 */
	public Attachment getDocument(String vaultId, 
			String customerId,
 			 String documentId)  throws RemoteException
 			{
 					
				     ArrayList methodParams = new ArrayList();
			
				     methodParams.add(vaultId);
				     methodParams.add(customerId);
				     methodParams.add(documentId);
				    
				     
				     try {
					 	return (Attachment) _invoke("getDocument", 
							methodParams.toArray());
				     
				     } catch (JAXRPCException e) {
					     throw new RemoteException(e.getMessage(), e.getLinkedCause());
					} catch (SOAPFaultException e) {
					     throw new RemoteException(_soapFault2String(e), e);
					} catch (Throwable e) {
					    throw new RemoteException(e.getMessage(), e);
					  }
				    
				}
 			
 	 		  	 public void getDocumentAsync(
 		 				 AsyncPreCallContext preCallContext, 
 		 				 String vaultId, 
						 String customerId , 
		 				 String documentId
 		 				 )
 		 		 throws RemoteException 
 		 		 {
					 		 				
							// Follows the same pattern as the async count call, but names
							// getDocument and declares Attachment as the return type.
							ArrayList methodParams = new ArrayList();
							_setProperty("weblogic.wsee.async.invoke", "true");
							_setProperty("weblogic.wsee.async.pre.call.context", preCallContext);
							_setProperty("weblogic.wsee.method.name", "getDocument");
							_setProperty("weblogic.wsee.operation.name", "getDocument");					
							_setProperty("weblogic.wsee.return.type", "com.pb.e2.vault.beans.xsd.Attachment");
								
							methodParams.add(vaultId);
							methodParams.add(customerId);
						    methodParams.add(documentId);
		
							
							try {
						 			_invoke("getDocument", methodParams.toArray());
					
							} catch (JAXRPCException e) {
								 throw new RemoteException(e.getMessage(), e.getLinkedCause());
							} catch (SOAPFaultException e) {
								 throw new RemoteException(_soapFault2String(e), e);
							} catch (Throwable e) {
								throw new RemoteException(e.getMessage(), e);
							} finally {                                              
								_removeProperty("weblogic.wsee.async.invoke");           
								_removeProperty("weblogic.wsee.async.pre.call.context"); 
								_removeProperty("weblogic.wsee.method.name");            
								_removeProperty("weblogic.wsee.return.type"); 
							}   
		 		}		

	/**
	 * imgNum is an Integer object, so a null value goes into the argument array as is rather than
	 * being unboxed.
	 */
	public Attachment getImage(String vaultId, 
										String customerId,
	 			 						 String documentId,
										Integer imgNum)  throws RemoteException
	 			{

					     ArrayList methodParams = new ArrayList();

					     methodParams.add(vaultId);
					     methodParams.add(customerId);
					     methodParams.add(documentId);
					     methodParams.add(imgNum);

					     
					     try {
						 	return (Attachment) _invoke("getImage", 
								methodParams.toArray());
					     
					     } catch (JAXRPCException e) {
						     throw new RemoteException(e.getMessage(), e.getLinkedCause());
						} catch (SOAPFaultException e) {
						     throw new RemoteException(_soapFault2String(e), e);
						} catch (Throwable e) {
						    throw new RemoteException(e.getMessage(), e);
						  }
					    
					}
										
	 		  	 public void getImageAsync(AsyncPreCallContext preCallContext, 
	 		 				 String vaultId, 
							 String customerId , 
			 				 String documentId,
			 				 Integer imgNum
	 		 				 )
	 		 		 throws RemoteException 
	 		 		 {
						 		 				
								// Mirrors getDocumentAsync, with imgNum as the fourth element of
								// the argument array.
								ArrayList methodParams = new ArrayList();
								_setProperty("weblogic.wsee.async.invoke", "true");
								_setProperty("weblogic.wsee.async.pre.call.context", preCallContext);
								_setProperty("weblogic.wsee.method.name", "getImage");
								_setProperty("weblogic.wsee.operation.name", "getImage");					
								_setProperty("weblogic.wsee.return.type", "com.pb.e2.vault.beans.xsd.Attachment");
								
									
								methodParams.add(vaultId);
								methodParams.add(customerId);
							    methodParams.add(documentId);
							    methodParams.add(imgNum);
							    
			
								
								try {
							 			_invoke("getImage", methodParams.toArray());
						
								} catch (JAXRPCException e) {
									 throw new RemoteException(e.getMessage(), e.getLinkedCause());
								} catch (SOAPFaultException e) {
									 throw new RemoteException(_soapFault2String(e), e);
								} catch (Throwable e) {
									throw new RemoteException(e.getMessage(), e);
								} finally {                                              
									_removeProperty("weblogic.wsee.async.invoke");           
									_removeProperty("weblogic.wsee.async.pre.call.context"); 
									_removeProperty("weblogic.wsee.method.name");            
									_removeProperty("weblogic.wsee.return.type"); 
								}   
			 		}		
		

	 	 /**
	 	  * Java serialization calls writeReplace and writes the returned StubSerialWrapper in
	 	  * place of this stub. The wrapper carries the service interface name, the port name and
	 	  * the user properties.
	 	  */
	 	 private Object writeReplace() throws ObjectStreamException {
	 		    // The map lists three port names, each mapping to itself; a port name not in the
	 		    // map gives null as the wrapper's port.
	 		    HashMap<String, String> portNames = new HashMap<String, String>();
	 		    portNames.put("VaultServiceHttpSoap12Endpoint", "VaultServiceHttpSoap12Endpoint");
	 		    portNames.put("VaultServiceHttpEndpoint", "VaultServiceHttpEndpoint");
	 		    portNames.put("VaultServiceHttpSoap11Endpoint", "VaultServiceHttpSoap11Endpoint");
	 		      return new StubSerialWrapper("com.pb.e2.vault.service.VaultService", portNames.get(_getPortName()), _getUserProperties());
	 		  }
}
