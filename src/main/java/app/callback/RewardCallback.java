/*
 * Callback interface that receives a reward result as a map with string keys.
 */
package app.callback;

import java.util.Map;

public interface RewardCallback
{
    public void onReward(Map<String, Object> result);
}
