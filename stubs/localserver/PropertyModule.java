package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the local backend (see LocalBackend): the property area (mid 0x22). cid 32 places an
 * Alipay order {a money, b product, d pay type, e|g|f what is bought} and answers
 * {a order number, b notify url, c merchant id, d merchant account, e the order string to sign}.
 * Nothing is ever paid here: the orders stay unpaid.
 */
public class PropertyModule implements Module {

    @Override
    public void handle(Session session, Frame request) {
        if (request.cid != 32) {
            session.reply(request, 1, "");
            return;
        }
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Map<String, JsonObject> orders = LocalBackend.store().table("property.orders", ConcurrentHashMap::new);
        String order = "QL" + LocalBackend.store().nextId();
        body.addProperty("buyer", session.iid());
        orders.put(order, body);
        JsonObject reply = new JsonObject();
        reply.addProperty("a", order);
        reply.addProperty("b", "http://127.0.0.1:9050/ql/pay/notify");
        reply.addProperty("c", "local");
        reply.addProperty("d", "local");
        reply.addProperty("e", "out_trade_no=" + order + "&total_amount=" + body.get("a") + "&buyer_id=" + session.iid());
        session.reply(request, 0, reply.toString());
    }
}
