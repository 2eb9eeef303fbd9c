/*
 * JUnit tests that drive the generated client against two local HTTP servers reading stubs/data:
 * one open, and one that requires HTTP Basic credentials for alice/secret. Both servers start once
 * before all tests on ports the system chooses, and stop after the last test. Each test gets a
 * fresh VaultService_Impl, and at() redirects its ports by overriding their endpoint address.
 * Expected values come from the same data folder through sample(), and every count expects two
 * documents for vault1/customer1. The service caches one port per SOAP version, so a property set
 * on a port still holds when a later getter call on the same service returns that port.
 */
package com.pb.e2.vault.service;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.concurrent.ExecutionException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;
import javax.xml.rpc.soap.SOAPFaultException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;

import com.pb.e2.vault.beans.xsd.Attachment;
import com.sun.net.httpserver.HttpServer;

import stubs.VaultServer;
import weblogic.wsee.async.AsyncPreCallContext;
import weblogic.wsee.connection.transport.http.HttpTransportInfo;
import weblogic.wsee.context.ContextNotFoundException;
import weblogic.wsee.context.WebServiceContext;

/**
 * Runs the calls against the stand-in vault server on the sample files under stubs/data.
 */
public class VaultServiceTest
{
	/**
	 * Relative to the working directory, so tests must run where stubs/data exists; the servers
	 * and sample() both read this folder.
	 */
	private static final File DATA = new File("stubs/data");
	private static HttpServer server;
	private static HttpServer securedServer;

	private VaultService service;

	@BeforeClass
	public static void startServers() throws Exception {
		// Port 0 lets the system choose a free port, which at() and the WSDL rewrite read back
		// from getAddress().
		server = VaultServer.start(DATA, 0, null, null);
		securedServer = VaultServer.start(DATA, 0, "alice", "secret");
	}

	@Before
	public void openService() throws Exception {
		// A new service per test keeps endpoint addresses and credentials set on its cached ports
		// from leaking between tests.
		service = new VaultService_Impl();
	}

	@AfterClass
	public static void stopServers() {
		server.stop(0);
		securedServer.stop(0);
	}

