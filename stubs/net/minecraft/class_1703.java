// Stand-in for the game's ScreenHandler: the slots of a screen and the stack on the cursor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final int field_7763;
    public final List<class_1735> slots = new ArrayList<>();
    public class_1799 cursor = class_1799.EMPTY;

    public class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    public class_1799 method_34255() {
        return cursor;
    }
}
