/*
 * Handles the circle-list reply on the recommended-invite screen and picks the follow-up request.
 * If the user has circles, they are sorted with the activity's comparator, and the first one whose
 * uid matches the activity's uid gets the selected recommended members through addMembersToFamily,
 * answered by InviteMembersCallback. If no member is selected, it skips that request, marks the
 * invite step done and goes straight to the success screen. If there are no circles, it creates a
 * family holding only the current user, and SkipInviteCallback then calls invite(true) on the
 * activity.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.famishare.activity.loginv2.AddMembersSuccessActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

class RecommendInvitateCallback extends ApiRequest {

    final RegisterRecommendInvitateActivity activity;
    /**
     * Passed on to InviteMembersCallback, which runs its success steps only when this is true.
     */
    private final boolean sendInvite;

    RecommendInvitateCallback(RegisterRecommendInvitateActivity activity, LoadingDialog loadingDialog, boolean sendInvite) {
        super(loadingDialog);
        this.activity = activity;
        this.sendInvite = sendInvite;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        ArrayList<FamiCircle> circles = GsonHolder.getGson().fromJson(response, new CircleListTypeToken(this).getType());
        if (circles != null && circles.size() > 0) {
            // Sorting decides which circle is matched first when several share the activity's uid.
            Collections.sort(circles, activity.circleComparator);
            for (int i = 0; i < circles.size(); i++) {
                // If no circle matches, the loop ends and this reply triggers nothing further.
                if (circles.get(i).getUid().equals(activity.uid)) {
                    ArrayList<FamiInvitateUser> users = new ArrayList<>();
                    // Only the mobile and nickname of each selected member go into the invite
                    // payload.
                    for (int j = 0; j < activity.recommendedMembers.size(); j++) {
                        if (activity.recommendedMembers.get(j).isSelected()) {
                            FamiInvitateUser invitateUser = new FamiInvitateUser();
                            invitateUser.setMobile(activity.recommendedMembers.get(j).getMobile());
                            invitateUser.setNickname(activity.recommendedMembers.get(j).getNickname());
                            users.add(invitateUser);
                        }
                    }
                    // An empty selection repeats InviteMembersCallback's completion steps without
                    // sending a request, so the success screen receives num 0.
                    if (users.size() == 0) {
                        FamiApi.updateUserConfig(activity.getCurrentMember().getUid(), "new_user_is_invited_friends", "1",new ApiRequest());
                        FamiMemberConfig.getConfig().setNew_user_is_invited_friends("1");
                        AppPrefs.setFamiMemberConfigJson(activity, GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
                        activity.sendRefreshMembers();
                        activity.sendRefreshCircles();
                        activity.sendUserInfoUpdate();
                        Intent intent = new Intent(activity,AddMembersSuccessActivity.class);
                        intent.putExtra("num",users.size());
                        activity.startActivity(intent);
                        activity.finish();
                        return;
                    }

                    // The target is a one-element list holding this circle's fid, serialized as
                    // JSON.
                    ArrayList<String> fids = new ArrayList<>();
                    fids.add(circles.get(i).getFid());

                    String jsonUsers = GsonHolder.getGson().toJson(users);
                    String jsonFids = GsonHolder.getGson().toJson(fids);

                    ApiRequest request = new InviteMembersCallback(this, new String[]{jsonUsers}, sendInvite,users);
                    // The loading dialog for this second request is tied to the activity's
                    // inviteText view.
                    request.setListener(new LoadingDialog(activity.inviteText));
                    FamiApi.addMembersToFamily(activity.uid, jsonFids, jsonUsers, request);
                    return;
                }
            }
        } else {
            // No circle yet: create one containing the current user
            ArrayList<FamiInvitateUser> users = new ArrayList<>();

            // Reached when the reply parses to null or to an empty list; the only member is the
            // current user.
            FamiInvitateUser invitateUser = new FamiInvitateUser();
            invitateUser.setMobile(activity.getCurrentMember().getMobile());
            invitateUser.setNickname(activity.getCurrentMember().getNickname());
            users.add(invitateUser);
            String jsonUsers = GsonHolder.getGson().toJson(users);
            String name = "我的家人";
            FamiApi.createFamily(activity.getCurrentMember().getUid(), jsonUsers, name, new SkipInviteCallback(this));
        }
    }
}
