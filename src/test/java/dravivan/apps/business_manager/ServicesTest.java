/*
 * Runs the business_manager classes against a local SoapService that is started before each test
 * and stopped after it. SecurityInfo.URL points at that service, so the managers' SOAP calls reach
 * it. The tests cover saving and reading user details, user lists, e-mail lookup, rewards,
 * dictionary codes, and the internet check through Robolectric's connectivity shadow.
 */
package dravivan.apps.business_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import dravivan.apps.business_manager.UserManager.MethodesName;
import soapservice.SoapService;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final UserManager userManager = new UserManager();
	private final UtilityManager utilityManager = new UtilityManager();
	private SoapService service;

	@Before
	public void startService() throws Exception {
		// Port 0 lets the system choose a free port, which url() then reports. Each test gets a
		// new service that keeps its users in memory, so user ids start again at 1.
		service = new SoapService(0, SoapService.DATA);
		SecurityInfo.URL = service.url();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/**
	 * Fields the tests don't vary get fixed values. The contact number is "0171" plus the name, so
	 * "Rahim Uddin" gives "0171Rahim Uddin".
	 */
	private String save(String userId, String name, String cadre, String district, String mail, String criteria) {
		return userManager.callSoapPriToInsUp(userId, name, "Engineer", cadre, "Head office", district, "0171" + name,
				mail, criteria, MethodesName.mInsertUpdateUserInfo).toString();
	}

	@Test
	public void userDetailsAreStoredUpdatedAndAssigned() {
		// User id "0" with criteria "1" registers a new user, who becomes id 1. The second call,
		// with id "1" and criteria "2", updates that same user instead of adding another.
		assertEquals("Saved success.", save("0", "Rahim", "Police", "Dhaka", "rahim@example.org", "1"));
		assertEquals("Saved success.", save("1", "Rahim Uddin", "Statistics", "Khulna", "rahim@example.org", "2"));
		// The details call gets only empty arguments, so the user to read is chosen beforehand
		// through SecurityInfo.UserId.
		SecurityInfo.UserId = "1";
		UserManager.AssignUserInfo(userManager.callSOAP("", "", "", MethodesName.mGetUserInfoDetails));
		assertEquals("Rahim Uddin", SecurityInfo.UserName);
		assertEquals("Engineer", SecurityInfo.Designation);
		assertEquals("Statistics", SecurityInfo.UserEmpType);
		assertEquals("Head office", SecurityInfo.WorkStation);
		assertEquals("Khulna", SecurityInfo.HomeDistrict);
		assertEquals("0171Rahim Uddin", SecurityInfo.ContactNo);
		assertEquals("rahim@example.org", SecurityInfo.EmailId);
	}

	@Test
	public void userListsEmailsAndLastReward() {
		save("0", "Rahim", "Police", "Dhaka", "rahim@example.org", "1");
		save("0", "Karim", "Administration", "Khulna", "karim@example.org", "1");
		// "Police" with "Dhaka" selects only Rahim. The test expects the first entries of
		// CadreList and DistrictList to select both users.
		assertEquals(List.of("1 - Rahim"), UserManager.RetrieveFromSoap(
				userManager.callSOAP("", "Police", "Dhaka", MethodesName.mGetUserInfoListByTypeCadreDist)));
		assertEquals(List.of("1 - Rahim", "2 - Karim"), UserManager.RetrieveFromSoap(userManager.callSOAP("",
				UtilityManager.CadreList[0], UtilityManager.DistrictList[0], MethodesName.mGetUserInfoListByTypeCadreDist)));
		// The e-mails come back in the order of the id list "2,1", not sorted by id.
		assertEquals(List.of("karim@example.org", "rahim@example.org"), UserManager.RetrieveFromSoapPrimitive(
				userManager.callSOAP("2,1", "", "", MethodesName.mGetEmail)));

		// This call must come first, because the last-reward lookup below returns only a reward
		// recorded before it.
		userManager.callSoapPriToGetData("102", "2", "01/01/2000", "1", MethodesName.mGetRewardToCustomer);
		assertEquals("A free coffee with every lunch",
				userManager.callSoapPrimitive("2", "", "", MethodesName.mGetLastRewardToCustomer).toString());
	}

	@Test
	public void dictionaryEntriesAndCodes() {
		ArrayList<String> cadres = UtilityManager.RetrieveFromSoap(utilityManager.callSOAPtoGetDictionaryData("Cadre", "Pol",
				UtilityManager.MethodesName.GetDictionaryData));
		assertEquals(List.of("Police [015]"), cadres);
		// The tests expect GetCode to take the code out of the brackets of "Police [015]", and to
		// return a value with no brackets, such as "All", unchanged.
		assertEquals("015", utilityManager.GetCode(cadres.get(0)));
		assertEquals("025", new SecurityManager().GetCode(SecurityManager.ServiceStatusList[1]));
		assertEquals("All", new SecurityManager().GetCode("All"));
	}

	@Test
	public void internetIsAvailableOnlyOnAConnectedNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's default network counts as connected. A disconnected Wi-Fi network and
		// having no active network must both read as unavailable.
		assertTrue(utilityManager.IsInternetAvailable(context));
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(utilityManager.IsInternetAvailable(context));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(utilityManager.IsInternetAvailable(context));
	}
}
