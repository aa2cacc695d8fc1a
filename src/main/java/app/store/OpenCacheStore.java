package app.store;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.core.error.IdGenerator;
import envelope.BaseEnvelope;
import envelope.OutgoingEnvelope;
import envelope.Request;
import k0.api.ApiClient;

/**
 * The socket codec: numbers and writes outgoing messages as JSON text, and reads each incoming text
 * frame into a Request whose payload stays a JSON tree until a handler parses it.
 */
public final class OpenCacheStore {

    public final Gson gson;

    public IdGenerator idGenerator = IdGenerator.shared;

    public OpenCacheStore(Gson gson) {
        this.gson = gson;
    }

    public final OutgoingEnvelope create(ApiClient client, BaseEnvelope message) {
        // The seed keeps ids from different devices apart; the counter keeps them unique here.
        long id = ((idGenerator.seed & 0x7FFFFL) << 32) + idGenerator.counter.getAndIncrement();
        message.setId(id);
        return new OutgoingEnvelope(id, message, gson.toJson(message));
    }

    public final Request decode(String text) {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        JsonElement payload = json.remove("payload");
        Request request = gson.fromJson(json, Request.class);
        request.setPayload(payload);
        return request;
    }
}
