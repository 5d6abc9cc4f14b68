// Stand-in for Bmob SDK v3's BmobObject: a row of the table named after its class, stored on the
// device by Bmob. Fields are read and written by reflection; Bmob objects in fields become pointers.
package cn.bmob.v3;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.UnsafeAllocator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {
    static final Gson GSON = new Gson();
    private String objectId;
    private String createdAt;
    private String updatedAt;
    private transient Map<String, Integer> increments;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTableName() {
        return tableOf(getClass());
    }

    /**
     * A failed file write throws UncheckedIOException from Bmob.save here, while the Bmob SDK
     * reports errors to the listener as a BmobException.
     */
    public void save(SaveListener<String> listener) {
        insert();
        Bmob.save(getTableName());
        String id = objectId;
        Bmob.post(() -> listener.done(id, null));
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }

    public void update(String objectId, UpdateListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // the store is kept on the main thread: a call from another thread (a timer) waits its turn there
            Bmob.post(() -> update(objectId, listener));
            return;
        }
        BmobException e = modify(objectId);
        Bmob.save(getTableName());
        Bmob.post(() -> listener.done(e));
    }

    public void delete(UpdateListener listener) {
        JsonElement row = objectId == null ? null : Bmob.table(getTableName()).remove(objectId);
        Bmob.save(getTableName());
        BmobException e = row == null ? notFound(objectId) : null;
        Bmob.post(() -> listener.done(e));
    }

    public void increment(String key) {
        if (increments == null) {
            increments = new HashMap<>();
        }
        increments.merge(key, 1, Integer::sum);
    }

    void insert() {
        JsonObject table = Bmob.table(getTableName());
        JsonObject row = toRow();
        do {
            // The id is ten random hex digits made on the device; in Bmob the server assigns the
            // id.
            objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        } while (table.has(objectId));
        // Times come from the device clock in the device's time zone, not from a server.
        createdAt = updatedAt = Bmob.now();
        long stamp = Bmob.stamp();
        row.addProperty("objectId", objectId);
        row.addProperty("createdAt", createdAt);
        row.addProperty("updatedAt", updatedAt);
        // These two stamp columns exist only in this stub's rows.
        row.addProperty("_createdAt", stamp);
        row.addProperty("_updatedAt", stamp);
        table.add(objectId, row);
    }

    BmobException modify(String id) {
        JsonObject row = id == null ? null : Bmob.table(getTableName()).getAsJsonObject(id);
        if (row == null) {
            return notFound(id);
        }
        for (Map.Entry<String, JsonElement> e : toRow().entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        if (increments != null) {
            for (Map.Entry<String, Integer> e : increments.entrySet()) {
                JsonElement old = row.get(e.getKey());
                long base = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() ? old.getAsLong() : 0;
                row.addProperty(e.getKey(), base + e.getValue());
            }
            increments = null;
        }
        updatedAt = Bmob.now();
        row.addProperty("updatedAt", updatedAt);
        row.addProperty("_updatedAt", Bmob.stamp());
        return null;
    }

    static BmobException notFound(String id) {
        return new BmobException(101, "object not found for " + id + ".");
    }

    static String tableOf(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
    }

    @SuppressWarnings("unchecked")
    static <T> Class<T> typeArg(Object listener) {
        return (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    // the non-null persistent fields of the class hierarchy below BmobObject, as row values
    JsonObject toRow() {
        JsonObject row = new JsonObject();
        try {
            for (Field f : fields(getClass())) {
                JsonElement v = toJson(f.get(this));
                if (v != null && (increments == null || !increments.containsKey(f.getName()))) {
                    row.add(f.getName(), v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (; c != null && c != BmobObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()
                        && !names.contains(f.getName())) {
                    f.setAccessible(true);
                    names.add(f.getName());
                    out.add(f);
                }
            }
        }
        return out;
    }

    static JsonElement toJson(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof BmobObject) {
            BmobObject b = (BmobObject) v;
            if (b.objectId == null) {
                return null;
            }
            JsonObject p = new JsonObject();
            p.addProperty("__type", "Pointer");
            p.addProperty("className", b.getTableName());
            p.addProperty("objectId", b.objectId);
            return p;
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) {
                a.add(toJson(o));
            }
            return a;
        }
        JsonElement e = GSON.toJsonTree(v);
        String type = v instanceof BmobGeoPoint ? "GeoPoint" : v instanceof BmobFile ? "File" : v instanceof BmobDate ? "Date" : null;
        if (type != null) {
            e.getAsJsonObject().addProperty("__type", type);
        }
        return e;
    }

    static <T> T fromRow(JsonObject row, Class<T> c) {
        T o = newInstance(c);
        for (Field f : fields(c)) {
            JsonElement e = row.get(f.getName());
            if (e == null || e.isJsonNull() || f.getName().equals("password")) {
                continue;
            }
            try {
                f.set(o, fromJson(e, f.getGenericType()));
            } catch (Exception ignored) {
                // a value written under another model that this field's type can't hold
            }
        }
        BmobObject b = (BmobObject) o;
        b.objectId = string(row, "objectId");
        b.createdAt = string(row, "createdAt");
        b.updatedAt = string(row, "updatedAt");
        return o;
    }

    static Object fromJson(JsonElement e, Type t) {
        Class<?> raw = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
        if (BmobObject.class.isAssignableFrom(raw) && e.isJsonObject()) {
            JsonObject j = e.getAsJsonObject();
            if (!"Pointer".equals(string(j, "__type"))) {
                return fromRow(j, raw);
            }
            BmobObject b = (BmobObject) newInstance(raw);
            b.objectId = string(j, "objectId");
            return b;
        }
        if (Collection.class.isAssignableFrom(raw) && e.isJsonArray() && t instanceof ParameterizedType) {
            List<Object> list = new ArrayList<>();
            for (JsonElement el : e.getAsJsonArray()) {
                list.add(el.isJsonNull() ? null : fromJson(el, ((ParameterizedType) t).getActualTypeArguments()[0]));
            }
            return list;
        }
        return GSON.fromJson(e, t);
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static <T> T newInstance(Class<T> c) {
        try {
            java.lang.reflect.Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (NoSuchMethodException e) {
            try {
                return UnsafeAllocator.INSTANCE.newInstance(c);
            } catch (Exception x) {
                throw new IllegalStateException(x);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
