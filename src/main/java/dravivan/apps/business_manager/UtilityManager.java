/*
 * Supplies a network check, a bracketed-code extractor, fixed district and cadre lists, and the
 * dictionary-lookup SOAP call. callSOAPtoGetDictionaryData builds a GetDictionaryData request with
 * SecurityInfo's credentials plus the info type and search value. It passes the request to a
 * private executor that posts it to SecurityInfo.URL and returns the structured reply, or null on
 * failure. RetrieveFromSoap formats each returned record as "text [code]", which is the format
 * GetCode splits back into the code.
 */
package dravivan.apps.business_manager;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UtilityManager {

	
	
	/**
	 * Returns false instead of throwing when the context is null or there is no active network. In
	 * both cases the resulting exception is caught and its message printed.
	 */
	public boolean IsInternetAvailable(Context context) {
		boolean state;
		try

		{
		ConnectivityManager cm=
		(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// getActiveNetworkInfo can be null with no active network; the NullPointerException from
		// that lands in the catch below.
		state=
		cm.getActiveNetworkInfo().isConnectedOrConnecting();
		
		} catch (Exception e) {
		System.out.println("CheckConnectivity Exception: " + e.getMessage());
		state= false;
		}
		
		return state;
	}
	
	/**
	 * Throws on null; "All" comes back unchanged.
	 */
	public String GetCode(String data){
		// extracts the code between brackets, e.g. "Name [123]" -> "123"
		
		if (!data.equals("All")) {
		// Semicolons become colons so that only the brackets, rewritten to ';' next, split the
		// text.
		data = data.replace(';', ':');
		data = data.replace('[', ';');
		data = data.replace(']', ';');
		
		String str[] = data.split(";");
		// Labels without brackets, such as the list entries below, stay whole; "Dhaka [7]" gives
		// "7".
		if (str.length > 1)
		{
			data = str[1];
		}
		}
		
		return data;
	}
	
	
	/**
	 * The first entry is not exactly "All", but since it has no brackets GetCode still returns it
	 * unchanged.
	 */
	public static String[] DistrictList = {
		   "All District",
		   "Bagerhat",
		   "Bandarban",
		   "Barguna",
		   "Barisal",
		   "Barnmanbaria",
		   "Bhola",
		   "Bogra",
		   "Chandpur",
		   "Chittagong",
		   "Chuadanga",
		   "Comilla",
		   "Cox's Bazar",
		   "Dhaka",
		   "Dinajpur",
		   "Faridpur",
		   "Feni",
		   "Gaibandha",
		   "Gazipur",
		   "Gopalganj",
		   "Habiganj",
		   "Jaipurhat",
		   "Jamalpur",
		   "Jessore",
		   "Jhalakathi",
		   "Jhinaidah",
		   "Khagrachari",
		   "Khulna",
		   "Kishoreganj",
		   "Kurigram",
		   "Kushtia",
		   "Lakshmipur",
		   "Lalmonirhat",
		   "Madaripur",
		   "Magura",
		   "Manikganj",
		   "Meherpur",
		   "Moulavibazar",
		   "Munshiganj",
		   "Mymensingh",
		   "Naogaon",
		   "Narayanganj",
		   "Narsingdi",
		   "Natore",
		   "Chapainawabgonj",
		   "Netrokona",
		   "Nilphamari",
		   "Noakhali",
		   "Norail",
		   "Pabna",
		   "Panchagarh",
		   "Patuakhali",
		   "Pirojpur",
		   "Rajbari",
		   "Rajshahi",
		   "Rangamati",
		   "Rangpur",
		   "Satkhira",
		   "Shariyatpur",
		   "Sherpur",
		   "Sirajgonj",
		   "Sunamganj",
		   "Sylhet",
		   "Tangail",
		   "Thakurgaon"};
	/**
	 * Entries are plain names without codes, so GetCode returns them as they are.
	 */
	public static String[] CadreList = {
		   "All Cadre",
		   "Administration",
		   "Agriculture",
		   "Ansar",
		   "Audit and Accounts",
		   "Bangladesh Judicial Service",
		   "Cooperative",
		   "Custom and Excise",
		   "Customs and Excise",
		   "Ecomonic",
		   "Economic",
		   "Family Planning",
		   "Fisheries",
		   "Information",
		   "Livestock",
		   "Police",
		   "Public Health Engineering",
		   "Public Works",
		   "Roads and Highways",
		   "Statistics",
		   "Taxation"};
	/**
	 * Builds "third property [first property]" per record, e.g. ("7", x, "Dhaka") becomes "Dhaka
	 * [7]", and GetCode later recovers "7". Each record needs at least three properties and must
	 * be a SoapObject.
	 */
	public static ArrayList<String> RetrieveFromSoap(SoapObject soap) {
		ArrayList<String> objStringArray = new ArrayList<String>();

		
		for (int i = 0; i < soap.getPropertyCount(); i++) {
			 SoapObject	pii = (SoapObject) soap
					.getProperty(i);
			
			String objString="" + pii.getProperty(2).toString() +" [" + 
			pii.getProperty(0).toString() + "]";
			objStringArray.add(objString);
		}
		return objStringArray;
	}

	/**
	 * The constant name is sent as the remote operation name.
	 */
	public enum MethodesName {
		GetDictionaryData}

	/**
	 * Only GetDictionaryData exists, so the request always carries InfoType and searchValue after
	 * the credentials.
	 */
	public SoapObject callSOAPtoGetDictionaryData(String infoType,
			String searchValue,MethodesName mN) {
		
		SoapObject rpc = new SoapObject(SecurityInfo.NAMESPACE, mN.toString());

		// Set the properties
		
		rpc.addProperty("userName", SecurityInfo.SoapUserName);
		rpc.addProperty("password", SecurityInfo.SoapUserPassword);

		
		// Method-specific parameters
		switch (mN) {
		case GetDictionaryData:
			rpc.addProperty("InfoType", infoType);
			rpc.addProperty("searchValue", searchValue);
			break;
		}
		return ExecuteCallingSoap(rpc, mN);

	}
	private SoapObject ExecuteCallingSoap(SoapObject soapRequest, MethodesName mn) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// Formats the envelope the way a .NET web service expects it.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapRequest); // is actually an SoapObject
    
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SecurityInfo.URL);
		SoapObject soapResponse = null;
		try {
			androidHttpTransport.call(SecurityInfo.NAMESPACE + mn.toString(), envelope);
			
			// The cast is inside the try, so a reply of the wrong type is caught and null is
			// returned.
			soapResponse = (SoapObject) envelope.getResponse();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return soapResponse;
	}

	
	}
