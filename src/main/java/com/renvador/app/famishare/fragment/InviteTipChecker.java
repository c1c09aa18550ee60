/*
 * Runnable that decides whether to open the invite tip screen. It sets showActivationPage to true
 * first and clears it only when it launches the tip activity, so the fragment can read the outcome
 * from that flag afterwards.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.activity.friends.InvitateTip2Activity;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.SoundPlayer;

import java.util.ArrayList;

class InviteTipChecker implements Runnable {
    final FamiShareFragment fragment;

    InviteTipChecker (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showActivationPage = true;
        ArrayList<FamiMember> members = new ArrayList<FamiMember>();
        MemberStore.copyMembersExcept(members, fragment.getCurrentMember().getUid());
        // All three conditions must hold: at least one circle, a non-empty member list filled
        // without the current uid, and an invite_uid whose string form is not "0". Because of the
        // + "" concatenation, a null invite_uid becomes "null" and passes.
        if (fragment.getCircles().size() != 0
                && members.size() != 0
                && !"0".equals(fragment.getCurrentMember().getInvite_uid() + "")) {
            fragment.showActivationPage = false;
            fragment.startActivity(new Intent(fragment.getActivity(), InvitateTip2Activity.class));
            SoundPlayer.playSound(SoundPlayer.soundMemberIn);
        }
    }
}
