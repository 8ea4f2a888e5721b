/*
 * Signs a user in against the SOAP service and opens a welcome message box on success. SignIn
 * copies both fields into static strings and starts a background task. Its doInBackground passes
 * the strings to SecurityManager and keeps the answer in the static SoapResult. onPostExecute then
 * runs on the main thread and reads that answer to choose between the welcome screen and a failure
 * toast.
 */
package dravivan.apps.quickmanageapps;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

import dravivan.apps.business_manager.SecurityInfo;

public class LoginActivity extends Activity {

	EditText log_teLoginId, log_tePassword;
	private static String teLoginId, tePassword;
	private static SoapObject SoapResult;
	private String TAG = "PGGURU";
	dravivan.apps.business_manager.SecurityManager securityManager = new dravivan.apps.business_manager.SecurityManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_login);
		log_teLoginId = (EditText) findViewById(R.id.log_teLoginId);
		log_tePassword = (EditText) findViewById(R.id.log_tePassword);
	}

	// When Sign In Button is clicked
	public void SignIn(View v) {
		teLoginId = log_teLoginId.getText().toString();
		tePassword = log_tePassword.getText().toString();
		AsyncCallWS task = new AsyncCallWS();
		task.execute();
	}

	// When Register Button is clicked
	public void navigatetoRegistrationActivity(View v) {
		Intent registerIntent = new Intent(getApplicationContext(),
				RegistrationActivity.class);
		startActivity(registerIntent);
	}

	private class AsyncCallWS extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			Log.i(TAG, "doInBackground");
			SoapResult = securityManager.callSOAPtoPopulateData(teLoginId, tePassword);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.i(TAG, "onPostExecute");
			// A null answer and one with no properties both count as a failed login. The welcome
			// text is built only after AssigneSecurityInfo has been given the answer, because the
			// text reads SecurityInfo.UserName.
			if (SoapResult != null && SoapResult.getPropertyCount() > 0) {
				securityManager.AssigneSecurityInfo(SoapResult);
				Intent msgIntent = new Intent(getApplicationContext(), MessageBoxActivity.class);
				msgIntent.putExtra("MSG", "Welcome " + SecurityInfo.UserName);
				startActivity(msgIntent);
			} else {
				Toast.makeText(getApplicationContext(), "Login Failed",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
