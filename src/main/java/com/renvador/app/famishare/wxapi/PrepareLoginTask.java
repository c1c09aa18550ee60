/*
 * Runnable that LoginResponseCallback posts; it passes the activity's stored userInfo to
 * prepareLogin, which starts the avatar download.
 */
package com.renvador.app.famishare.wxapi;

class PrepareLoginTask implements Runnable
{
  final LoginResponseCallback callback;

  PrepareLoginTask(LoginResponseCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    callback.activity.prepareLogin(callback.activity.userInfo);
  }
}
