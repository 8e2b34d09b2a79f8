/*
 * Builds a centred scale-in, a fade-in, a sideways slide and a full turn; only the scale animation
 * is kept, in Scaleanim.
 */
package com.peldelio.main;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class Anim {
	
  private ScaleAnimation Scaleanim;//缩放
 /**
  * Declared with a void return, so it is a method, and new Anim() does not run it.
  */
 public void  Anim(){
	 

	     Scaleanim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 
	    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
	    AlphaAnimation alpha2 = new AlphaAnimation(0, 1);
		 alpha2.setDuration(2000);

        TranslateAnimation Tanimation=new TranslateAnimation(0,150, 0,0);
	    Tanimation.setDuration(2000);
	    // A count of 2 with REVERSE gives three passes: out 150 px, back, out again, 6000 ms in
	    // all.
	    Tanimation.setRepeatCount(2);
	    //repeatMode设置动画重复模式，当我们设置repeatCount的值为 1或者是更大时，这个参数才会起作用。
	    //Animation.RESTART（默认）： 播放到动画结束，动画会跳转到动画开始状态重新播放
	    //Animation.REVERSE： 动画会从结束到开始反向播放，即翻转播放 
	    Tanimation.setRepeatMode(Animation.REVERSE);
		RotateAnimation mRotateAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	    mRotateAnimation.setDuration(3000); 
	   
        
	} 
	
	 
}
