// Stand-in for the GroMore splash mini-window listener (the stand-in splash has no mini window).
package com.bytedance.msdk.api.splash;

public interface TTSplashMinWindowListener {
}
