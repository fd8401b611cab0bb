/*
 * Immutable player settings built through a Builder whose fields start at defaults: autoplay,
 * preload, loop and texture view on, muted and fullscreen off, policy 1, buffer and retry 0. The
 * constructor copies every Builder field into final fields, so changing a Builder after build()
 * leaves configs already built unchanged.
 */
package app.config2;

import app.log.SdkLogger;

public class PlayerConfig {
    public final boolean autoPlay;
    public final int autoPlayPolicy;
    public final boolean preload;
    public final boolean loop;
    public final boolean useTextureView;
    public final boolean muted;
    public final boolean fullScreen;
    public final int bufferMs;
    public final int retryCount;

    public PlayerConfig(Builder b) {
        this.autoPlay = b.autoPlay;
        this.autoPlayPolicy = b.autoPlayPolicy;
        this.preload = b.preload;
        this.loop = b.loop;
        this.useTextureView = b.useTextureView;
        this.muted = b.muted;
        this.fullScreen = b.fullScreen;
        this.bufferMs = b.bufferMs;
        this.retryCount = b.retryCount;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isMuted() {
        return muted;
    }

    public static final class Builder {
        public boolean autoPlay = true;
        public int autoPlayPolicy = 1;
        public boolean preload = true;
        public boolean loop = true;
        public boolean useTextureView = true;
        public boolean muted = false;
        public boolean fullScreen = false;
        /**
         * No setter exists for bufferMs or retryCount, so built configs carry 0 unless these
         * public fields are assigned directly.
         */
        public int bufferMs;
        public int retryCount;

        public Builder setAutoPlay(boolean v) { autoPlay = v; return this; }
        /**
         * Out-of-range values log a warning and store 1, the same as the default; for example,
         * both -1 and 3 end up as 1.
         */
        public Builder setAutoPlayPolicy(int v) {
            // 超出 0 到 2 的取值范围时重置为 1
            if (v < 0 || v > 2) {
                SdkLogger.warn("setAutoPlayPolicy 设置失败，值只能为0到2之间的数值, 重置为 : " + 1);
                v = 1;
            }
            autoPlayPolicy = v;
            return this;
        }
        public Builder setMuted(boolean v) { muted = v; return this; }
        /**
         * Each call snapshots the Builder's current values, so one Builder can produce several
         * independent configs.
         */
        public PlayerConfig build() { return new PlayerConfig(this); }
    }
}
