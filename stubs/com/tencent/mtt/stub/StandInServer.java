// Stand-in written for this project: the maker's config, broker (WUP), image and security servers
// cannot be had. This is a small replacement made from the browser's callers, not the original
// servers. Start it with: java -cp target/classes com.tencent.mtt.stub.StandInServer [port] [settings]
package com.tencent.mtt.stub;

import MTT.BrokerContentInfo;
import MTT.BrokerJSRequest;
import MTT.BrokerPageRequest;
import MTT.BrokerPicRequest;
import MTT.BrokerRequestParam;
import MTT.BrokerSecurityRequest;
import MTT.BrokerSecurityResponse;
import MTT.BrokerTransferResponse;
import MTT.BrowserRsp;
import MTT.ConfigRsp;
import MTT.DomainRsp;
import MTT.ImgReq;
import MTT.ImgRsp;
import MTT.KeywordRsp;
import MTT.LoginReq;
import MTT.LoginRsp;
import MTT.PageBrowserRsp;
import MTT.PageConfigRsp;
import MTT.PluginRsp;
import MTT.SearchInfo;
import MTT.SearchRsp;
import MTT.SoftAnalyseInfo;
import MTT.SplashReq;
import MTT.SplashRsp;
import MTT.UpdateRsp;
import MTT.UserBase;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * One server for every address the browser talks to. Each request is a UniPacket posted to it; the
 * servant name says what is asked:
 * <ul>
 * <li>login, config, stat: the config steps. Answers come from the settings (see the keys below),
 * under "rsp", with the return code under "".</li>
 * <li>config/getImg: a speed-dial picture, drawn here for the site that the request names.</li>
 * <li>BrokerPageRequest, BrokerJSRequest: the page that the request names is fetched, with the
 * request's header lines, and sent back framed: a length-prefixed packet with the
 * BrokerTransferResponse, then a length-prefixed packet with the BrokerContentInfo (status, url,
 * header lines with the page's cookies) followed by the page bytes.</li>
 * <li>BrokerPicRequest: each picture named is fetched and framed the same way, one block each.</li>
 * <li>Security: the level of a site or file, from the list in the settings.</li>
 * </ul>
 * Settings (a properties file given as the second argument; every key has a default):
 * relays (brokers handed out at login, default this server), domains (trusted domains),
 * startpage (start page file, default src/main/assets/defaultStartPage.xml), hotword.url,
 * hotword.interval, search.engines (name|search url|icon name entries, comma-separated),
 * splash.text, splash.seconds, splash.days, update.version, update.url, update.text, update.mark,
 * update.forced, and security.HOST=level|kind|description (level 1 safe, 2 take care, 3 dangerous;
 * hosts not listed are unknown, level 0).
 */
public class StandInServer {
    private final HttpServer server;
    private final Properties settings;
    private final SecureRandom random = new SecureRandom();
    /** Session token of each guid handed out, both as hex. */
    public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** "servant/function url" of every request answered, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        if (args.length > 1) {
            InputStream in = new FileInputStream(args[1]);
            try {
                settings.load(in);
            } finally {
                in.close();
            }
        }
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 28000, settings);
        System.out.println("stand-in server at " + server.address());
    }

    /**
     * Starts serving on 127.0.0.1 at port (0 picks a free one).
     */
    public StandInServer(int port, Properties settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answered(String request) {
        requests.add(request);
        System.out.println(request);
    }

    private String setting(String key, String value) {
        return settings.getProperty(key, value);
    }

    private ArrayList<String> list(String key, String value) {
        ArrayList<String> out = new ArrayList<String>();
        for (String item : setting(key, value).split(",")) {
            if (item.trim().length() > 0)
                out.add(item.trim());
        }
        return out;
    }

    // ---- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length == 0) {
                reply(exchange, 404, "text/plain", "nothing to answer".getBytes(StandardCharsets.UTF_8));
                return;
            }
            UniPacket in = new UniPacket();
            in.decode(body);
            String servant = in.getServantName();
            String func = in.getFuncName();
            if (servant.startsWith("Broker")) {
                broker(exchange, in);
                return;
            }
            Object rsp;
            String url = "";
            if ("login".equals(servant)) {
                rsp = login((LoginReq) in.get("req"));
            } else if ("stat".equals(servant)) {
                rsp = null;
            } else if ("Security".equals(servant)) {
                BrokerSecurityRequest req = (BrokerSecurityRequest) in.get("Security");
                url = req.url;
                UniPacket out = new UniPacket();
                out.setServantName(servant);
                out.setFuncName(func);
                out.setRequestId(in.getRequestId());
                out.put("BrokerSecurityResponse", security(req.url, req.type));
                answered(servant + "/" + func + " " + url);
                reply(exchange, 200, "application/octet-stream", out.encode());
                return;
            } else if ("getConfig".equals(func)) {
                rsp = config();
            } else if ("getPageConfig".equals(func)) {
                rsp = pageConfig();
            } else if ("getSplash".equals(func)) {
                rsp = splash((SplashReq) in.get("req"));
            } else if ("checkPlugin".equals(func)) {
                rsp = fill(new PluginRsp());
            } else if ("checkUpdate".equals(func)) {
                rsp = update((UserBase) in.get("req"));
            } else if ("getImg".equals(func)) {
                ImgReq req = (ImgReq) in.get("req");
                url = req.url;
                rsp = image(req);
            } else {
                reply(exchange, 404, "text/plain", ("unknown request " + servant + "/" + func).getBytes(StandardCharsets.UTF_8));
                return;
            }
            UniPacket out = new UniPacket();
            out.setServantName(servant);
            out.setFuncName(func);
            out.setRequestId(in.getRequestId());
            out.put("", Integer.valueOf(0));
            if (rsp != null)
                out.put("rsp", rsp);
            answered(servant + "/" + func + " " + url);
            reply(exchange, 200, "application/octet-stream", out.encode());
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- config steps

    /**
     * Keeps the guid the client already has, or gives it a new one, and a new session token. The
     * update is told by the update check, so the login answer says nothing about one.
     */
    private LoginRsp login(LoginReq req) {
        LoginRsp rsp = fill(new LoginRsp());
        byte[] guid = req.origGuid;
        boolean known = false;
        for (int i = 0; guid != null && i < guid.length; i++)
            known |= guid[i] != 0;
        if (!known) {
            guid = new byte[16];
            random.nextBytes(guid);
        }
        byte[] auth = new byte[16];
        random.nextBytes(auth);
        sessions.put(hex(guid), hex(auth));
        rsp.guid = guid;
        rsp.auth = auth;
        rsp.time = (int) (System.currentTimeMillis() / 1000);
        rsp.relayList = list("relays", address());
        return rsp;
    }

    private DomainRsp domains() {
        DomainRsp rsp = fill(new DomainRsp());
        rsp.domains = list("domains", "127.0.0.1,localhost");
        rsp.domainTime = (int) (System.currentTimeMillis() / 1000);
        return rsp;
    }

    private ConfigRsp config() {
        ConfigRsp rsp = fill(new ConfigRsp());
        rsp.browserRsp = fill(new BrowserRsp());
        rsp.searchRsp = fill(new SearchRsp());
        rsp.keywordRsp = fill(new KeywordRsp());
        rsp.pluginRsp = fill(new PluginRsp());
        rsp.domainRsp = domains();
        return rsp;
    }

    /**
     * The start page from the start page file, with the hot word element added when a hot word
     * address is set.
     */
    private PageConfigRsp pageConfig() throws IOException {
        PageConfigRsp rsp = fill(new PageConfigRsp());
        rsp.browserRsp = fill(new PageBrowserRsp());
        rsp.searchRsp = fill(new SearchRsp());
        for (String entry : list("search.engines", "")) {
            String[] parts = entry.split("\\|", 3);
            SearchInfo info = fill(new SearchInfo());
            info.allName = parts[0];
            info.href = parts.length > 1 ? parts[1] : "";
            info.shortName = parts.length > 2 ? parts[2] : parts[0];
            rsp.searchRsp.searchInfos.add(info);
        }
        rsp.keywordRsp = fill(new KeywordRsp());
        rsp.pluginRsp = fill(new PluginRsp());
        rsp.domainRsp = domains();
        File file = new File(setting("startpage", "src/main/assets/defaultStartPage.xml"));
        if (file.isFile()) {
            String page = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            String hotWords = setting("hotword.url", "");
            int end = page.lastIndexOf("</");
            if (hotWords.length() > 0 && end > 0) {
                page = page.substring(0, end) + "<mttfresh url=\"" + hotWords + "\" ontimer=\""
                        + setting("hotword.interval", "60000") + "\"/>" + page.substring(end);
            }
            rsp.browserRsp.content = page;
            rsp.browserRsp.lastVersionMd5 = md5(page.getBytes(StandardCharsets.UTF_8));
        }
        return rsp;
    }

    /**
     * A picture of the screen's size with the splash text, when one is set. A client that already
     * has this picture (same md5) gets no picture data.
     */
    private SplashRsp splash(SplashReq req) throws IOException {
        SplashRsp rsp = fill(new SplashRsp());
        String text = setting("splash.text", "");
        if (text.length() == 0 || req.width <= 0 || req.height <= 0)
            return rsp;
        byte[] picture = picture(req.width, req.height, text);
        rsp.picMd5 = md5(picture);
        rsp.condMd5 = md5((text + "|" + req.width + "x" + req.height).getBytes(StandardCharsets.UTF_8));
        if (!rsp.picMd5.equals(req.picMd5))
            rsp.picData = picture;
        int now = (int) (System.currentTimeMillis() / 1000);
        rsp.effectTime = now;
        rsp.invalidTime = now + Integer.parseInt(setting("splash.days", "7")) * 86400;
        rsp.showSecond = Byte.parseByte(setting("splash.seconds", "2"));
        return rsp;
    }

    /**
     * Status 0 while the client's version (VE= of its Q-UA) is not older than update.version, else
     * 1, or 2 when the update is forced.
     */
    private UpdateRsp update(UserBase user) {
        UpdateRsp rsp = fill(new UpdateRsp());
        String latest = setting("update.version", "");
        String version = "";
        for (String part : (user != null && user.qua != null ? user.qua : "").split("&")) {
            if (part.startsWith("VE="))
                version = part.substring(3);
        }
        if (latest.length() == 0 || compareVersions(version, latest) >= 0)
            return rsp;
        rsp.status = Boolean.parseBoolean(setting("update.forced", "false")) ? 2 : 1;
        rsp.url = setting("update.url", address() + "/update.apk");
        rsp.text = setting("update.text", "Version " + latest + " is available.");
        rsp.mark = setting("update.mark", "Update " + latest);
        return rsp;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0)
                return d;
        }
        return 0;
    }

    private static int number(String text) {
        String digits = text.replaceAll("[^0-9].*$", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    private ImgRsp image(ImgReq req) throws IOException {
        ImgRsp rsp = fill(new ImgRsp());
        String host = hostOf(req.url);
        int size = Math.max(16, Math.min(req.width > 0 ? req.width : 112, 512));
        String initial = host.length() > 0 ? host.replaceFirst("^www\\.", "").substring(0, 1).toUpperCase() : "?";
        rsp.sName = host;
        rsp.sData = picture(size, Math.max(16, Math.min(req.height > 0 ? req.height : size, 512)), initial);
        rsp.imgTime = (int) (System.currentTimeMillis() / 1000);
        rsp.urlType = (byte) req.urlType;
        return rsp;
    }

    /**
     * A PNG with the text centred on a colour taken from the text.
     */
    private static byte[] picture(int width, int height, String text) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((text.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, Math.min(width, height) / (text.length() > 1 ? 8 : 2))));
        int w = g.getFontMetrics().stringWidth(text);
        g.drawString(text, (width - w) / 2, (height + g.getFontMetrics().getAscent()) / 2 - g.getFontMetrics().getDescent());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- security

    /**
     * The entry of the settings' list for the host of url (or a parent domain of it).
     */
    private BrokerSecurityResponse security(String url, int type) {
        BrokerSecurityResponse rsp = fill(new BrokerSecurityResponse());
        String host = hostOf(url);
        String entry = null;
        for (String name = host; entry == null && name.length() > 0; name = name.indexOf('.') < 0 ? "" : name.substring(name.indexOf('.') + 1))
            entry = settings.getProperty("security." + name);
        String[] parts = (entry == null ? "0|Unknown|" + host + " is not on the list." : entry).split("\\|", 3);
        rsp.securityLevel = Integer.parseInt(parts[0].trim());
        rsp.securityType = parts.length > 1 ? parts[1] : "";
        String description = parts.length > 2 ? parts[2] : "";
        if (type != 1) {
            // A site's detail is the page that the browser shows for it.
            rsp.detailDescription = ("<html><head><title>" + host + "</title></head><body><h3>" + host + "</h3><p>"
                    + rsp.securityType + "</p><p>" + description + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            return rsp;
        }
        // A file's detail is its analysis.
        SoftAnalyseInfo info = fill(new SoftAnalyseInfo());
        info.safeTypeId = rsp.securityLevel;
        info.safeTypeDesc = rsp.securityType;
        info.checkDesc = description;
        info.checkAdvise = rsp.securityLevel == 3 ? "Do not install it." : rsp.securityLevel == 1 ? "" : "Take care.";
        JceOutputStream out = new JceOutputStream();
        info.writeTo(out);
        rsp.detailDescription = out.toByteArray();
        return rsp;
    }

    // ---- broker

    private static class Fetched {
        int status;
        String url;
        String charset = "utf-8";
        StringBuilder headers = new StringBuilder();
        byte[] body;
    }

    private void broker(HttpExchange exchange, UniPacket in) throws IOException {
        String servant = in.getServantName();
        BrokerRequestParam param;
        byte[] post = null;
        List<String> urls = new ArrayList<String>();
        if (servant.equals("BrokerPageRequest")) {
            BrokerPageRequest req = (BrokerPageRequest) in.get("BrokerPageRequest");
            param = req.requestParam;
            post = req.postData;
            urls.add(param.url);
        } else if (servant.equals("BrokerJSRequest")) {
            // Scripts are not run here: the page the event belongs to is fetched as it stands.
            param = ((BrokerJSRequest) in.get("BrokerJSRequest")).requestParam;
            urls.add(param.url);
        } else {
            BrokerPicRequest req = (BrokerPicRequest) in.get("BrokerPicRequest");
            param = req.requestParam;
            if (req.urlList != null)
                urls.addAll(req.urlList);
        }
        if (param == null || urls.isEmpty() || urls.get(0) == null || urls.get(0).length() == 0) {
            reply(exchange, 400, "text/plain", "no url".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean pictures = servant.equals("BrokerPicRequest");
        List<Fetched> pages = new ArrayList<Fetched>();
        for (String url : urls) {
            pages.add(fetch(url, param.userHttpHeader, post));
            answered(servant + "/" + in.getFuncName() + " " + url);
        }

        List<byte[]> infos = new ArrayList<byte[]>();
        int length = 0;
        for (Fetched page : pages) {
            BrokerContentInfo info = fill(new BrokerContentInfo());
            info.version = 1;
            info.contentType = (byte) (pictures ? 5 : 0);
            info.statusCode = (short) page.status;
            info.url = page.url;
            info.httpHeader = page.headers + "CurUrl:" + page.url + "\r\n";
            info.contentDataLen = page.body.length;
            UniPacket packet = new UniPacket();
            packet.put("BrokerContentInfo", info);
            byte[] bytes = packet.encode();
            infos.add(bytes);
            length += bytes.length + page.body.length;
        }
        BrokerTransferResponse head = fill(new BrokerTransferResponse());
        head.session = sessionOf(in, servant);
        head.pageEncodeName = pages.get(0).charset;
        head.securityResponse = pictures ? null : security(pages.get(0).url, 0);
        // The length counts the packets and the content after this header, and the header itself.
        byte[] header = null;
        for (int i = 0; i < 3; i++) {
            head.rspContentLen = length + (header == null ? 0 : header.length);
            UniPacket packet = new UniPacket();
            packet.put("BrokerTransferResponse", head);
            header = packet.encode();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, header.length);
        out.write(header);
        for (int i = 0; i < pages.size(); i++) {
            writeInt(out, infos.get(i).length);
            out.write(infos.get(i));
            out.write(pages.get(i).body);
        }
        reply(exchange, 200, "application/octet-stream; charset=" + pages.get(0).charset, out.toByteArray());
    }

    private String sessionOf(UniPacket in, String servant) {
        Object req = in.get(servant);
        try {
            Object user = req.getClass().getField("userInfo").get(req);
            Object session = user == null ? null : user.getClass().getField("session").get(user);
            return session == null ? "" : session.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /**
     * Fetches url with the header lines the client gave (its first line says GET or POST),
     * following redirects. A failed fetch is answered with status 502 and the reason as the page.
     */
    private Fetched fetch(String url, String headerText, byte[] post) {
        Fetched page = new Fetched();
        page.url = url;
        try {
            String[] lines = (headerText == null ? "" : headerText).split("\r\n");
            boolean isPost = lines.length > 0 && lines[0].startsWith("POST");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(isPost ? "POST" : "GET");
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon <= 0)
                    continue;
                String name = lines[i].substring(0, colon).trim();
                String value = lines[i].substring(colon + 1).trim();
                // The Q- headers are for the broker itself; the site gets the others.
                if (value.length() > 0 && !name.regionMatches(true, 0, "Q-", 0, 2) && !name.equalsIgnoreCase("QCookie")
                        && !name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Content-Length"))
                    connection.setRequestProperty(name, value);
            }
            if (isPost && post != null) {
                connection.setDoOutput(true);
                if (connection.getRequestProperty("Content-Type") == null)
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(post);
                out.close();
            }
            page.status = connection.getResponseCode();
            InputStream in = page.status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // The broker sends pages unpacked.
            if (in != null && "gzip".equalsIgnoreCase(connection.getContentEncoding()))
                in = new GZIPInputStream(in);
            page.body = in == null ? new byte[0] : readAll(in);
            page.url = connection.getURL().toString();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() == null || header.getKey().equalsIgnoreCase("Content-Length")
                        || header.getKey().equalsIgnoreCase("Transfer-Encoding") || header.getKey().equalsIgnoreCase("Content-Encoding"))
                    continue;
                for (String value : header.getValue())
                    page.headers.append(header.getKey()).append(':').append(value).append("\r\n");
            }
            String type = connection.getContentType();
            int charset = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            if (charset >= 0)
                page.charset = type.substring(charset + 8).replaceAll("[;\"\\s].*$", "");
        } catch (IOException e) {
            page.status = 502;
            page.body = ("<html><body>" + url + ": " + e + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return page;
    }

    // ---- helpers

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static String hostOf(String url) {
        try {
            String host = new URL(url).getHost();
            return host == null ? "" : host.toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives every empty string, byte array, list and struct field of the answer an empty value, so
     * that the client finds each field it requires.
     */
    static <T extends JceStruct> T fill(T struct) {
        for (Class<?> c = struct.getClass(); c != JceStruct.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()))
                    continue;
                try {
                    field.setAccessible(true);
                    if (field.get(struct) != null)
                        continue;
                    Class<?> type = field.getType();
                    if (type == String.class)
                        field.set(struct, "");
                    else if (type == byte[].class)
                        field.set(struct, new byte[0]);
                    else if (type.isAssignableFrom(ArrayList.class))
                        field.set(struct, new ArrayList<Object>());
                    else if (JceStruct.class.isAssignableFrom(type) && type != struct.getClass())
                        field.set(struct, fill((JceStruct) type.getDeclaredConstructor().newInstance()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return struct;
    }
}
