package com.renvador.app.famishare.activity.friends;

import com.renvador.app.activity.BaseActivity;

/**
 * A screen that invites members into circles. CreateCircleCallback sends its invite once a new
 * circle has been created.
 */
abstract class CircleInviteActivity extends BaseActivity {

	abstract void sendInvite(String fids, String data);
}
