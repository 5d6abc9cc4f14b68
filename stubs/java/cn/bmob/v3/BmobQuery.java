// Stand-in for Bmob SDK v3's BmobQuery: runs the conditions, order, limit, include and geo
// queries (and simple BQL "select * from T where ...") over the tables Bmob keeps on the device.
package cn.bmob.v3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SQLQueryListener;

import static cn.bmob.v3.BmobObject.string;
import static cn.bmob.v3.BmobObject.toJson;

public class BmobQuery<T> {
    private final List<Predicate<JsonObject>> where = new ArrayList<>();
    private String nearKey;
    private BmobGeoPoint near;
    private String order;
    private String include;
    private int limit = 10;
    private String sql;
    private Object[] params = {};

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        Object v = key(toJson(value));
        where.add(r -> Objects.equals(key(r.get(key)), v));
        return this;
    }

    public BmobQuery<T> addWhereNotEqualTo(String key, Object value) {
        Object v = key(toJson(value));
        where.add(r -> !Objects.equals(key(r.get(key)), v));
        return this;
    }

    public BmobQuery<T> addWhereGreaterThanOrEqualTo(String key, Object value) {
        Object v = key(toJson(value));
        where.add(r -> r.get(key) != null && compare(key(r.get(key)), v) >= 0);
        return this;
    }

    public BmobQuery<T> addWhereLessThanOrEqualTo(String key, Object value) {
        Object v = key(toJson(value));
        where.add(r -> r.get(key) != null && compare(key(r.get(key)), v) <= 0);
        return this;
    }

    public BmobQuery<T> addWhereContainedIn(String key, Collection<?> values) {
        List<Object> vs = new ArrayList<>();
        for (Object o : values) {
            vs.add(key(toJson(o)));
        }
        where.add(r -> vs.contains(key(r.get(key))));
        return this;
    }

    public BmobQuery<T> addWhereNear(String key, BmobGeoPoint point) {
        return addWhereWithinRadians(key, point, Double.MAX_VALUE);
    }

    public BmobQuery<T> addWhereWithinKilometers(String key, BmobGeoPoint point, double km) {
        return addWhereWithinRadians(key, point, km / 6371.0);
    }

    // like the server's $nearSphere: only rows with the point, nearest first
    public BmobQuery<T> addWhereWithinRadians(String key, BmobGeoPoint point, double radians) {
        nearKey = key;
        near = point;
        where.add(r -> radians(r.get(key), point) <= radians);
        return this;
    }

    public BmobQuery<T> and(List<BmobQuery<T>> queries) {
        where.add(r -> queries.stream().allMatch(q -> q.matches(r)));
        // a near condition among them orders the rows, as the server's $nearSphere does
        queries.stream().filter(q -> q.near != null).forEach(q -> { nearKey = q.nearKey; near = q.near; });
        return this;
    }

    public BmobQuery<T> or(List<BmobQuery<T>> queries) {
        where.add(r -> queries.stream().anyMatch(q -> q.matches(r)));
        return this;
    }

    public BmobQuery<T> order(String keys) {
        order = keys;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> include(String keys) {
        include = keys;
        return this;
    }

    /**
     * The body is empty, so nothing is kept, while the SDK stores this as the maximum age of
     * cached query results for its cache policies.
     */
    public void setMaxCacheAge(long maxAge) {
    }

    /**
     * Runs the query against the on-device table and is true when any row matches, whereas the SDK
     * only checks whether a cached result for the query already exists.
     */
    public boolean hasCachedResult(Class<?> c) {
        return !run(BmobObject.tableOf(c)).isEmpty();
    }

    public void getObject(String objectId, QueryListener<T> listener) {
        Class<T> c = BmobObject.typeArg(listener);
        JsonObject row = Bmob.table(BmobObject.tableOf(c)).getAsJsonObject(objectId);
        T o = row == null ? null : BmobObject.fromRow(expand(row), c);
        Bmob.post(() -> listener.done(o, o == null ? BmobObject.notFound(objectId) : null));
    }

    public void findObjects(FindListener<T> listener) {
        Class<T> c = BmobObject.typeArg(listener);
        List<T> out = new ArrayList<>();
        for (JsonObject r : run(BmobObject.tableOf(c))) {
            out.add(BmobObject.fromRow(expand(r), c));
        }
        Bmob.post(() -> listener.done(out, null));
    }

    public void setSQL(String sql) {
        this.sql = sql;
    }

    public void setPreparedParams(Object[] params) {
        this.params = params;
    }

    public void doSQLQuery(SQLQueryListener<T> listener) {
        doSQLQuery(sql, listener, params);
    }

    public void doSQLQuery(String bql, SQLQueryListener<T> listener, Object... values) {
        BmobQueryResult<T> result = null;
        BmobException error = null;
        try {
            // Only "select *" with an optional where clause of = tests joined by and/or is
            // accepted here; other forms the server's BQL takes, such as limit, order by or count,
            // end in error 9015.
            Matcher m = Pattern.compile("(?is)\\s*select\\s+\\*\\s+from\\s+(\\w+)(?:\\s+where\\s+(.*))?\\s*").matcher(bql);
            if (!m.matches()) {
                throw new IllegalArgumentException("unsupported BQL: " + bql);
            }
            BmobQuery<T> q = new BmobQuery<>();
            q.limit = Integer.MAX_VALUE;
            if (m.group(2) != null) {
                q.where.add(new Bql(m.group(2), values).parse());
            }
            Class<T> c = BmobObject.typeArg(listener);
            List<T> out = new ArrayList<>();
            for (JsonObject r : q.run(m.group(1))) {
                out.add(BmobObject.fromRow(r, c));
            }
            result = new BmobQueryResult<>(out);
        } catch (RuntimeException e) {
            error = new BmobException(9015, e.toString());
        }
        BmobQueryResult<T> res = result;
        BmobException err = error;
        Bmob.post(() -> listener.done(res, err));
    }

    private boolean matches(JsonObject row) {
        for (Predicate<JsonObject> p : where) {
            if (!p.test(row)) {
                return false;
            }
        }
        return true;
    }

    private List<JsonObject> run(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : Bmob.table(table).entrySet()) {
            if (matches(e.getValue().getAsJsonObject())) {
                out.add(e.getValue().getAsJsonObject());
            }
        }
        if (near != null) {
            out.sort(Comparator.comparingDouble(r -> radians(r.get(nearKey), near)));
        }
        if (order != null) {
            Comparator<JsonObject> cmp = null;
            for (String k : order.split(",")) {
                String key = k.trim().replace("-", "");
                Comparator<JsonObject> c = (a, b) -> compare(key(sortValue(a, key)), key(sortValue(b, key)));
                c = k.trim().startsWith("-") ? c.reversed() : c;
                cmp = cmp == null ? c : cmp.thenComparing(c);
            }
            out.sort(cmp);
        }
        return out.size() > limit ? new ArrayList<>(out.subList(0, limit)) : out;
    }

    private static JsonElement sortValue(JsonObject row, String key) {
        return row.has("_" + key) ? row.get("_" + key) : row.get(key);
    }

    // a copy of the row with the pointers named by include (dotted paths too) replaced by their rows
    private JsonObject expand(JsonObject row) {
        if (include == null) {
            return row;
        }
        row = row.deepCopy();
        for (String path : include.split(",")) {
            fill(row, path.trim().split("\\."), 0);
        }
        return row;
    }

    private static void fill(JsonObject row, String[] path, int i) {
        JsonElement e = row.get(path[i]);
        if (e != null && e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                a.set(k, deref(a.get(k), path, i));
            }
        } else if (e != null) {
            row.add(path[i], deref(e, path, i));
        }
    }

    private static JsonElement deref(JsonElement e, String[] path, int i) {
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = e.getAsJsonObject();
        if ("Pointer".equals(string(o, "__type"))) {
            JsonObject target = Bmob.table(string(o, "className")).getAsJsonObject(string(o, "objectId"));
            if (target == null) {
                return e;
            }
            o = target.deepCopy();
        }
        if (i + 1 < path.length) {
            fill(o, path, i + 1);
        }
        return o;
    }

    // the comparable value of a stored or query value: pointers by objectId, dates by their text
    private static Object key(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            return o.has("objectId") ? string(o, "objectId") : o.has("iso") ? string(o, "iso") : o.toString();
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsDouble();
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() ? (Object) e.getAsBoolean() : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Double && b instanceof Double) {
            return Double.compare((Double) a, (Double) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static double radians(JsonElement e, BmobGeoPoint p) {
        if (e == null || !e.isJsonObject() || !e.getAsJsonObject().has("latitude")) {
            return Double.POSITIVE_INFINITY;
        }
        double la1 = Math.toRadians(e.getAsJsonObject().get("latitude").getAsDouble());
        double lo1 = Math.toRadians(e.getAsJsonObject().get("longitude").getAsDouble());
        double la2 = Math.toRadians(p.getLatitude());
        double lo2 = Math.toRadians(p.getLongitude());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
        return 2 * Math.asin(Math.sqrt(Math.min(1, h)));
    }

    // where-clause of BQL: key = value, and/or, parentheses; values are quoted strings, numbers or ?
    private static class Bql {
        private final List<String> tokens = new ArrayList<>();
        private final Object[] values;
        private int pos;
        private int arg;

        Bql(String text, Object[] values) {
            this.values = values;
            Matcher m = Pattern.compile("\\s*('[^']*'|\"[^\"]*\"|[()=?]|[^\\s()=?'\"]+)").matcher(text);
            while (m.lookingAt()) {
                tokens.add(m.group(1));
                m.region(m.end(), text.length());
            }
            if (!text.substring(m.regionStart()).trim().isEmpty()) {
                throw new IllegalArgumentException("bad BQL near " + text.substring(m.regionStart()));
            }
        }

        Predicate<JsonObject> parse() {
            Predicate<JsonObject> p = or();
            if (pos < tokens.size()) {
                throw new IllegalArgumentException("bad BQL at " + tokens.get(pos));
            }
            return p;
        }

        private Predicate<JsonObject> or() {
            Predicate<JsonObject> p = and();
            while (next("or")) {
                p = p.or(and());
            }
            return p;
        }

        private Predicate<JsonObject> and() {
            Predicate<JsonObject> p = atom();
            while (next("and")) {
                p = p.and(atom());
            }
            return p;
        }

        private Predicate<JsonObject> atom() {
            if (next("(")) {
                Predicate<JsonObject> p = or();
                if (!next(")")) {
                    throw new IllegalArgumentException("missing ) in BQL");
                }
                return p;
            }
            String key = tokens.get(pos++);
            if (!next("=")) {
                throw new IllegalArgumentException("expected = after " + key);
            }
            String t = tokens.get(pos++);
            Object v = t.equals("?") ? key(toJson(values[arg++]))
                    : t.startsWith("'") || t.startsWith("\"") ? t.substring(1, t.length() - 1) : (Object) Double.valueOf(t);
            return r -> Objects.equals(key(r.get(key)), v);
        }

        private boolean next(String t) {
            if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(t)) {
                pos++;
                return true;
            }
            return false;
        }
    }
}
