/*
 * Collects name, mobile, email and password from the form and, when both password entries match,
 * sends them to a SOAP insert call on a background task. A non-cancelable progress dialog covers
 * the call. A reply of exactly "Saved success." shows a toast and opens the login screen; any
 * other reply or a null result shows a failure toast. Form values and the reply live in static
 * fields, so the click handler and the task share them. SignUp relies on onCreate having bound the
 * views first.
 */
package dravivan.apps.quickmanageapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.serialization.SoapPrimitive;

public class RegistrationActivity extends Activity {

	EditText reg_teName, reg_teMobile, reg_teMail, reg_tePassword,
			reg_teConfirmPassword;
	ProgressDialog prgDialog;
	TextView errorMsg;
	/**
	 * Static, so the values written by SignUp are the ones the background task reads; they are
	 * shared by every instance of this activity.
	 */
	private static String teName, teMobile, teMail, tePassword, tePassword2;
	private static SoapPrimitive SoapResult;
	private String TAG = "PGGURU";
	dravivan.apps.business_manager.SecurityManager securityManager = new dravivan.apps.business_manager.SecurityManager();

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_registration);
		Button reg_btnSave = (Button) findViewById(R.id.reg_btnSave);
		reg_teName = (EditText) findViewById(R.id.reg_teName);
		reg_teMobile = (EditText) findViewById(R.id.reg_teMobile);
		reg_teMail = (EditText) findViewById(R.id.reg_teMail);
		reg_tePassword = (EditText) findViewById(R.id.reg_tePassword);
		reg_teConfirmPassword = (EditText) findViewById(R.id.reg_teConfirmPassword);
		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("Please wait...");
		prgDialog.setCancelable(false);
	}

	// When Sign Up Button is clicked
	public void SignUp(View v) {
		teName = reg_teName.getText().toString();
		teMobile = reg_teMobile.getText().toString();
		teMail = reg_teMail.getText().toString();
		tePassword = reg_tePassword.getText().toString();
		tePassword2 = reg_teConfirmPassword.getText().toString();

		if (tePassword.equals(tePassword2)) {
			AsyncCallWS task = new AsyncCallWS();
			task.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Invalid Password", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void navigatetoLoginActivity() {

		Intent homeIntent = new Intent(getApplicationContext(),
				LoginActivity.class);
		startActivity(homeIntent);
	}
	

	private class AsyncCallWS extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			Log.i(TAG, "doInBackground");
			// Passes the fixed values "0", "4" and "1" alongside the form fields, and stores the
			// reply for onPostExecute on the UI thread.
			SoapResult = securityManager.callSOAPtoInsertData("0", teName,
					teMobile, teMail,"4", tePassword,
					"1",dravivan.apps.business_manager.SecurityManager.MethodesName.mInsertUpdateUser);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.i(TAG, "onPostExecute");
			prgDialog.dismiss();
			// A null reply, or any text other than the exact "Saved success.", counts as a failed
			// registration.
			if (SoapResult !=null) {

				if (SoapResult.toString().equals(
						"Saved success.")) {
					Toast.makeText(getApplicationContext(),
							"Registration is completed.", Toast.LENGTH_LONG)
							.show();
					navigatetoLoginActivity();

				} else {
					Toast.makeText(getApplicationContext(), "Registration Failed",
							Toast.LENGTH_LONG).show();
				}
			}else
			{
				Toast.makeText(getApplicationContext(), "Registration Failed",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			Log.i(TAG, "onPreExecute");
			// Shown before the call starts; onPostExecute dismisses it on both success and
			// failure.
			prgDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.i(TAG, "onProgressUpdate");
		}
	}

}
