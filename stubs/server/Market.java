// Stand-in trading server state: accounts, sessions, captchas, instruments and a moving price feed,
// orders that fill or trigger against it, positions, balances, history and cash flow. Every REST and
// realtime answer of server.TradingServer is computed here from that state.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

final class Market {

    interface Jsonable { Object json(); }

    static final class Failure extends RuntimeException {
        final int status;
        Failure(int status, String message) { super(message); this.status = status; }
    }

    static final BigDecimal ZERO = BigDecimal.ZERO;
    static final String[] EVENTS = {null, "QUOTE", "DEPTH", "TICK", "CHART", "RATE", "EVALUATION", "MARKET", "ORDER",
            "EXECUTION", "POSITION", "STATEMENT", "PERFORMANCE", "QUOTE_LEVEL"};
    static final String[] ACTIONS = {null, "SUBSCRIBE", "UNSUBSCRIBE", "PING"};
    static final String[] SIDES = {null, "BUY", "SELL"};
    static final String[] OFFSETS = {null, "OPEN", "CLOSE", "AUTO"};
    static final String[] EXPIRES = {null, "FOK", "IOC", "GTC", "DAY"};
    static final String[] STOPS = {null, "VALUE", "OFFSET", "POINT"};
    static final String[] EXCHANGES = {null, "HKFE", "SGX", "CME", "COMEX", "NYMEX", "CBOT", "EUREX"};
    static final String[] PLATFORMS = {null, "IOS", "ANDROID", "WINDOWS_X64", "MAC_X64", "MAC_ARM64", "IOS_TF", "ANDROID_H5", "IOS_H5"};
    static final String[] CHARGES = {null, "FEE", "PL", "BALANCE", "FINANCED", "CASHBACK", "SUBSCRIPTION", null, "COMMISSION", "ADJUSTMENT"};

    final Properties data = new Properties();
    final Random random = new Random(7);
    final long startTime = System.currentTimeMillis();
    final Map<Integer, String[]> currencies = new TreeMap<>();
    final Map<Integer, String[]> pairs = new TreeMap<>();
    final Map<Integer, Instrument> instruments = new TreeMap<>();
    final Map<Integer, Contract> contracts = new TreeMap<>();
    final Map<Long, Account> accounts = new TreeMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final List<Channel> channels = new CopyOnWriteArrayList<>();
    final int baseCurrency;
    long sequence = 1000;
    Thread feed;

    Market(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        int base = Integer.MAX_VALUE;
        for (String key : new TreeMap<>(data).keySet().toArray(new String[0])) {
            String[] v = data.getProperty(key).split(",");
            String[] k = key.split("\\.");
            if (k[0].equals("currency")) {
                currencies.put(Integer.valueOf(k[1]), v);
                base = Math.min(base, Integer.parseInt(k[1]));
            } else if (k[0].equals("pair")) pairs.put(Integer.valueOf(k[1]), v);
            else if (k[0].equals("instrument")) instruments.put(Integer.valueOf(k[1]), new Instrument(Integer.parseInt(k[1]), v));
        }
        baseCurrency = base;
        for (Map.Entry<Object, Object> e : new TreeMap<>(data).entrySet()) {
            String[] k = e.getKey().toString().split("\\.");
            String[] v = e.getValue().toString().split(",");
            if (k[0].equals("contract")) {
                Contract c = new Contract(Integer.parseInt(k[1]), instruments.get(Integer.valueOf(v[0])), v[1], new BigDecimal(v[2]), v[3]);
                if (v.length > 4) c.related = Integer.parseInt(v[4]);
                contracts.put(c.id, c);
            } else if (k[0].equals("account")) {
                Account a = new Account(Long.parseLong(k[1]), v);
                accounts.put(a.id, a);
            }
        }
    }

    // ---------------------------------------------------------------- reference data

    final class Instrument {
        final int id, currency, group;
        final String code, exchange;
        final String[] names;
        final BigDecimal tick, size, margin, fee;

        Instrument(int id, String[] v) {
            this.id = id;
            code = v[0];
            exchange = v[1];
            tick = new BigDecimal(v[2]);
            size = new BigDecimal(v[3]);
            currency = Integer.parseInt(v[4]);
            margin = new BigDecimal(v[5]);
            fee = new BigDecimal(v[6]);
            group = Integer.parseInt(v[7]);
            names = v[8].split("\\|");
        }

        BigDecimal round(BigDecimal price) {
            return price.divide(tick, 0, RoundingMode.HALF_UP).multiply(tick);
        }
    }

    final class Contract {
        final int id;
        final Instrument ins;
        final String code, lastTradeDate;
        final BigDecimal preClose;
        final List<Map<String, Object>> ticks = new ArrayList<>();
        final Map<Integer, List<Bar>> history = new HashMap<>();
        BigDecimal last, open, high, low;
        int totalQty, lastQty;
        /** The real contract a main (continuous) contract stands for; 0 for a real one. */
        int related;
        long tickTime, tickId;

        Contract(int id, Instrument ins, String code, BigDecimal start, String lastTradeDate) {
            this.id = id;
            this.ins = ins;
            this.code = code;
            this.lastTradeDate = lastTradeDate;
            Random r = new Random(id);
            preClose = ins.round(start.multiply(BigDecimal.valueOf(1 + (r.nextDouble() - 0.5) / 50)));
            // the ticks before the start: a walk back from the starting price, one a second
            BigDecimal p = start;
            List<BigDecimal> back = new ArrayList<>();
            for (int i = 0; i < 300; i++) {
                back.add(0, p);
                p = ins.round(p.add(ins.tick.multiply(BigDecimal.valueOf(r.nextInt(5) - 2)))).max(ins.tick);
            }
            open = high = low = back.get(0);
            for (int i = 0; i < back.size(); i++) move(back.get(i), 1 + r.nextInt(10), startTime - (back.size() - 1 - i) * 1000L);
        }

        BigDecimal bid() { return last.subtract(ins.tick).max(ins.tick); }
        BigDecimal ask() { return last.add(ins.tick); }

        void move(BigDecimal price, int qty, long time) {
            last = price;
            high = high.max(price);
            low = low.min(price);
            lastQty = qty;
            totalQty += qty;
            tickTime = time;
            Map<String, Object> t = map("id", ++tickId, "tickTime", time, "openingPrice", open, "preClosingPrice", preClose,
                    "lastPrice", last, "highPrice", high, "lowPrice", low, "askPrice", ask(), "bidPrice", bid(),
                    "lastQty", qty, "instrumentDate", date(time), "totalQty", totalQty);
            ticks.add(t);
            if (ticks.size() > 20000) ticks.remove(0);
        }

        Map<String, Object> ticker() {
            BigDecimal change = last.subtract(preClose);
            return map("instrumentId", ins.id, "id", tickId, "tickTime", tickTime, "contractId", id,
                    "limitUpPrice", ins.round(preClose.multiply(new BigDecimal("1.1"))),
                    "limitDownPrice", ins.round(preClose.multiply(new BigDecimal("0.9"))),
                    "lastPrice", last, "preSettlePrice", preClose, "openingPrice", open, "preClosingPrice", preClose,
                    "highPrice", high, "lowPrice", low, "bidPrice", bid(), "askPrice", ask(), "lastQty", lastQty,
                    "totalQty", totalQty, "positionQty", 1000 + totalQty / 3, "positionTrend", 0,
                    "instrumentDate", date(tickTime), "changeValue", change,
                    "changeRate", change.multiply(BigDecimal.valueOf(100)).divide(preClose, 4, RoundingMode.HALF_UP));
        }

        Map<String, Object> depth() {
            List<Object> bids = new ArrayList<>(), asks = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                BigDecimal step = ins.tick.multiply(BigDecimal.valueOf(i));
                bids.add(map("price", bid().subtract(step), "qty", 1 + (int) ((tickId * 7 + i * 13) % 40)));
                asks.add(map("price", ask().add(step), "qty", 1 + (int) ((tickId * 11 + i * 17) % 40)));
            }
            return map("contractId", id, "instrumentId", ins.id, "depth",
                    map("id", tickId, "quoteTime", tickTime, "instrumentDate", date(tickTime), "bids", bids, "asks", asks));
        }

