// Stand-in for the game's ItemStack: an item, a count and one component, damage; its codec writes id, count and components.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654("air")), 0, 0);
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            if (stack.method_7960()) return DataResult.error("Empty stack");
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("id"), ops.createString(stack.item.toString()));
            map.put(ops.createString("count"), ops.createInt(stack.count));
            // Only the damage component is kept and written; the game writes every component that
            // differs from the item's defaults.
            if (stack.damage > 0) {
                map.put(ops.createString("components"), ops.createMap(Map.of(ops.createString("minecraft:damage"), ops.createInt(stack.damage))));
            }
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            String id = ops.get(input, "id").flatMap(ops::getStringValue).result().orElse("");
            class_1792 item;
            try {
                item = class_7923.field_41178.method_63535(class_2960.method_60654(id));
            } catch (IllegalArgumentException e) {
                item = null;
            }
            if (item == null || item == EMPTY.item) return DataResult.error("Unknown item id: " + id);
            // Count is not range-checked here; the game's codec refuses counts outside 1 to 99.
            int count = ops.get(input, "count").flatMap(ops::getNumberValue).result().orElse(1).intValue();
            int damage = ops.get(input, "components").flatMap(c -> ops.get(c, "minecraft:damage"))
                .flatMap(ops::getNumberValue).result().orElse(0).intValue();
            return DataResult.success(new class_1799(item, count, damage));
        }
    };

    private final class_1792 item;
    int count;
    private final int damage;

    public class_1799(class_1792 item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    public boolean method_7960() {
        return item == EMPTY.item || count <= 0;
    }

    public class_1799 method_7972() {
        return method_7960() ? EMPTY : new class_1799(item, count, damage);
    }

    public class_1792 method_7909() {
        return method_7960() ? EMPTY.item : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_7963() {
        return item.maxDamage > 0;
    }

    public int method_7914() {
        return item.maxCount;
    }

    /** Takes up to n items off this stack into a new one. */
    public class_1799 split(int n) {
        class_1799 taken = new class_1799(item, Math.min(n, count), damage);
        count -= taken.count;
        return taken;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() || a.damage == b.damage);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item + (damage > 0 ? " (damage " + damage + ")" : "");
    }
}
