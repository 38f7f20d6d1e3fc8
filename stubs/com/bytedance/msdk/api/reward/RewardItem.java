// Stand-in for the GroMore reward given to onRewardVerify.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
