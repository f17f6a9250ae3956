/*
 * Builds single-parameter SOAP envelopes and pulls the return element out of replies, mapping
 * blank results and failures to marker strings.
 */
package cn.cyrenia.vertify.network.request;

import org.w3c.dom.*;
import org.xml.sax.*;

import java.io.*;

import javax.xml.parsers.*;

import cn.cyrenia.mcd.util.more.*;

public class WebServiceRequest {
	public static final String NO_DATA = "nodata";
	public static final String WEB_ERROR = "weberror";

	public static String getEnvelope(String paramName, String paramValue, String namespace, String method) {
		// Only & and < in the value are escaped, & first so that the inserted entities are not
		// escaped again.
		return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><m:" + method + " xmlns:m=\"" + namespace + "\"><" + paramName + ">" + paramValue.replace("&", "&amp;").replace("<", "&lt;")
				+ "</" + paramName + "></m:" + method + "></soap:Body></soap:Envelope>";
	}

	public static String getReturn(String xml) {
		try {
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getElementsByTagName("return");
			// Only the first return element is used; a missing or blank one gives NO_DATA, and a
			// null xml from a failed post ends in WEB_ERROR.
			String result = list.getLength() > 0 ? list.item(0).getTextContent() : null;
			return StringUtil.isNull(result) ? NO_DATA : result;
		} catch (Exception e) {
			return WEB_ERROR;
		}
	}
}
