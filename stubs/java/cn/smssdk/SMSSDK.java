// Stand-in for Mob SMSSDK: no SMS is sent; submitted user infos are kept in USERS
// as {uid, nickname, avatar, country, phone}.
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final List<String[]> USERS = new ArrayList<>();

    public static void submitUserInfo(String uid, String nickname, String avatar, String country, String phone) {
        USERS.add(new String[]{uid, nickname, avatar, country, phone});
    }
}
