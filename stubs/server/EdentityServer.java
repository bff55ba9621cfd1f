// Stand-in for the app's own server (BASE_URL in Misc/AppConstants): one small program that keeps
// its state in memory and answers every endpoint the app calls from that state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Endpoints (all form-encoded POSTs except gcmsend.php, a JSON body, and uploadcards.php, a
 * multipart body). "id" / "appid" is the app id given at validate.php; an unknown one gets the
 * failure reply. Phones are matched on their last 10 digits.
 *
 *   register.php       phone → makes (or finds) the user and a new OTP (printed); {"s":"1"}
 *   resendotp.php      phone → a new OTP for that user (printed); "k", or "0" for an unknown phone
 *   validate.php       email, phone, token, otp → {"s":"1","i":app id,"p":session key}, else {"s":"0"};
 *                      the token becomes the user's gid
 *   uploadprofile.php  id, profile ({"card":{...}}) → stores the card; "OK"
 *   synccontacts.php   id, contacts (JSON array) → stored; "OK"
 *   synccalllogs.php   id, calllogs (JSON array) → stored; "OK"
 *   syncactivity.php   id, last_on, last_off, lt, ln, time → stored; "OK"
 *   uploaddp.php       id, type (1 JPEG, 2 GIF), picture (base64) → stored, version + 1; "OK"
 *   getprofile.php     id, numbers (comma list) → the profile of the first registered user whose
 *                      phone is one of them, in short keys (see profile()); "" when none
 *   fetchdp.php        id, number → that user's JPEG bytes, else empty
 *   fetchldp.php       id, number → that user's GIF bytes, else empty
 *   updatedpstatus.php id, number → "OK"
 *   getactivity.php    appid, phone → "1" when that user is online (last_on later than last_off), else "0"
 *   fetchactive.php    appid, phone, email → {"s":[{"n":"<10 digits>"},...]}: the asker's contacts
 *                      (all users when none were synced) that are on the app and online, so each
 *                      answers "1" at getactivity.php
 *   feedback.php       id, message → stored; "OK"
 *   getmypin.php       id, token → the user's 4-digit PIN (made once, then kept)
 *   getcard.php        id, number, pin → {"card":{...}} of the user with that phone and PIN (with
 *                      profile_picture_type / profile_picture when a picture is stored), else ""
 *   gcmsend.php        {"to":gid,"data":{...}} with Authorization "key=<a user's session key>"
 *                      (else 401) → data stored for the user with that gid; {"s":"1"}, or {"s":"0"}
 *   uploadcards.php    multipart id, file (zip) → stored; "1"
 * Any other path → 404.
 */
public final class EdentityServer {

    /** One user of the app; appId stays null until the OTP was validated. */
    static final class User {
        String phone;
        String email;
        String otp;
        String appId;
        String key;
        String gid = "";
        String pin;
        JsonObject card;
        byte[] picture;
        int pictureType;
        int pictureVersion;
        long lastOn;
        long lastOff;
        String location = "";
        final JsonArray contacts = new JsonArray();
        final JsonArray callLogs = new JsonArray();
        final List<String> messages = new ArrayList<String>();
    }

    private final HttpServer http;
    private final Random random = new Random();
    private final List<User> users = new ArrayList<User>();
    private final Map<String, List<Map<String, String>>> forms = new LinkedHashMap<String, List<Map<String, String>>>();
    private final List<byte[]> uploads = new ArrayList<byte[]>();
    /** The file part of the multipart body being answered. */
    private byte[] file;
    private int nextAppId = 1001;

