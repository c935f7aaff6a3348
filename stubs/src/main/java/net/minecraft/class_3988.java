// Stand-in for Minecraft's MerchantEntity: its offers are filled on first read.
package net.minecraft;

public abstract class class_3988 extends class_1309 {
    /** The offers, null until filled or set. */
    protected class_1916 field_17721;

    protected class_3988(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1916 getOffers() {
        if (field_17721 == null) {
            field_17721 = new class_1916();
            method_7237();
        }
        return field_17721;
    }

    public void setOffers(class_1916 offers) {
        field_17721 = offers;
    }

    /** Fills the offers. */
    protected abstract void method_7237();
}
