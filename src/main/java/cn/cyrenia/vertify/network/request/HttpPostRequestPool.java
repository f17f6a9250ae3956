/*
 * Posts a JSON body on a new thread and sends the reply text to the handler as a message with the
 * what code, under the key soresult; subclasses change the request and reply handling by
 * overriding getResult.
 */
package cn.cyrenia.vertify.network.request;

import android.os.*;

import java.net.*;
import java.util.*;

import lombok.*;

/** 在线程中POST，结果(失败为null)发给handler */
@AllArgsConstructor
public class HttpPostRequestPool implements Runnable {
	private int what;
	private String url;
	private Handler handler;
	private String json;

	public void doRequest(Runnable request) {
		new Thread(request).start();
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(what);
		msg.getData().putString("soresult", getResult());
		handler.sendMessage(msg);
	}

	protected String getResult() {
		return post("application/json;charset=utf-8");
	}

	protected String post(String contentType) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			conn.getOutputStream().write(json.getBytes("UTF-8"));
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			// The \A delimiter makes next return the whole body; an empty body gives "".
			return scanner.hasNext() ? scanner.next() : "";
		} catch (Exception e) {
			// Any I/O failure, including an HTTP error status raised by getInputStream, ends here
			// as null.
			return null;
		}
	}
}
