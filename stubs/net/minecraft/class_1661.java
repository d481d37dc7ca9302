// Stand-in for the game's PlayerInventory: 0-8 hotbar, 9-35 main, 36-39 armour (feet to head), 40 offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    private final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack.method_7960() ? class_1799.EMPTY : stack;
    }

    /** Picks a stack up from the ground: into matching stacks first, then the first empty slot of 0-35. */
    public void insertStack(class_1799 stack) {
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 held = stacks[i];
            if (!held.method_7960() && class_1799.method_31577(held, stack)) {
                held.count += stack.split(held.method_7914() - held.count).count;
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) stacks[i] = stack.split(stack.count);
        }
    }
}
