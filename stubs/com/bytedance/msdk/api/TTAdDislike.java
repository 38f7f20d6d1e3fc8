// Stand-in for the GroMore dislike dialog (the stand-in ads have none; they close through their close button).
package com.bytedance.msdk.api;

public interface TTAdDislike {
}
