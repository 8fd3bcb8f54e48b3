package org.weltetix.ltsc.datatype.jaxb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public abstract class HTTPUtil {

	/**
	 * Download contents of a URL. Buffer sizes set to 100 KB.
	 */
	public static final byte[] loadURL(URL url) throws IOException {
		return loadURL(url, 100 * 1024, 100 * 1024);
	}

	/**
	 * Download contents of a URL. Buffer sizes requestable.
	 */
	public static final byte[] loadURL(URL url, int readBufferSize, int writeBufferSize) throws IOException {

		URLConnection uc = url.openConnection();
		InputStream in = uc.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream(writeBufferSize);
		try {
			byte[] buffer = new byte[readBufferSize];
			int n = -1;
			// The loop ends on a read of 0 or -1, so a readBufferSize of 0 yields an empty array;
			// writeBufferSize is only the starting capacity and the output grows as needed.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		out.close();
		return out.toByteArray();
	}

	/*
	 * URL Escaping
	 */

	protected static final boolean reserved(int c) {
		if (c >= 'a' && c <= 'z')
			return false;
		if (c >= 'A' && c <= 'Z')
			return false;
		if (c >= '0' && c <= '9')
			return false;
		if (c == '$' || c == '-' || c == '_' || c == '.')
			return false;
		if (c == '!' || c == '*' || c == '\'' || c == '(' || c == ')' || c == ',')
			return false;
		return true;
	}

	/**
	 * Escape a String for use in the URL hierarchical path and query string.
	 */
	public static final String escapeURLText(String sourceText) {

		if (sourceText == null)
			return null;

		StringBuffer buffer = new StringBuffer(sourceText.length());

		boolean modified = false;

		for (int i = 0; i < sourceText.length(); i++) {

			int c = sourceText.charAt(i);
			if (c == ' ') {

				buffer.append('+');
				modified = true;
			} else if (reserved(c)) {
				// characters beyond a single byte are replaced by a space
				if (c > 255) {
					c = ' ';
				}

				buffer.append('%');
				String hstr = Integer.toHexString(c).toUpperCase();
				// Codes below 0x10 yield one hex digit and are padded, so a newline becomes "%0A",
				// not "%A".
				if (hstr.length() == 1) {
					buffer.append('0');
				}

				buffer.append(hstr);
				modified = true;
			} else {
				buffer.append((char) c);
			}
		}

		// Returns the same String instance when nothing needed escaping.
		return modified ? buffer.toString() : sourceText;
	}

	/**
	 * Unescape URL text
	 */
	public static final String unescapeURLText(String sourceText) {

		if (sourceText == null) {
			return null;
		}

		StringBuffer buffer = new StringBuffer(sourceText.length());

		boolean modified = false;

		for (int i = 0; i < sourceText.length(); i++) {

			int c = sourceText.charAt(i);

			if (c == '%') {
				// Each %XX pair becomes one char, so "a%20b+c" becomes "a b c"; multi-byte
				// sequences are not combined.
				buffer.append((char) Integer.parseInt(sourceText.substring(i + 1, i + 3), 16));
				i += 2;
				modified = true;
			} else if (c == '+') {
				buffer.append(' ');
				modified = true;
			} else {
				buffer.append((char) c);
			}
		}

		return modified ? buffer.toString() : sourceText;
	}

	/**
	 * Create a URL query string from a hashtable of values. All values are
	 * given a String interpretation using toString(). Names are Strings.
	 * 
	 */
	public static final String formURLEncode(Hashtable values) {

		if (values == null)
			return null;

		StringBuffer buffer = new StringBuffer();
		Enumeration keys = values.keys();
		boolean first = true;
		// Pair order follows the Hashtable's enumeration order, not insertion order; an empty
		// table gives "".
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = values.get(key);
			if (value == null)
				continue;
			if (!first)
				buffer.append('&');
			buffer.append(escapeURLText(key.toString()));
			buffer.append('=');
			buffer.append(escapeURLText(value.toString()));
			first = false;
		}

		return buffer.toString();
	}

	/**
	 * Decode the query string from a URL as a Propert object. If values are
	 * present, then values are stored as strings. The presence of a qualifying
	 * character is indicated by a nonnull value even if the string is 0
	 * length/whitespace. Returns null if no values present.
	 */
	public static final Properties formURLDecode(String url) {

		if (url == null)
			return null;

		Properties values = new Properties();

		int qmi = url.indexOf('?');
		String params = qmi >= 0 ? url.substring(qmi + 1) : url;
		String[] valueStrings = params.split("&");
		String[] pair;
		String key, value;

		for (int i = 0; i < valueStrings.length; i++) {

			// Example: "a=1&b" gives a="1" and b="", so a key without '=' still appears.
			pair = valueStrings[i].split("=");
			key = unescapeURLText(pair[0]);
			value = pair.length > 1 ? unescapeURLText(pair[1]) : "";
			values.setProperty(key, value);
		}
		if (values.isEmpty())
			return null;
		return values;
	}

	/**
	 * Return just the header value without parameters.
	 */
	public static final String getHeaderValue(String headerValue) {

		if (headerValue == null)
			return null;
		int i = headerValue.indexOf(';');
		String ret = i < 0 ? headerValue : headerValue.substring(0, i);
		// No trimming is done, so "text/xml ;x" keeps the trailing space and an input starting
		// with ';' gives null.
		return ret.length() > 0 ? ret : null;
	}

	/**
	 * Clean parameter name from header value
	 */
	protected static final String cleanHeaderParamName(String paramName) {

		if (paramName == null)
			return null;
		paramName = paramName.trim();
		if (paramName.length() == 0)
			return null;
		return paramName.toLowerCase();
	}

	/**
	 * Clean a HTTP header parameter
	 */
	protected static final String cleanHeaderParamValue(String paramValue) {

		if (paramValue == null) {
			return "";
		}

		paramValue = paramValue.trim();
		if (paramValue.length() == 0)
			return paramValue;

		if (paramValue.startsWith("\"") && paramValue.endsWith("\"") || paramValue.startsWith("'")
				&& paramValue.endsWith("'")) {
			paramValue = paramValue.substring(1, paramValue.length() - 1);
			paramValue = paramValue.trim();
		}
		return paramValue;
	}

	/**
	 * Parse the parameters following the value of a header, e.g. of a
	 * Content-Type header. Returns null if there are none.
	 */
	public static final Properties getHeaderParameters(String headerValue) {

		if (headerValue == null)
			return null;
		int sci = headerValue.indexOf(';');
		// "text/xml" and "text/xml;" give null, but a header with only unusable parameters gives
		// an empty Properties.
		if (sci < 0 || sci == headerValue.length() - 1)
			return null;

		String paramsPart = headerValue.substring(sci + 1);

		String[] paramStrings = paramsPart.split(";");

		Properties params = new Properties();

		int i, ei;
		String paramName, paramValue;
		for (i = 0; i < paramStrings.length; i++) {
			ei = paramStrings[i].indexOf('=');
			// Skips entries with no '=' or with nothing before it.
			if (ei < 1)
				continue;
			// Names are lowercased, so getHeaderParameter finds a parameter only when it is looked
			// up by its lowercase name.
			paramName = cleanHeaderParamName(paramStrings[i].substring(0, ei));
			if (paramName == null)
				continue;
			// "name=" stores "" for the value; a value in matching quotes, as in charset="UTF-8",
			// is stored as UTF-8.
			paramValue = cleanHeaderParamValue(ei < paramStrings[i].length() - 1 ? paramStrings[i].substring(ei + 1).trim() : null);
			params.setProperty(paramName, paramValue);
		}
		return params;
	}

	/**
	 * Return a parameter from a header value
	 */
	public static final String getHeaderParameter(String headerValue, String parameterName) {

		Properties params = getHeaderParameters(headerValue);
		if (params == null)
			return null;
		return params.getProperty(parameterName);
	}

	public static final String getCharacterEncoding(String contentTypeHeader) {
		return getHeaderParameter(contentTypeHeader, "charset");
	}

	/**
	 * The higher-level MIME type. E.g. text/xml returns "text".
	 */
	public static final String getMajorType(String mimeType) {

		if (mimeType == null)
			return null;
		int i = mimeType.indexOf('/');
		// Rejects a missing '/' and a leading one; lowercasing makes the later type checks
		// case-insensitive.
		if (i < 1)
			return null;
		return mimeType.substring(0, i).toLowerCase();
	}

	/**
	 * The lower-level MIME type. E.g. text/xml returns "xml".
	 */
	public static final String getMinorType(String mimeType) {

		if (mimeType == null)
			return null;
		int i = mimeType.indexOf('/');
		// A trailing '/' such as "text/" gives null.
		if (i < 1 || i + 1 >= mimeType.length())
			return null;
		return mimeType.substring(i + 1).toLowerCase();
	}

	/**
	 * Is the mime-type multipart/form-data?
	 */
	public static final boolean isMultipartFormDataMimeType(String contentTypeHeader) {

		if (contentTypeHeader == null)
			return false;
		String mimeType = getHeaderValue(contentTypeHeader);
		String majorType = getMajorType(mimeType);
		String minorType = getMinorType(mimeType);
		if (majorType == null || minorType == null)
			return false;
		return majorType.equals("multipart") && minorType.equals("form-data");
	}

	public static final boolean isXMLMimeType(String contentTypeHeader) {

		if (contentTypeHeader == null)
			return false;
		String mimeType = getHeaderValue(contentTypeHeader);
		String majorType = getMajorType(mimeType);
		String minorType = getMinorType(mimeType);
		if (majorType == null || minorType == null)
			return false;
		if (majorType.equals("application")) {
			if (minorType.equals("xml"))
				return true;
			// Accepts structured suffixes such as application/atom+xml; under text only text/xml
			// qualifies.
			if (minorType.endsWith("+xml"))
				return true;
			return false;
		}
		if (majorType.equals("text") && minorType.equals("xml"))
			return true;
		return false;
	}
}
