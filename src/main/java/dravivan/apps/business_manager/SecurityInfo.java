/*
 * Holds the SOAP connection settings and the logged-in user's profile as mutable public static
 * fields. SecurityManager, UserManager and UtilityManager read NAMESPACE, URL and the SOAP
 * credentials from here for every request they build. SecurityManager.AssigneSecurityInfo and
 * UserManager.AssignUserInfo overwrite the profile fields from service responses.
 */
package dravivan.apps.business_manager;

public class SecurityInfo {
	public static String  SoapUserName    = "SOAP_USER_NAME";
	public static String  SoapUserPassword= "SOAP_USER_PASSWORD";
	public static String  NAMESPACE       = "http://soapservice.example/";
	public static String  URL             = "https://203.0.113.10/xploreservices/soapservice.asmx";
	public static int     Sl              = 0 ;
	
	public enum EmployeeType {
		BankEmployee,
		ITCLEmployee,
		OtherEmployee
	}
	/**
	 * Profile fields start as empty strings, so code that reads them before any response is parsed
	 * gets "" rather than null. UserManager's mGetUserInfoDetails requests send UserId, so it has
	 * to be filled first.
	 */
	public static String  UserId          = "";
	public static String  UserLoginId     = "";
	public static String  UserName        = "";
	public static String  UserGroupId     = "";
	public static String  DepartmentId    = "";
	public static String  IId     = "";
	public static String  BankName    = "";
	public static String  BranchId     = "";
	public static String  BranchName        = "";
	public static String  UserEmpType     = "";
	public static String  EmployeeId    = "";
	public static String  EmailId     = "";
	public static String  BankAddress     = "";
	public static String  ContactNo        = "";
	public static String  LoginStatus     = "";			
	public static String  Designation	  = "";
	public static String  WorkStation     = "";
	public static String  HomeDistrict	  = "";

	public static String SelectedUser="";

}
