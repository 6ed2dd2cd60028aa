// Stand-in for the tracking SDK's IConfigurationWSFinish (another maker's SDK, not served): the
// listener called once Tracker.startConfig() has finished.
package com.daltetra.mcmsdk.interfaces;

@FunctionalInterface
public interface IConfigurationWSFinish {

    void onConfigurationWSFinish();
}
