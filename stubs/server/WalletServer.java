import com.google.gson.*;
import com.sun.net.httpserver.*;

import org.junit.runner.*;
import org.junit.runner.notification.*;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/** Stand-in for the wallet server on localhost:18090, answering from wallet.json; surefire starts it as a RunListener. */
public class WalletServer extends RunListener {
	private static JsonObject data;
	private static final Map<String, String> orders = new HashMap<>();

	@Override
	public void testRunStarted(Description description) throws Exception {
		data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/wallet.json"))).getAsJsonObject();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18090), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			// SOAP: <m:method …><json>…</json>
			Matcher soap = Pattern.compile(":(\\w+) xmlns[^>]*><json>(.*)</json>").matcher(body);
			byte[] answer = (soap.find() ? "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><return>"
					+ answer(soap.group(1), soap.group(2).replace("&lt;", "<").replace("&amp;", "&")).replace("&", "&amp;")
							.replace("<", "&lt;") + "</return></s:Body></s:Envelope>"
					: answer(exchange.getRequestURI().getPath().substring(1), body)).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	private static String answer(String method, String json) {
		JsonObject in = JsonParser.parseString(json).getAsJsonObject(), members = data.getAsJsonObject("members");
		JsonObject detail = data.getAsJsonObject("detail"), out = new JsonObject();
		String memberId = in.has("memberId") ? in.get("memberId").getAsString() : "";
		String orderId = in.has("orderId") ? in.get("orderId").getAsString() : "", signStr = "";
		// "" is the empty wallet
		JsonObject member = members.getAsJsonObject(members.has(memberId) ? memberId : "");
		String price = orders.get(orderId);
		if (method.equals("walletDetail")) {
			out = detail.deepCopy();
			out.add("price", member.get("price"));
			out.add("rewardPrice", member.get("rewardPrice"));
		} else if (method.equals("walletSummitOrder")) {
			for (JsonElement group : detail.getAsJsonArray("item")) {
				for (JsonElement item : group.getAsJsonObject().getAsJsonArray("list")) {
					if (item.getAsJsonObject().get("chargeId").equals(in.get("chargeId"))) {
						orderId = "W" + (1001 + orders.size());
						orders.put(orderId, item.getAsJsonObject().get("price").getAsString());
						out.addProperty("orderId", orderId);
					}
				}
			}
		} else if (method.equals("getConsumeDetailList")) {
			JsonArray records = member.getAsJsonArray("records"), page = new JsonArray();
			int size = in.get("pageSize").getAsInt();
			for (int i = Math.max(0, (in.get("currPage").getAsInt() - 1) * size); i < records.size() && page.size() < size; i++) {
				page.add(records.get(i));
			}
			out.addProperty("count", records.size());
			out.add("consumeList", page);
		} else if (price != null && method.equals("walletSign")) {
			signStr = "out_trade_no=\"" + orderId + "\"&subject=\"钱包充值\"&total_fee=\"" + price + "\"";
			out.addProperty("signStr", signStr);
		} else if (price != null && method.equals("walletSignWeixin")) {
			String[] params = {"appid", "wx5d0c1a2b3e4f5061", "noncestr", UUID.randomUUID().toString(), "package", "Sign=WXPay",
					"partnerid", "1900000109", "prepayid", "wx" + orderId, "timestamp", "" + System.currentTimeMillis() / 1000};
			for (int i = 0; i < params.length; i += 2) {
				out.addProperty(params[i], params[i + 1]);
				signStr += (i > 0 ? "&" : "") + params[i] + "=" + params[i + 1];
			}
		}
		if (!signStr.isEmpty()) {
			out.addProperty("sign", Integer.toHexString(("wallet-key" + signStr).hashCode()));
		}
		out.addProperty("msg", out.size() > 0 ? "" : "无此记录");
		out.addProperty("result", out.size() > 1 ? "1" : "0");
		return out.toString();
	}
}
