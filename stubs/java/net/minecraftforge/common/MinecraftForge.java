package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for the loader's game bus. */
public final class MinecraftForge {

    public static final IEventBus EVENT_BUS = IEventBus.create();

}
