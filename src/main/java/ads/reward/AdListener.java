/*
 * Callbacks for a reward-video ad's lifecycle, called by RewardVideoAd's dispatcher.
 */
package ads.reward;

import common.LogWriter;

import java.util.Map;

public interface AdListener {
  void onADLoad();
  void onADShow();
  void onADExpose();
  void onADClick();
  void onADClose();
  void onVideoCached();
  void onVideoComplete();
  /**
   * The map holds "transId" and, when present, "rewardAction".
   */
  void onReward(Map<String, Object> data);
  void onError(LogWriter error);
}