	/**
	 * Any path reaches the server, whose handler is registered at the root context; the port is
	 * changed in place and returned for chaining.
	 */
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
		File wsdl = File.createTempFile("vault", ".wsdl");
		// Rewrites the bundled WSDL's address to the open server's port, so the SOAP 1.2 port
		// reaches that server from the WSDL alone, without at().
		Files.writeString(wsdl.toPath(), new String(getClass().getResourceAsStream("VaultService_saved_wsdl.wsdl").readAllBytes())
				.replace("localhost:8080", "localhost:" + server.getAddress().getPort()));
		assertEquals(2, count(new VaultService_Impl(wsdl.toURI().toString()).getVaultServiceHttpSoap12Endpoint()));
		try {
			// A location that is neither a classpath resource nor a URL must fail with
			// ServiceException.
			new VaultService_Impl("no/such/VaultService.wsdl");
			fail();
		} catch (ServiceException expected) {
		}
	}

	@Test
	public void keepsOnePortPerSoapVersion() throws Exception {
		VaultServicePortType soap11 = service.getVaultServiceHttpSoap11Endpoint();
		assertSame(soap11, service.getVaultServiceHttpSoap11Endpoint());
		assertSame(service.getVaultServiceHttpSoap12Endpoint(), service.getVaultServiceHttpSoap12Endpoint());
		assertNotSame(soap11, service.getVaultServiceHttpSoap12Endpoint());
	}

	@Test
	public void countsDocuments() throws Exception {
		assertEquals(2, count(at(server, service.getVaultServiceHttpSoap11Endpoint())));
	}

	@Test
	public void fetchesDocument() throws Exception {
		Attachment document = at(server, service.getVaultServiceHttpSoap11Endpoint()).getDocument("vault1", "customer1", "invoice1");
		assertEquals("text/plain", document.getContentType());
		assertArrayEquals(sample("vault1/customer1/invoice1.txt"), document.getData());
	}

	@Test
	public void fetchesPageImage() throws Exception {
		Attachment image = at(server, service.getVaultServiceHttpSoap12Endpoint()).getImage("vault1", "customer1", "invoice1", 1);
		assertEquals("image/png", image.getContentType());
		assertArrayEquals(sample("vault1/customer1/invoice1/1.png"), image.getData());
	}

	@Test
	public void sendsCredentialsOnBothPorts() throws Exception {
		try {
			count(at(securedServer, service.getVaultServiceHttpSoap12Endpoint()));
			fail();
		} catch (RemoteException expected) {
			// Without credentials the secured server answers HTTP 401, which must appear in the
			// RemoteException message.
			assertTrue(expected.getMessage(), expected.getMessage().contains("401"));
		}
		at(securedServer, service.getVaultServiceHttpSoap11Endpoint("alice", "secret"));
		// This SOAP 1.2 port is the cached one pointed at the secured server at the top of the
		// test, and it passes only if the credentials given to the SOAP 1.1 getter on the line
		// before also apply to it.
		assertEquals(2, count(service.getVaultServiceHttpSoap12Endpoint()));
		// A new service drops those credentials before the byte[] overload is tried.
		service = new VaultService_Impl();
		assertEquals(2, count(at(securedServer, service.getVaultServiceHttpSoap12Endpoint("alice".getBytes(), "secret".getBytes()))));
		HttpTransportInfo info = new HttpTransportInfo();
		info.setUsername("alice".getBytes());
		info.setPassword("secret".getBytes());
		// Credentials can also come through an HttpTransportInfo passed to the constructor
		// together with a classpath WSDL location.
		service = new VaultService_Impl("com/pb/e2/vault/service/VaultService_saved_wsdl.wsdl", info);
		assertEquals(2, count(at(securedServer, service.getVaultServiceHttpSoap11Endpoint())));
	}

	@Test
	public void reportsServerFaultsOfEitherSoapVersion() throws Exception {
		assertFault(at(server, service.getVaultServiceHttpSoap11Endpoint()), "Client");
		assertFault(at(server, service.getVaultServiceHttpSoap12Endpoint()), "Sender");
	}

	static void assertFault(VaultServicePortType port, String code) throws Exception {
		try {
			port.getDocument("vault1", "customer1", "missing");
			fail();
		} catch (RemoteException expected) {
			// The leading brace matches a QName fault code printed as {namespace}local, followed
			// by ': ' and the fault string.
			assertTrue(expected.getMessage(), expected.getMessage().contains("}" + code + ": Unknown document missing"));
			assertTrue(expected.getCause() instanceof SOAPFaultException);
		}
	}

	/**
	 * The timeout bounds getResult, which otherwise waits without limit for a result that never
	 * arrives.
	 */
	@Test(timeout = 10000)
	public void deliversAsyncResultsToTheirContexts() throws Exception {
		VaultServicePortType port = at(server, service.getVaultServiceHttpSoap12Endpoint());
		AsyncPreCallContext documents = new AsyncPreCallContext();
		AsyncPreCallContext document = new AsyncPreCallContext();
		AsyncPreCallContext image = new AsyncPreCallContext();
		AsyncPreCallContext missing = new AsyncPreCallContext();
		port.getNumberOfAssociatedDocumentsAsync(documents, "vault1", "customer1");
		port.getDocumentAsync(document, "vault1", "customer1", "invoice1");
		port.getImageAsync(image, "vault1", "customer1", "invoice1", 1);
		port.getDocumentAsync(missing, "vault1", "customer1", "missing");
		// No async flag may be left on the port, so the count below runs as a plain synchronous
		// call.
		assertNull(((Stub) port)._getProperty("weblogic.wsee.async.invoke"));
		assertEquals(2, count(port));
		// Each getResult waits for its own call, so the order in which the four calls finish does
		// not matter.
		assertEquals(2, documents.getResult());
		assertArrayEquals(sample("vault1/customer1/invoice1.txt"), ((Attachment) document.getResult()).getData());
		assertEquals("image/png", ((Attachment) image.getResult()).getContentType());
		try {
			// The missing document's fault arrives as the cause of an ExecutionException, not as a
			// RemoteException.
			missing.getResult();
			fail();
		} catch (ExecutionException expected) {
			assertTrue(expected.getCause() instanceof SOAPFaultException);
		}
	}

	/**
	 * Round-trips a port through Java serialization in memory; the test below expects the copy to
	 * keep its endpoint address and credentials.
	 */
	static VaultServicePortType copy(VaultServicePortType port) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(port);
		return (VaultServicePortType) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void readsBackSerializedPortsWithTheirProperties() throws Exception {
		VaultServicePortType soap11 = copy(at(securedServer, service.getVaultServiceHttpSoap11Endpoint("alice", "secret")));
		VaultServicePortType soap12 = copy(at(securedServer, service.getVaultServiceHttpSoap12Endpoint()));
		// A SOAP fault rather than HTTP 401 shows that both copies still reach the secured server
		// with credentials, including the SOAP 1.2 copy, which was given none directly.
		assertFault(soap11, "Client");
		assertFault(soap12, "Sender");
	}

	@Test
	public void makesTheContextOnce() throws Exception {
		try {
			// No context exists to join until context() creates one.
			service.joinContext();
			fail();
		} catch (ContextNotFoundException expected) {
		}
		// From here on, either method returns this one instance.
		WebServiceContext context = service.context();
		assertSame(context, service.context());
		assertSame(context, service.joinContext());
	}
}
