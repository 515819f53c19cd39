package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** Stand-in for the loader's environment: the start sets the dist before the mod is built. */
public final class FMLEnvironment {

    public static Dist dist;

}
