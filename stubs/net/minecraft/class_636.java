// Stand-in for the game's ClientPlayerInteractionManager: PICKUP clicks on the player's screen as the game does them.
package net.minecraft;

public class class_636 {
    /**
     * actionType is ignored and every click is handled as PICKUP, while the game also handles
     * quick-move, swap, throw and other types.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_746 player) {
        class_1703 handler = player.field_7512;
        class_1799 cursor = handler.cursor;
        if (syncId != handler.field_7763) return;
        if (slotId == -999) {
            if (!cursor.method_7960()) player.drop(cursor.split(button == 0 ? cursor.count : 1));
        } else if (handler.slots.get(slotId).field_7871 instanceof class_1661 inventory) {
            int index = handler.slots.get(slotId).method_34266();
            class_1799 stack = inventory.method_5438(index);
            if (cursor.method_7960()) {
                handler.cursor = stack.split(button == 0 ? stack.count : (stack.count + 1) / 2);
            } else if (stack.method_7960() || class_1799.method_31577(stack, cursor)) {
                int put = Math.min(button == 0 ? cursor.count : 1, cursor.method_7914() - stack.method_7947());
                if (stack.method_7960()) {
                    inventory.setStack(index, cursor.split(put));
                } else {
                    stack.count += cursor.split(put).count;
                }
            } else {
                inventory.setStack(index, cursor);
                handler.cursor = stack;
            }
            inventory.setStack(index, inventory.method_5438(index));
        }
        if (handler.cursor.method_7960()) handler.cursor = class_1799.EMPTY;
    }
}
