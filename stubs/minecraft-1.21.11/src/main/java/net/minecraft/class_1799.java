// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft;

/**
 * Equal here by item and count; Minecraft's mutable ItemStack compares by identity.
 */
public record class_1799(class_1792 item, int count) {

    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162, 0);

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public class_1799 method_7972() {
        return method_7960() ? EMPTY : new class_1799(item, count);
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public class_2561 method_7964() {
        return item.method_7864(this);
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(item);
    }
}
