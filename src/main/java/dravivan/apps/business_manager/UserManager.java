/*
 * Builds and sends user-related SOAP requests and flattens their responses into strings or into
 * SecurityInfo's profile. Each call method creates a request element named after a MethodesName
 * constant and adds SecurityInfo's credentials. It then adds parameters chosen by that constant
 * and posts the request inline to SecurityInfo.URL as a SOAP 1.1 envelope formatted for .NET.
 * callSOAP expects a structured reply, while the other three call methods expect a single
 * primitive. The static helpers then turn a returned SoapObject into lists, a single string or
 * profile fields. Transport and cast failures are printed and give null, so callers must check
 * before passing a result to those helpers.
 */
package dravivan.apps.business_manager;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UserManager {

	/**
	 * Throws on null. "All" is passed through unchanged, which keeps the first networkTypeList
	 * entry as is.
	 */
	public String GetCode(String data){
		// extracts the code between brackets, e.g. "ATM [037]" -> "037"
		
		if (!data.equals("All")) {
		// Semicolons become colons so that only the brackets, turned into ';' next, split the
		// label.
		data = data.replace(';', ':');
		data = data.replace('[', ';');
		data = data.replace(']', ';');
		
		String str[] = data.split(";");
		// With brackets, "POS [071]" splits into "POS " and "071", giving "071"; a label without
		// brackets stays whole.
		if (str.length > 1)
		{
			data = str[1];
		}
		}
		
		return data;
	}
	
	
	/**
	 * Picker labels meant for GetCode. Unlike the other lists here, this one is an instance field.
	 */
	public String []networkTypeList = {
   "All",
   "ATM [037]",
   "KIOSK [038]",
   "POS [071]"};

	/**
	 * Maps reply properties by position: index 1 to 7 become name, designation, employee type,
	 * work station, home district, contact number and email. Index 0 is not stored, and extra
	 * properties are ignored. A shorter reply leaves the remaining fields unchanged. Every
	 * property is cast before the index checks, so any non-primitive one throws
	 * ClassCastException, which is not caught here.
	 */
	public static void AssignUserInfo(SoapObject soap) {
		for (int i = 0; i < soap.getPropertyCount(); i++) {
		SoapPrimitive	pii = (SoapPrimitive) soap.getProperty(i);
			  	 if(i==1)SecurityInfo.UserName=pii.toString();
			  if(i==2)SecurityInfo.Designation=pii.toString();
			  if(i==3)SecurityInfo.UserEmpType=pii.toString();
			  if(i==4)SecurityInfo.WorkStation=pii.toString();
			  if(i==5)SecurityInfo.HomeDistrict=pii.toString();
			  if(i==6)SecurityInfo.ContactNo=pii.toString();
			  if(i==7)SecurityInfo.EmailId=pii.toString();
		}
	}
	/**
	 * Joins the first and second property of each child record, e.g. a record ("12","Admin")
	 * becomes "12 - Admin". Children must be SoapObjects.
	 */
	public static ArrayList<String> RetrieveFromSoap(SoapObject soap) {
		String objString;
		ArrayList<String> objStringArray = new ArrayList<String>();

		for (int i = 0; i < soap.getPropertyCount(); i++) {
			SoapObject	pii = (SoapObject) soap
					.getProperty(i);
			objString =  pii.getProperty(0)
					.toString() + " - " + pii.getProperty(1)
					.toString() ;
			objStringArray.add(objString);
		}
		return objStringArray;
	}

	
	/**
	 * Each child must be a SoapPrimitive; the list keeps reply order and is empty for an empty
	 * reply.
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
	 * Returns only the first property, or "" when the reply has none; a non-primitive first
	 * property throws.
	 */
	public static String RetrieveStringFromSoapPrimitive(SoapObject soap) {
		String objString="";
		if(0 < soap.getPropertyCount())
		{
			SoapPrimitive pii = (SoapPrimitive) soap
			.getProperty(0);
			objString=pii.toString();
		}
		return objString;

	}

	/**
	 * Constant names are sent verbatim as operation names and SOAPAction suffixes.
	 */
	public enum MethodesName {mGetUserInfo, mGetUserInfoByType, mGetUserInfoByMobile, mGetUserInfoDetails, mGetUserInfoListAll, mGetUserInfoListByType, mGetUserInfoListByMobile,mGetUserInfoListByTypeCadreDist,mGetEmail,mGetUserMobile,mGetRewardToCustomer,mGetUserAuthenticationInfo,mGetLastRewardToCustomer,mInsertUpdateUserInfo}
	/**
	 * The generic userID, userInfoType and mobile arguments are reused by each operation for
	 * different remote parameters, as the switch shows. Returns the structured reply or null.
	 */
	public  SoapObject callSOAP(String userID,String userInfoType,String mobile,MethodesName mN) {
		SoapObject soapResponse = null;
		SoapObject rpc = new SoapObject(SecurityInfo.NAMESPACE, mN.toString());

		// Set the properties
		rpc.addProperty("userName", SecurityInfo.SoapUserName);
		rpc.addProperty("password", SecurityInfo.SoapUserPassword);
		
		
		// Method-specific parameters
		switch(mN){
		case mGetUserInfoDetails:
			// Sends the logged-in user's id from SecurityInfo and ignores the userID argument.
			rpc.addProperty("userID", SecurityInfo.UserId);
			break;
		
		case mGetUserInfoByType:
			rpc.addProperty("userInfoType",userInfoType );
			break;
		
		case mGetUserInfoByMobile:
			rpc.addProperty("mobile", mobile);
			break;
			
		case mGetUserInfo:
		// These two operations send only the credentials.
		case mGetUserInfoListAll:
    		break;
		case mGetUserInfoListByType:
		    rpc.addProperty("userInfoType",userInfoType );
    		break;
		case mGetUserInfoListByMobile:	
			rpc.addProperty("mobile", mobile);
			break;
		case mGetUserInfoListByTypeCadreDist:	
			// Here userInfoType carries the cadre and mobile carries the district.
			rpc.addProperty("cadre",userInfoType);
			rpc.addProperty("district", mobile); 
			break;
	    
		case mGetEmail:
		    // userID carries the user list for this operation.
		    rpc.addProperty("UserList",userID);
		    break;
		case mGetUserMobile:
		    rpc.addProperty("UserList",userID);
		    break;
			  
		// The remaining constants send all three arguments under their own names.
		default:
  		rpc.addProperty("userID", userID);
     	rpc.addProperty("userInfoType",userInfoType);
			rpc.addProperty("mobile", mobile);
			break;
  }
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// Formats the envelope the way a .NET web service expects it.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc); // is actually an SoapObject

		HttpTransportSE androidHttpTransport = new HttpTransportSE(SecurityInfo.URL);
		try {
			// SOAPAction is NAMESPACE followed directly by the operation name.
			androidHttpTransport.call(SecurityInfo.NAMESPACE + mN.toString(), envelope);
			// The cast is inside the try, so a primitive reply is caught and null is returned.
			soapResponse = (SoapObject) envelope.getResponse();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return soapResponse;
	}



	/**
	 * Has no switch: all nine fields are sent whatever mN is, and mN only selects the operation
	 * name. Returns the primitive reply or null.
	 */
	public  SoapPrimitive callSoapPriToInsUp(String userID,String Name ,String Designation,String Cadre_Name,String Work_Station,String Home_District,String Mobile,String e_mail,String criteria,MethodesName mN) {
		SoapPrimitive soapResponse = null;
		SoapObject rpc = new SoapObject(SecurityInfo.NAMESPACE, mN.toString());

		// Set the properties
		rpc.addProperty("userName", SecurityInfo.SoapUserName);
		rpc.addProperty("password", SecurityInfo.SoapUserPassword);

		rpc.addProperty("userID", userID);
		rpc.addProperty("Name", Name);
		rpc.addProperty("Designation", Designation);
		rpc.addProperty("Cadre_Name", Cadre_Name);
		rpc.addProperty("Work_Station", Work_Station);
		rpc.addProperty("Home_District", Home_District);
		rpc.addProperty("Mobile", Mobile);
		rpc.addProperty("e_mail", e_mail);
		rpc.addProperty("criteria", criteria);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc); // is actually an SoapObject

		HttpTransportSE androidHttpTransport = new HttpTransportSE(SecurityInfo.URL);
		try {
			androidHttpTransport.call(SecurityInfo.NAMESPACE + mN.toString(), envelope);
			soapResponse = (SoapPrimitive) envelope.getResponse();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return soapResponse;
	}

	/**
	 * Builds parameters like callSOAP and adds cases for authentication and last reward.
	 * mGetUserMobile has no case here, so it falls to the default and sends userID, userInfoType
	 * and mobile rather than UserList.
	 */
	public  SoapPrimitive callSoapPrimitive(String userID,String  userInfoType,String mobile,MethodesName mN) {
		SoapPrimitive soapResponse = null;
		SoapObject rpc = new SoapObject(SecurityInfo.NAMESPACE, mN.toString());

		// Set the properties
		rpc.addProperty("userName", SecurityInfo.SoapUserName);
		rpc.addProperty("password", SecurityInfo.SoapUserPassword);
		
		
		// Method-specific parameters
		switch(mN){
		case mGetUserInfoDetails:
			rpc.addProperty("userID", SecurityInfo.UserId);
			break;
		
		case mGetUserInfoByType:
			rpc.addProperty("userInfoType",userInfoType );
			break;
		
		case mGetUserInfoByMobile:
			rpc.addProperty("mobile", mobile);
			break;
			
		case mGetUserInfo:
		case mGetUserInfoListAll:
    		break;
		case mGetUserInfoListByType:
		    rpc.addProperty("userInfoType",userInfoType );
    		break;
		case mGetUserInfoListByMobile:	
			rpc.addProperty("mobile", mobile);
			break;
		case mGetUserInfoListByTypeCadreDist:	
			rpc.addProperty("cadre",userInfoType);
			rpc.addProperty("district", mobile); 
			break;
	    
		case mGetEmail:
		    rpc.addProperty("UserList",userID);
		    break;
		    
		case mGetUserAuthenticationInfo:
		    // For authentication, userID carries the login email and userInfoType carries the
		    // password.
		    rpc.addProperty("email",userID);
		    rpc.addProperty("loginPassword",userInfoType);
		    break;
		    
		case mGetLastRewardToCustomer:
		    // userID carries the customer id for this operation.
		    rpc.addProperty("CustomerId",userID);
		    break;
		    
		    
			  
		default:
  		rpc.addProperty("userID", userID);
     	rpc.addProperty("userInfoType",userInfoType);
			rpc.addProperty("mobile", mobile);
			break;
  }
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc); // is actually an SoapObject

		HttpTransportSE androidHttpTransport = new HttpTransportSE(SecurityInfo.URL);
		try {
			androidHttpTransport.call(SecurityInfo.NAMESPACE + mN.toString(), envelope);
			soapResponse = (SoapPrimitive) envelope.getResponse();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return soapResponse;
	}
	/**
	 * Both switch branches add the same three parameters, so every constant sends IId, CustomerId
	 * and date. Returns the primitive reply or null.
	 */
	public SoapPrimitive callSoapPriToGetData(String I_id, String Cus_id, String Date,String DealerId, MethodesName mN){
		SoapPrimitive soapResponse = null;
		SoapObject rpc = new SoapObject(SecurityInfo.NAMESPACE, mN.toString());

		// Set the properties
		rpc.addProperty("userName", SecurityInfo.SoapUserName);
		rpc.addProperty("password", SecurityInfo.SoapUserPassword);
		
		// Method-specific parameters
		switch(mN){
		case mGetRewardToCustomer:

			
			rpc.addProperty("IId",I_id);
			rpc.addProperty("CustomerId",Cus_id);
			rpc.addProperty("date",Date);
			
			break;
			 
		default:
			rpc.addProperty("IId",I_id);
			rpc.addProperty("CustomerId",Cus_id);
			rpc.addProperty("date",Date);
			break;
     	
  }
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc); // is actually an SoapObject

		HttpTransportSE androidHttpTransport = new HttpTransportSE(SecurityInfo.URL);
		try {
			androidHttpTransport.call(SecurityInfo.NAMESPACE + mN.toString(), envelope);
			// A structured reply fails this cast inside the try and yields null.
			soapResponse = (SoapPrimitive) envelope.getResponse();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return soapResponse;
	}
}
