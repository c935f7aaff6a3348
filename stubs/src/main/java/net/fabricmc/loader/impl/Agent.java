// Stand-in for Fabric Loader's launcher: a Java agent that boots the real Mixin, adds the mixin configs
// of every fabric.mod.json and passes each loading class through Mixin's transformer. The agent argument
// names the side: "client" or "server".
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    private static final String[] NOT_TRANSFORMED = {"java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "com/llamalad7/", "org/objectweb/", "com/google/", "org/junit/",
            "org/apache/maven/", "net/fabricmc/loader/"};

    private Agent() {}

    public static void premain(String side, Instrumentation instrumentation) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide("client".equals(side)
                ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        for (JsonObject mod : FabricLoader.getInstance().getMods()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        IMixinTransformer transformer = service.createTransformer();
        MixinExtrasBootstrap.init();
        service.enterDefaultPhase();
        // Fabric Loader applies mixins as its Knot class loader defines classes, but this stub
        // uses a JVM agent transformer. That transformer sees only classes defined after it is
        // added, so any class loaded earlier stays unmixed.
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null) return null;
                for (String prefix : NOT_TRANSFORMED) {
                    if (name.startsWith(prefix)) return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unmixed.
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
