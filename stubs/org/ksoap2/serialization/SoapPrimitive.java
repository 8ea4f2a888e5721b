/*
 * Stand-in for ksoap2's SoapPrimitive (ksoap2 is served by no registry reachable here):
 * the text of an answer element that holds no elements.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	/**
	 * Unlike ksoap2's, takes no namespace or name.
	 */
	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
