/*
 * Builds the vault client service from a WSDL and an internal descriptor, and hands out one lazily
 * created stub for each SOAP version. The credential overloads store an HttpTransportInfo on the
 * service. Every endpoint getter copies that stored transport info onto its stub, so credentials
 * set through one port's getter also reach the other port the next time it is fetched.
 */
package com.pb.e2.vault.service;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import weblogic.wsee.connection.transport.TransportInfo;
import weblogic.wsee.connection.transport.http.HttpTransportInfo;
import weblogic.wsee.jaxrpc.ServiceImpl;

public class VaultService_Impl extends ServiceImpl implements VaultService {

    /**
     * Cached stubs stay null until the matching getter first runs; later calls return the same
     * instance.
     */
    VaultServicePortType vaultServiceHttpSoap11Endpoint;
    VaultServicePortType vaultServiceHttpSoap12Endpoint;

    /**
     * Loads the WSDL from a bundled resource path, with no transport info.
     */
    public VaultService_Impl() throws ServiceException {
        this("com/pb/e2/vault/service/VaultService_saved_wsdl.wsdl", null);  
    }
  
    public VaultService_Impl(String wsdlLocation)
        throws ServiceException    {
        this(wsdlLocation, null);
    }

    public VaultService_Impl(String wsdlLocation, TransportInfo transportInfo)
        throws ServiceException   {
        // Fixes the service QName and the internal deployment descriptor; only the WSDL location
        // and the transport info vary between constructors.
        super(wsdlLocation, new QName("http://service.vault.e2.pb.com", "VaultService"),
              "com/pb/e2/vault/service/VaultService_internaldd.xml",
              transportInfo);
    }

    @Override
    public VaultServicePortType getVaultServiceHttpSoap11Endpoint() throws ServiceException {
        if (vaultServiceHttpSoap11Endpoint == null) {
            vaultServiceHttpSoap11Endpoint = new VaultServicePortType_Stub(_getPort("VaultServiceHttpSoap11Endpoint"), this);
        }
        // Runs on every call, not only when the stub is created, so a stub made before credentials
        // were set picks them up when fetched again.
        if ((this.transportInfo != null) && (this.transportInfo instanceof HttpTransportInfo)) {
           ((Stub) this.vaultServiceHttpSoap11Endpoint)._setProperty("weblogic.wsee.connection.transportinfo", this.transportInfo);
        }
        return vaultServiceHttpSoap11Endpoint;
    }
    
    @Override
    public VaultServicePortType getVaultServiceHttpSoap11Endpoint(String username, String password) throws ServiceException {
        HttpTransportInfo info = null;
        // The non-short-circuit & evaluates both null checks. When either value is null, the
        // stored transport info is left as it was, so earlier credentials still apply.
        if ((username != null) & (password != null)) {
            info = new HttpTransportInfo();
            // getBytes uses the platform default charset, so non-ASCII credentials can encode
            // differently from one platform to another.
            info.setUsername(username.getBytes());
            info.setPassword(password.getBytes());
            this.transportInfo = info;
        }
        return this.getVaultServiceHttpSoap11Endpoint();
    }
    
    @Override
    public VaultServicePortType getVaultServiceHttpSoap11Endpoint(byte[] username, byte[] password) throws ServiceException {
        HttpTransportInfo info = null;
        if ((username != null) & (password != null)) { 
            info = new HttpTransportInfo();
            info.setUsername(username);
            info.setPassword(password);
            this.transportInfo = info;
        }
        return this.getVaultServiceHttpSoap11Endpoint();
    }

    @Override
    public VaultServicePortType getVaultServiceHttpSoap12Endpoint() throws ServiceException {
        if (vaultServiceHttpSoap12Endpoint == null) {
            vaultServiceHttpSoap12Endpoint = new VaultServicePortType_Stub(_getPort("VaultServiceHttpSoap12Endpoint"), this);
        }
        // Follows the same rule as the SOAP 1.1 getter and shares the one stored transport info.
        if ((this.transportInfo != null) && (this.transportInfo instanceof HttpTransportInfo)) {
           ((Stub) this.vaultServiceHttpSoap12Endpoint)._setProperty("weblogic.wsee.connection.transportinfo", this.transportInfo);
        }
        return vaultServiceHttpSoap12Endpoint;
    }
    
    @Override
    public VaultServicePortType getVaultServiceHttpSoap12Endpoint(String username, String password) throws ServiceException {
        HttpTransportInfo info = null;
        if ((username != null) & (password != null)) {
            info = new HttpTransportInfo();
            info.setUsername(username.getBytes());
            info.setPassword(password.getBytes());
            this.transportInfo = info;
        }
        return this.getVaultServiceHttpSoap12Endpoint();   
    }
    
    @Override
    public VaultServicePortType getVaultServiceHttpSoap12Endpoint(byte[] username, byte[] password) throws ServiceException {
        HttpTransportInfo info = null;
        if ((username != null) & (password != null)) {
            info = new HttpTransportInfo();
            info.setUsername(username);
            info.setPassword(password);
            this.transportInfo = info;
        }
        return this.getVaultServiceHttpSoap12Endpoint();
    }

}
