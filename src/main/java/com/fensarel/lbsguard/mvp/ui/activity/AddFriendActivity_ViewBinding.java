/*
 * Looks up AddFriendActivity's share text, QR image, code text, pair button and video-course text
 * by id in the source view, assigns them to the activity's fields, and clears them on unbind.
 * findRequiredViewAsType throws when a view is absent or of another type, and names the field in
 * that error.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
    private AddFriendActivity target;

    public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
        this.target = target;

        target.add_friend_share = Utils.findRequiredViewAsType(source, R.id.ay, "field 'add_friend_share'", 
                TextView.class);
        target.add_friend_qr_code = Utils.findRequiredViewAsType(source, R.id.aw, "field 'add_friend_qr_code'", 
                ImageView.class);
        target.add_friend_pw_input = Utils.findRequiredViewAsType(source, R.id.av, "field 'add_friend_pw_input'", 
                TextView.class);
        target.add_friend_button = Utils.findRequiredViewAsType(source, R.id.al, "field 'add_friend_button'", 
                ImageView.class);
        target.add_friend_video_course = Utils.findRequiredViewAsType(source, R.id.az, "field 'add_friend_video_course'", 
                TextView.class);
    }

    @Override
    public void unbind() {
        AddFriendActivity target = this.target;
        // Because target is nulled before the fields are cleared, unbind works only once; any
        // later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.add_friend_share = null;
        target.add_friend_qr_code = null;
        target.add_friend_pw_input = null;
        target.add_friend_button = null;
        target.add_friend_video_course = null;
    }
}
