// Stand-in for Bmob SDK v3's BmobUser: rows of the "_User" table; sign-up and login keep the
// current user's objectId in files/bmob/current_user, so getCurrentUser survives restarts.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Objects;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public <T> void signUp(SaveListener<T> listener) {
        BmobException e = null;
        T user = null;
        if (byName(username) != null) {
            e = new BmobException(202, "username '" + username + "' already taken.");
        } else {
            insert();
            Bmob.save("_User");
            Bmob.write("current_user", getObjectId());
            user = getCurrentUser(typeArg(listener));
        }
        BmobException err = e;
        T result = user;
        Bmob.post(() -> listener.done(result, err));
    }

    public <T> void login(SaveListener<T> listener) {
        JsonObject row = byName(username);
        BmobException e = null;
        T user = null;
        if (row == null || !Objects.equals(password, string(row, "password"))) {
            e = new BmobException(101, "username or password incorrect.");
        } else {
            Bmob.write("current_user", string(row, "objectId"));
            user = getCurrentUser(typeArg(listener));
        }
        BmobException err = e;
        T result = user;
        Bmob.post(() -> listener.done(result, err));
    }

    public static <T> T getCurrentUser(Class<T> c) {
        String id = Bmob.read("current_user");
        JsonObject row = id == null ? null : Bmob.table("_User").getAsJsonObject(id);
        return row == null ? null : fromRow(row, c);
    }

    /**
     * Returns only the user row already stored on the device, whereas the SDK fetches the latest
     * row from the server and refreshes its cached user.
     */
    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        T user = getCurrentUser(typeArg(listener));
        Bmob.post(() -> listener.done(user, user == null ? new BmobException(101, "no user logged in.") : null));
    }

    private static JsonObject byName(String name) {
        for (Map.Entry<String, JsonElement> e : Bmob.table("_User").entrySet()) {
            if (Objects.equals(name, string(e.getValue().getAsJsonObject(), "username"))) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }
}
