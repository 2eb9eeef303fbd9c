package com.pb.e2.vault.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;
import javax.xml.rpc.soap.SOAPFaultException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pb.e2.vault.beans.xsd.Attachment;
import com.sun.net.httpserver.HttpServer;

import stubs.VaultServer;
import weblogic.wsee.connection.transport.http.HttpTransportInfo;

/**
 * Runs the calls against the stand-in vault server on the sample files under stubs/data.
 */
public class VaultServiceTest
{
	private static final File DATA = new File("stubs/data");
	private static HttpServer server;
	private static HttpServer securedServer;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startServers() throws Exception {
		server = VaultServer.start(DATA, 0, null, null);
		securedServer = VaultServer.start(DATA, 0, "alice", "secret");
	}

	@AfterClass
	public static void stopServers() {
		server.stop(0);
		securedServer.stop(0);
	}

	static VaultServicePortType at(HttpServer target, VaultServicePortType port) {
		((Stub) port)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY,
				"http://localhost:" + target.getAddress().getPort() + "/VaultService");
		return port;
	}

	static byte[] sample(String path) throws Exception {
		return Files.readAllBytes(new File(DATA, path).toPath());
	}

	static int count(VaultServicePortType port) throws Exception {
		return port.getNumberOfAssociatedDocuments("vault1", "customer1");
	}

	@Test
	public void opensTheBundledOrAnotherWsdl() throws Exception {
		assertEquals("VaultService", new VaultService_Impl().getServiceName().getLocalPart());
		File wsdl = folder.newFile("vault.wsdl");
		Files.writeString(wsdl.toPath(), new String(getClass().getResourceAsStream("VaultService_saved_wsdl.wsdl").readAllBytes())
				.replace("localhost:8080", "localhost:" + server.getAddress().getPort()));
		assertEquals(2, count(new VaultService_Impl(wsdl.toURI().toString()).getVaultServiceHttpSoap12Endpoint()));
		try {
			new VaultService_Impl("no/such/VaultService.wsdl");
			fail();
		} catch (ServiceException expected) {
		}
	}

	@Test
	public void keepsOnePortPerSoapVersion() throws Exception {
		VaultService service = new VaultService_Impl();
		VaultServicePortType soap11 = service.getVaultServiceHttpSoap11Endpoint();
		assertSame(soap11, service.getVaultServiceHttpSoap11Endpoint());
		assertSame(service.getVaultServiceHttpSoap12Endpoint(), service.getVaultServiceHttpSoap12Endpoint());
		assertNotSame(soap11, service.getVaultServiceHttpSoap12Endpoint());
	}

	@Test
	public void countsDocuments() throws Exception {
		VaultService service = new VaultService_Impl();
		assertEquals(2, count(at(server, service.getVaultServiceHttpSoap11Endpoint())));
		assertEquals(Integer.valueOf(0), at(server, service.getVaultServiceHttpSoap12Endpoint()).getNumberOfAssociatedDocuments("vault1", "nobody"));
	}

	@Test
	public void fetchesDocument() throws Exception {
		Attachment document = at(server, new VaultService_Impl().getVaultServiceHttpSoap11Endpoint()).getDocument("vault1", "customer1", "invoice1");
		assertEquals("text/plain", document.getContentType());
		assertArrayEquals(sample("vault1/customer1/invoice1.txt"), document.getData());
	}

	@Test
	public void fetchesPageImage() throws Exception {
		Attachment image = at(server, new VaultService_Impl().getVaultServiceHttpSoap12Endpoint()).getImage("vault1", "customer1", "invoice1", 1);
		assertEquals("image/png", image.getContentType());
		assertArrayEquals(sample("vault1/customer1/invoice1/1.png"), image.getData());
	}

	@Test
	public void sendsCredentialsOnBothPorts() throws Exception {
		VaultService service = new VaultService_Impl();
		try {
			count(at(securedServer, service.getVaultServiceHttpSoap12Endpoint()));
			fail();
		} catch (RemoteException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("401"));
		}
		at(securedServer, service.getVaultServiceHttpSoap11Endpoint("alice", "secret"));
		assertEquals(2, count(service.getVaultServiceHttpSoap12Endpoint()));
		service = new VaultService_Impl();
		assertEquals(2, count(at(securedServer, service.getVaultServiceHttpSoap12Endpoint("alice".getBytes(), "secret".getBytes()))));
		HttpTransportInfo info = new HttpTransportInfo();
		info.setUsername("alice".getBytes());
		info.setPassword("secret".getBytes());
		service = new VaultService_Impl("com/pb/e2/vault/service/VaultService_saved_wsdl.wsdl", info);
		assertEquals(2, count(at(securedServer, service.getVaultServiceHttpSoap11Endpoint())));
	}

	@Test
	public void reportsServerFaultsOfEitherSoapVersion() throws Exception {
		VaultService service = new VaultService_Impl();
		for (VaultServicePortType port : new VaultServicePortType[] { service.getVaultServiceHttpSoap11Endpoint(), service.getVaultServiceHttpSoap12Endpoint() }) {
			try {
				at(server, port).getDocument("vault1", "customer1", "missing");
				fail();
			} catch (RemoteException expected) {
				String code = port == service.getVaultServiceHttpSoap11Endpoint() ? "}Client: " : "}Sender: ";
				assertTrue(expected.getMessage(), expected.getMessage().contains(code + "Unknown document missing"));
				assertTrue(expected.getCause() instanceof SOAPFaultException);
			}
		}
	}
}
