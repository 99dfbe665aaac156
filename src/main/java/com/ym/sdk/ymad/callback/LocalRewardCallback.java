package com.ym.sdk.ymad.callback;

/**
 * The ymad host's answer to one reward video show, with its statistics events.
 */
public interface LocalRewardCallback {

    void rewardFailed();

    void getReward();

    /**
     * Statistics are reported apart from the reward outcome, tagged with the position id.
     */
    void adStatistics(String type, String event, String posId, String value);
}
