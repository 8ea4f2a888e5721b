/*
 * Stand-in for the app's SOAP service (SecurityInfo.URL), a server that can't be reached here.
 * It keeps users in memory and reads institutes' offers and dictionary entries from service-data.txt
 * beside it. Run it alone from the project's root with: java stubs/soapservice/SoapService.java PORT
 * The operation is the body's first element, its properties the children; answers take the .NET shape
 * <OpResponse><OpResult>...</OpResult></OpResponse>, the result left out where there is nothing.
 */
package soapservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapService {
	public static final Path DATA = Paths.get("stubs", "soapservice", "service-data.txt");

	// request property -> the user field it sets, where the two names differ
	private static final Map<String, String> FIELDS = Map.of("name", "Name", "mobile", "Mobile", "emailId", "Email",
			"userGroup", "UserGroupId", "userPassword", "Password", "Cadre_Name", "Cadre",
			"Work_Station", "WorkStation", "Home_District", "HomeDistrict", "e_mail", "Email");
	private static final List<String> STORED = List.of("Name", "Designation", "Cadre", "WorkStation",
			"HomeDistrict", "Mobile", "Email", "UserGroupId", "Password");
	private static final String[] SIGN_IN = {"UserId", "LoginId", "Name", "Email", "IId", "Designation", "UserGroupId"};
	private static final String[] DETAILS = {"UserId", "Name", "Designation", "Cadre", "WorkStation", "HomeDistrict", "Mobile", "Email"};

	private final List<Map<String, String>> users = new ArrayList<>();
	private final Map<String, String> offers = new HashMap<>();
	private final List<Map<String, String>> dictionary = new ArrayList<>();
	private final Map<String, String> lastRewards = new HashMap<>();
	private final HttpServer server;

	public SoapService(int port, Path data) throws IOException {
		for (String line : Files.readAllLines(data)) {
			String[] f = line.split("\t");
			if (f[0].equals("offer")) {
				offers.put(f[1], f[2]);
			} else if (f[0].equals("dictionary")) {
				dictionary.add(record(Map.of("Code", f[2], "InfoType", f[1], "Name", f[3]), "Code", "InfoType", "Name"));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/xploreservices/soapservice.asmx";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
			Element operation = next(body.getFirstChild());
			Map<String, String> properties = new HashMap<>();
			for (Element p = next(operation.getFirstChild()); p != null; p = next(p.getNextSibling())) {
				properties.put(p.getLocalName(), p.getTextContent());
			}
			String op = operation.getLocalName();
			StringBuilder xml = new StringBuilder("<").append(op).append("Response xmlns=\"")
					.append(operation.getNamespaceURI()).append("\">");
			Object result;
			synchronized (this) {
				result = answer(op, properties);
			}
			if (result != null) {
				write(xml, op + "Result", result);
			}
			answer = xml.append("</").append(op).append("Response>").toString();
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object answer(String op, Map<String, String> p) {
		switch (op) {
		case "mInsertUpdateUser":
		case "mInsertUpdateUserInfo":
			return save(p, p.containsKey("userId") ? p.get("userId") : p.get("userID"));
		case "mGetUserAuthenticationInfo":
			if (p.containsKey("email")) {
				Map<String, String> user = find("LoginId", p.get("email"));
				return user != null && p.get("loginPassword").equals(user.get("Password")) ? user.get("UserId") : null;
			}
			List<Map<String, String>> signIns = new ArrayList<>();
			for (Map<String, String> user : users) {
				if (user.get("LoginId").equals(p.get("LoginId")) && p.get("LoginPassword").equals(user.get("Password"))) {
					signIns.add(record(user, SIGN_IN));
				}
			}
			return signIns;
		case "mGetUserInfoDetails":
			Map<String, String> user = find("UserId", p.get("userID"));
			return user == null ? null : record(user, DETAILS);
		case "mGetUserInfo":
		case "mGetUserInfoListAll":
		case "mGetUserInfoByType":
		case "mGetUserInfoListByType":
		case "mGetUserInfoByMobile":
		case "mGetUserInfoListByMobile":
		case "mGetUserInfoListByTypeCadreDist":
			List<Map<String, String>> matching = new ArrayList<>();
			for (Map<String, String> u : users) {
				if (matches(u, "Cadre", p.get("userInfoType")) && matches(u, "Cadre", p.get("cadre"))
						&& matches(u, "HomeDistrict", p.get("district")) && matches(u, "Mobile", p.get("mobile"))) {
					matching.add(record(u, DETAILS));
				}
			}
			return matching;
		case "mGetEmail":
		case "mGetUserMobile":
			List<String> values = new ArrayList<>();
			for (String id : p.get("UserList").split(",")) {
				Map<String, String> listed = find("UserId", id.trim());
				if (listed != null) {
					values.add(listed.getOrDefault(op.equals("mGetEmail") ? "Email" : "Mobile", ""));
				}
			}
			return values;
		case "mGetRewardToCustomer":
			String offer = offers.get(p.get("IId"));
			if (offer != null) {
				lastRewards.put(p.get("CustomerId"), offer);
			}
			return offer;
		case "mGetLastRewardToCustomer":
			return lastRewards.get(p.get("CustomerId"));
		case "GetDictionaryData":
			List<Map<String, String>> entries = new ArrayList<>();
			for (Map<String, String> entry : dictionary) {
				if (entry.get("InfoType").equals(p.get("InfoType")) && entry.get("Name").contains(p.get("searchValue"))) {
					entries.add(entry);
				}
			}
			return entries;
		default:
			throw new IllegalArgumentException("Unknown operation " + op);
		}
	}

	// criteria "1" with user id "0" registers a new user, whose e-mail is the login id; else that user is updated
	private String save(Map<String, String> p, String userId) {
		Map<String, String> user;
		if ("1".equals(p.get("criteria")) && "0".equals(userId)) {
			String email = p.containsKey("emailId") ? p.get("emailId") : p.get("e_mail");
			if (find("LoginId", email) != null) {
				return "E-mail already registered.";
			}
			user = new HashMap<>(Map.of("UserId", String.valueOf(users.size() + 1)));
			users.add(user);
		} else if ((user = find("UserId", userId)) == null) {
			return "No such user.";
		}
		for (Map.Entry<String, String> property : p.entrySet()) {
			String field = FIELDS.getOrDefault(property.getKey(), property.getKey());
			if (STORED.contains(field)) {
				user.put(field, property.getValue());
			}
		}
		user.put("LoginId", user.getOrDefault("Email", ""));
		return "Saved success.";
	}

	private Map<String, String> find(String field, String value) {
		for (Map<String, String> user : users) {
			if (user.getOrDefault(field, "").equals(value)) {
				return user;
			}
		}
		return null;
	}

	// a wanted value of null, "All" or "All ..." (UtilityManager's "All Cadre", "All District") matches every user
	private static boolean matches(Map<String, String> user, String field, String wanted) {
		return wanted == null || wanted.matches("All( .*)?") || wanted.equals(user.getOrDefault(field, ""));
	}

	private static Map<String, String> record(Map<String, String> source, String... fields) {
		Map<String, String> record = new LinkedHashMap<>();
		for (String field : fields) {
			record.put(field, source.getOrDefault(field, ""));
		}
		return record;
	}

	private static void write(StringBuilder xml, String name, Object value) {
		xml.append('<').append(name).append('>');
		if (value instanceof Map) {
			for (Map.Entry<?, ?> field : ((Map<?, ?>) value).entrySet()) {
				write(xml, (String) field.getKey(), field.getValue());
			}
		} else if (value instanceof List) {
			for (Object item : (List<?>) value) {
				write(xml, item instanceof Map ? "Record" : "string", item);
			}
		} else {
			xml.append(escape(value.toString()));
		}
		xml.append("</").append(name).append('>');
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

	public static void main(String[] args) throws IOException {
		SoapService service = new SoapService(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA);
		System.out.println("SOAP service stand-in at " + service.url());
	}
}
