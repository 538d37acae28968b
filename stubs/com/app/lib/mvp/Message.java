// Stand-in for the in-house MVP framework (com.app.lib): a presenter's answer to one screen.
package com.app.lib.mvp;

public class Message {
    public int what;
    public Object obj;
    public String str;
    public int arg1;
    private MvpView view;

    public static Message obtain(MvpView view) {
        Message message = new Message();
        message.view = view;
        return message;
    }

    public MvpView getView() {
        return view;
    }

    public void sendToTarget() {
        view.handleMessage(this);
    }
}
