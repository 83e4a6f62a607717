// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): a verified reward.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
