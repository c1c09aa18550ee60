/*
 * Sends a search keyword to the server at most once per screen, using the screen's
 * keywordSubmitted flag as the guard.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;

/**
 * 将关键字提交一次
 * 
 */
class InvitateSearchRunnable implements Runnable {
    final RegisterInvitateMembers members;
    private final String keyword;

    InvitateSearchRunnable(RegisterInvitateMembers members, String keyword) {
        this.members = members;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (!members.keywordSubmitted) {
            // 只提交一次
            members.keywordSubmitted = true;
            FamiApi.saveUserContacts(members.getCurrentMember().getUid(),
                    keyword, new ApiRequest());
        }
    }
}
