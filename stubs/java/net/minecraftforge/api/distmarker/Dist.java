package net.minecraftforge.api.distmarker;

/** Stand-in for the loader's distributions. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
