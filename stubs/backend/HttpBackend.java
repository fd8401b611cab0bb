/*
 * Stand-in for the outside upload backend (the client library of the analytics collector, which
 * the project lacks). It posts each batch as JSON to the endpoint URL carried in the request's
 * extras (UTF-8) and maps the HTTP status to the answers the uploader handles: 2xx OK, 400
 * invalid payload, 404/429/5xx or no connection transient, anything else fatal.
 */
package backend;

import android.util.Base64;

import app.backend.Backend;
import app.backend.BackendRequest;
import app.backend.BackendResponse;
import app.cache.di.LogEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpBackend implements Backend {

    @Override
    public LogEvent decorate(LogEvent event) {
        return event;
    }

    @Override
    public BackendResponse send(BackendRequest request) {
        if (request.getExtras() == null) {
            return BackendResponse.fatalError();
        }
        try {
            JSONArray events = new JSONArray();
            for (LogEvent event : request.getEvents()) {
                events.put(new JSONObject().put("transportName", event.getTransportName())
                        .put("eventMillis", event.getEventMillis())
                        .put("encoding", event.getPayload().getEncoding().getName())
                        .put("payload", Base64.encodeToString(event.getPayload().getBytes(),
                                Base64.NO_WRAP)));
            }
            byte[] body = new JSONObject().put("events", events).toString()
                    .getBytes(StandardCharsets.UTF_8);
            URL url = new URL(new String(request.getExtras(), StandardCharsets.UTF_8));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code >= 200 && code < 300) {
                return BackendResponse.ok(0);
            } else if (code == 400) {
                return BackendResponse.invalidPayload();
            } else if (code == 404 || code == 429 || code >= 500) {
                return BackendResponse.transientError();
            }
            return BackendResponse.fatalError();
        } catch (IOException e) {
            return BackendResponse.transientError();
        } catch (JSONException e) {
            return BackendResponse.fatalError();
        }
    }
}
