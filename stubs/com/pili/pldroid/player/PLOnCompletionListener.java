// Stand-in for the Qiniu PLDroid player (com.pili.pldroid.player), which no registry serves: a plain video device that plays nothing.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