        /** Bars of a chart type: generated ones before the start, then the live ticks folded in. */
        synchronized List<Bar> bars(int type) {
            if (type == 52) {
                List<Bar> today = new ArrayList<>();
                long midnight = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
                for (Bar b : bars(1)) if (b.openTime >= midnight) today.add(b);
                return today;
            }
            List<Bar> result = new ArrayList<>();
            if (type == 51) {
                for (Map<String, Object> t : ticks) {
                    Bar b = new Bar((Long) t.get("id"), (Long) t.get("tickTime"), (Long) t.get("tickTime"), ((BigDecimal) t.get("lastPrice")).doubleValue());
                    b.qty = (Integer) t.get("lastQty");
                    result.add(b);
                }
                return result;
            }
            long first = bucket((Long) ticks.get(0).get("tickTime"), type);
            List<Bar> old = history.get(type);
            if (old == null) {
                old = new ArrayList<>();
                Random r = new Random(id * 131L + type);
                double p = ((BigDecimal) ticks.get(0).get("lastPrice")).doubleValue();
                double vol = p * 0.0006 * Math.sqrt(seconds(type) / 60.0);
                long b = first;
                for (int i = 0; i < 400; i++) {
                    long openTime = previous(b, type);
                    double t = ins.tick.doubleValue(), close = p, open = Math.max(Math.round((close + r.nextGaussian() * vol) / t) * t, t);
                    Bar bar = new Bar(openTime, openTime, b - 1, open);
                    bar.high = Math.max(open, close) + Math.round(Math.abs(r.nextGaussian()) * vol / 2 / t) * t;
                    bar.low = Math.max(Math.min(open, close) - Math.round(Math.abs(r.nextGaussian()) * vol / 2 / t) * t, t);
                    bar.close = close;
                    bar.qty = 10 + r.nextInt(500);
                    bar.vwap = (bar.high + bar.low + close) / 3;
                    old.add(0, bar);
                    p = open;
                    b = openTime;
                }
                history.put(type, old);
            }
            result.addAll(old);
            Bar bar = null;
            for (Map<String, Object> t : ticks) {
                long time = (Long) t.get("tickTime");
                double price = ((BigDecimal) t.get("lastPrice")).doubleValue();
                int qty = (Integer) t.get("lastQty");
                if (time < first) continue;
                if (bar == null || time >= bar.closeTime + 1) {
                    long start = bucket(time, type);
                    bar = new Bar(start, start, next(start, type) - 1, price);
                    result.add(bar);
                }
                bar.high = Math.max(bar.high, price);
                bar.low = Math.min(bar.low, price);
                bar.close = price;
                bar.vwap = (bar.vwap * bar.qty + price * qty) / (bar.qty + qty);
                bar.qty += qty;
                bar.version++;
            }
            return result;
        }
    }

    static final class Bar implements Jsonable {
        final long id, openTime, closeTime;
        double open, high, low, close, vwap;
        int qty, version;

        Bar(long id, long openTime, long closeTime, double open) {
            this.id = id;
            this.openTime = openTime;
            this.closeTime = closeTime;
            this.open = high = low = close = vwap = open;
        }

        public Object json() {
            return map("id", id, "qty", qty, "version", version, "closeTime", closeTime, "openTime", openTime,
                    "instrumentDate", date(openTime), "vwap", vwap, "open", open, "close", close, "low", low, "high", high);
        }
    }

    static long seconds(int type) {
        switch (type) {
            case 1: return 60;
            case 2: return 300;
            case 3: return 600;
            case 4: return 900;
            case 5: return 1800;
            case 6: return 3600;
            case 7: return 7200;
            case 8: return 14400;
            case 9: return 86400;
            case 10: return 7 * 86400;
            case 11: return 180;
            case 12: return 15;
            case 16: return 30 * 86400;
            case 20: return 1;
            case 21: return 3;
            case 22: return 5;
            case 23: return 10;
            case 25: return 30;
            default: throw new Failure(400, "INVALID_DATA");
        }
    }

    static String timeframe(int type) {
        String[] names = {"M1", "M5", "M10", "M15", "M30", "H1", "H2", "H4", "D1", "W1", "M3", "S15"};
        if (type >= 1 && type <= 12) return names[type - 1];
        return type == 16 ? "MN1" : type == 20 ? "S1" : type == 21 ? "S3" : type == 22 ? "S5" : type == 23 ? "S10"
                : type == 25 ? "S30" : type == 51 ? "TICK" : "INTRADAY";
    }

    static long bucket(long time, int type) {
        LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC);
        if (type == 10) return epoch(day.with(DayOfWeek.MONDAY));
        if (type == 16) return epoch(day.withDayOfMonth(1));
        long span = seconds(type) * 1000;
        return time - Math.floorMod(time, span);
    }

    static long next(long bucket, int type) {
        if (type == 16) return epoch(LocalDate.ofInstant(Instant.ofEpochMilli(bucket), ZoneOffset.UTC).plusMonths(1));
        return bucket + seconds(type) * 1000;
    }

    static long previous(long bucket, int type) {
        if (type == 16) return epoch(LocalDate.ofInstant(Instant.ofEpochMilli(bucket), ZoneOffset.UTC).minusMonths(1));
        return bucket - seconds(type) * 1000;
    }

    static long epoch(LocalDate day) {
        return day.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    static String date(long time) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC).toString();
    }

    BigDecimal convert(BigDecimal amount, int from, int to) {
        if (from == to) return amount;
        for (String[] p : pairs.values()) {
            BigDecimal rate = new BigDecimal(p[3]);
            if (Integer.parseInt(p[1]) == from && Integer.parseInt(p[2]) == to) return amount.multiply(rate);
            if (Integer.parseInt(p[1]) == to && Integer.parseInt(p[2]) == from) return amount.divide(rate, 8, RoundingMode.HALF_UP);
        }
        if (from != baseCurrency && to != baseCurrency) return convert(convert(amount, from, baseCurrency), baseCurrency, to);
        throw new Failure(400, "INVALID_DATA");
    }

    Map<String, Object> referenceData() {
        List<Object> cs = new ArrayList<>(), cur = new ArrayList<>(), prs = new ArrayList<>(), fees = new ArrayList<>(),
                names = new ArrayList<>(), ins = new ArrayList<>(), its = new ArrayList<>(), margins = new ArrayList<>(), rates = new ArrayList<>();
        for (Contract c : contracts.values()) {
            LocalDate last = LocalDate.parse(c.lastTradeDate);
            cs.add(map("id", c.id, "instrumentId", c.ins.id, "code", c.code, "relatedId", c.related, "status", "ACTIVE", "version", 1,
                    "lastTradeDate", c.lastTradeDate, "expirationDate", c.lastTradeDate,
                    "deliveryMonth", last.getYear() * 100 + last.getMonthValue(), "major", majorContract(c.ins) == c.id));
        }
        for (Map.Entry<Integer, String[]> e : currencies.entrySet())
            cur.add(map("id", e.getKey(), "name", e.getValue()[0], "scale", Integer.valueOf(e.getValue()[1]), "version", 1));
        for (Map.Entry<Integer, String[]> e : pairs.entrySet()) {
            String[] p = e.getValue();
            prs.add(map("id", e.getKey(), "name", p[0], "scale", 4, "version", 1, "baseCurrency", Integer.valueOf(p[1]), "quoteCurrency", Integer.valueOf(p[2])));
            rates.add(map("id", e.getKey(), "rate", new BigDecimal(p[3]), "version", 1, "rateType", "CONSTANT", "askAdjustValue", 0,
                    "bidAdjustValue", 0, "currencyPairId", e.getKey()));
        }
        int order = 0;
        for (Instrument i : instruments.values()) {
            order++;
            fees.add(map("id", i.id, "instrumentId", i.id, "minFee", i.fee, "shortFee", i.fee, "longFee", i.fee, "feeType", "BY_LOT",
                    "longFeeRatio", ZERO, "shortFeeRatio", ZERO, "version", 1));
            names.add(map("id", i.id, "en", i.names[0], "cn", i.names[1], "tw", i.names[2], "code", i.code, "version", 1));
            ins.add(map("id", i.id, "tickSize", i.tick, "exchange", i.exchange, "version", 1, "contractSize", i.size,
                    "displayOrder", order, "majorContract", majorContract(i), "tradingCurrency", i.currency));
            its.add(map("id", i.id, "itId", 1, "groupId", i.group, "version", 1, "instrumentId", i.id, "displayOrder", order));
            margins.add(map("id", i.id, "version", 1, "minMargin", i.margin, "marginType", "BY_LOT", "longMargin", i.margin,
                    "shortMargin", i.margin, "instrumentId", i.id, "longMarginRatio", ZERO, "shortMarginRatio", ZERO));
        }
        Map<String, Object> broker = map("id", 1, "name", data.getProperty("broker.name"), "mail", data.getProperty("broker.mail"),
                "phone", data.getProperty("broker.phone"), "theme", 1, "version", 1, "website", data.getProperty("broker.website"),
                "address", data.getProperty("broker.address"), "orderType", "MARKET", "quickOrder", true,
                "depositUrl", data.getProperty("broker.website") + "/deposit", "abbreviation", data.getProperty("broker.abbreviation"),
                "positionMode", data.getProperty("broker.positionMode", "ONE_WAY"), "refreshEffect", true, "multiCurrency", currencies.size() > 1, "quotationType", "FARED_USE",
                "withdrawalUrl", data.getProperty("broker.website") + "/withdraw", "colorPreference", "GREENUP_REDDOWN");
        return map("snapshot", true, "baseCurrencyId", baseCurrency, "contracts", cs, "currencies", cur, "currencyPairs", prs,
                "feeTemplates", fees, "institution", broker, "instrumentCodes", names, "instruments", ins, "itInstruments", its,
                "marginTemplates", margins, "rateTemplates", rates, "pricingDelayInterval", 0, "themeServer", data.getProperty("broker.website") + "/");
    }

    int majorContract(Instrument i) {
        for (Contract c : contracts.values()) if (c.ins == i && c.related == 0) return c.id;
        return 0;
    }

    // ---------------------------------------------------------------- accounts and trading records

    final class Account {
        final long id;
        final int currency;
        final String loginId, name;
        final BigDecimal deposit;
        String password, warning;
        BigDecimal balance;
        final List<Order> orders = new ArrayList<>();
        final List<Position> positions = new ArrayList<>();
        final List<Map<String, Object>> executions = new ArrayList<>(), cashflows = new ArrayList<>(),
                accesses = new ArrayList<>(), subscriptions = new ArrayList<>(), reports = new ArrayList<>();
        final Map<String, LocalDate> levels = new HashMap<>();
        final TreeMap<LocalDate, BigDecimal[]> daily = new TreeMap<>();
        Object device, messageToken, messageTypes;

        Account(long id, String[] v) {
            this.id = id;
            loginId = v[0];
            password = v[1];
            name = v[2];
            currency = Integer.parseInt(v[3]);
            deposit = balance = new BigDecimal(v[4]).setScale(2, RoundingMode.HALF_UP);
            warning = v[5];
            long opened = startTime - 200L * 86400000;
            cash("IN", "BALANCE", deposit, 0, opened);
            for (LocalDate d = LocalDate.now(ZoneOffset.UTC).minusDays(200); d.isBefore(LocalDate.now(ZoneOffset.UTC)); d = d.plusDays(1))
                daily.put(d, new BigDecimal[] {deposit, ZERO});
            int days = Integer.parseInt(data.getProperty("report.days", "10"));
            for (int i = days; i >= 1; i--) {
                LocalDate day = LocalDate.now(ZoneOffset.UTC).minusDays(i);
                long issued = epoch(day.plusDays(1)) + 3600000;
                reports.add(0, map("id", ++sequence, "issueDate", day.toString(), "issueTime", issued, "stageTime", issued,
                        "reportType", day.getDayOfMonth() == 1 ? "MONTHLY_TRADE" : "DAILY_TRADE", "issueStatus", "SUCCESS",
                        "stageStatus", "STAGED", "receiptTime", 0, "receiptStatus", "PENDING"));
            }
        }

        void cash(String side, String type, BigDecimal amount, long source, long time) {
            cashflows.add(0, map("id", ++sequence, "itId", 1, "side", side, "type", type, "amount", amount.setScale(2, RoundingMode.HALF_UP),
                    "balance", balance, "version", 1, "agentId", 1, "currency", currency, "sourceId", source, "sourceId2", 0,
                    "financed", ZERO, "accountId", id, "occurTime", time, "occurDate", date(time), "convertRate", BigDecimal.ONE,
                    "sourceAmount", amount.setScale(2, RoundingMode.HALF_UP), "sourceCurrency", currency, "realizeCurrency", currency));
        }

        BigDecimal floating() {
            BigDecimal sum = ZERO;
            for (Position p : positions) if (p.open() > 0) sum = sum.add(convert(p.pl(), p.c.ins.currency, currency));
            return sum.setScale(2, RoundingMode.HALF_UP);
        }

        BigDecimal margin() {
            BigDecimal sum = ZERO;
            for (Position p : positions)
                if (p.open() > 0) sum = sum.add(convert(p.c.ins.margin.multiply(BigDecimal.valueOf(p.open())), p.c.ins.currency, currency));
            return sum.setScale(2, RoundingMode.HALF_UP);
        }

        BigDecimal frozen() {
            BigDecimal sum = ZERO;
            for (Order o : orders)
                if (o.pending() && !o.tradeType.equals("CLOSE"))
                    sum = sum.add(convert(o.c.ins.margin.multiply(BigDecimal.valueOf(o.lots - o.executed)), o.c.ins.currency, currency));
            return sum.setScale(2, RoundingMode.HALF_UP);
        }

        Map<String, Object> statement() {
            BigDecimal floating = floating(), margin = margin(), frozen = frozen(), equity = balance.add(floating);
            BigDecimal free = equity.subtract(margin).subtract(frozen);
            BigDecimal today = ZERO, commission = ZERO;
            String day = date(System.currentTimeMillis());
            for (Map<String, Object> f : cashflows) {
                if (!day.equals(f.get("occurDate"))) continue;
                if ("PL".equals(f.get("type"))) today = today.add(signed(f));
                if ("COMMISSION".equals(f.get("type"))) commission = commission.add((BigDecimal) f.get("amount"));
            }
            BigDecimal risk = equity.signum() > 0 ? margin.divide(equity, 4, RoundingMode.HALF_UP) : ZERO;
            return map("accountId", id, "asset", fee("ASSET", equity), "balance", fee("ASSET", balance), "equity", fee("ASSET", equity),
                    "financed", fee("ASSET", ZERO), "floatingPl", fee("PL", floating), "freeMargin", fee("MARGING", free),
                    "frozenCommission", fee("COMMISSION", ZERO), "intradayCommission", fee("COMMISSION", commission),
                    "intradayDeposit", fee("DEPOSIT", ZERO), "intradayPl", fee("PL", today), "intradayWithdrawal", fee("WITHDRAWAL", ZERO),
                    "marginStatus", "NORMAL", "occupiedMargin", fee("MARGING", margin.add(frozen)), "positionMargin", fee("MARGING", margin),
                    "posterior", fee("ASSET", free), "riskRatio", risk,
                    "safetyRatio", margin.signum() > 0 ? equity.divide(margin, 4, RoundingMode.HALF_UP) : ZERO,
                    "withdrawable", fee("WITHDRAWAL", free.min(balance).max(ZERO)));
        }

        Map<String, Object> json() {
            BigDecimal today = (BigDecimal) ((Map<?, ?>) statement().get("intradayPl")).get("baseAmount");
            return map("id", id, "itId", 1, "version", 1, "status", "ACTIVATED", "balance", balance, "agentId", 1,
                    "loginId", loginId, "financed", ZERO, "ytdBalance", deposit, "intradayPl", today, "marginStatus", "NORMAL");
        }

        Map<String, Object> positionEvent() {
            List<Object> open = new ArrayList<>(), details = new ArrayList<>();
            for (Order o : orders) if (o.pending()) open.add(o);
            for (Position p : positions) if (p.open() > 0) details.add(p);
            return map("context", id, "snapshot", true, "account", json(), "accountId", id, "orders", open, "positionDetails", details);
        }
    }

    static Map<String, Object> fee(String type, BigDecimal amount) {
        return map("type", type, "baseAmount", amount.setScale(2, RoundingMode.HALF_UP));
    }

    static BigDecimal signed(Map<String, Object> flow) {
        BigDecimal amount = (BigDecimal) flow.get("amount");
        return "OUT".equals(flow.get("side")) ? amount.negate() : amount;
    }

    final class Order implements Jsonable {
        final long id = ++sequence, time = System.currentTimeMillis();
        final Account account;
        final Contract c;
        String side, tradeType, orderType, expireType, status = "PLACED", placeType = "REGULAR", modifyType = "PLACED", error,
                clientOrderId, closePxType, triggerType;
        BigDecimal price, price2, tp, sl, closeTp, closeSl, trailOffset, trailBest, executePrice;
        int lots, executed, cancelled, version = 1;
        long positionDetailId;
        Long triggerTime;

        Order(Account account, Contract c) {
            this.account = account;
            this.c = c;
        }

        boolean pending() { return status.equals("PLACED") || status.equals("TRIGGERING"); }

        public Object json() {
            return map("agentId", 1, "cancelLot", cancelled, "clientAccountId", account.id, "clientOrderId", clientOrderId,
                    "closePxType", closePxType, "closeSlPx", closeSl, "closeTpPx", closeTp, "contractCode", c.code, "contractId", c.id,
                    "currencyId", c.ins.currency, "errorMessage", error, "exchangeOrderId", "X" + id, "executeLot", executed,
                    "executePrice", executePrice, "expireType", expireType,
                    "fillStatus", executed == 0 ? "NONE" : executed < lots ? "PARTIAL" : "FILLED", "id", id, "instrumentId", c.ins.id,
                    "itId", 1, "modifyType", modifyType, "orderDate", date(time), "orderLot", lots, "orderPrice", price,
                    "orderPrice2", price2, "orderStatus", status, "orderTime", time, "orderType", orderType,
                    "orderVolume", price == null ? null : price.multiply(c.ins.size).multiply(BigDecimal.valueOf(lots)),
                    "placeType", placeType, "positionDetailId", positionDetailId, "side", side, "slPrice", sl, "tpPrice", tp,
                    "tradeType", tradeType, "trailOffset", trailOffset, "triggerTime", triggerTime, "triggerType", triggerType,
                    "version", version);
        }
    }

    final class Position implements Jsonable {
        final long id = ++sequence, time = System.currentTimeMillis();
        final Account account;
        final Contract c;
        final String side;
        final int openLot;
        final BigDecimal openPrice;
        final long orderId;
        int closedLot, version = 1;
        BigDecimal closedVolume = ZERO;

        Position(Order o, int lots, BigDecimal price) {
            account = o.account;
            c = o.c;
            side = o.side;
            openLot = lots;
            openPrice = price;
            orderId = o.id;
        }

        int open() { return openLot - closedLot; }

        BigDecimal mark() { return side.equals("BUY") ? c.bid() : c.ask(); }

        BigDecimal pl() {
            BigDecimal diff = mark().subtract(openPrice);
            return (side.equals("BUY") ? diff : diff.negate()).multiply(c.ins.size).multiply(BigDecimal.valueOf(open()));
        }

        public Object json() {
            BigDecimal volume = openPrice.multiply(c.ins.size).multiply(BigDecimal.valueOf(openLot));
            return map("accountId", account.id, "agentId", 1, "closedLot", closedLot, "closedVolume", closedVolume, "closingLot", 0,
                    "closingVolume", ZERO, "contractCode", c.code, "contractId", c.id, "currency", c.ins.currency, "id", id,
                    "instrumentId", c.ins.id, "itId", 1, "openDate", date(time), "openLot", openLot, "openPrice", openPrice,
                    "openTime", time, "openVolume", volume, "orderId", orderId, "pl", pl().setScale(2, RoundingMode.HALF_UP),
                    "side", side, "status", open() > 0 ? "OPENED" : "CLOSED", "version", version);
        }
    }

    // ---------------------------------------------------------------- sessions

    final class Session {
        final String token = UUID.randomUUID().toString().replace("-", "");
        final Account account;
        final Map<String, Object> access;

        Session(Account account, Map<String, Object> access) {
            this.account = account;
            this.access = access;
        }
    }

    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    Session auth(TradingServer.Request req) {
        Session s = session(req.header("x-api-token"));
        if (s == null) throw new Failure(401, "UNAUTHORIZED");
        return s;
    }

    // ---------------------------------------------------------------- REST

    synchronized Object rest(String method, String path, TradingServer.Request req) {
        switch (path) {
            case "release": return release(req);
            case "portal/settings": return portal();
            case "captcha": return captcha(req);
            case "login": return login(req);
            case "ping": {
                Session s = auth(req);
                String host = req.header("host");
                return map("url", "https://" + host + TradingServer.API, "host", host.replaceAll(":\\d+$", ""),
                        "port", host.matches(".*:\\d+$") ? Integer.parseInt(host.replaceAll(".*:", "")) : 443,
                        "cookie", s.access.get("id"), "passwordWarning", s.account.warning, "result", "SUCCESS", "guest", false);
            }
            case "logout": {
                Session s = auth(req);
                sessions.remove(s.token);
                long now = System.currentTimeMillis();
                s.access.put("online", false);
                s.access.put("logoutTime", now);
                s.access.put("offlineTime", now);
                return map("result", "SUCCESS");
            }
            case "customer/subscribe": {
                Session s = auth(req);
                Map<?, ?> body = (Map<?, ?>) req.json();
                s.account.device = body.get("device");
                s.account.messageToken = body.get("messageToken");
                s.account.messageTypes = body.get("messageTypes");
                return map("result", "SUCCESS", "detail", null);
            }
            case "customer/unsubscribe": {
                Account a = auth(req).account;
                a.device = a.messageToken = a.messageTypes = null;
                return map("result", "SUCCESS", "detail", null);
            }
            case "password": return password(auth(req).account, (Map<?, ?>) req.json());
            case "password/skip": {
                Account a = auth(req).account;
                if (a.warning.equals("FORCED")) return map("result", "REJECTED", "validations", map());
                a.warning = "NONE";
                return map("result", "SUCCESS", "validations", map());
            }
            case "customer/access/iterator": {
                Account a = auth(req).account;
                List<Map<String, Object>> rows = new ArrayList<>();
                Long from = req.longParam("timeFrom"), to = req.longParam("timeTo");
                for (Map<String, Object> row : a.accesses) {
                    long t = (Long) row.get("loginTime");
                    if ((from == null || t >= from) && (to == null || t <= to)) rows.add(row);
                }
                return page(rows, req, "accesses");
            }
            case "customer/report/iterator": return page(auth(req).account.reports, req, "reports");
            case "customer/report/download": return report(auth(req).account, req.longParam("reportId"));
            case "market/subscriptionFee": {
                auth(req);
                List<Object> fees = new ArrayList<>();
                for (String ex : EXCHANGES) if (ex != null && data.containsKey("fee." + ex)) {
                    String[] f = data.getProperty("fee." + ex).split(",");
                    fees.add(map("l1Fee", new BigDecimal(f[0]), "l2Fee", new BigDecimal(f[1]), "version", 1, "currency", Integer.valueOf(f[2]),
                            "exchange", ex, "m3Discount", new BigDecimal(f[3]), "m6Discount", new BigDecimal(f[4]), "y1Discount", new BigDecimal(f[5])));
                }
                return fees;
            }
            case "market/dailySlot": {
                auth(req);
                contract(req.query.get("contractId"));
                List<Object> days = new ArrayList<>();
                int limit = req.query.containsKey("limit") ? Integer.parseInt(req.query.get("limit")) : 5;
                // the current trading day first, then the ones before it; one session a day (00:00-24:00 UTC) as the feed never stops
                for (LocalDate d = LocalDate.now(ZoneOffset.UTC); days.size() < limit; d = d.minusDays(1))
                    if (d.getDayOfWeek().getValue() < 6) days.add(map("instrumentDate", d.toString(), "currentTimeMillis", System.currentTimeMillis(),
                            "slots", List.of(epoch(d), epoch(d.plusDays(1)))));
                return days;
            }
            case "pricing/chart/iterator": {
                auth(req);
                Contract c = contract(req.query.get("contractId"));
                int type = Integer.parseInt(req.query.get("chartType"));
                Map<String, Object> page = iterate(c.bars(type), req, 200);
                return map("charts", page.get("items"), "contractId", c.id, "next", page.get("next"), "instrumentId", c.ins.id, "type", timeframe(type));
            }
            case "pricing/tick/iterator": {
                auth(req);
                Contract c = contract(req.query.get("contractId"));
                Map<String, Object> page = iterate(new ArrayList<>(c.ticks), req, 200);
                return map("contractId", c.id, "next", page.get("next"), "instrumentId", c.ins.id, "ticks", page.get("items"));
            }
            case "trading/order":
                return place(auth(req).account, (Map<?, ?>) req.json());
            case "trading/order/clear": {
                Account a = auth(req).account;
                for (Order o : new ArrayList<>(a.orders)) if (o.pending()) cancel(o, "CANCELLED");
                return map("result", "SUCCESS", "validations", map());
            }
            case "trading/order/today": {
                Account a = auth(req).account;
                List<Order> rows = new ArrayList<>();
                for (Order o : a.orders) if (date(o.time).equals(date(System.currentTimeMillis()))) rows.add(0, o);
                return page(rows, req, "orders");
            }
            case "trading/order/iterator": {
                Account a = auth(req).account;
                List<Order> rows = new ArrayList<>();
                for (Order o : a.orders)
                    if (matches(req, "contractId", o.c.id) && code(req, "side", SIDES, o.side) && code(req, "tradeTypes", OFFSETS, o.tradeType)
                            && within(req, "orderTime", o.time)) rows.add(0, o);
                return page(rows, req, "orders");
            }
            case "trading/execution/today": {
                Account a = auth(req).account;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> e : a.executions) if (date(System.currentTimeMillis()).equals(e.get("executeDate"))) rows.add(e);
                return page(rows, req, "executions");
            }
            case "trading/execution/iterator": {
                Account a = auth(req).account;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> e : a.executions)
                    if (matches(req, "contractId", (Integer) e.get("contractId")) && code(req, "side", SIDES, e.get("side"))
                            && code(req, "executeType", OFFSETS, e.get("executeType")) && within(req, "executeTime", (Long) e.get("executeTime")))
                        rows.add(e);
                return page(rows, req, "executions");
            }
            case "trading/cashflow/iterator": {
                Account a = auth(req).account;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> f : a.cashflows)
                    if (code(req, "side", new String[] {null, "IN", "OUT"}, f.get("side")) && code(req, "type", CHARGES, f.get("type"))
                            && within(req, "occurTime", (Long) f.get("occurTime"))) rows.add(f);
                return page(rows, req, "transactions");
            }
            case "trading/subscription/iterator": return page(auth(req).account.subscriptions, req, "subscriptions");
            case "trading/subscription/subscribe": return subscribe(auth(req).account, (List<?>) req.json());
            case "trading/position/liquidate": {
                Account a = auth(req).account;
                List<?> list = (List<?>) req.json();
                List<Object> ids = new ArrayList<>();
                for (Position p : new ArrayList<>(a.positions)) {
                    boolean wanted = list.isEmpty();
                    for (Object item : list) {
                        Map<?, ?> r = (Map<?, ?>) item;
                        wanted |= r.get("positionDetailId") != null ? num(r.get("positionDetailId")).longValue() == p.id
                                : r.get("contractId") == null || num(r.get("contractId")).intValue() == p.c.id;
                    }
                    if (!wanted || p.open() == 0) continue;
                    Order o = new Order(a, p.c);
                    o.side = p.side.equals("BUY") ? "SELL" : "BUY";
                    o.tradeType = "CLOSE";
                    o.orderType = "MARKET";
                    o.expireType = "IOC";
                    o.placeType = "LIQUIDATE";
                    o.lots = p.open();
                    o.positionDetailId = p.id;
                    a.orders.add(o);
                    fill(o);
                    ids.add(o.id);
                }
                return map("result", "SUCCESS", "orderIds", ids, "validations", map());
            }
            default:
        }
        if (path.startsWith("trading/order/")) {
            Account a = auth(req).account;
            long id = Long.parseLong(path.substring("trading/order/".length()));
            Order o = null;
            for (Order each : a.orders) if (each.id == id) o = each;
            if (o == null) throw new Failure(404, "NOT_FOUND");
            if (!o.pending()) return map("result", "REJECTED", "orderId", id, "validations", map("orderId", "EXPIRED"));
            if (method.equals("DELETE")) {
                cancel(o, "CANCELLED");
                return map("result", "SUCCESS", "orderId", id, "validations", map());
            }
            return modify(o, (Map<?, ?>) req.json());
        }
        if (path.startsWith("download/")) return new TradingServer.Reply(200, "application/vnd.android.package-archive",
                ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
        throw new Failure(404, "NOT_FOUND");
    }

    Object release(TradingServer.Request req) {
        String current = req.query.getOrDefault("appVersion", "0");
        String offered = data.getProperty("release.version");
        if (compareVersions(offered, current) <= 0) return null;
        String base = "https://" + req.header("host") + TradingServer.API + "download/ats-" + offered;
        return map("postponable", Boolean.parseBoolean(data.getProperty("release.postponable")), "releaseTime", startTime,
                "url1", base + ".apk", "url2", base + "-mirror.apk", "appType", name(req.query.get("appType"), PLATFORMS),
                "appVersion", offered, "releaseStatus", "ACTIVE", "store", false);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    Object portal() {
        List<Object> entries = new ArrayList<>();
        for (String key : new TreeMap<>(data).keySet().toArray(new String[0]))
            if (key.startsWith("portal.") && !key.equals("portal.env"))
                entries.add(map("key", key.substring(7), "lang", null, "value", data.getProperty(key)));
        return map("tfPortalConfig", entries, "env", data.getProperty("portal.env"), "result", "SUCCESS");
    }

    /** Digits drawn from a 3x5 pixel font, so no font is needed. */
    Object captcha(TradingServer.Request req) {
        String[] glyphs = {"7B6F", "2C97", "73E7", "73CF", "5BC9", "79CF", "79EF", "7249", "7BEF", "7BCF"};
        StringBuilder text = new StringBuilder(data.getProperty("captcha.fixed", ""));
        // captcha.fixed (4 digits, for scripted runs) is the answer of every captcha when set
        for (int i = text.length(); i < 4; i++) text.append(random.nextInt(10));
        int scale = 6, width = 4 * 4 * scale + 2 * scale, height = 7 * scale;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, 0xF4F4F4 - (random.nextInt(4) << 16));
        for (int d = 0; d < 4; d++) {
            int bits = Integer.parseInt(glyphs[text.charAt(d) - '0'], 16), dy = random.nextInt(scale);
            for (int row = 0; row < 5; row++) for (int col = 0; col < 3; col++) {
                if ((bits >> (14 - row * 3 - col) & 1) == 0) continue;
                for (int px = 0; px < scale; px++) for (int py = 0; py < scale; py++)
                    image.setRGB(scale + d * 4 * scale + col * scale + px, scale / 2 + dy + row * scale + py, 0x203080);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new Failure(500, "INTERNAL_ERROR");
        }
        String id = UUID.randomUUID().toString();
        captchas.put(id, text.toString());
        return map("id", id, "image", Base64.getEncoder().encodeToString(png.toByteArray()), "result", "SUCCESS");
    }

    Object login(TradingServer.Request req) {
        Map<?, ?> body = (Map<?, ?>) req.json();
        String expected = captchas.remove(String.valueOf(body.get("id")));
        if (expected == null || !expected.equalsIgnoreCase(String.valueOf(body.get("captcha")).trim()))
            return map("result", "INVALID_CAPTCHA", "warning", null, "accountId", 0, "token", null);
        for (Account a : accounts.values()) {
            if (!a.loginId.equalsIgnoreCase(String.valueOf(body.get("loginId")))) continue;
            if (!a.password.equals(body.get("password"))) break;
            long now = System.currentTimeMillis();
            String agent = String.valueOf(req.header("user-agent"));
            Map<String, Object> access = map("id", ++sequence, "online", true, "clientOs", agent.split(";")[0], "loginTime", now,
                    "logoutTime", 0L, "onlineTime", now, "offlineTime", 0L, "clientDevice", agent, "clientAddress", req.address);
            a.accesses.add(0, access);
            Session s = new Session(a, access);
            sessions.put(s.token, s);
            return map("result", "SUCCESS", "warning", a.warning, "accountId", a.id, "token", s.token);
        }
        return map("result", "INVALID_PASSWORD", "warning", null, "accountId", 0, "token", null);
    }

    Object password(Account a, Map<?, ?> body) {
        Map<String, Object> errors = new LinkedHashMap<>();
        Object old = body.get("oldPassword"), next = body.get("password");
        if (!a.password.equals(old)) errors.put("old_password", "INVALID");
        if (next == null || next.toString().length() < 6) errors.put("password", "UNDERFLOW");
        else if (next.equals(old)) errors.put("password", "DUPLICATED");
        if (!errors.isEmpty()) return map("result", "INVALID_DATA", "validations", errors);
        a.password = next.toString();
        a.warning = "NONE";
        return map("result", "SUCCESS", "validations", errors);
    }

    /** A one-page PDF statement computed from the account's records up to the report's day. */
    Object report(Account a, Long reportId) {
        Map<String, Object> report = null;
        for (Map<String, Object> r : a.reports) if (reportId != null && r.get("id").equals(reportId)) report = r;
        if (report == null) throw new Failure(404, "NOT_FOUND");
        String day = (String) report.get("issueDate");
        BigDecimal balance = a.deposit;
        int trades = 0;
        for (Map<String, Object> f : a.cashflows) if (((String) f.get("occurDate")).compareTo(day) <= 0 && !"BALANCE".equals(f.get("type")))
            balance = balance.add(signed(f));
        for (Map<String, Object> e : a.executions) if (((String) e.get("executeDate")).compareTo(day) <= 0) trades++;
        String[] lines = {data.getProperty("broker.name"), report.get("reportType") + " statement " + day,
                "Account " + a.id + " " + a.name, "Closing balance " + balance.setScale(2, RoundingMode.HALF_UP) + " " + currencies.get(a.currency)[0],
                "Executions to date " + trades};
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        report.put("receiptStatus", "ACCEPTED");
        report.put("receiptTime", System.currentTimeMillis());
        return new TradingServer.Reply(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    Object subscribe(Account a, List<?> items) {
        BigDecimal total = ZERO;
        List<Map<String, Object>> bought = new ArrayList<>();
        for (Object item : items) {
            Map<?, ?> m = (Map<?, ?>) item;
            String exchange = name(m.get("exchange"), EXCHANGES);
            int level = num(m.get("level")).intValue(), months = num(m.get("months")).intValue();
            String[] f = data.getProperty("fee." + exchange, "").split(",");
            if (f.length < 6 || (level != 1 && level != 2) || (months != 1 && months != 3 && months != 6 && months != 12))
                return map("result", "INVALID_DATA", "validations", map("exchange", "INVALID"));
            BigDecimal monthFee = new BigDecimal(f[level - 1]);
            BigDecimal discount = months == 3 ? new BigDecimal(f[3]) : months == 6 ? new BigDecimal(f[4]) : months == 12 ? new BigDecimal(f[5]) : ZERO;
            BigDecimal fee = convert(monthFee.multiply(BigDecimal.valueOf(months)).multiply(BigDecimal.ONE.subtract(discount)), Integer.parseInt(f[2]), a.currency)
                    .setScale(2, RoundingMode.HALF_UP);
            total = total.add(fee);
            bought.add(map("currency", a.currency, "discount", discount, "exchange", exchange, "id", ++sequence,
                    "level", level == 1 ? "LEVEL1" : "LEVEL2", "monthFee", monthFee, "months", "M" + months,
                    "subscriptionTime", System.currentTimeMillis(), "totalFee", fee));
        }
        if (total.compareTo(a.balance.add(a.floating()).subtract(a.margin()).subtract(a.frozen())) > 0)
            return map("result", "REJECTED", "validations", map("totalFee", "OVERFLOW"));
        for (Map<String, Object> s : bought) {
            a.balance = a.balance.subtract((BigDecimal) s.get("totalFee"));
            a.cash("OUT", "SUBSCRIPTION", (BigDecimal) s.get("totalFee"), (Long) s.get("id"), System.currentTimeMillis());
            a.subscriptions.add(0, s);
            String key = s.get("exchange") + "." + s.get("level");
            LocalDate from = a.levels.getOrDefault(key, LocalDate.now(ZoneOffset.UTC));
            if (from.isBefore(LocalDate.now(ZoneOffset.UTC))) from = LocalDate.now(ZoneOffset.UTC);
            a.levels.put(key, from.plusMonths(Integer.parseInt(((String) s.get("months")).substring(1))));
        }
        pushAccount(a, "QUOTE_LEVEL", quoteLevels(a));
        pushAccount(a, "STATEMENT", map("context", a.id, "snapshot", true, "statement", a.statement()));
        return map("result", "SUCCESS", "validations", map());
    }

    Map<String, Object> quoteLevels(Account a) {
        List<Object> levels = new ArrayList<>();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (String ex : EXCHANGES) {
            if (ex == null || !data.containsKey("fee." + ex)) continue;
            boolean freeL1 = new BigDecimal(data.getProperty("fee." + ex).split(",")[0]).signum() == 0;
            int l1 = freeL1 ? 9999 : days(a.levels.get(ex + ".LEVEL1"), today), l2 = days(a.levels.get(ex + ".LEVEL2"), today);
            levels.add(map("level", l2 > 0 ? "LEVEL2" : "LEVEL1", "l1Days", l1, "l2Days", l2, "exchange", ex, "version", 1));
        }
        return map("context", a.id, "snapshot", true, "levels", levels, "quotationType", "FARED_USE");
    }

    static int days(LocalDate until, LocalDate today) {
        return until == null || !until.isAfter(today) ? 0 : (int) (until.toEpochDay() - today.toEpochDay());
    }

    // ---------------------------------------------------------------- orders

    Object place(Account a, Map<?, ?> r) {
        Map<String, Object> errors = new LinkedHashMap<>();
        Contract c = r.get("contractId") == null ? null : contracts.get(num(r.get("contractId")).intValue());
        if (c == null) return map("result", "INVALID_DATA", "validations", map("contractId", "INVALID"));
        Order o = new Order(a, c);
        o.side = name(r.get("side"), SIDES);
        o.tradeType = r.get("tradeType") == null ? "AUTO" : name(r.get("tradeType"), OFFSETS);
        o.orderType = r.get("orderType") == null ? "MARKET" : name(r.get("orderType"), new String[] {null, null, null, "LIMIT", null, "MARKET", "TRAIL", "TP_SL"});
        o.expireType = r.get("expireType") == null ? "GTC" : name(r.get("expireType"), EXPIRES);
        o.lots = r.get("orderLot") == null ? 0 : num(r.get("orderLot")).intValue();
        o.price = dec(r.get("orderPrice"));
        o.price2 = dec(r.get("orderPrice2"));
        o.tp = dec(r.get("tpPrice"));
        o.sl = dec(r.get("slPrice"));
        o.closeTp = dec(r.get("closeTpPx"));
        o.closeSl = dec(r.get("closeSlPx"));
        o.closePxType = r.get("closePxType") == null ? null : name(r.get("closePxType"), STOPS);
        o.trailOffset = dec(r.get("trailOffset"));
        o.clientOrderId = r.get("clientOrderId") == null ? null : r.get("clientOrderId").toString();
        o.positionDetailId = r.get("positionDetailId") == null ? 0 : num(r.get("positionDetailId")).longValue();
        if (o.side == null) errors.put("side", "REQUIRED");
        if (o.lots <= 0) errors.put("order_lot", o.lots == 0 ? "REQUIRED" : "UNDERFLOW");
        if (o.orderType.equals("LIMIT") && (o.price == null || o.price.signum() <= 0)) errors.put("order_price", "INVALID");
        if (o.orderType.equals("TRAIL") && (o.trailOffset == null || o.trailOffset.signum() <= 0)) errors.put("trail_amount", "INVALID");
        if (o.orderType.equals("TP_SL") && o.tp == null && o.sl == null) errors.put("tp_price", "REQUIRED");
        if (o.positionDetailId != 0 && position(a, o.positionDetailId) == null) errors.put("positionDetailId", "INVALID");
        if (o.price != null && o.price.remainder(c.ins.tick).signum() != 0) errors.put("order_price", "INVALID");
        if (errors.isEmpty() && opens(o)) {
            BigDecimal need = convert(c.ins.margin.multiply(BigDecimal.valueOf(o.lots)), c.ins.currency, a.currency);
            BigDecimal free = a.balance.add(a.floating()).subtract(a.margin()).subtract(a.frozen());
            if (need.compareTo(free) > 0) errors.put("order_lot", "OVERFLOW");
        }
        if (!errors.isEmpty()) return map("result", "INVALID_DATA", "validations", errors);
        a.orders.add(o);
        if (o.orderType.equals("MARKET")) fill(o);
        else {
            if (o.orderType.equals("TRAIL")) o.trailBest = o.side.equals("BUY") ? c.ask() : c.bid();
            if (!trigger(o) && (o.expireType.equals("IOC") || o.expireType.equals("FOK"))) cancel(o, "EXPIRED");
            else if (o.pending()) {
                pushOrder(o);
                pushAccount(a, "POSITION", a.positionEvent()); // the account's open orders changed
            }
        }
        return map("result", "SUCCESS", "orderId", o.id, "validations", errors);
    }

    Object modify(Order o, Map<?, ?> r) {
        if (r.get("orderPrice") != null) o.price = dec(r.get("orderPrice"));
        if (r.get("orderPrice2") != null) o.price2 = dec(r.get("orderPrice2"));
        if (r.get("orderLot") != null) o.lots = Math.max(num(r.get("orderLot")).intValue(), o.executed + 1);
        if (r.containsKey("tpPrice")) o.tp = dec(r.get("tpPrice"));
        if (r.containsKey("slPrice")) o.sl = dec(r.get("slPrice"));
        if (r.get("trailOffset") != null) o.trailOffset = dec(r.get("trailOffset"));
        if (o.price != null && o.price.remainder(o.c.ins.tick).signum() != 0)
            return map("result", "INVALID_DATA", "orderId", o.id, "validations", map("order_price", "INVALID"));
        o.version++;
        o.modifyType = "MODIFIED";
        if (!trigger(o)) {
            pushOrder(o);
            pushAccount(o.account, "POSITION", o.account.positionEvent());
        }
        return map("result", "SUCCESS", "orderId", o.id, "validations", map());
    }

    boolean opens(Order o) {
        if (o.tradeType.equals("CLOSE")) return false;
        if (o.tradeType.equals("OPEN")) return true;
        for (Position p : o.account.positions) if (p.c == o.c && p.open() > 0 && !p.side.equals(o.side)) return false;
        return true;
    }

    Position position(Account a, long id) {
        for (Position p : a.positions) if (p.id == id && p.open() > 0) return p;
        return null;
    }

    /** Fills a pending order when the price has crossed it; returns whether it filled. */
    boolean trigger(Order o) {
        if (!o.pending()) return false;
        Contract c = o.c;
        boolean buy = o.side.equals("BUY");
        BigDecimal market = buy ? c.ask() : c.bid();
        boolean hit = false;
        switch (o.orderType) {
            case "LIMIT":
                hit = buy ? market.compareTo(o.price) <= 0 : market.compareTo(o.price) >= 0;
                break;
            case "TP_SL":
                // closes a long (sell) or a short (buy) at the take-profit or stop-loss price
                hit = buy ? (o.tp != null && market.compareTo(o.tp) <= 0) || (o.sl != null && market.compareTo(o.sl) >= 0)
                        : (o.tp != null && market.compareTo(o.tp) >= 0) || (o.sl != null && market.compareTo(o.sl) <= 0);
                if (hit) o.triggerType = "TP";
                break;
            case "TRAIL":
                o.trailBest = buy ? o.trailBest.min(market) : o.trailBest.max(market);
                hit = buy ? market.compareTo(o.trailBest.add(o.trailOffset)) >= 0 : market.compareTo(o.trailBest.subtract(o.trailOffset)) <= 0;
                break;
            default:
        }
        if (!hit) return false;
        o.triggerTime = System.currentTimeMillis();
        fill(o);
        return true;
    }

    void cancel(Order o, String status) {
        o.cancelled = o.lots - o.executed;
        o.status = status;
        o.modifyType = status.equals("EXPIRED") ? "EXPIRE" : "CANCELLED";
        o.version++;
        pushOrder(o);
        pushAccount(o.account, "POSITION", o.account.positionEvent());
        pushAccount(o.account, "STATEMENT", map("context", o.account.id, "snapshot", true, "statement", o.account.statement()));
    }

    /** Executes the rest of an order at the current market price: closes opposite positions, opens the rest. */
    void fill(Order o) {
        Account a = o.account;
        Contract c = o.c;
        BigDecimal price = o.side.equals("BUY") ? c.ask() : c.bid();
        int left = o.lots - o.executed;
        long now = System.currentTimeMillis();
        List<Object> executions = new ArrayList<>();
        if (!opens(o) || o.positionDetailId != 0) {
            for (Position p : new ArrayList<>(a.positions)) {
                if (left == 0) break;
                if (p.open() == 0 || p.c != c || p.side.equals(o.side) || (o.positionDetailId != 0 && p.id != o.positionDetailId)) continue;
                int lots = Math.min(left, p.open());
                BigDecimal diff = price.subtract(p.openPrice);
                BigDecimal pl = (p.side.equals("BUY") ? diff : diff.negate()).multiply(c.ins.size).multiply(BigDecimal.valueOf(lots));
                BigDecimal plBase = convert(pl, c.ins.currency, a.currency).setScale(2, RoundingMode.HALF_UP);
                p.closedLot += lots;
                p.closedVolume = p.closedVolume.add(price.multiply(c.ins.size).multiply(BigDecimal.valueOf(lots)));
                p.version++;
                a.balance = a.balance.add(plBase);
                executions.add(execute(o, lots, price, "CLOSE", pl, plBase, now));
                a.cash(plBase.signum() < 0 ? "OUT" : "IN", "PL", plBase.abs(), o.id, now);
                left -= lots;
            }
            if (o.tradeType.equals("AUTO") && left > 0 && o.positionDetailId == 0) {
                a.positions.add(new Position(o, left, price));
                executions.add(execute(o, left, price, "OPEN", ZERO, ZERO, now));
                left = 0;
            }
        } else {
            a.positions.add(new Position(o, left, price));
            executions.add(execute(o, left, price, "OPEN", ZERO, ZERO, now));
            left = 0;
            if (o.tp != null || o.sl != null) {
                // an attached take-profit / stop-loss becomes a pending closing order on the new position
                Order exit = new Order(a, c);
                exit.side = o.side.equals("BUY") ? "SELL" : "BUY";
                exit.tradeType = "CLOSE";
                exit.orderType = "TP_SL";
                exit.expireType = "GTC";
                exit.placeType = "AUTO_CLOSE";
                exit.lots = o.lots;
                exit.tp = o.tp;
                exit.sl = o.sl;
                exit.positionDetailId = a.positions.get(a.positions.size() - 1).id;
                a.orders.add(exit);
                pushOrder(exit);
            }
        }
        o.executed = o.lots - left;
        o.cancelled = left;
        o.executePrice = price;
        o.status = o.executed > 0 ? "EXECUTED" : "CANCELLED";
        o.modifyType = "EXECUTE";
        o.version++;
        if (o.executed > 0) {
            BigDecimal commission = convert(c.ins.fee.multiply(BigDecimal.valueOf(o.executed)), c.ins.currency, a.currency).setScale(2, RoundingMode.HALF_UP);
            a.balance = a.balance.subtract(commission);
            a.cash("OUT", "COMMISSION", commission, o.id, now);
        }
        // closing orders on positions that are gone are cancelled
        for (Order other : new ArrayList<>(a.orders))
            if (other.pending() && other.positionDetailId != 0 && position(a, other.positionDetailId) == null) cancel(other, "CANCELLED");
        pushOrder(o);
        if (!executions.isEmpty()) pushAccount(a, "EXECUTION", map("context", a.id, "snapshot", false, "executions", executions));
        pushAccount(a, "POSITION", a.positionEvent());
        pushAccount(a, "STATEMENT", map("context", a.id, "snapshot", true, "statement", a.statement()));
    }

    Map<String, Object> execute(Order o, int lots, BigDecimal price, String type, BigDecimal pl, BigDecimal basePl, long now) {
        Contract c = o.c;
        BigDecimal commission = c.ins.fee.multiply(BigDecimal.valueOf(lots));
        Map<String, Object> e = map("agentId", 1, "baseCommission", convert(commission, c.ins.currency, o.account.currency).setScale(2, RoundingMode.HALF_UP),
                "basePl", basePl, "clientOrderId", o.clientOrderId, "clientAccountId", o.account.id, "commission", commission,
                "contractCode", c.code, "contractId", c.id, "currencyId", c.ins.currency, "exchangeExecutionId", "E" + (sequence + 1),
                "executeAmount", price.multiply(c.ins.size).multiply(BigDecimal.valueOf(lots)), "executeDate", date(now),
                "executeLot", lots, "executePrice", price, "executeTime", now, "executeType", type, "id", ++sequence,
                "instrumentId", c.ins.id, "itId", 1, "orderId", o.id, "orderType", o.orderType, "pl", pl.setScale(2, RoundingMode.HALF_UP),
                "placeType", o.placeType, "side", o.side, "version", 1);
        o.account.executions.add(0, e);
        return e;
    }

    // ---------------------------------------------------------------- performance

    Map<String, Object> performance(Account a, int interval) {
        int days = interval == 1 ? 7 : interval == 2 ? 30 : interval == 3 ? 90 : 180;
        LocalDate from = LocalDate.now(ZoneOffset.UTC).minusDays(days - 1);
        long since = epoch(from);
        BigDecimal pl = ZERO, profit = ZERO, loss = ZERO;
        int wins = 0, losses = 0, lots = 0, trades = 0;
        long lastTrade = 0;
        Set<String> tradeDays = new HashSet<>();
        Map<Integer, Object[]> byInstrument = new TreeMap<>();
        for (Map<String, Object> e : a.executions) {
            if ((Long) e.get("executeTime") < since) continue;
            int n = (Integer) e.get("executeLot");
            BigDecimal p = (BigDecimal) e.get("basePl");
            lots += n;
            trades++;
            tradeDays.add((String) e.get("executeDate"));
            lastTrade = Math.max(lastTrade, (Long) e.get("executeTime"));
            Object[] stat = byInstrument.computeIfAbsent((Integer) e.get("instrumentId"), k -> new Object[] {0, ZERO});
            stat[0] = (Integer) stat[0] + n;
            stat[1] = ((BigDecimal) stat[1]).add(p);
            if (!"CLOSE".equals(e.get("executeType"))) continue;
            pl = pl.add(p);
            if (p.signum() > 0) { wins++; profit = profit.add(p); } else if (p.signum() < 0) { losses++; loss = loss.add(p); }
        }
        Map<String, Object> statement = a.statement();
        BigDecimal equity = (BigDecimal) ((Map<?, ?>) statement.get("equity")).get("baseAmount");
        BigDecimal floating = (BigDecimal) ((Map<?, ?>) statement.get("floatingPl")).get("baseAmount");
        List<Object> returns = new ArrayList<>(), risks = new ArrayList<>(), statistics = new ArrayList<>();
        BigDecimal peak = null, mdd = ZERO, maxRisk = ZERO;
        for (Map.Entry<LocalDate, BigDecimal[]> d : a.daily.tailMap(from).entrySet()) {
            BigDecimal eq = d.getValue()[0];
            peak = peak == null ? eq : peak.max(eq);
            mdd = mdd.max(peak.subtract(eq).divide(peak, 4, RoundingMode.HALF_UP));
            maxRisk = maxRisk.max(d.getValue()[1]);
            returns.add(map("date", d.getKey().toString(), "mdd", mdd, "roi", eq.subtract(a.deposit).divide(a.deposit, 4, RoundingMode.HALF_UP)));
            risks.add(map("v1", d.getKey().toString(), "v2", d.getValue()[1]));
        }
        for (Map.Entry<Integer, Object[]> s : byInstrument.entrySet())
            statistics.add(map("instrumentId", s.getKey(), "lots", s.getValue()[0], "pl", s.getValue()[1]));
        int closed = wins + losses;
        Map<String, Object> perf = map("accountId", a.id, "avgHoldingPeriod", null,
                "avgLoss", losses == 0 ? ZERO : loss.divide(BigDecimal.valueOf(losses), 2, RoundingMode.HALF_UP),
                "avgProfit", wins == 0 ? ZERO : profit.divide(BigDecimal.valueOf(wins), 2, RoundingMode.HALF_UP),
                "avgTradingLots", tradeDays.isEmpty() ? ZERO : BigDecimal.valueOf(lots).divide(BigDecimal.valueOf(tradeDays.size()), 2, RoundingMode.HALF_UP),
                "avgTradingTimes", tradeDays.isEmpty() ? ZERO : BigDecimal.valueOf(trades).divide(BigDecimal.valueOf(tradeDays.size()), 2, RoundingMode.HALF_UP),
                "equity", equity, "floatingPl", floating, "lastTradeTime", lastTrade, "maxRiskRatio", maxRisk, "mdd", mdd,
                "performanceTime", System.currentTimeMillis(), "pl", pl,
                "plRatio", loss.signum() == 0 ? ZERO : profit.divide(loss.abs(), 4, RoundingMode.HALF_UP),
                "riskRatio", statement.get("riskRatio"), "roi", equity.subtract(a.deposit).divide(a.deposit, 4, RoundingMode.HALF_UP),
                "safetyRatio", statement.get("safetyRatio"), "tradeDays", tradeDays.size(), "tradeLots", lots,
                "winRatio", closed == 0 ? ZERO : BigDecimal.valueOf(wins).divide(BigDecimal.valueOf(closed), 4, RoundingMode.HALF_UP));
        return map("context", a.id, "snapshot", true, "instrumentStatistics", statistics, "performance", perf, "risks", risks, "roimdds", returns);
    }

    // ---------------------------------------------------------------- price feed

    void startFeed() {
        long interval = Long.parseLong(data.getProperty("feed.intervalMs", "1000"));
        feed = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    Thread.sleep(interval);
                    step();
                }
            } catch (InterruptedException ignored) {
            }
        }, "stand-in-feed");
        feed.setDaemon(true);
        feed.start();
    }

    void stopFeed() {
        if (feed != null) feed.interrupt();
    }

    /** One feed step: prices move, pending orders trigger, and subscribers get what changed. */
    synchronized void step() {
        long now = System.currentTimeMillis();
        List<Contract> moved = new ArrayList<>();
        for (Contract c : contracts.values()) {
            if (random.nextInt(10) < 3) continue;
            BigDecimal price = c.ins.round(c.last.add(c.ins.tick.multiply(BigDecimal.valueOf(Math.round(random.nextGaussian() * 2))))).max(c.ins.tick);
            c.move(price, 1 + random.nextInt(20), now);
            moved.add(c);
        }
        for (Account a : accounts.values())
            for (Order o : new ArrayList<>(a.orders)) if (moved.contains(o.c)) trigger(o);
        for (Account a : accounts.values()) {
            Map<String, Object> statement = a.statement();
            BigDecimal equity = (BigDecimal) ((Map<?, ?>) statement.get("equity")).get("baseAmount");
            a.daily.put(LocalDate.now(ZoneOffset.UTC), new BigDecimal[] {equity, (BigDecimal) statement.get("riskRatio")});
        }
        for (Channel ch : channels) {
            Account a = ch.session.account;
            List<Object> quotes = new ArrayList<>(), prices = new ArrayList<>();
            boolean positionsMoved = false;
            for (Contract c : moved) {
                if (ch.quotes.contains(c.id)) quotes.add(c.ticker());
                prices.add(map("contractId", c.id, "price", c.last));
                if (ch.depths.contains(c.id)) ch.send(0, "DEPTH", c.depth());
                if (ch.ticks.contains(c.id))
                    ch.send(0, "TICK", map("contractId", c.id, "instrumentId", c.ins.id, "ticks", List.of(c.ticks.get(c.ticks.size() - 1)), "purchased", true));
                for (int type : ch.charts.getOrDefault(c.id, new HashSet<>())) {
                    List<Bar> bars = c.bars(type);
                    ch.send(0, "CHART", map("chartType", type, "contractId", c.id, "instrumentId", c.ins.id, "charts", List.of(bars.get(bars.size() - 1))));
                }
                for (Position p : a.positions) positionsMoved |= p.c == c && p.open() > 0;
            }
            if (!quotes.isEmpty()) ch.send(0, "QUOTE", map("quotes", quotes));
            if (ch.evaluation && !prices.isEmpty()) ch.send(0, "EVALUATION", map("evaluations", prices));
            if (positionsMoved && ch.position) ch.send(0, "POSITION", a.positionEvent());
            if (positionsMoved && ch.statement) ch.send(0, "STATEMENT", map("context", a.id, "snapshot", true, "statement", a.statement()));
            if (positionsMoved && ch.performance > 0) {
                // a push updates the figures the subscribe reply (the snapshot) gave
                Map<String, Object> update = performance(a, ch.performance);
                update.put("snapshot", false);
                ch.send(0, "PERFORMANCE", update);
            }
        }
    }

    // ---------------------------------------------------------------- realtime socket

    final class Channel {
        final Session session;
        final Consumer<String> sink;
        final Set<Integer> quotes = new HashSet<>(), depths = new HashSet<>(), ticks = new HashSet<>();
        final Map<Integer, Set<Integer>> charts = new HashMap<>();
        boolean rate, evaluation, market, order, execution, position, statement, quoteLevel;
        int performance;

        Channel(Session session, Consumer<String> sink) {
            this.session = session;
            this.sink = sink;
        }

        /** A reply carries the request's id and a result; a push carries neither. */
        void send(long id, String event, Object payload) {
            send(id, id > 0 ? "SUBSCRIBE" : null, event, id > 0 ? "SUCCESS" : null, payload);
        }

        void send(long id, String action, String event, String result, Object payload) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            if (id > 0) envelope.put("id", id);
            if (action != null) envelope.put("action", action);
            if (event != null) envelope.put("event", event);
            if (result != null) envelope.put("result", result);
            if (payload != null) envelope.put("payload", payload);
            sink.accept(TradingServer.Json.write(envelope));
        }
    }

    synchronized Channel open(Session session, Consumer<String> sink) {
        Channel ch = new Channel(session, sink);
        channels.add(ch);
        return ch;
    }

    void close(Channel ch) {
        channels.remove(ch);
    }

    synchronized void receive(Channel ch, String text) {
        Map<?, ?> m = (Map<?, ?>) TradingServer.Json.parse(text);
        long id = m.get("id") == null ? 0 : num(m.get("id")).longValue();
        String action = name(m.get("action"), ACTIONS), event = m.get("event") == null ? null : name(m.get("event"), EVENTS);
        if ("PING".equals(action)) {
            ch.send(id, "PING", null, "SUCCESS", map("cookie", m.get("cookie"), "time", System.currentTimeMillis()));
            return;
        }
        boolean on = "SUBSCRIBE".equals(action);
        boolean reply = id > 0 && !"NOP".equals(String.valueOf(m.get("snapshot"))) && !"2".equals(String.valueOf(m.get("snapshot")));
        Account a = ch.session.account;
        Object payload;
        try {
            switch (String.valueOf(event)) {
                case "QUOTE": {
                    List<Object> quotes = new ArrayList<>();
                    for (Object cid : (List<?>) m.get("contractIds")) {
                        Contract c = contract(cid);
                        if (on) ch.quotes.add(c.id); else ch.quotes.remove(c.id);
                        quotes.add(c.ticker());
                    }
                    payload = map("snapshot", true, "quotes", quotes);
                    break;
                }
                case "DEPTH": {
                    Contract c = contract(m.get("contractId"));
                    if (on) ch.depths.add(c.id); else ch.depths.remove(c.id);
                    payload = merge(c.depth(), "snapshot", true);
                    break;
                }
                case "TICK": {
                    Contract c = contract(m.get("contractId"));
                    if (on) ch.ticks.add(c.id); else ch.ticks.remove(c.id);
                    int limit = m.get("limit") == null ? 100 : Math.max(1, num(m.get("limit")).intValue());
                    payload = map("snapshot", true, "contractId", c.id, "instrumentId", c.ins.id, "purchased", true,
                            "ticks", new ArrayList<>(c.ticks.subList(Math.max(0, c.ticks.size() - limit), c.ticks.size())));
                    break;
                }
                case "CHART": {
                    Contract c = contract(m.get("contractId"));
                    int type = num(m.get("chartType")).intValue();
                    if (on) ch.charts.computeIfAbsent(c.id, k -> new HashSet<>()).add(type);
                    else ch.charts.getOrDefault(c.id, new HashSet<>()).remove(type);
                    List<Bar> bars = c.bars(type);
                    int limit = m.get("limit") == null ? 200 : Math.max(1, num(m.get("limit")).intValue());
                    payload = map("snapshot", true, "chartType", type, "contractId", c.id, "instrumentId", c.ins.id,
                            "charts", new ArrayList<>(bars.subList(Math.max(0, bars.size() - limit), bars.size())));
                    break;
                }
                case "RATE": {
                    ch.rate = on;
                    List<Object> rates = new ArrayList<>();
                    for (Map.Entry<Integer, String[]> e : pairs.entrySet()) {
                        BigDecimal rate = new BigDecimal(e.getValue()[3]);
                        rates.add(map("currencyPairId", e.getKey(), "rate", rate, "bidPrice", rate, "askPrice", rate, "tickTime", System.currentTimeMillis()));
                    }
                    payload = map("snapshot", true, "rates", rates);
                    break;
                }
                case "EVALUATION": {
                    ch.evaluation = on;
                    List<Object> prices = new ArrayList<>();
                    for (Contract c : contracts.values()) prices.add(map("contractId", c.id, "price", c.last));
                    payload = map("snapshot", true, "evaluations", prices);
                    break;
                }
                case "MARKET":
                    ch.market = on;
                    payload = referenceData();
                    break;
                case "ORDER": {
                    ch.order = on;
                    List<Object> orders = new ArrayList<>();
                    for (Order o : a.orders) if (o.pending() || date(o.time).equals(date(System.currentTimeMillis()))) orders.add(o);
                    payload = map("context", a.id, "snapshot", true, "orders", orders);
                    break;
                }
                case "EXECUTION": {
                    ch.execution = on;
                    List<Object> today = new ArrayList<>();
                    for (Map<String, Object> e : a.executions) if (date(System.currentTimeMillis()).equals(e.get("executeDate"))) today.add(e);
                    payload = map("context", a.id, "snapshot", true, "executions", today);
                    break;
                }
                case "POSITION":
                    ch.position = on;
                    payload = a.positionEvent();
                    break;
                case "STATEMENT":
                    ch.statement = on;
                    payload = map("context", a.id, "snapshot", true, "statement", a.statement());
                    break;
                case "PERFORMANCE": {
                    int interval = m.get("interval") == null ? 1 : num(m.get("interval")).intValue();
                    ch.performance = on ? interval : 0;
                    payload = performance(a, interval);
                    break;
                }
                case "QUOTE_LEVEL":
                    ch.quoteLevel = on;
                    payload = quoteLevels(a);
                    break;
                default:
                    throw new Failure(400, "INVALID_DATA");
            }
        } catch (RuntimeException e) {
            if (reply) ch.send(id, action, event, "INTERNAL_ERROR", null);
            return;
        }
        if (reply) ch.send(id, action, event, "SUCCESS", on ? payload : null);
    }

    void pushOrder(Order o) {
        pushAccount(o.account, "ORDER", map("context", o.account.id, "snapshot", false, "orders", List.of(o)));
    }

    void pushAccount(Account a, String event, Object payload) {
        for (Channel ch : channels) {
            if (ch.session.account != a) continue;
            boolean wanted = event.equals("ORDER") ? ch.order : event.equals("EXECUTION") ? ch.execution : event.equals("POSITION") ? ch.position
                    : event.equals("STATEMENT") ? ch.statement : event.equals("QUOTE_LEVEL") ? ch.quoteLevel : ch.performance > 0;
            if (wanted) ch.send(0, event, payload);
        }
    }

    // ---------------------------------------------------------------- helpers

    Contract contract(Object id) {
        Contract c = id == null ? null : contracts.get(num(id).intValue());
        if (c == null) throw new Failure(400, "INVALID_DATA");
        return c;
    }

    /** Pages newest first: the rows from the one whose id is "id" on, "limit" of them, and the id after them as "next". */
    static Map<String, Object> page(List<?> rows, TradingServer.Request req, String key) {
        Long cursor = req.longParam("id");
        int limit = req.query.containsKey("limit") ? Integer.parseInt(req.query.get("limit")) : 20;
        List<Object> items = new ArrayList<>();
        Long next = null;
        boolean started = cursor == null;
        for (Object row : rows) {
            long id = idOf(row);
            if (!started) started = id == cursor;
            if (!started) continue;
            if (items.size() == limit) { next = id; break; }
            items.add(row);
        }
        return map(key, items, "next", next);
    }

    /** Pages oldest first for charts and ticks: up to "limit" rows ending at id "id", "next" being the one before. */
    static Map<String, Object> iterate(List<?> rows, TradingServer.Request req, int fallback) {
        Long cursor = req.longParam("id");
        int limit = req.query.containsKey("limit") ? Integer.parseInt(req.query.get("limit")) : fallback;
        int end = rows.size();
        if (cursor != null) {
            end = 0;
            for (int i = 0; i < rows.size(); i++) if (idOf(rows.get(i)) <= cursor) end = i + 1;
        }
        int from = Math.max(0, end - limit);
        return map("items", new ArrayList<>(rows.subList(from, end)), "next", from > 0 ? idOf(rows.get(from - 1)) : null);
    }

    static long idOf(Object row) {
        if (row instanceof Order) return ((Order) row).id;
        if (row instanceof Bar) return ((Bar) row).id;
        return ((Number) ((Map<?, ?>) row).get("id")).longValue();
    }

    static boolean matches(TradingServer.Request req, String key, int value) {
        Long wanted = req.longParam(key);
        return wanted == null || wanted == value;
    }

    static boolean code(TradingServer.Request req, String key, String[] names, Object value) {
        String wanted = req.query.get(key);
        return wanted == null || wanted.isEmpty() || String.valueOf(value).equals(name(wanted, names));
    }

    static boolean within(TradingServer.Request req, String key, long time) {
        Long from = req.longParam(key + "From"), to = req.longParam(key + "To");
        return (from == null || time >= from) && (to == null || time <= to);
    }

    /** An enum on the wire: its name, or its code as a number. */
    static String name(Object value, String[] names) {
        if (value == null) return null;
        String text = value.toString();
        if (text.matches("-?\\d+")) {
            int code = Integer.parseInt(text);
            return code > 0 && code < names.length ? names[code] : null;
        }
        return text;
    }

    static BigDecimal num(Object value) {
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    static BigDecimal dec(Object value) {
        return value == null ? null : num(value);
    }

    static Map<String, Object> merge(Map<String, Object> map, String key, Object value) {
        map.put(key, value);
        return map;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
