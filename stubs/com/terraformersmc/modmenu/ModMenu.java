// Stand-in for Mod Menu: holds each mod's modmenu entrypoint and opens its config screen.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_437;

public final class ModMenu {
    public static final Map<String, ModMenuApi> CONFIG_APIS = new LinkedHashMap<>();

    public static class_437 openConfigScreen(String modId, class_437 parent) {
        return CONFIG_APIS.get(modId).getModConfigScreenFactory().create(parent);
    }
}
