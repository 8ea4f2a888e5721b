/*
 * Starts GPS updates that write coordinates into the shared CurrentLocation fields. It then loads
 * a JavaScript-enabled WebView with institutes near those coordinates for the signed-in email. A
 * button opens the QR scanner; a successful scan stores the text in IId and runs a background SOAP
 * lookup with the user id. A non-null reply appears in a custom dialog, otherwise a "No offer
 * found." toast is shown.
 */
package dravivan.apps.quickmanageapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;

import org.ksoap2.serialization.SoapPrimitive;

import dravivan.apps.business_manager.CurrentLocation;
import dravivan.apps.business_manager.SecurityInfo;
import dravivan.apps.business_manager.UserManager;

public class WebviewActivity extends Activity {
	Button ScanQR;
	private WebView webView;
	UserManager userManager = new UserManager();
	private SoapPrimitive SoapResponse;
	private String TAG = "PGGURU";
	/**
	 * Activity context for the dialog built in ShowDialog.
	 */
	final Context context = this;
	/**
	 * Scanned QR text; set in onActivityResult before the task that reads it is started.
	 */
	String IId;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_webview);
		ScanQR = (Button) findViewById(R.id.btnScanQR);	

		ScanQR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(getApplicationContext(), CaptureActivity.class);
				// Request code 0 is not checked in onActivityResult, so any successful result is
				// treated as a scan.
				startActivityForResult(openCameraIntent, 0);
			}
		});
		// Runs before the URL is built, but location callbacks are delivered later on the main
		// thread. Both the toast and the URL therefore use whatever CurrentLocation held before
		// this screen opened.
		StartGPS();
		webView = (WebView) findViewById(R.id.webViewFb);
		webView.getSettings().setJavaScriptEnabled(true);
		// Radius is fixed at 5, and the coordinates are concatenated as the strings stored in
		// CurrentLocation.
		webView.loadUrl("https://service.example/Institute/GetInstByLoc?userEmail="+ SecurityInfo.EmailId+ "&lat="+CurrentLocation.Latitude+"&lon="+CurrentLocation.Longitude+"&redius=5");
		webView.setWebViewClient(new WebViewClient() {
		});

	}

	public void StartGPS() {
		LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		LocationListener mlocListener = new MyLocationListener();
		// Minimum time and distance of 0 request every fix the GPS provider reports.
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener);

		String Text = "My current location is:  Latitud = "+ CurrentLocation.Latitude + "  Longitud = "+ CurrentLocation.Longitude;
		Toast.makeText(getApplicationContext(), Text, Toast.LENGTH_SHORT).show();
	}

	public class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {

			// Overwrites the process-wide values that later URL builds and toasts read.
			CurrentLocation.Latitude = Double.toString(loc.getLatitude());
			CurrentLocation.Longitude = Double.toString(loc.getLongitude());

		}

		@Override
		public void onProviderDisabled(String provider) {
			Toast.makeText(getApplicationContext(), "Your Gps Disabled please enable it.",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	}
	
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  super.onActivityResult(requestCode, resultCode, intent);

	  if (resultCode == RESULT_OK) {
		// The scanner returns its text in the "result" extra; that text becomes the id sent to the
		// reward lookup.
		IId=intent.getExtras().getString("result");  
		
		GetServicesInfo();
	    
	  }

	}
	
	public void GetServicesInfo() {
		AsyncCallWS task = new AsyncCallWS();
		task.execute();
	}
	
	
	/**
	 * Reuses the lo_msg_box layout of MessageBoxActivity, but OK here only dismisses the dialog
	 * instead of opening the dashboard.
	 */
	public void ShowDialog(String msg) {

		// custom dialog
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.lo_msg_box);
		dialog.setTitle("Congratulation!...");
		TextView msb_tvMSG = (TextView)dialog.findViewById(R.id.msb_tvMSG);
		msb_tvMSG.setText(msg);
				
		// set the custom dialog components - text and button
		Button dialogButton = (Button) dialog.findViewById(R.id.msb_btnOK);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}
	
	
	
	private class AsyncCallWS extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			Log.i(TAG, "doInBackground");
			
			// Sends the scanned id, the signed-in user id, a fixed date string and "1". The reply
			// is kept in a field so onPostExecute can read it on the UI thread.
			SoapResponse = userManager.callSoapPriToGetData(IId,SecurityInfo.UserId, "01/01/2000", "1",UserManager.MethodesName.mGetRewardToCustomer);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.i(TAG, "onPostExecute");
			
			// Any non-null reply is shown as-is in the dialog; only a null reply is reported as no
			// offer.
			if (SoapResponse !=null) {
				
				ShowDialog(SoapResponse.toString());
				
				
				
			}else
			{
				Toast.makeText(getApplicationContext(), "No offer found.", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			Log.i(TAG, "onPreExecute");
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.i(TAG, "onProgressUpdate");
		}
	}
}
