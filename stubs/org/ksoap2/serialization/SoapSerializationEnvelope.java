/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry reachable here):
 * writes the request envelope around the output SoapObject and reads the answer back into
 * SoapObject / SoapPrimitive trees.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
	public static final int VER11 = 110;
	public boolean dotNet;
	private final int version;
	private SoapObject bodyOut;
	private SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	/** The first element of the answer's response element, or null when the service sent none. */
	public Object getResponse() {
		// ksoap2 returns a Vector of all properties when there are several; this stub gives only
		// the first.
		return bodyIn == null || bodyIn.getPropertyCount() == 0 ? null : bodyIn.getProperty(0);
	}

	public String toXml() {
		String soapNs = version == 120 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
		// .NET services take the properties in the operation's namespace; others take them unqualified
		String prefix = dotNet ? "" : "n0:";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(soapNs).append("\"><soap:Body><").append(prefix).append(bodyOut.name)
				.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(bodyOut.namespace).append("\">");
		for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
			String name = bodyOut.propertyNames.get(i);
			Object value = bodyOut.getProperty(i);
			xml.append('<').append(name).append('>').append(value == null ? "" : escape(value.toString()))
					.append("</").append(name).append('>');
		}
		return xml.append("</").append(prefix).append(bodyOut.name).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads an answer envelope; a SOAP fault or a document that is no envelope throws. */
	public void parse(InputStream in) throws IOException {
		Element response;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
			response = next(envelope.getElementsByTagNameNS("*", "Body").item(0).getFirstChild());
		} catch (Exception e) {
			throw new IOException("No SOAP envelope: " + e.getMessage(), e);
		}
		if (response == null) {
			throw new IOException("Empty SOAP body");
		}
		// ksoap2 keeps a fault as the body and throws it from getResponse; this stub throws here.
		if (response.getLocalName().equals("Fault")) {
			throw new IOException("SOAP fault: " + response.getTextContent().trim());
		}
		bodyIn = (SoapObject) read(response, true);
	}

	private static Object read(Element element, boolean container) {
		if (!container && next(element.getFirstChild()) == null) {
			return new SoapPrimitive(element.getTextContent());
		}
		SoapObject soap = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Element child = next(element.getFirstChild()); child != null; child = next(child.getNextSibling())) {
			soap.addProperty(child.getLocalName(), read(child, false));
		}
		return soap;
	}

	private static Element next(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
