// Stand-in for Bmob SDK v3's BmobException: an error code and message handed to the callbacks.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int code;

    public BmobException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ",errorMsg:" + getMessage();
    }
}
