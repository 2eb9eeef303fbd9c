package stubs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the vault server: answers SOAP 1.1 and 1.2 requests from files (see README.md). Given
 * a user and password, it answers a request without them as HTTP Basic credentials with HTTP 401.
 */
public class VaultServer implements HttpHandler
{
	private final File dataDir;
	private final String authorization;

	private VaultServer(File dataDir, String user, String password) {
		this.dataDir = dataDir;
		this.authorization = user == null ? null
				: "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.ISO_8859_1));
	}

	public static HttpServer start(File dataDir, int port, String user, String password) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new VaultServer(dataDir, user, password));
		server.start();
		return server;
	}

	/**
	 * Arguments: dataDir port [user password].
	 */
	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]), args.length > 3 ? args[2] : null, args.length > 3 ? args[3] : null);
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			if (authorization != null && !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.sendResponseHeaders(401, -1);
				return;
			}
			MimeHeaders headers = new MimeHeaders();
			headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
			// The request, of either SOAP version, becomes the response.
			SOAPMessage message = MessageFactory.newInstance(SOAPConstants.DYNAMIC_SOAP_PROTOCOL)
					.createMessage(headers, exchange.getRequestBody());
			SOAPBody body = message.getSOAPBody();
			// The operation element comes first, then its arguments p0, p1, ...
			NodeList elements = body.getElementsByTagNameNS("*", "*");
			Element operation = (Element) elements.item(0);
			String[] args = new String[elements.getLength() - 1];
			for (int i = 0; i < args.length; i++) {
				args[i] = elements.item(i + 1).getTextContent();
			}
			body.removeContents();
			int status = 200;
			try {
				answer(operation.getLocalName(), args, body.addChildElement(operation.getLocalName() + "Response", "ns",
						operation.getNamespaceURI()).addChildElement("return"));
			} catch (FileNotFoundException e) {
				body.removeContents();
				boolean soap12 = body.getNamespaceURI().equals(SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE);
				body.addFault(new QName(body.getNamespaceURI(), soap12 ? "Sender" : "Client"), e.getMessage());
				status = 500;
			}
			message.saveChanges();
			exchange.getResponseHeaders().set("Content-Type", message.getMimeHeaders().getHeader("Content-Type")[0]);
			exchange.sendResponseHeaders(status, 0);
			message.writeTo(exchange.getResponseBody());
		} catch (SOAPException e) {
			throw new IOException(e);
		} finally {
			exchange.close();
		}
	}

	private void answer(String operation, String[] args, SOAPElement result) throws IOException, SOAPException {
		File folder = new File(new File(dataDir, args[0]), args[1]);
		if (operation.equals("getNumberOfAssociatedDocuments")) {
			File[] documents = folder.listFiles(File::isFile);
			result.addTextNode(String.valueOf(documents == null ? 0 : documents.length));
			return;
		}
		File file = operation.equals("getImage")
				? find(new File(folder, args[2]), args[3], "page " + args[3] + " of document " + args[2])
				: find(folder, args[2], "document " + args[2]);
		result.addChildElement("contentType").addTextNode(URLConnection.guessContentTypeFromName(file.getName()));
		result.addChildElement("data").addTextNode(Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
	}

	private static File find(File folder, String id, String what) throws FileNotFoundException {
		File[] files = folder.listFiles(file -> file.isFile() && file.getName().replaceFirst("\\.[^.]*$", "").equals(id));
		if (files == null || files.length == 0) {
			throw new FileNotFoundException("Unknown " + what);
		}
		return files[0];
	}
}
