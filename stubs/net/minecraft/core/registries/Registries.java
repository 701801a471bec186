// Stand-in for Minecraft's Registries: the key of the dimension registry.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registries {
    public static final ResourceKey<Object> DIMENSION = new ResourceKey<>(Identifier.parse("root"), Identifier.parse("dimension"));

    private Registries() {
    }
}
