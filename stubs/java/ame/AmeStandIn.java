// Stand-in for the app's AME server (which can't be had here); see the class comment and README.
package ame;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's AME server, which can't be had here: a small working replacement serving
 * the endpoints the app calls, from the data in stubs/ame-data.json, on 127.0.0.1 (an ephemeral
 * port). {@link #start()} runs it once per JVM and points the app's "ame.host" setting at it.
 */
public class AmeStandIn {
    private static AmeStandIn running;

    private final JSONObject data;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, JSONArray> answers = new HashMap<>();
    private final Map<String, JSONObject> patients = new HashMap<>();
    private final List<JSONObject> mails = new ArrayList<>();
    private final String url;

    public static synchronized AmeStandIn start() {
        if (running == null) {
            try {
                running = new AmeStandIn();
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("the AME stand-in did not start", e);
            }
            System.setProperty("ame.host", running.url);
        }
        return running;
    }

    private AmeStandIn() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "ame-data.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ame/api/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ame/api/";
    }

    /** The answers posted for a session, in the order they came. */
    public synchronized JSONArray answers(String sessionId) {
        return answers.containsKey(sessionId) ? answers.get(sessionId) : new JSONArray();
    }

    /** The mails email_patient would have sent, each with the patient's uuid and e-mail. */
    public synchronized List<JSONObject> mails() {
        return new ArrayList<>(mails);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/ame/api/".length());
        int status = 200;
        JSONObject ame;
        try {
            String body = new String(readAll(exchange), StandardCharsets.UTF_8);
            JSONObject in = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body).getJSONObject("ame");
            ame = answer(endpoint, in);
            if (ame == null) {
                status = 404;
                ame = refuse("Unknown endpoint");
            }
        } catch (JSONException e) {
            status = 400;
            ame = refuse("Bad request: " + e.getMessage());
        }
        byte[] out;
        try {
            out = new JSONObject().put("ame", ame).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String endpoint, JSONObject in) throws JSONException {
        switch (endpoint) {
            case "generate_sessions": {
                String id = UUID.randomUUID().toString();
                sessions.put(id, new JSONObject());
                return ok("Session created").put("data", new JSONObject().put("user_sessions_id", id));
            }
            case "get_clinicals":
                return ok("Clinic list").put("clinical", data.getJSONArray("clinical"));
            case "post_clinical_data": {
                JSONObject session = sessions.get(in.optString("session_master_id"));
                if (session == null) return refuse("Unknown session");
                if (clinic(in.optString("clinical_master_id")) == null) return refuse("Unknown clinic");
                session.put("clinical_master_id", in.getString("clinical_master_id"));
                return ok("Clinic saved");
            }
            case "get_therapist_data": {
                if (!sessions.containsKey(in.optString("session_master_id"))) return refuse("Unknown session");
                if (clinic(in.optString("clinical_master_id")) == null) return refuse("Unknown clinic");
                JSONArray list = new JSONArray();
                JSONArray all = data.getJSONArray("therapist");
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("clinical_id").equals(in.getString("clinical_master_id"))) {
                        list.put(all.getJSONObject(i));
                    }
                }
                return ok("Therapist list").put("data", new JSONObject().put("therapist", list));
            }
            case "post_therapist_data": {
                JSONObject session = sessions.get(in.optString("session_master_id"));
                if (session == null) return refuse("Unknown session");
                JSONObject therapist = therapist(in.optString("therapist_master_id"));
                if (therapist == null || !therapist.getString("clinical_id").equals(in.optString("clinical_master_id"))) {
                    return refuse("This therapist does not work at that clinic");
                }
                session.put("clinical_master_id", in.getString("clinical_master_id"));
                session.put("therapist_master_id", in.getString("therapist_master_id"));
                return ok("Therapist saved");
            }
            case "getTopicsQuestions": {
                if (clinic(in.optString("clinical_master_id")) == null) return refuse("Unknown clinic");
                String since = in.optString("sync_time");
                JSONArray changed = new JSONArray();
                JSONArray all = data.getJSONArray("Topics");
                for (int i = 0; i < all.length(); i++) {
                    if (since.isEmpty() || all.getJSONObject(i).getString("modify_date").compareTo(since) > 0) {
                        changed.put(all.getJSONObject(i));
                    }
                }
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                return ok("Topic list").put("sync_time", now).put("Topics", changed);
            }
            case "post_answers": {
                String id = in.optString("user_sessions_id");
                if (!sessions.containsKey(id)) return refuse("Unknown session");
                if (!answers.containsKey(id)) answers.put(id, new JSONArray());
                JSONArray posted = in.getJSONArray("Answer");
                for (int i = 0; i < posted.length(); i++) answers.get(id).put(posted.getJSONObject(i));
                return ok("Answers saved");
            }
            case "signup": {
                String email = in.optString("email");
                for (JSONObject patient : patients.values()) {
                    if (patient.getString("email").equalsIgnoreCase(email)) return refuse("This e-mail is already registered");
                }
                String uuid = UUID.randomUUID().toString();
                String token = UUID.randomUUID().toString();
                patients.put(uuid, new JSONObject(in.toString()).put("auth_token", token));
                return ok("Registered").put("uuid", uuid).put("auth_token", token);
            }
            case "email_patient/": {
                JSONObject patient = patients.get(in.optString("uuid"));
                if (patient == null || !patient.getString("auth_token").equals(in.optString("auth_token"))) {
                    return refuse("Unknown patient");
                }
                mails.add(new JSONObject().put("uuid", in.getString("uuid")).put("email", patient.getString("email")));
                return ok("The result was sent to " + patient.getString("email"));
            }
            default:
                return null;
        }
    }

    private JSONObject clinic(String id) throws JSONException {
        return find(data.getJSONArray("clinical"), id);
    }

    private JSONObject therapist(String id) throws JSONException {
        return find(data.getJSONArray("therapist"), id);
    }

    private static JSONObject find(JSONArray list, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("res_code", "1").put("res_msg", msg);
    }

    private static JSONObject refuse(String msg) {
        try {
            return new JSONObject().put("res_code", "0").put("res_msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