    private EdentityServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port. */
    public static EdentityServer start(int port) {
        try {
            EdentityServer server = new EdentityServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Edentity server on http://127.0.0.1:" + port + "/");
    }

    // ---- for tests: seed and read the state ----

    /**
     * Adds a registered user (as register + validate would) and returns its app id. profile is
     * the card as uploadprofile.php takes it, {"card":{...}}, or null.
     */
    public synchronized String addUser(String phone, String email, String token, String profile) {
        User user = find(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            users.add(user);
        }
        user.email = email;
        validate(user, token);
        if (profile != null) {
            user.card = new JsonParser().parse(profile).getAsJsonObject().getAsJsonObject("card");
        }
        return user.appId;
    }

    /** The session key ("p") of the user with that phone, null when not validated. */
    public synchronized String keyFor(String phone) {
        return known(phone).key;
    }

    /** The last OTP made for that phone, null when none is pending. */
    public synchronized String otpFor(String phone) {
        User user = find(phone);
        return user == null ? null : user.otp;
    }

    /** The user's PIN, made as getmypin.php makes it when there is none yet. */
    public synchronized String pinFor(String phone) {
        return pin(known(phone));
    }

    /** Stores a picture as uploaddp.php does: type 1 JPEG, 2 GIF. */
    public synchronized void setPicture(String phone, int type, byte[] picture) {
        storePicture(known(phone), type, picture);
    }

    /** Marks the user online (last_on now, after last_off) or offline (last_off now). */
    public synchronized void setOnline(String phone, boolean online) {
        User user = known(phone);
        if (online) {
            user.lastOn = System.currentTimeMillis();
            user.lastOff = 0;
        } else {
            user.lastOff = Math.max(System.currentTimeMillis(), user.lastOn + 1);
        }
    }

    /** Every form posted to path (e.g. "feedback.php"), in order; for uploadcards.php the file field holds the file name. */
    public synchronized List<Map<String, String>> forms(String path) {
        List<Map<String, String>> list = forms.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    /** The chat messages (the "data" JSON texts of gcmsend.php) stored for the user with that phone. */
    public synchronized List<String> messagesFor(String phone) {
        return new ArrayList<String>(known(phone).messages);
    }

    /** The zip files uploaded to uploadcards.php, in order. */
    public synchronized List<byte[]> uploads() {
        return new ArrayList<byte[]>(uploads);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (path.equals("gcmsend.php")) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                if (authorization == null || userWhere("key", authorization.replaceFirst("^key=", "")) == null) {
                    reply(exchange, 401, "", "text/plain");
                } else {
                    reply(exchange, 200, gcmSend(new String(body, StandardCharsets.UTF_8)), "application/json");
                }
                return;
            }
            Map<String, String> form;
            file = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                form = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                form = parseForm(new String(body, StandardCharsets.ISO_8859_1));
            }
            Object answer = answer(path, form);
            if (answer == null) {
                reply(exchange, 404, "", "text/plain");
                return;
            }
            List<Map<String, String>> list = forms.get(path);
            if (list == null) {
                list = new ArrayList<Map<String, String>>();
                forms.put(path, list);
            }
            list.add(form);
            if (answer instanceof byte[]) {
                byte[] bytes = (byte[]) answer;
                sendBytes(exchange, 200, bytes, path.equals("fetchdp.php") ? "image/jpeg" : "image/gif");
            } else {
                String text = (String) answer;
                reply(exchange, 200, text, text.startsWith("{") ? "application/json" : "text/plain");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "", "text/plain");
        } finally {
            exchange.close();
        }
    }

    /** The reply for one form: a String or the bytes of a picture; null for an unknown path. */
    private Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "register.php":
                return register(form.get("phone"));
            case "resendotp.php": {
                User user = find(form.get("phone"));
                if (user == null) {
                    return "0";
                }
                newOtp(user);
                return "k";
            }
            case "validate.php":
                return validate(form);
            default:
                break;
        }
        String id = form.containsKey("appid") ? form.get("appid") : form.get("id");
        User asker = id == null || id.isEmpty() ? null : userWhere("appId", id);
        switch (path) {
            case "uploadprofile.php":
                return asker == null ? "0" : uploadProfile(asker, form.get("profile"));
            case "synccontacts.php":
                return asker == null ? "0" : addAll(asker.contacts, form.get("contacts"));
            case "synccalllogs.php":
                return asker == null ? "0" : addAll(asker.callLogs, form.get("calllogs"));
            case "syncactivity.php":
                if (asker == null) {
                    return "0";
                }
                asker.lastOn = number(form.get("last_on"));
                asker.lastOff = number(form.get("last_off"));
                asker.location = form.get("lt") + "," + form.get("ln") + "," + form.get("time");
                return "OK";
            case "uploaddp.php":
                return asker == null ? "0" : uploadPicture(asker, form.get("type"), form.get("picture"));
            case "getprofile.php":
                return asker == null ? "" : profile(form.get("numbers"));
            case "fetchdp.php":
            case "fetchldp.php": {
                User user = asker == null ? null : find(form.get("number"));
                int wanted = path.equals("fetchdp.php") ? 1 : 2;
                return user == null || user.picture == null || user.pictureType != wanted ? new byte[0] : user.picture;
            }
            case "updatedpstatus.php":
                return asker == null ? "0" : "OK";
            case "getactivity.php": {
                User user = asker == null ? null : find(form.get("phone"));
                return user != null && online(user) ? "1" : "0";
            }
            case "fetchactive.php":
                return asker == null ? "{\"s\":[]}" : active(asker);
            case "feedback.php":
                return asker == null || form.get("message") == null ? "0" : "OK";
            case "getmypin.php":
                return asker == null ? "" : pin(asker);
            case "getcard.php":
                return asker == null ? "" : card(find(form.get("number")), form.get("pin"));
            case "uploadcards.php":
                if (asker == null || file == null) {
                    return "0";
                }
                uploads.add(file);
                return "1";
            default:
                return null;
        }
    }

    private String register(String phone) {
        if (last10(phone).length() < 10) {
            return "{\"s\":\"0\"}";
        }
        User user = find(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            users.add(user);
        }
        newOtp(user);
        return "{\"s\":\"1\"}";
    }

    private void newOtp(User user) {
        user.otp = String.format("%06d", random.nextInt(1000000));
        System.out.println("OTP for " + user.phone + ": " + user.otp);
    }

    private String validate(Map<String, String> form) {
        User user = find(form.get("phone"));
        String email = form.get("email");
        String otp = form.get("otp");
        if (user == null || user.otp == null || !user.otp.equals(otp) || email == null || email.isEmpty()) {
            return "{\"s\":\"0\"}";
        }
        user.email = email;
        validate(user, form.get("token"));
        JsonObject reply = new JsonObject();
        reply.addProperty("s", "1");
        reply.addProperty("i", user.appId);
        reply.addProperty("p", user.key);
        return reply.toString();
    }

    /** Makes the user registered: the OTP is used up, the app id and session key made once. */
    private void validate(User user, String token) {
        user.otp = null;
        if (user.appId == null) {
            user.appId = String.valueOf(nextAppId++);
            user.key = String.format("%016x%016x", random.nextLong(), random.nextLong());
        }
        user.gid = token == null ? "" : token;
    }

    private String uploadProfile(User user, String profile) {
        JsonElement card = parse(profile);
        if (card == null || !card.isJsonObject() || !card.getAsJsonObject().has("card")) {
            return "0";
        }
        user.card = card.getAsJsonObject().getAsJsonObject("card");
        return "OK";
    }

    private String addAll(JsonArray into, String text) {
        JsonElement list = parse(text);
        if (list == null || !list.isJsonArray()) {
            return "0";
        }
        into.addAll(list.getAsJsonArray());
        return "OK";
    }

    private String uploadPicture(User user, String type, String picture) {
        if (!"1".equals(type) && !"2".equals(type) || picture == null) {
            return "0";
        }
        try {
            storePicture(user, Integer.parseInt(type), Base64.getMimeDecoder().decode(picture));
        } catch (IllegalArgumentException e) {
            return "0";
        }
        return "OK";
    }

    private void storePicture(User user, int type, byte[] picture) {
        user.pictureType = type;
        user.picture = picture;
        user.pictureVersion++;
    }

    /**
     * The profile of the first registered user whose phone is one of the numbers: n is that
     * number as sent; the other keys come from the user's card (see the app's ContactDetailsLoader).
     */
    private String profile(String numbers) {
        if (numbers == null) {
            return "";
        }
        for (String number : numbers.split(",")) {
            User user = find(number);
            if (user == null || user.appId == null) {
                continue;
            }
            JsonObject card = user.card == null ? new JsonObject() : user.card;
            JsonObject reply = new JsonObject();
            reply.addProperty("n", number.trim());
            put(reply, "f", card, "fname");
            put(reply, "l", card, "lname");
            put(reply, "d", card, "designation");
            put(reply, "o", card, "organization");
            put(reply, "x", card, "logo");
            reply.addProperty("cn", String.valueOf(connections(user)));
            reply.addProperty("s", user.gid);
            put(reply, "t", card, "tags");
            reply.addProperty("u", user.appId);
            put(reply, "e", card, "email");
            put(reply, "r", card, "office_address");
            put(reply, "c", card, "home_address");
            put(reply, "p", card, "fblink");
            put(reply, "gn", card, "linkedinname");
            put(reply, "g", card, "linkedin");
            put(reply, "h", card, "twitter");
            put(reply, "i", card, "causes");
            put(reply, "j", card, "hobbies");
            put(reply, "m", card, "interests");
            put(reply, "k", card, "institution");
            put(reply, "q", card, "yrofpassing");
            reply.addProperty("v", String.valueOf(user.pictureVersion));
            return reply.toString();
        }
        return "";
    }

    /** How many other registered users are among the user's synced contacts. */
    private int connections(User user) {
        Set<String> numbers = contactNumbers(user);
        int count = 0;
        for (User other : users) {
            if (other != user && other.appId != null && numbers.contains(last10(other.phone))) {
                count++;
            }
        }
        return count;
    }

    private String active(User asker) {
        Set<String> numbers = contactNumbers(asker);
        JsonArray list = new JsonArray();
        for (User user : users) {
            if (user != asker && user.appId != null && online(user)
                    && (numbers.isEmpty() || numbers.contains(last10(user.phone)))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("n", last10(user.phone));
                list.add(entry);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("s", list);
        return reply.toString();
    }

    /** The last 10 digits of every number in the user's synced contacts. */
    private static Set<String> contactNumbers(User user) {
        Set<String> numbers = new HashSet<String>();
        for (JsonElement contact : user.contacts) {
            JsonElement value = contact.isJsonObject() ? contact.getAsJsonObject().get("numbers") : null;
            if (value != null && value.isJsonPrimitive()) {
                for (String number : value.getAsString().split(",")) {
                    if (!last10(number).isEmpty()) {
                        numbers.add(last10(number));
                    }
                }
            }
        }
        return numbers;
    }

    private static boolean online(User user) {
        return user.lastOn > user.lastOff;
    }

    private String pin(User user) {
        if (user.pin == null) {
            user.pin = String.format("%04d", random.nextInt(10000));
        }
        return user.pin;
    }

    private static String card(User user, String pin) {
        if (user == null || user.card == null || user.pin == null || !user.pin.equals(pin)) {
            return "";
        }
        JsonObject card = new JsonObject();
        for (Map.Entry<String, JsonElement> field : user.card.entrySet()) {
            card.add(field.getKey(), field.getValue());
        }
        if (user.picture != null) {
            card.addProperty("profile_picture_type", user.pictureType);
            card.addProperty("profile_picture", Base64.getEncoder().encodeToString(user.picture));
        }
        JsonObject reply = new JsonObject();
        reply.add("card", card);
        return reply.toString();
    }

    private String gcmSend(String body) {
        JsonElement message = parse(body);
        if (message == null || !message.isJsonObject()) {
            return "{\"s\":\"0\"}";
        }
        JsonElement to = message.getAsJsonObject().get("to");
        JsonElement data = message.getAsJsonObject().get("data");
        User user = to == null || !to.isJsonPrimitive() || to.getAsString().isEmpty() ? null : userWhere("gid", to.getAsString());
        if (user == null || data == null) {
            return "{\"s\":\"0\"}";
        }
        user.messages.add(data.toString());
        return "{\"s\":\"1\"}";
    }

    // ---- look-ups ----

    /** The user whose phone has the same last 10 digits, or null. */
    private User find(String phone) {
        String digits = last10(phone);
        if (digits.isEmpty()) {
            return null;
        }
        for (User user : users) {
            if (last10(user.phone).equals(digits)) {
                return user;
            }
        }
        return null;
    }

    private User known(String phone) {
        User user = find(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return user;
    }

    private User userWhere(String field, String value) {
        for (User user : users) {
            String own = field.equals("appId") ? user.appId : field.equals("key") ? user.key : user.gid;
            if (value.equals(own)) {
                return user;
            }
        }
        return null;
    }

    private static String last10(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void put(JsonObject reply, String key, JsonObject card, String field) {
        JsonElement value = card.get(field);
        reply.addProperty(key, value != null && value.isJsonPrimitive() ? value.getAsString() : "");
    }

    private static JsonElement parse(String text) {
        try {
            return text == null ? null : new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- bodies ----

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Text parts as their UTF-8 text; a file part as its file name, its bytes kept in file. */
    private Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, Math.max(split, 0));
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    file = content;
                    form.put(name, fileName);
                } else {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
        return form;
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf("; " + name + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String text, String type) throws IOException {
        sendBytes(exchange, status, text.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
