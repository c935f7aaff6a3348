/*
 * Exposes the nullable field_17721 of class_3988 through a generated getter, so code in this
 * package can read it.
 */
package ch.renrivex.levelzfixes.mixin;

import net.minecraft.class_1916;
import net.minecraft.class_3988;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3988.class)
public interface MerchantEntityOffersAccessor {
    @Accessor("field_17721")
    @Nullable
    class_1916 levelzfixes$getOffersField();

}
