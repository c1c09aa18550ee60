/*
 * Fires a one-second burst of gold particles from the horizontal center of the screen, a quarter
 * of the way down, over the current activity.
 */
package com.renvador.app.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.famishare.R;
import com.renvador.app.util.DisplayUtil;
import com.plattysoft.leonids.ParticleSystem;

/**
 * 粒子效果Runnable
 * 
 */
class ParticleEffectRunnable implements Runnable {

	@Override
	public void run() {
		// 金币图标
		Bitmap bm = BitmapFactory.decodeResource(FamiApplication.instance.getResources(), R.drawable.pointupgold);
		// Up to 120 particles live 1000 ms each, move at speeds up to 0.5 in any direction, spin,
		// and fade over their last 500 ms. They are emitted at 120 per second for 1000 ms.
		new ParticleSystem(FamiApplication.currentActivity,120, bm, 1000).setSpeedModuleAndAngleRange(0f, 0.5f, 0, 360)
				.setRotationSpeed(50).setFadeOut(500)
				.emit((int) (DisplayUtil.getScreenWidth(FamiApplication.currentActivity) / 2.0F), (int)(DisplayUtil.getScreenHeight(FamiApplication.currentActivity) / 4.0F), 120, 1000);
	}
}
