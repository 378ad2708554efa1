// Stand-in for JiaoZiVideoPlayer's base player (fm.jiecao.jcvideoplayer_lib), which no registry serves: a video device, so it plays nothing.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing plays, so there is nothing to release.
     */
    public static void releaseAllVideos() {
    }

    /**
     * True: the URL is taken (the caller then shows the cover).
     */
    public boolean setUp(String url, int screen, Object... objects) {
        return true;
    }

    public void startPlayLogic() {
    }
}
