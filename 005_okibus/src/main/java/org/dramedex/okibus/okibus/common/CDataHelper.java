package org.dramedex.okibus.okibus.common;

/**
 * Helper class to insert a string into a CDATA section of an XML document.
 * 
 */
class CDataHelper {
	/**
	 * The opening marker; decode only unwraps text that starts with it and ends with SUFFIX.
	 */
	static final String PREFIX = "<![CDATA[";

	static final String SUFFIX = "]]>";

	/**
	 * Encodes a data into a CDATA section.
	 * To encode the string in a CDATA section, the string is enclosed by <![CDATA[ and ]]> tokens.
	 * In addition, all the occurrences of the characters '&' and '<' are encoded as '&amp' and '&lt;' respectively. 
	 * @param data
	 * @return the CDATA section, or null for null data, which decode gives back as null
	 */
	static String encode(String data) {
		if (data != null) {
			// Escape '&' before '<' so the '&' of each new "&lt;" is not escaped again. For
			// example, "a<b&c" becomes "a&lt;b&amp;c".
			data = data.replace("&", "&amp;");
			data = data.replace("<", "&lt;");
			data = data.replace("]]>", "]]&gt;");
		}
		return (data != null) ? PREFIX + data + SUFFIX : null;
	}

	/**
	 * Decodes data from a CDATA section
	 * @param cdataSection
	 * @return
	 */
	static String decode(String cdataSection) {
		// Text without both markers, or null, is returned unchanged.
		if (cdataSection != null && cdataSection.startsWith(PREFIX) && cdataSection.endsWith(SUFFIX)) {
			String data = cdataSection.substring(PREFIX.length(), cdataSection.length() - SUFFIX.length());
			// Undo "&lt;" before "&amp;". In the other order, the text "&amp;lt;" would come back
			// as "<" instead of "&lt;".
			data = data.replace("&lt;", "<");
			data = data.replace("&gt;", ">");
			data = data.replace("&amp;", "&");
			return data;
		} else {
			return cdataSection;
		}
	}
}
