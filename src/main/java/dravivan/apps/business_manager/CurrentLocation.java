/*
 * Holds a latitude and longitude as public static strings shared across the app.
 */
package dravivan.apps.business_manager;

public class CurrentLocation {
	 public static String  Latitude;
	 public static String  Longitude;
}
