// Stand-in for Mob SMSSDK's EventHandler: the callbacks a sign-in page reports to.
package cn.smssdk;

public class EventHandler {
    public void onRegister() {
    }

    public void onUnregister() {
    }

    public void beforeEvent(int event, Object data) {
    }

    public void afterEvent(int event, int result, Object data) {
    }
}
