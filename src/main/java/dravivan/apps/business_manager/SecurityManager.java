/*
 * Calls the user-authentication and user insert/update SOAP operations and turns their responses
 * into strings or into SecurityInfo's static profile. The two public call methods build a request
 * element named after a MethodesName constant. They add SecurityInfo's credentials and then the
 * method-specific parameters. They pass the request to one of two private executors, which post it
 * to SecurityInfo.URL as a SOAP 1.1 envelope. The executors differ only in whether they cast the
 * reply to SoapObject or SoapPrimitive. Any transport or cast failure is printed and null is
 * returned, so callers must check the result before parsing it.
 */
package dravivan.apps.business_manager;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SecurityManager {

	/**
	 * Display labels whose bracketed part is the code that GetCode pulls out.
	 */
	public static String[] ServiceStatusList = {
   "Done [024]",
   "Pending [025]",
   "Incomplete [026]",
   "Processing [027]"};

	/**
	 * A null argument throws NullPointerException at the equals check; "All" is returned
	 * untouched.
	 */
	public String GetCode(String data){
		// extracts the code between brackets, e.g. "Pending [025]" -> "025"
		
		if (!data.equals("All")) {
		// Existing semicolons become colons so that only the brackets, rewritten to ';' next, act
		// as split points.
		data = data.replace(';', ':');
		data = data.replace('[', ';');
		data = data.replace(']', ';');
		
		String str[] = data.split(";");
		// Text without brackets splits into one piece and is returned as given; with brackets,
		// "Done [024]" splits into "Done " and "024", giving "024".
		if (str.length > 1)
		{
			data = str[1];
		}
		}
		
		return data;
	}
	
	
	/**
	 * Each child must be a SoapPrimitive or a ClassCastException is thrown. Order is kept, and an
	 * object with no properties gives an empty list.
	 */
	public static ArrayList<String> RetrieveFromSoapPrimitive(SoapObject soap) {
		String objString;
		ArrayList<String> objStringArray = new ArrayList<String>();

		for (int i = 0; i < soap.getPropertyCount(); i++) {
			objString = ((SoapPrimitive) soap.getProperty(i)).toString();
			objStringArray.add(objString);
		}
		return objStringArray;

	}	
	/**
	 * Keeps only the first property of each child, and every child must itself be a SoapObject.
	 */
	public static ArrayList<String> RetrieveFromSoap(SoapObject soap) {
		String objString;
		ArrayList<String> objStringArray = new ArrayList<String>();
			
		for (int i = 0; i < soap.getPropertyCount(); i++) {

			objString = ((SoapObject) soap.getProperty(i)).getProperty(0)
					.toString();
			objStringArray.add(objString);
		}
		return objStringArray;
	}

	public static ArrayList<String> ServiceList ;
	
	
	/**
	 * Reads each child record by position (id, login id, name, email, IId, designation, group) and
	 * overwrites SecurityInfo each time, so with several records the last one wins. Any exception,
	 * such as a record with fewer than seven properties, is swallowed and leaves whatever fields
	 * were already assigned.
	 */
	public void AssigneSecurityInfo(SoapObject mSecurityInfoObjects) {
		try {

			for (int i = 0; i < mSecurityInfoObjects.getPropertyCount(); i++) {
				SoapObject pii = (SoapObject) mSecurityInfoObjects
						.getProperty(i);
				SecurityInfo.UserId =       pii.getProperty(0).toString();
				SecurityInfo.UserLoginId =   pii.getProperty(1).toString();
				SecurityInfo.UserName  =   pii.getProperty(2).toString();
				SecurityInfo.EmailId = pii.getProperty(3).toString();
				SecurityInfo.IId    =   pii.getProperty(4).toString();
				SecurityInfo.Designation    =  pii.getProperty(5).toString();
				SecurityInfo.UserGroupId     =  pii.getProperty(6).toString();

}
} catch (Exception e) {
		}
}
	
	
	
	
	
	public SoapObject callSOAPtoPopulateData(String userLoginId,
			String password) {
		// The operation is fixed here. Its name becomes the request element and, prefixed with
		// NAMESPACE, the SOAPAction.
		MethodesName mN = MethodesName.mGetUserAuthenticationInfo;

		SoapObject rpc = new SoapObject(SecurityInfo.NAMESPACE, mN.toString());

		// Set the properties
		
		rpc.addProperty("userName", SecurityInfo.SoapUserName);
		// The service credentials go first on every request, before the per-operation parameters.
		rpc.addProperty("password", SecurityInfo.SoapUserPassword);

		


		// Method-specific parameters
		switch (mN) {
		case mGetUserAuthenticationInfo:
			rpc.addProperty("LoginId", userLoginId);
			rpc.addProperty("LoginPassword", password);

			break;
		case mInsertUpdateUser:
			break;
		}
		// Returns null if the call fails or the reply is not a structured object.
		return ExecuteCallingSoap(rpc, mN);
	}
	/**
	 * The user fields are added only for mInsertUpdateUser; any other constant sends just the
	 * credentials. The reply is the service's single primitive value, or null on failure.
	 */
	public SoapPrimitive callSOAPtoInsertData(String userId,String name,String mobile,String emailId,String userGroup,String userPassword,String criteria,MethodesName mN) {

		SoapObject rpc = new SoapObject(SecurityInfo.NAMESPACE, mN.toString());

		// Set the properties
		
		rpc.addProperty("userName", SecurityInfo.SoapUserName);
		rpc.addProperty("password", SecurityInfo.SoapUserPassword);

		



		switch (mN) {
		case mInsertUpdateUser:
			rpc.addProperty("userId", userId);
			rpc.addProperty("name", name);
			rpc.addProperty("mobile", mobile);
			rpc.addProperty("emailId", emailId);
			rpc.addProperty("userGroup", userGroup);
			rpc.addProperty("userPassword", userPassword);
			rpc.addProperty("criteria", criteria);
			
			break;
		}
		return ExecuteCallingSoapPrimi(rpc, mN);
	}
	private SoapPrimitive ExecuteCallingSoapPrimi(SoapObject soapRequest, MethodesName mn) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// Formats the envelope the way a .NET web service expects it.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapRequest); // is actually an SoapObject

		HttpTransportSE androidHttpTransport = new HttpTransportSE(SecurityInfo.URL);
		SoapPrimitive soapResponse = null;
		try {
			// The SOAPAction header is NAMESPACE joined directly to the operation name, so
			// NAMESPACE must end with its separator.
			androidHttpTransport.call(SecurityInfo.NAMESPACE + mn.toString(), envelope);
			// The cast sits inside the try, so a reply of the wrong shape is caught and null is
			// returned.
			soapResponse = (SoapPrimitive) envelope.getResponse();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return soapResponse;
	}

	/**
	 * Same steps as the primitive variant, but it expects a structured reply.
	 */
	private SoapObject ExecuteCallingSoap(SoapObject soapRequest, MethodesName mn) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapRequest); // is actually an SoapObject

		HttpTransportSE androidHttpTransport = new HttpTransportSE(SecurityInfo.URL);
		SoapObject soapResponse = null;
		try {
			androidHttpTransport.call(SecurityInfo.NAMESPACE + mn.toString(), envelope);
			soapResponse = (SoapObject) envelope.getResponse();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return soapResponse;
	}

	
	/**
	 * Constant names are sent verbatim as remote operation names, so renaming one changes which
	 * service operation is called.
	 */
	public enum MethodesName {mGetUserAuthenticationInfo,mInsertUpdateUser}
	
	
}
