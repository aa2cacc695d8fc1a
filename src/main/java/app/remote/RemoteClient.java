/*
 * Implements a8 by turning each call into a command object from app.trader.order and handing it to
 * the wrapped f2 through client.c. Methods that return a value also pass a fresh r1, then read its
 * answer with G, each method with its own argument, and convert it with r1.H to the expected type.
 * A null answer is replaced by a fallback: a random id, 25, an empty list or an empty map. The
 * void methods send their command and read nothing back.
 */
package app.remote;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.trader.order.f2;
import app.trader.order.g2;
import app.trader.order.i2;
import app.trader.order.j2;
import app.trader.order.o2;
import app.trader.order.p2;
import app.trader.order.q2;
import app.trader.order.r1;
import app.trader.order.r2;
import app.trader.order.s2;
import app.trader.order.t2;
import app.trader.order.u2;
import app.trader.order.v2;
import app.trader.order.x2;
import app.trader.order.z2;
import k0.ob.a8;

public final class RemoteClient implements a8 {

    public final f2 client;

    public RemoteClient(final f2 api) {
        client = api;
    }

    @Override
    public final String a() {
        r1 c = new r1();
        client.c(new v2(client, c));
        return r1.H(c.G(500L), String.class);
    }

    @Override
    public final long b() {
        r1 c = new r1();
        client.c(new t2(client, c));
        Long id = r1.H(c.G(500L), Long.class);
        if (id == null) {
            // Fallback id: a Random seeded from nanoTime XOR currentTimeMillis, plus client.e
            // after it is incremented, so if e was 3 it becomes 4 and 4 is added.
            long n = System.nanoTime();
            client.a.getClass();
            n ^= System.currentTimeMillis();
            id = new Random(n).nextLong() + ++client.e;
        }
        return id;
    }

    @Override
    public final void c(final String s, final String s1, Bundle b) {
        client.c(new j2(client, s, s1, b));
    }

    @Override
    public final String d() {
        r1 c = new r1();
        client.c(new s2(client, c));
        return r1.H(c.G(500L), String.class);
    }

    @Override
    public final int e(final String s) {
        r1 c = new r1();
        client.c(new x2(client, s, c));
        Integer limit = r1.H(c.G(10000L), Integer.class);
        return limit == null ? 25 : limit;
    }

    @Override
    public final void f(Bundle b) {
        client.c(new g2(client, b));
    }

    @Override
    public final String g() {
        r1 c = new r1();
        client.c(new r2(client, c));
        return r1.H(c.G(500L), String.class);
    }

    @Override
    public final String h() {
        r1 c = new r1();
        client.c(new q2(client, c));
        return r1.H(c.G(50L), String.class);
    }

    @Override
    public final void i(String s) {
        client.c(new o2(client, s));
    }

    @Override
    public final List<Bundle> j(final String s, final String s1) {
        r1 c = new r1();
        client.c(new i2(client, s, s1, c));
        List list = r1.H(c.G(5000L), List.class);
        // Collections.EMPTY_LIST is immutable, so callers must not add to the list returned on the
        // null path.
        return list == null ? Collections.EMPTY_LIST : list;
    }

    @Override
    public final void k(final String s) {
        client.c(new p2(client, s));
    }

    @Override
    public final Map<String, Object> l(final String s, final String s1, final boolean b) {
        r1 c = new r1();
        client.c(new u2(client, s, s1, b, c));
        BaseBundle properties = c.G(5000L);
        // Keeps only Double, Long and String values: a bundle {a=1L, b=true, c="x"} gives a map
        // with a and c. A null or empty bundle gives the immutable EMPTY_MAP.
        if (properties != null && properties.size() != 0) {
            int size = properties.size();
            Map<String, Object> result = new HashMap<>(size);
            for (final String key : properties.keySet()) {
                Object value = properties.get(key);
                if (value instanceof Double || value instanceof Long || value instanceof String) {
                    result.put(key, value);
                }
            }
            return result;
        }
        return Collections.EMPTY_MAP;
    }

    @Override
    public final void m(final String s, final String s1, Bundle b) {
        // Unlike the other sends, passes a fixed true as the last z2 argument.
        client.c(new z2(client, s, s1, b, true));
    }
}
