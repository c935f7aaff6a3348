// Stand-in for LevelZ's ConfigInit: the settings LevelZ Fixes reads.
package net.levelz.init;

public final class ConfigInit {
    public static final Config CONFIG = new Config();

    private ConfigInit() {}

    public static final class Config {
        public boolean disableMobFarms = true;
    }
}
