// Stand-in for Fabric Loader: reads each fabric.mod.json on the class path, loads the mod's language file, joins its mixins' TAIL injections, hands its modmenu entrypoints to Mod Menu and starts its client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2561;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final ClassLoader classLoader = FabricLoader.class.getClassLoader();
    /** The handlers joined at the end of a target method, by "class.method". */
    private final Map<String, List<Method>> tailHandlers = new HashMap<>();
    private final Map<Method, Object> mixinInstances = new HashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config").toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void startMods() throws Exception {
        List<ClientModInitializer> clients = new ArrayList<>();
        for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url).getAsJsonObject();
            URL language = classLoader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (language != null) read(language).getAsJsonObject().entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            for (JsonElement config : mod.getAsJsonArray("mixins")) joinMixins(read(classLoader.getResource(config.getAsString())).getAsJsonObject());
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.has("modmenu") ? entrypoints.getAsJsonArray("modmenu") : List.<JsonElement>of()) {
                ModMenu.CONFIG_APIS.put(mod.get("id").getAsString(), (ModMenuApi) create(name.getAsString()));
            }
            for (JsonElement name : entrypoints.has("client") ? entrypoints.getAsJsonArray("client") : List.<JsonElement>of()) {
                clients.add((ClientModInitializer) create(name.getAsString()));
            }
        }
        clients.forEach(ClientModInitializer::onInitializeClient);
    }

    /** Calls each handler joined at the end of the target method, with the method's arguments and a CallbackInfo. */
    public void runTail(String target, Object... args) {
        // Handlers run only where the target method itself calls runTail, while Mixin weaves them
        // into the target's bytecode.
        for (Method handler : tailHandlers.getOrDefault(target, List.of())) {
            Object[] withInfo = Arrays.copyOf(args, args.length + 1);
            withInfo[args.length] = new CallbackInfo(target, false);
            try {
                handler.invoke(mixinInstances.get(handler), withInfo);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mixin handler " + handler + " failed", e);
            }
        }
    }

    private void joinMixins(JsonObject config) throws Exception {
        for (String side : List.of("mixins", "client")) {
            for (JsonElement name : config.has(side) ? config.getAsJsonArray(side) : List.<JsonElement>of()) {
                Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                String target = mixinTarget(mixin);
                // Handlers are invoked on this one separate instance made by the no-argument
                // constructor, whereas Mixin merges them into the target class so they run on the
                // target object.
                Object instance = create(mixin.getName());
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    // Only @Inject handlers at TAIL are joined; other injection points and other
                    // Mixin annotations are skipped here, where Mixin would apply them.
                    if (inject == null || Arrays.stream(inject.at()).noneMatch(at -> at.value().equals("TAIL"))) continue;
                    method.setAccessible(true);
                    mixinInstances.put(method, instance);
                    for (String targetMethod : inject.method()) {
                        tailHandlers.computeIfAbsent(target + "." + targetMethod.split("\\(")[0], k -> new ArrayList<>()).add(method);
                    }
                }
            }
        }
    }

    /** The class named by the mixin's @Mixin annotation, which is kept in the class file only. */
    private String mixinTarget(Class<?> mixin) throws IOException {
        String[] target = new String[1];
        new ClassReader(classLoader.getResourceAsStream(mixin.getName().replace('.', '/') + ".class")).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                return !descriptor.equals(Type.getDescriptor(Mixin.class)) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return this;
                    }

                    @Override
                    public void visit(String name, Object value) {
                        // Each class value overwrites the last, so with several targets only one
                        // is kept, and string targets leave null; Mixin applies to every listed
                        // target.
                        if (value instanceof Type type) target[0] = type.getClassName();
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return target[0];
    }

    private Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static JsonElement read(URL url) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
