// Stand-in for the pay servers the code calls (api.gamestore.example, api.vendor.example, play.gamestore.example,
// pay.example, play.example, ydzf.vnetone.com, datacube.example, countly.example). Not packaged; tests and the
// example start it in its own JVM:  java stubs/server/PayServer.java [dir] [httpPort] [httpsPort] [proxyPort]
// (dir holds products.txt, giftcodes.txt and server-private.key; server.p12 is looked up in dir, then its parent).
// Orders and wallets live in memory; every order stays unpaid until GET http://127.0.0.1/stub/pay?order=<id>.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PayServer {

    static final Set<String> HOSTS = Set.of("api.gamestore.example", "api.vendor.example", "play.gamestore.example",
            "pay.example", "play.example", "ydzf.vnetone.com", "datacube.example", "countly.example", "localhost",
            "127.0.0.1");
    static final String TV_CHANNELS = ",cybercloud,ysten,unicom,unicomproxy,wangsu,dangbei,";
    static final String TV_SOURCES = ",damai,chuangwei,hisense,";
    static final String PUBLIC = "https://play.gamestore.example";

    static Path dir;
    static PrivateKey key;
    static final Map<String, String[]> products = new LinkedHashMap<>();
    static final Map<String, String> giftCodes = new LinkedHashMap<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<String, Integer> wallets = new LinkedHashMap<>();
    static final Map<String, String> smsCodes = new LinkedHashMap<>();
    static final List<String> log = new ArrayList<>();
    static final AtomicInteger seq = new AtomicInteger();
    static final Random random = new Random();

    /** One server order: a product order (phone or TV) or a wallet charge (coins). */
    static class Order {
        String id, kind, app, token, walletToken, productId, name, description, currency, payType, appendAttr, notifyUrl, cardOrder;
        int price, originPrice, count, amount, status = 1;
        long created = System.currentTimeMillis(), paid;
    }

    public static void main(String[] args) throws Exception {
        dir = Path.of(args.length > 0 ? args[0] : "stubs/server").toAbsolutePath();
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        int proxyPort = args.length > 3 ? Integer.parseInt(args[3]) : 10011;
        System.setProperty("java.awt.headless", "true");
        loadData();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(local, httpPort), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", PayServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        Thread proxy = new Thread(() -> proxy(local, proxyPort), "proxy");
        proxy.setDaemon(true);
        proxy.start();
        System.out.println("PayServer: http 127.0.0.1:" + httpPort + ", https 127.0.0.1:" + httpsPort + ", proxy 127.0.0.1:"
                + proxyPort + ", data " + dir + ", " + products.size() + " products");
    }

    static void loadData() throws Exception {
        for (String line : Files.readAllLines(dir.resolve("products.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] f = line.split("\\|", -1);   // id|name|description|currency|price|origin_price|percent_off|version
                products.put(f[0], f);
            }
        }
        for (String line : Files.readAllLines(dir.resolve("giftcodes.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] f = line.split("\\|", 2);    // code|message
                giftCodes.put(f[0], f.length > 1 ? f[1] : "ok");
            }
        }
        byte[] der = Base64.getMimeDecoder().decode(Files.readString(dir.resolve("server-private.key")).trim());
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    static SSLContext sslContext() throws Exception {
        Path p12 = Files.exists(dir.resolve("server.p12")) ? dir.resolve("server.p12") : dir.getParent().resolve("server.p12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(p12.toFile())) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- dispatch

    static class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, String error, String desc) {
        return json(status, map("err_desc", desc, "error", error));
    }

    static void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Charset cs = StandardCharsets.ISO_8859_1;                       // httpclient's form default
                try {
                    cs = type.contains("charset=") ? Charset.forName(type.replaceAll(".*charset=([^;]+).*", "$1").trim()) : cs;
                } catch (Exception e) {
                    cs = StandardCharsets.UTF_8;
                }
                if (type.contains("x-www-form-urlencoded")) {
                    params.putAll(parse(new String(body, StandardCharsets.ISO_8859_1), cs));
                } else {
                    params.put("(body)", new String(body, StandardCharsets.UTF_8));
                }
            }
            Reply reply;
            synchronized (PayServer.class) {
                reply = route(method, host, path, params);
            }
            if (!path.equals("/stub/log") && !path.equals("/stub/health") && !path.equals("/stub/orders")) {
                String answer = reply.type.startsWith("image") ? reply.body.length + " bytes png"
                        : new String(reply.body, StandardCharsets.UTF_8);
                record((method + " " + host + " " + path + " " + params + " -> " + reply.status + " " + answer)
                        .replaceAll("\\s*[\r\n]+\\s*", " "));                   // one line a request
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean empty = method.equals("HEAD") || reply.body.length == 0;
            ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
            if (!empty) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static synchronized void record(String line) {
        log.add(line);
        System.out.println(line);
    }

    static Reply route(String method, String host, String path, Map<String, String> p) throws Exception {
        if (!path.endsWith("/") && path.startsWith("/api/")) {
            path = path + "/";
        }
        if (path.startsWith("/stub/")) {
            return control(path, p);
        }
        if (path.startsWith("/dc/rest/")) {
            return new Reply(200, "text/plain", new byte[0]);                   // datacube statistics
        }
        // A Countly server stores what is sent to /i and answers reads on /o with stored data;
        // here every such request, on any host, gets the same Success reply and its data is
        // dropped.
        if (host.equals("countly.example") || path.equals("/i") || path.equals("/o") || path.startsWith("/o/")) {
            return json(200, map("result", "Success"));                         // Countly SDK
        }
        switch (path) {
        case "/api/v1/product/query/": return productQuery(p);
        case "/api/v1.3/order/mobile/create/": return phoneOrderCreate(p);
        case "/api/v2/order/create/": return tvOrderCreate(p);
        case "/api/v1/order/check/": return orderCheck(p);
        case "/api/v1/receipt/query/": return receiptList(p);
        case "/api/v1/gamer/query/": return gamer(p);
        case "/api/v1/wallet/info/": return json(200, map("code", 0, "amount", wallets.getOrDefault(p.get("token"), 0)));
        case "/api/v1/wallet/pay/": return walletPay(p);
        case "/api/v1.3/wallet/charge/": return walletCharge(p);
        case "/api/v1/wallet/charge/query/": return chargeQuery(p);
        case "/api/v1/wallet/putaocoingift/giftexchange/": return giftExchange(p);
        case "/api/v1/yeepay/card/submit/": return cardSubmit(p);
        case "/api/v1/yeepay/card/query/": return cardQuery(p);
        case "/api/v1/notify/cybercloud/query/": return cyberQuery(p);
        case "/sdk/API/Order.aspx": return smsOrder(p);
        case "/sdk/API/Checkyzm.aspx": return smsCheck(p);
        case "/bank/pay": return bankPage(p);
        default:
            if (path.startsWith("/qr/") && path.endsWith(".png")) {
                return new Reply(200, "image/png", qrPng(path));
            }
            return error(404, "not_found", "no such endpoint: " + path);
        }
    }

    // ---------------------------------------------------------------- control calls (tests only)

    static Reply control(String path, Map<String, String> p) {
        switch (path) {
        case "/stub/health": return text(200, "ok\n");
        case "/stub/log": return text(200, String.join("\n", log) + (log.isEmpty() ? "" : "\n"));
        case "/stub/orders": {
            StringBuilder sb = new StringBuilder();
            for (Order o : orders.values()) {
                sb.append(o.id).append(' ').append(o.kind).append(' ').append(o.status == 2 ? "paid" : "unpaid").append(' ')
                        .append(o.productId).append(" x").append(o.count).append(' ').append(o.amount).append(' ')
                        .append(o.payType).append(" token=").append(o.token).append('\n');
            }
            return text(200, sb.toString());
        }
        case "/stub/pay": {
            Order o = find(p.get("order"));
            if (o == null) {
                return text(404, "no such order: " + p.get("order") + "\n");
            }
            if (o.status != 2) {
                o.status = 2;
                o.paid = System.currentTimeMillis();
                if (o.kind.equals("coins")) {
                    wallets.merge(o.token, o.amount, Integer::sum);              // the charge's coins reach the wallet
                } else if (o.walletToken != null) {
                    wallets.merge(o.walletToken, -o.amount, Integer::sum);      // paid from the wallet
                }
            }
            return text(200, "paid " + o.id + "\n");
        }
        default:
            return text(404, "unknown control call\n");
        }
    }

    /** An order by its id, its card order or its cybercloud order number. */
    static Order find(String id) {
        if (id == null) {
            return null;
        }
        for (Order o : orders.values()) {
            if (id.equals(o.id) || id.equals(o.cardOrder) || id.equals("CY" + o.id)) {
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- products and orders

    static Map<String, Object> product(String[] f) {
        return map("product_id", f[0], "name", f[1], "description", f[2], "currency", f[3], "price", Integer.parseInt(f[4]),
                "origin_price", Integer.parseInt(f[5]), "percent_off", Double.parseDouble(f[6]), "version", Integer.parseInt(f[7]));
    }

    static Reply productQuery(Map<String, String> p) {
        String ids = p.get("product");
        if (ids == null || ids.isEmpty()) {
            return error(400, "invalid_request", "product is required");
        }
        List<Object> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (products.containsKey(id.trim())) {
                list.add(product(products.get(id.trim())));
            }
        }
        return json(200, list);
    }

    static Order newOrder(String kind, Map<String, String> p, String productKey) {
        String[] f = products.get(String.valueOf(p.get(productKey)));
        if (f == null) {
            return null;
        }
        Order o = new Order();
        o.id = "PT" + o.created + String.format("%03d", seq.incrementAndGet() % 1000);
        o.kind = kind;
        o.app = p.getOrDefault("app", p.get("app_id"));
        o.token = p.get("token");
        o.productId = f[0];
        o.name = f[1];
        o.description = f[2];
        o.currency = f[3];
        o.price = Integer.parseInt(f[4]);
        o.originPrice = Integer.parseInt(f[5]);
        try {
            o.count = Math.max(1, Integer.parseInt(p.getOrDefault("count", "1")));
        } catch (NumberFormatException e) {
            o.count = 1;
        }
        o.amount = o.price * o.count;
        o.appendAttr = p.get("appendAttr");
        o.notifyUrl = p.get("notify_url");
        orders.put(o.id, o);
        return o;
    }

    static String yuan(int fen) {
        return String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }

    static Reply phoneOrderCreate(Map<String, String> p) throws Exception {
        Order o = newOrder("phone", p, "product");
        if (o == null) {
            return error(400, "invalid_product", "unknown product: " + p.get("product"));
        }
        o.payType = "mobile";
        return json(200, phoneOrderJson(o));
    }

    static Map<String, Object> phoneOrderJson(Order o) throws Exception {
        String id = o.id;
        Map<String, Object> ipaynow = map("gateway", "https://pay.example/ipaynow/gateway", "parameters", map(
                "mhtCharset", "UTF-8", "mhtOrderStartTime", String.valueOf(o.created), "mhtOrderAmt", o.amount,
                "payChannelType", "13", "notifyUrl", "https://pay.example/notify/ipaynow", "mhtOrderNo", id,
                "funcode", "WP001", "deviceType", "01", "mhtOrderName", o.name, "appId", "stub-ipaynow-app",
                "mhtSignType", "MD5", "mhtOrderDetail", o.description, "mhtOrderType", "01",
                "mhtSignature", md5(id + o.amount), "mhtCurrencyType", "156", "version", "1.0.0",
                "consumerCreateIp", "127.0.0.1"));
        List<Object> extra = List.of(
                map("kind", "alipay", "payinfo", alipayInfo(o)),
                map("kind", "yeepay_bank", "payinfo", "https://pay.example/bank/pay?order=" + id),
                map("kind", "yeepay_charge_card", "payinfo", "https://api.gamestore.example/api/v1/yeepay/card/submit/?order=" + id),
                map("kind", "dratavia_wallet", "payinfo", "https://play.example/api/v1/wallet/pay/"),
                map("kind", "ipaynowV2", "payinfo", toJson(ipaynow)));
        Map<String, Object> m = map("order", id, "productname", o.name, "count", String.valueOf(o.count),
                "amount_original", o.originPrice * o.count, "amount_current", o.amount,
                "discount", o.originPrice * o.count - o.amount, "currency", o.currency,
                "create_time", String.valueOf(o.created), "extra", toJson(extra), "words", o.description,
                "words2", "Pay " + yuan(o.amount) + " " + o.currency);
        return signed(m, "amount_current", "amount_original", "count", "create_time", "currency", "discount", "extra",
                "order", "productname", "words");
    }

    /**
     * Alipay order strings of this form end with a sign and sign_type; this one carries no
     * signature.
     */
    static String alipayInfo(Order o) {
        return "partner=\"stub\"&out_trade_no=\"" + o.id + "\"&subject=\"" + o.name + "\"&total_fee=\"" + yuan(o.amount)
                + "\"&notify_url=\"https://pay.example/notify/alipay\"";
    }

    static String payType(Map<String, String> p) {
        String channel = String.valueOf(p.get("channel"));
        String source = String.valueOf(p.get("source"));
        if (TV_CHANNELS.contains("," + channel + ",")) {
            return channel;
        }
        if (TV_SOURCES.contains("," + source + ",")) {
            return source;
        }
        return "wx_ali_yinghua";
    }

    static Reply tvOrderCreate(Map<String, String> p) throws Exception {
        Order o = newOrder("tv", p, "product");
        if (o == null) {
            return error(400, "invalid_product", "unknown product: " + p.get("product"));
        }
        o.payType = payType(p);
        String id = o.id;
        String notify = o.notifyUrl != null && !o.notifyUrl.isEmpty() ? o.notifyUrl : PUBLIC + "/notify/" + o.payType;
        String attr = o.appendAttr == null ? "" : o.appendAttr;
        Object extra;
        switch (o.payType) {
        case "damai":
            extra = map("chargingDuration", "0", "productName", o.name, "token", String.valueOf(o.token), "appendAttr", attr,
                    "partnerId", "stub-partner", "chargingName", o.name, "cashAmt", yuan(o.amount));
            break;
        case "chuangwei":
            extra = map("appCode", "stub-app", "tradeId", id, "productName", o.name, "productType", "virtual",
                    "specialType", toJson(map("notify_url", notify)), "amount", o.amount / 100.0, "callback", notify);
            break;
        case "hisense":
            extra = map("action", "com.hisense.hitv.payment.PAY", "appName", o.name, "packageName", String.valueOf(o.app),
                    "paymentMD5Key", md5(id), "goodsName", o.name, "goodsPrice", yuan(o.amount), "tradeNum", id);
            break;
        case "cybercloud":
            extra = map("AppOrderNumber", id, "ProductCode", "CY" + id, "BackUri", PUBLIC + "/cyber/back", "PrivateInfo", attr,
                    "Amount", o.amount);
            break;
        case "ysten":
            extra = map("isRepeated", false, "billingName", o.name, "billingFee", o.amount, "billingCount", o.count,
                    "extStr", id, "billingIndex", o.productId, "sign", md5(id + o.amount));
            break;
        case "unicom":
        case "unicomproxy":
            extra = map("tradeNo", id, "subject", o.name, "desc", o.description, "productId", o.productId,
                    "amount", o.amount / 100.0, "currency", o.currency, "note", "app:" + o.app + ",orderid:" + id,
                    "notifyURL", notify);
            break;
        case "wangsu":
            extra = map("product_name", o.name);
            break;
        case "dangbei":
            extra = map("PID", o.productId, "order", id, "extra", attr);
            break;
        default:
            extra = List.of(
                    map("kind", "weixin", "payurl", PUBLIC + "/qr/weixin/" + id + ".png", "payinfo", "weixin://pay/" + id),
                    map("kind", "alipay", "payurl", PUBLIC + "/qr/alipay/" + id + ".png", "payinfo", alipayInfo(o)),
                    map("kind", "yinghua", "payurl", "http://ydzf.vnetone.com/sdk/API/Order.aspx", "payinfo", id));
        }
        Map<String, Object> m = map("order", id, "amount", o.amount, "pay_type", o.payType, "extra", toJson(extra),
                "product_name", o.name, "count", o.count, "currency", o.currency, "create_time", String.valueOf(o.created));
        return json(200, signed(m, "amount", "extra", "order", "pay_type"));
    }

    static Map<String, Object> receipt(Order o) throws Exception {
        Map<String, Object> m = map("product_id", o.productId, "currency", o.currency, "price", o.price, "count", o.count,
                "purchase_date", o.paid, "generate_date", o.created, "status", o.status, "uuid", o.id,
                "gamer_id", gamerId(o.token));
        return signed(m, "count", "currency", "gamer_id", "generate_date", "price", "product_id", "purchase_date", "status",
                "uuid");
    }

    static Reply orderCheck(Map<String, String> p) throws Exception {
        Order o = orders.get(p.get("order"));
        if (o == null || o.kind.equals("coins")) {
            return error(400, "invalid_order", "unknown order: " + p.get("order"));
        }
        return json(200, receipt(o));
    }

    static Reply receiptList(Map<String, String> p) throws Exception {
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.status == 2 && !o.kind.equals("coins") && String.valueOf(o.token).equals(p.get("token"))) {
                Map<String, Object> r = receipt(o);
                r.remove("status");
                list.add(signed(r, "count", "currency", "gamer_id", "generate_date", "price", "product_id",
                        "purchase_date", "uuid"));
            }
        }
        return list.isEmpty() ? error(403, "no_receipt", "receipt list is empty") : json(200, list);
    }

    static String gamerId(String token) throws Exception {
        return "G" + md5(String.valueOf(token)).substring(0, 12);
    }

    static Reply gamer(Map<String, String> p) throws Exception {
        String token = p.get("token");
        if (token == null || token.isEmpty()) {
            return error(400, "invalid_token", "token is required");
        }
        String uuid = gamerId(token);
        return json(200, signed(map("uuid", uuid, "user_name", "player-" + uuid.substring(1, 7)), "user_name", "uuid"));
    }

    // ---------------------------------------------------------------- wallet

    static Reply walletPay(Map<String, String> p) throws Exception {
        Order o = orders.get(p.get("order_sn"));
        if (o == null) {
            return error(400, "invalid_order", "unknown order: " + p.get("order_sn"));
        }
        int balance = wallets.getOrDefault(p.get("token"), 0);
        if (balance < o.amount) {
            return error(400, "insufficient_balance", "wallet balance " + balance + " is lower than " + o.amount);
        }
        o.walletToken = p.get("token");                                          // paid only when a test marks it
        return json(200, o.kind.equals("phone") ? phoneOrderJson(o) : chargeJson(o));
    }

    static Reply walletCharge(Map<String, String> p) throws Exception {
        Order o = newOrder("coins", p, "coin");
        if (o == null) {
            return error(400, "invalid_product", "unknown coin: " + p.get("coin"));
        }
        o.payType = "coins";
        return json(200, chargeJson(o));
    }

    static Map<String, Object> chargeJson(Order o) throws Exception {
        List<Object> extra = List.of(
                map("kind", "alipay", "payinfo", alipayInfo(o)),
                map("kind", "yeepay_bank", "payinfo", "https://pay.example/bank/pay?order=" + o.id),
                map("kind", "yeepay_charge_card", "payinfo", "https://api.gamestore.example/api/v1/yeepay/card/submit/?order=" + o.id));
        Map<String, Object> m = map("order", o.id, "product_name", o.name, "count", String.valueOf(o.count),
                "amount", o.amount, "coin_amount", o.amount, "wallet_amount", wallets.getOrDefault(o.token, 0),
                "currency", o.currency, "create_time", String.valueOf(o.created), "extra", toJson(extra));
        return signed(m, "amount", "coin_amount", "count", "create_time", "currency", "extra", "order", "product_name",
                "wallet_amount");
    }

    static Reply chargeQuery(Map<String, String> p) throws Exception {
        Order o = orders.get(p.get("order_sn"));
        if (o == null || !o.kind.equals("coins")) {
            return error(400, "invalid_order", "unknown charge: " + p.get("order_sn"));
        }
        Map<String, Object> m = map("product_name", o.name, "coin_amount", o.amount, "wallet_amount",
                wallets.getOrDefault(o.token, 0), "price", o.price, "count", o.count, "purchase_date", o.paid,
                "generate_date", o.created, "status", o.status, "uuid", o.id);
        return json(200, signed(m, "coin_amount", "count", "generate_date", "price", "product_name", "purchase_date",
                "status", "uuid", "wallet_amount"));
    }

    static Reply giftExchange(Map<String, String> p) {
        String message = giftCodes.get(String.valueOf(p.get("giftcode")));
        return message != null ? json(200, map("code", 0, "message", message))
                : json(400, map("code", 40001, "message", "invalid gift code"));
    }

    // ---------------------------------------------------------------- recharge card

    static Reply cardSubmit(Map<String, String> p) throws Exception {
        Order o = find(p.getOrDefault("order", p.get("order_sn")));
        if (o == null) {
            return error(400, "invalid_order", "unknown order: " + p.get("order"));
        }
        // A real recharge-card payment depends on the card being valid; here any non-empty number
        // and password pass, and the order stays unpaid until /stub/pay.
        boolean ok = !String.valueOf(p.getOrDefault("card_no", "")).isEmpty()
                && !String.valueOf(p.getOrDefault("card_pwd", "")).isEmpty();
        o.cardOrder = "CARD" + o.id;
        Map<String, Object> m = map("order", o.id, "card_order", o.cardOrder, "status", ok ? "success" : "fail",
                "message", ok ? "submitted" : "card number or password missing", "code", ok ? 0 : 1001);
        return json(200, signed(m, "card_order", "code", "message", "order", "status"));
    }

    static Reply cardQuery(Map<String, String> p) throws Exception {
        Order o = find(p.get("card_order"));
        if (o == null) {
            return error(400, "invalid_order", "unknown card order: " + p.get("card_order"));
        }
        boolean paid = o.status == 2;
        Map<String, Object> m = map("order", o.id, "card_order", o.cardOrder == null ? "" : o.cardOrder,
                "status", paid ? 2 : 1, "message", paid ? "paid" : "pending", "code", paid ? 0 : -1);
        return json(200, signed(m, "card_order", "code", "message", "order", "status"));
    }

    // ---------------------------------------------------------------- cybercloud, phone bill, bank, QR

    static Reply cyberQuery(Map<String, String> p) {
        String cyber = String.valueOf(p.get("cyber_order_sn"));
        Order o = find(cyber);
        return json(200, map("order_sn", o == null ? "" : o.id, "cyber_order_sn", cyber,
                "product_name", o == null ? "" : o.name, "status", o != null && o.status == 2 ? 2 : 1,
                "amount", o == null ? 0 : o.amount));
    }

    static Reply smsOrder(Map<String, String> p) {
        String mob = String.valueOf(p.get("mob"));
        if (!mob.matches("1\\d{10}")) {
            return text(200, "yhxffail|该手机号下单失败");
        }
        if (orders.get(p.get("od")) == null) {
            return text(200, "yhxffail|订单不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(p.get("od") + "/" + mob, code);
        // A real SMS billing service texts this code to the phone; here it only goes to the log,
        // where a test reads it from /stub/log.
        record("SMS order=" + p.get("od") + " mob=" + mob + " code=" + code);
        return text(200, "yhxfok|" + p.get("od"));
    }

    static Reply smsCheck(Map<String, String> p) {
        String code = smsCodes.get(p.get("sporder") + "/" + p.get("mob"));
        return text(200, code != null && code.equals(p.get("yzmcode")) ? "0000" : "0001|验证码错误");
    }

    /**
     * A real bank payment page takes the payment; this one only shows the order, and paying
     * happens only through /stub/pay.
     */
    static Reply bankPage(Map<String, String> p) {
        Order o = orders.get(p.get("order"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Bank payment</title></head><body>"
                + "<h1>Bank payment (stand-in)</h1>"
                + (o == null ? "<p>Unknown order.</p>" : "<p>Order " + o.id + ": " + escape(o.name) + " x" + o.count
                        + ", " + yuan(o.amount) + " " + o.currency + ", " + (o.status == 2 ? "paid" : "unpaid") + ".</p>")
                + "</body></html>";
        return new Reply(o == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A small square pattern drawn from the path, so each order and kind gets its own picture. */
    static byte[] qrPng(String path) throws Exception {
        // WeChat Pay and Alipay QR codes encode a link a phone can scan; this pattern is not a
        // valid QR code and encodes nothing.
        byte[] hash = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
        int cells = 16, size = 8;
        BufferedImage img = new BufferedImage(cells * size, cells * size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < cells; y++) {
            for (int x = 0; x < cells; x++) {
                boolean frame = (x < 3 || x > 12) && (y < 3 || y > 12) && !(x > 12 && y > 12);
                boolean dark = frame || ((hash[(x + y * cells) % 16] >> ((x * 7 + y) % 8)) & 1) == 1;
                int rgb = dark ? (path.contains("alipay") ? 0x1677FF : 0x000000) : 0xFFFFFF;
                for (int i = 0; i < size * size; i++) {
                    img.setRGB(x * size + i % size, y * size + i / size, rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- signing and JSON

    /** Adds sign (MD5withRSA over "k1=v1&k2=v2..." in the given key order, Base64) and sign_type to the map. */
    static Map<String, Object> signed(Map<String, Object> m, String... keys) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(m.get(k));
        }
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initSign(key);
        signature.update(sb.toString().getBytes(StandardCharsets.UTF_8));
        m.put("sign", Base64.getEncoder().encodeToString(signature.sign()));
        m.put("sign_type", "rsa");
        return m;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String toJson(Object v) {
        if (v == null) {
            return "null";
        }
        if (v instanceof Number || v instanceof Boolean) {
            return v.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sb.length() == 0 ? "{" : ",").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
            }
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (v instanceof List) {
            for (Object e : (List<?>) v) {
                sb.append(sb.length() == 0 ? "[" : ",").append(toJson(e));
            }
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        sb.append('"');
        for (char c : v.toString().toCharArray()) {
            switch (c) {
            case '"': sb.append("\\\""); break;
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\t': sb.append("\\t"); break;
            default: sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }

    static Map<String, String> parse(String raw, Charset cs) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    m.put(URLDecoder.decode(k, cs), URLDecoder.decode(v, cs));
                }
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- forward proxy (unicomproxy channel)

    /** Plain HTTP forward proxy with CONNECT tunnelling; it forwards only to the names above, on this machine. */
    static void proxy(InetAddress local, int port) {
        try (ServerSocket server = new ServerSocket(port, 50, local)) {
            while (true) {
                Socket client = server.accept();
                Thread t = new Thread(() -> tunnel(client), "proxy-conn");
                t.setDaemon(true);
                t.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void tunnel(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (b = in.read()) >= 0) {
                head.write(b);
            }
            String text = head.toString(StandardCharsets.ISO_8859_1);
            String[] line = text.split("\r\n", 2)[0].split(" ");
            String host;
            int port;
            String rest = text;
            if (line[0].equals("CONNECT")) {
                host = line[1].replaceAll(":\\d+$", "");
                port = line[1].matches(".*:\\d+$") ? Integer.parseInt(line[1].replaceAll(".*:", "")) : 443;
            } else {
                java.net.URI uri = java.net.URI.create(line[1]);
                host = uri.getHost();
                port = uri.getPort() < 0 ? 80 : uri.getPort();
                String target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                rest = line[0] + " " + target + " " + line[2] + text.substring(text.indexOf("\r\n"), text.length() - 2)
                        .replaceAll("(?i)\r\n(proxy-)?connection:[^\r]*", "") + "Connection: close\r\n\r\n";   // one request a connection
            }
            record("PROXY " + line[0] + " " + line[1]);
            OutputStream out = client.getOutputStream();
            if (host == null || !HOSTS.contains(host)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                return;
            }
            try (Socket upstream = new Socket("127.0.0.1", port)) {
                if (line[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                    out.flush();
                } else {
                    upstream.getOutputStream().write(rest.getBytes(StandardCharsets.ISO_8859_1));
                }
                Thread up = new Thread(() -> {
                    try {
                        in.transferTo(upstream.getOutputStream());
                        upstream.shutdownOutput();
                    } catch (Exception ignored) {
                    }
                });
                up.setDaemon(true);
                up.start();
                upstream.getInputStream().transferTo(out);
            }
        } catch (Exception e) {
            System.out.println("PROXY error " + e);
        }
    }
}
