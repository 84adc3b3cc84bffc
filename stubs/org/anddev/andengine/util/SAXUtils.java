// Stand-in for AndEngine GLES1 (not the real engine): reads attributes of a level element.
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {

	private SAXUtils() {
	}

	public static String getAttribute(final Attributes pAttributes, final String pAttributeName,
			final String pDefaultValue) {
		final String value = pAttributes.getValue(pAttributeName);
		return value != null ? value : pDefaultValue;
	}

	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = pAttributes.getValue(pAttributeName);
		if (value == null) {
			throw new IllegalArgumentException("No value for attribute '" + pAttributeName + "'");
		}
		return Integer.parseInt(value);
	}
}
