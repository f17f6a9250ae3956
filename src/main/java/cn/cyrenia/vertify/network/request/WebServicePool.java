/*
 * The same threaded post sent as a SOAP call: the envelope is built up front and the reply is
 * reduced to its return text.
 */
package cn.cyrenia.vertify.network.request;

import android.os.*;

public class WebServicePool extends HttpPostRequestPool {

	public WebServicePool(int what, Handler handler, String paramName, String paramValue, String namespace,
			String url, String method) {
		super(what, url, handler, WebServiceRequest.getEnvelope(paramName, paramValue, namespace, method));
	}

	@Override
	protected String getResult() {
		return WebServiceRequest.getReturn(post("text/xml;charset=utf-8"));
	}
}
